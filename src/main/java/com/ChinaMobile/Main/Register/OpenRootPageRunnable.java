package com.ChinaMobile.Main.Register;

import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

class OpenRootPageRunnable implements Runnable {
	final PrepaidCardAccountCreateTnCActivity activity;

	OpenRootPageRunnable(PrepaidCardAccountCreateTnCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.finish();
		PresentViewUtility.handleUrlScheme(this.activity, null, "openpage://"
				+ PageInfo.P_RootAppCompatActivity.getPageId());
	}
}
