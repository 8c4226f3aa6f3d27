package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

/**
 * Response callback for MenuFragment4. A success is kept for the fragment's onResult, which loads
 * it on the UI thread. On error, the generic message is sent only when sendActionToActivity
 * returns false.
 */
class MenuDataCallback implements ResponseCallback{

    final MenuFragment4 exploreFragment;

    MenuDataCallback(MenuFragment4 fragment){
        exploreFragment = fragment;
    }

    @Override
    public void onSuccess(int responseCode, String data) {
        exploreFragment.menuCode = responseCode;
        exploreFragment.menuResponse = data;
    }

    @Override
    public void onFailure(int responseCode, String data) {
        if (!exploreFragment.sendActionToActivity(responseCode,data)) {
            exploreFragment.sendStringToActivity("generic");
        }
    }
}
