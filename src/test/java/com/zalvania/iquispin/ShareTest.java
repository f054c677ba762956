/*
 * Checks sharing paths on Robolectric: openChooser turns its JSON options into an ACTION_SEND
 * intent wrapped in a chooser, the file provider maps a cache file to a content URI that reads
 * back its bytes, and WXEntryActivity hands its intent to WeChatModule and finishes at once.
 */
package com.zalvania.iquispin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.theweflex.react.WeChatModule;
import com.zalvania.example.ReactHost;
import com.zalvania.iquispin.dev.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The URI the file provider gives for cache/a.jpg; the chooser test sends it and the provider
     * test must produce it.
     */
    private static final String URL = "content://com.zalvania.iquispin.fileprovider/cache/a.jpg";

    @Test
    public void openChooserStartsAChooserOverActionSend() throws Exception {
        ReactHost host = new ReactHost(null);
        host.call("NativeInterface", "openChooser",
                "{\"title\":\"t\",\"message\":\"m\",\"url\":\"" + URL + "\",\"contentType\":\"image/jpeg\"}");
        // Robolectric's shadow of the application records the activity openChooser started.
        Intent chooser = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("t", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("m", send.getStringExtra(Intent.EXTRA_TEXT));
        // The url option arrives as a parsed Uri in EXTRA_STREAM, not as a string.
        assertEquals(Uri.parse(URL), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void fileProviderUriOpensToTheFilesBytes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "a.jpg");
        // The 0xff byte checks that values above 127 come back unchanged.
        byte[] bytes = {1, 2, 3, (byte) 0xff};
        Files.write(file.toPath(), bytes);
        Uri uri = FileProvider.getUriForFile(app, "com.zalvania.iquispin.fileprovider", file);
        // The URI is the authority, then the cache path segment, then the file name.
        assertEquals(URL, uri.toString());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void wxEntryActivityHandsItsIntentToWeChatAndFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("from", "WeChat");
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
        // The very intent the activity received is stored, not a copy.
        assertSame(activity.getIntent(), WeChatModule.lastIntent);
        assertEquals("WeChat", WeChatModule.lastIntent.getStringExtra("from"));
        // The activity is already finishing right after create.
        assertTrue(activity.isFinishing());
    }
}
