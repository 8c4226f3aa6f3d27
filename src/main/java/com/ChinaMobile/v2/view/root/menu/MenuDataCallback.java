package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

/**
 * Response callback for MenuFragment4. A success goes to loadMenu. On error, the generic message
 * is sent only when sendActionToActivity returns false.
 */
class MenuDataCallback implements ResponseCallback{

    final MenuFragment4 exploreFragment;

    MenuDataCallback(MenuFragment4 fragment){
        exploreFragment = fragment;
    }

    @Override
    public void onSuccess(int responseCode, String data) {
        exploreFragment.loadMenu(responseCode, data);
    }

    @Override
    public void onFailure(int responseCode, String data) {
        if (!exploreFragment.sendActionToActivity(responseCode,data)) {
            exploreFragment.sendStringToActivity("generic");
        }
    }
}
