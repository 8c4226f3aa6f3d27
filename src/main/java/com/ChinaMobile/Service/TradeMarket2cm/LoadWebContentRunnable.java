package com.ChinaMobile.Service.TradeMarket2cm;

import android.view.View;

import com.ChinaMobile.helpers.HttpUtil;

class LoadWebContentRunnable implements Runnable {

    final TradeData2cmTnCActivity activity;

    LoadWebContentRunnable(TradeData2cmTnCActivity act) {
        super();
        activity = act;
    }

    @Override
    public void run() {
        if (HttpUtil.isNetworkAvailable()) {
            activity.progressBar.setVisibility(View.VISIBLE);
            // When checked is set, the remote url is loaded. Otherwise extraText is rendered
            // inline. TradeWebViewClient hides the progress bar later.
            if (activity.checked) {
                activity.webView.loadUrl(activity.currentUrl);
            } else {
                activity.webView.loadData(activity.extraText, "text/html; charset=utf-8", "UTF-8");
            }
        } else {
            // Without a network, the progress bar is left as it was.
            activity.showErrorMessage("no_internet");
        }
    }
}
