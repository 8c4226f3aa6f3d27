package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

/**
 * Keeps a successful response for the fragment's onResult, which parses it on the UI thread. On
 * error, the generic message goes out only if sendActionToActivity returns false.
 */
class MenuFragmentCallback implements ResponseCallback{
    final MenuFragment menuFragment;

    MenuFragmentCallback(MenuFragment fragment){
        menuFragment = fragment;
    }

    @Override
    public void onSuccess(int responseCode, String data) {
        menuFragment.menuCode = responseCode;
        menuFragment.menuResponse = data;
    }

    @Override
    public void onFailure(int responseCode, String data) {
        if (!menuFragment.sendActionToActivity(responseCode, data)) {
            menuFragment.sendStringToActivity("generic");
        }
    }
}
