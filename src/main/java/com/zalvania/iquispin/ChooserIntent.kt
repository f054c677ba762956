/*
 * Opens the system share chooser for an ACTION_SEND intent built from a React options map. The
 * title becomes the subject, the message becomes the text, the url is parsed into the stream URI,
 * and contentType sets the MIME type.
 */
package com.zalvania.iquispin

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.facebook.react.bridge.ReadableMap

class ChooserIntent {

    companion object {
        fun open(context: Context, options: ReadableMap) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_SUBJECT, options.getString("title"))
            intent.putExtra(Intent.EXTRA_TEXT, options.getString("message"))
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(options.getString("url")))
            intent.type = options.getString("contentType")

            // The chooser is given a null title.
            val share = Intent.createChooser(intent, null)
            context.startActivity(share)
        }
    }


}
