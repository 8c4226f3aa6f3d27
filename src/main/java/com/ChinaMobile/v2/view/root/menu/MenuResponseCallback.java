/*
 * Receives the reply to the menu request: a success is kept on the fragment for onResult to parse
 * on the UI thread, and a failure is passed to the activity.
 */
package com.ChinaMobile.v2.view.root.menu;

class MenuResponseCallback implements com.ChinaMobile.v2.utility.http.ResponseCallback {
    final com.ChinaMobile.v2.view.root.menu.HomeFragment fragment;

    MenuResponseCallback(com.ChinaMobile.v2.view.root.menu.HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Keeps the body for the fragment's onResult, which parses it on the UI thread.
     */
    @Override
    public void onSuccess(int responseCode, String response) {
        this.fragment.menuCode = responseCode;
        this.fragment.menuResponse = response;
    }

    @Override
    public void onFailure(int responseCode, String response) {
        // If the activity does not handle this code and body, a generic failure is reported
        // instead.
        if (!this.fragment.sendActionToActivity(responseCode, response)) {
            this.fragment.sendStringToActivity("generic");
        }

    }
}
