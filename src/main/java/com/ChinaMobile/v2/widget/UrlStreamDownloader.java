/*
 * StreamTask that copies the body of an HTTP or HTTPS URL into the caller's output stream and
 * reports whether the copy finished. After prepare(), it opens a connection and streams bytes
 * through 8 KB buffers; the finally block disconnects and closes whichever streams were opened,
 * including the caller's stream wrapped by the BufferedOutputStream.
 */
package com.ChinaMobile.v2.widget;

import android.content.Context;
import android.util.Log;

import com.ChinaMobile.v2.lib.image.loader.StreamTask;


import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlStreamDownloader extends StreamTask {

    public UrlStreamDownloader(Context ctx, int taskId) {
        super(ctx, taskId);
    }

    @Override
    public boolean download(String urlString, OutputStream outputStream) {
        prepare();
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        boolean success = true;

        try {
            final URL url = new URL(urlString);
            // The prefix test is case-sensitive; either branch yields an HttpURLConnection, and
            // only a connection that is not HTTP throws ClassCastException, which is not caught
            // here.
            if (urlString.startsWith("https")) {
                HttpsURLConnection httpsCon = (HttpsURLConnection) url.openConnection();
                urlConnection = httpsCon;
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
            }

            in = new BufferedInputStream(urlConnection.getInputStream(), 8192);
            out = new BufferedOutputStream(outputStream, 8192);

            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
        } catch (final IOException e) {
            Log.e("ImageFetcher", "Error in downloadBitmap - " + e);
            success = false;
            // The finally block still runs before this false is returned.
            return success;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (final IOException e) {
                Log.e("ImageFetcher", "Error in downloadBitmap - " + e);
                // A failed close, which flushes the buffered bytes, turns an otherwise complete
                // copy into false.
                success = false;
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
            }
        }
        return success;

    }

}
