/*
 * Chrome client for the chat web view that logs script alerts, lets pages unload without asking,
 * and serves the page's file-upload requests. onShowFileChooser stores the page's callback on the
 * activity and launches the chooser intent with request code 100. The activity's onActivityResult
 * later hands the chosen files to that callback and clears it, so only one upload is pending at a
 * time.
 */
package com.ChinaMobile.Other.LiveChat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.LogStubs;

public class ChatWebChromeClient extends WebChromeClient {

    final LiveChatWebViewActivity activity;

    public ChatWebChromeClient(LiveChatWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Alerts are only logged; the default handling still decides how the dialog is shown.
        LogStubs.logError("onJsAlert message", "" + message);
        LogStubs.logError("onJsAlert url", "" + url);
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        LogStubs.logError("onJsBeforeUnload message", "" + message);
        LogStubs.logError("onJsBeforeUnload url", "" + url);
        // Confirming at once lets the page navigate away with no leave-page prompt, and returning
        // true tells the WebView the prompt was handled.
        result.confirm();
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Double check that we don't have any existing callbacks
        if (this.activity.filePathCallback != null) {
            // Passing null ends an earlier pending request before the new callback replaces it, so
            // that page is not left waiting.
            this.activity.filePathCallback.onReceiveValue(null);
            this.activity.filePathCallback = null;
        }
        this.activity.filePathCallback = filePathCallback;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // createIntent builds the chooser intent from the page's accepted types and selection
            // mode.
            Intent takePictureIntent = fileChooserParams.createIntent();

            try {
                // Request code 100 must match the check in
                // LiveChatWebViewActivity.onActivityResult, or the callback is never answered.
                activity.startActivityForResult(takePictureIntent, 100);
                return true;
            } catch (ActivityNotFoundException e) {
                // No app can handle the intent, so the callback is dropped and false tells the
                // WebView this client did not take the request.
                this.activity.filePathCallback = null;
                Toast.makeText(this.activity.getBaseActivity().getApplicationContext(), activity.getResources().getString(R.string.file_chooser_not_support), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }
}
