/*
 * Runs RNFaceDetector on a 500 by 375 photo of three people and checks its two result forms
 * against each other: startDetection gives coordinates as shares of the image size,
 * startDetectionBoundingBoxes gives pixels. Both lists are sorted by left edge so the i-th face
 * and the i-th box belong to the same person. A larger minimum size drops narrow faces, and a file
 * that is not an image rejects.
 */
package com.zalvania.iquispin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.zalvania.example.ReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectorTest {
    /** 500 x 375, three people; the centres of their faces from left to right, as the photo's source marks them. */
    private static final String PHOTO = "src/test/examples/data/2008_002506.jpg";
    /**
     * Pixel x and y of each face centre, in the same left-to-right order the sorted results have.
     */
    private static final int[][] CENTRES = {{170, 110}, {269, 140}, {383, 132}};

    @Test
    public void findsEachFaceNormalisedAndInPixels() throws Exception {
        ReactHost host = new ReactHost(null);
        // A minimum size of 0.005 of the 500-pixel width is 2.5 pixels, small enough to keep all
        // three faces.
        List<ReadableMap> faces = fromLeft(host.call("RNFaceDetector", "startDetection", PHOTO, 0.005));
        List<ReadableMap> boxes = fromLeft(host.call("RNFaceDetector", "startDetectionBoundingBoxes", PHOTO, 0.005));
        assertEquals(3, faces.size());
        assertEquals(3, boxes.size());
        for (int i = 0; i < 3; i++) {
            ReadableMap b = boxes.get(i);
            ReadableMap f = faces.get(i);
            // Each normalised edge is the pixel edge over the image size, e.g. right 250 gives
            // 0.5; y is the vertical centre, (top + bottom) / 2 / 375, hence the 750.
            assertEquals(b.getDouble("right") / 500, f.getDouble("right"), 1e-6);
            assertEquals(b.getDouble("top") / 375, f.getDouble("top"), 1e-6);
            assertEquals((b.getDouble("top") + b.getDouble("bottom")) / 750, f.getDouble("y"), 1e-6);
            assertTrue(b.getDouble("left") < CENTRES[i][0] && CENTRES[i][0] < b.getDouble("right"));
            assertTrue(b.getDouble("top") < CENTRES[i][1] && CENTRES[i][1] < b.getDouble("bottom"));
        }
        assertEquals(0, host.call("RNFaceDetector", "release").value);
    }

    /** The faces or boxes a call resolved with, from left to right (the detector gives them in no set order). */
    private static List<ReadableMap> fromLeft(ReactHost.Result result) {
        ReadableArray array = (ReadableArray) result.value;
        List<ReadableMap> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) list.add(array.getMap(i));
        // Sorting by left edge pairs faces with boxes only while no two faces share a left edge.
        list.sort(Comparator.comparingDouble(m -> m.getDouble("left")));
        return list;
    }

    @Test
    public void aNewMinSizeDropsFacesNarrowerThanThatShareOfTheWidth() throws Exception {
        ReadableArray boxes = (ReadableArray) new ReactHost(null)
                .call("RNFaceDetector", "startDetectionBoundingBoxes", PHOTO, 0.25).value;
        // At least one face is kept, but not all three.
        assertTrue(boxes.size() > 0 && boxes.size() < 3);
        for (int i = 0; i < boxes.size(); i++) {
            // 0.25 of the 500-pixel width is 125 pixels, the narrowest box allowed.
            assertTrue(boxes.getMap(i).getDouble("right") - boxes.getMap(i).getDouble("left") >= 125);
        }
    }

    @Test
    public void aFileThatIsNotAnImageRejects() throws Exception {
        // A text file cannot be decoded as an image, so the call settles with a reject.
        assertEquals("reject", new ReactHost(null).call("RNFaceDetector", "startDetection", "README.md", 0.005).kind);
    }
}
