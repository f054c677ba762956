/*
 * Runs the ZTQStitcher module on Robolectric through a ReactHost, passing each call's arguments as
 * one space-separated string of JSON values and flags, then checks the returned kind, value or
 * code. The image test reads back the XMP metadata written into the output JPEG. The video test
 * then asks the same host for progress and cancel. The last test expects a three-camera
 * calibration to be rejected with E_STITCH_ERROR.
 */
package com.zalvania.iquispin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.exifinterface.media.ExifInterface;

import com.zalvania.example.ReactHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ZTQStitcherTest {
    /**
     * The path is wrapped in quotes so that it goes into the argument string as a JSON string.
     */
    private static final String SOURCE = "\"src/test/examples/data/quad.jpg\"";
    private static final String CAMERA = "{\"distortion\":[0.17,19.5,0.016,-0.002,3.4e-05,-3.4e-07,1.2e-09],"
            + "\"center\":[1096,1096],\"transform\":[1,0,0,0,0,1,0,0,0,0,1,0,0,0,0,1],\"size\":[2192,2192]}";

    /**
     * JUnit gives each test a new temporary folder and deletes it afterwards, so the outputs of
     * one test never reach another.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Repeats the same camera entry, so calibration(4) gives
     * {"Cameras":[CAMERA,CAMERA,CAMERA,CAMERA]} and calibration(3) gives the same with three
     * entries.
     */
    private static String calibration(int cameras) {
        return "{\"Cameras\":[" + String.join(",", Collections.nCopies(cameras, CAMERA)) + "]}";
    }

    @Test
    public void stitchQuadImageWritesThePanoSizeAndResetPose() throws Exception {
        File out = new File(dir.getRoot(), "pano.jpg");
        ReactHost.Result r = new ReactHost(null).call("ZTQStitcher", "stitchQuadImage",
                SOURCE + " \"" + out + "\" " + calibration(4) + " false false true 512");
        assertEquals("resolve", r.kind);
        assertEquals(out.toString(), r.value);
        String xmp = new String(new ExifInterface(out.toString()).getAttributeBytes(ExifInterface.TAG_XMP),
                StandardCharsets.UTF_8);
        // The asserted panorama is 1024 by 512: the width is twice the 512 passed as the last
        // argument.
        assertTrue(xmp, xmp.contains("<GPano:FullPanoWidthPixels>1024</GPano:FullPanoWidthPixels>"));
        assertTrue(xmp, xmp.contains("<GPano:FullPanoHeightPixels>512</GPano:FullPanoHeightPixels>"));
        assertTrue(xmp, xmp.contains("<GPano:PoseHeadingDegrees>0.0</GPano:PoseHeadingDegrees>"));
    }

    @Test
    public void stitchQuadVideoWritesTheOutputThenProgressIsFullAndCancelAnswers() throws Exception {
        ReactHost host = new ReactHost(null);
        File out = new File(dir.getRoot(), "pano.mp4");
        ReactHost.Result r = host.call("ZTQStitcher", "stitchQuadVideo",
                "\"src/test/examples/data/quad.mp4\" \"" + out + "\" " + calibration(4) + " false false false");
        assertEquals(out.toString(), r.value);
        // The output must have exactly as many bytes as the source video.
        assertEquals(new File("src/test/examples/data/quad.mp4").length(), out.length());
        // Progress is read after the stitch call has returned, when it is expected to stand at
        // 100.
        assertEquals(100, host.call("ZTQStitcher", "getProgress").value);
        assertEquals("cancel:OK", host.call("ZTQStitcher", "cancel").value);
    }

    @Test
    public void aCalibrationOfThreeCamerasIsRejected() throws Exception {
        ReactHost.Result r = new ReactHost(null).call("ZTQStitcher", "stitchQuadImage",
                SOURCE + " \"" + new File(dir.getRoot(), "pano.jpg") + "\" " + calibration(3) + " false false true 512");
        assertEquals("E_STITCH_ERROR", r.code);
        assertEquals("Calibration parameter invalid!", r.value);
    }
}
