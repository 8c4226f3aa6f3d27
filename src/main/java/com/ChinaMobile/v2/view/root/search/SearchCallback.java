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
        // Shows the generic error page only when handleResponseError reports that it did not deal
        // with the response.
        if (!owner.handleResponseError(responseCode, response))
            owner.showErrorPage("generic");
    }
}
