package com.ChinaMobile.v2.view.root.search;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class SearchCallback implements ResponseCallback {

    final SearchFragment owner;

    SearchCallback(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int responseCode, String response) {
        owner.onSearchResult(responseCode, response);
    }

    @Override
    public void onFailure(int responseCode, String response) {
        // Shows the generic error alert only when sendActionToActivity reports that it did not deal
        // with the response.
        if (!owner.sendActionToActivity(responseCode, response))
            owner.sendStringToActivity("generic");
    }
}
