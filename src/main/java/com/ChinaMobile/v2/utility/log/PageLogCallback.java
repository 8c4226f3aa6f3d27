/*
 * Receives the result of a page-view POST from PageLogSender. Both handlers are empty, so the
 * response is discarded.
 */
package com.ChinaMobile.v2.utility.log;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class PageLogCallback implements ResponseCallback {

    final PageLogSender task;

    PageLogCallback(PageLogSender task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int statusCode, String response) {

    }

    @Override
    public void onFailure(int statusCode, String response) {

    }

}
