package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

/**
 * Passes a successful response to parseMenu. On error, the generic message goes out only if
 * sendActionToActivity returns false.
 */
class MenuFragmentCallback implements ResponseCallback{
    final MenuFragment menuFragment;

    MenuFragmentCallback(MenuFragment fragment){
        menuFragment = fragment;
    }

    @Override
    public void onSuccess(int responseCode, String data) {
        menuFragment.parseMenu(responseCode, data);
    }

    @Override
    public void onFailure(int responseCode, String data) {
        if (!menuFragment.sendActionToActivity(responseCode, data)) {
            menuFragment.sendStringToActivity("generic");
        }
    }
}
