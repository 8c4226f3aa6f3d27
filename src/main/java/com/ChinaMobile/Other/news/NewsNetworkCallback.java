/*
 * Receives the outcome of the news request: a success body is stored and parsed, and a failure
 * shows a generic toast unless handleResult returns true.
 */
package com.ChinaMobile.Other.news;

import com.ChinaMobile.v2.utility.http.ResponseCallback;
import com.ChinaMobile.v2.utility.log.LogStubs;

class NewsNetworkCallback implements ResponseCallback {
    final WhatsNewFragment fragment;

    NewsNetworkCallback(final WhatsNewFragment whatsNewFragment) {
        fragment = whatsNewFragment;
    }

    @Override
    public void onSuccess(int responseCode, String response) {
        LogStubs.logError("networkSuccess", "networkSuccess");
        // Stored first so that a later onCreateView can parse it again without a new request.
        fragment.pendingResponse = response;
        fragment.parseResponse(fragment.pendingResponse);
    }

    @Override
    public void onFailure(int responseCode, String errorMessage) {
        if (!fragment.handleResult(responseCode, errorMessage))
            fragment.showToast("generic");
    }
}
