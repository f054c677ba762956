package com.zalvania.iquispin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.zalvania.example.ReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceDetectorTest {
    /** 500 x 375, three people; the centres of their faces, as the photo's source marks them. */
    private static final String PHOTO = "src/test/examples/data/2008_002506.jpg";
    private static final int[][] CENTRES = {{383, 132}, {269, 140}, {170, 110}};

    @Test
    public void findsEachFaceNormalisedAndInPixels() throws Exception {
        ReactHost host = new ReactHost(null);
        ReadableArray faces = (ReadableArray) host.call("RNFaceDetector", "startDetection", PHOTO, 0.005).value;
        ReadableArray boxes = (ReadableArray) host.call("RNFaceDetector", "startDetectionBoundingBoxes", PHOTO, 0.005).value;
        assertEquals(3, faces.size());
        assertEquals(3, boxes.size());
        for (int[] c : CENTRES) {
            int hits = 0;
            for (int i = 0; i < 3; i++) {
                ReadableMap b = boxes.getMap(i);
                ReadableMap f = faces.getMap(i);
                assertEquals(b.getDouble("right") / 500, f.getDouble("right"), 1e-6);
                assertEquals(b.getDouble("top") / 375, f.getDouble("top"), 1e-6);
                assertEquals((b.getDouble("top") + b.getDouble("bottom")) / 750, f.getDouble("y"), 1e-6);
                if (b.getDouble("left") < c[0] && c[0] < b.getDouble("right")
                        && b.getDouble("top") < c[1] && c[1] < b.getDouble("bottom")) hits++;
            }
            assertEquals(1, hits);
        }
        assertEquals(0, host.call("RNFaceDetector", "release").value);
    }

    @Test
    public void aNewMinSizeDropsFacesNarrowerThanThatShareOfTheWidth() throws Exception {
        ReadableArray boxes = (ReadableArray) new ReactHost(null)
                .call("RNFaceDetector", "startDetectionBoundingBoxes", PHOTO, 0.25).value;
        assertTrue(boxes.size() > 0 && boxes.size() < 3);
        for (int i = 0; i < boxes.size(); i++) {
            assertTrue(boxes.getMap(i).getDouble("right") - boxes.getMap(i).getDouble("left") >= 125);
        }
    }

    @Test
    public void aFileThatIsNotAnImageRejects() throws Exception {
        assertEquals("reject", new ReactHost(null).call("RNFaceDetector", "startDetection", "README.md", 0.005).kind);
    }
}
