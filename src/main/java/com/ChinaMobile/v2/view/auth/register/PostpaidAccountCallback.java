/*
 * Routes the reply of the postpaid account request back into AccCreateTnCActivity.
 */
package com.ChinaMobile.v2.view.auth.register;

import com.ChinaMobile.v2.utility.http.ResponseCallback;

class PostpaidAccountCallback implements ResponseCallback {
  final AccCreateTnCActivity activity;

  PostpaidAccountCallback(AccCreateTnCActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int status, String string) {
    // handleResponse parses the body for its returnCode.
    activity.handleResponse(status, string);
  }

  @Override
  public void onFailure(int status, String string) {
    // The generic alert shows only when checkHttpStatus returns false.
    if (!activity.checkHttpStatus(status, string)) {
      activity.showErrorAlert("generic");
    }
  }
}
