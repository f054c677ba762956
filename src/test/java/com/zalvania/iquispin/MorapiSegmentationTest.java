/*
 * Walks MorapiSegmentation through load, segmentation and unload, checking the result string or
 * error code of each. Segmentation answers E_LOAD_FIRST until a model is loaded and again after
 * unload; while loaded it writes a mask file, and an input it cannot segment gives
 * E_SEGMENTATION_FAILED with a message naming the failure code.
 */
package com.zalvania.iquispin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvania.example.ReactHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MorapiSegmentationTest {
    private static final String IMAGE = "src/test/examples/data/quad.jpg";
    private static final String MODEL = "src/test/examples/data/model.bin";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void loadSegmentUnload() throws Exception {
        ReactHost host = new ReactHost(null);
        File mask = new File(dir.getRoot(), "mask");
        // Before any load, segmentation rejects with E_LOAD_FIRST.
        assertEquals("E_LOAD_FIRST", host.call("MorapiSegmentation", "segmentation", IMAGE, mask.toString()).code);
        assertEquals("load:OK", host.call("MorapiSegmentation", "load", MODEL, 64).value);
        assertEquals("segmentation:OK", host.call("MorapiSegmentation", "segmentation", IMAGE, mask.toString()).value);
        // A successful segmentation leaves a non-empty mask file at the given path.
        assertTrue(mask.length() > 0);
        // The model file passed as the image cannot be segmented, and the module stays loaded,
        // since unload still answers OK.
        ReactHost.Result bad = host.call("MorapiSegmentation", "segmentation", MODEL, mask.toString());
        assertEquals("E_SEGMENTATION_FAILED", bad.code);
        // The message is checked only up to the start of its hexadecimal code.
        assertTrue((String) bad.value, ((String) bad.value).startsWith("MorapiSegmentation: Failed(0x"));
        assertEquals("unload:OK", host.call("MorapiSegmentation", "unload").value);
    }

    @Test
    public void segmentationAfterUnloadAsksForLoadAgain() throws Exception {
        ReactHost host = new ReactHost(null);
        host.call("MorapiSegmentation", "load", MODEL, 64);
        host.call("MorapiSegmentation", "unload");
        // Unload returns the module to the state in which segmentation asks for a load first.
        assertEquals("E_LOAD_FIRST",
                host.call("MorapiSegmentation", "segmentation", IMAGE, new File(dir.getRoot(), "mask").toString()).code);
    }
}
