/*
 * Receives the outcome of the menu POST sent by runInBackground: a success is stored on the
 * fragment for onResult, and a failure is reported to the activity.
 */
package com.ChinaMobile.v2.view.root.menu;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class MenuCallback2 implements ResponseCallback {

    final MenuFragment3 menuFragment;

    MenuCallback2(MenuFragment3 menuFrag){
        menuFragment = menuFrag;
    }

    @Override
    public void onSuccess(int status, String response) {
        // Kept for the fragment's onResult, which parses it on the UI thread.
        menuFragment.menuCode = status;
        menuFragment.menuResponse = response;
    }

    @Override
    public void onFailure(int status, String response) {
        // If sendActionToActivity returns false, the generic error is sent instead.
        if(!menuFragment.sendActionToActivity(status, response)){
            menuFragment.sendStringToActivity("generic");
        }
    }
}
