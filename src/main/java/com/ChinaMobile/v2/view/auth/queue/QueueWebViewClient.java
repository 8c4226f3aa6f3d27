/*
 * Web client for the queue page. It keeps the activity's back and forward buttons in step with the
 * WebView history. When a page finishes, it hides the loading indicators and adopts the page
 * title. Once the callback URL finishes loading, it exits to the root page.
 */
package com.ChinaMobile.v2.view.auth.queue;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.view.common.webview.SslAwareWebViewClient;

class QueueWebViewClient extends SslAwareWebViewClient {
    final QueueWebActivity activity;

    public QueueWebViewClient(QueueWebActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        LogStubs.logError("onLoadResource", url);

        super.onLoadResource(view, url);
        activity.updateNavButtons(view);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogStubs.logError("onPageFinished", url);

        super.onPageFinished(view, url);

        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        activity.dismissLoadingFragment();
        activity.updateNavButtons(view);
        activity.updateTitle(view);

        // 到达回调地址后离开排队页面
        if (url != null && url.equals(activity.callbackUrl) && !activity.exiting) {
            activity.requestAudioFocus2();
            if (view != null) {
                view.stopLoading();
            }
            activity.jumpToRoot();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogStubs.logError("shouldOverrideUrlLoading", url);

        activity.updateNavButtons(view);

        return super.shouldOverrideUrlLoading(view, url);
    }


}
