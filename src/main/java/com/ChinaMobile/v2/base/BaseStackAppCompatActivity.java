/*
 * Hosts a single fragment stack: it reads the "presentPageID" extra, sets the stack layout and
 * header colour, and presents the page with that ID as the base fragment in fragment_content.
 * Later pages are pushed on top of this base, which the base class's back and result handling
 * treats as permanent.
 */
package com.ChinaMobile.v2.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.navigation.FragmentOp;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

public class BaseStackAppCompatActivity extends BaseAppCompatActivity {

	private String presentPageId;

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

		// If the intent has no extras this throws, and BaseAppCompatActivity.onCreate catches it,
		// so initView is skipped and no page is presented.
		presentPageId = extras.getString("presentPageID");
		LogStubs.logError("presentPageID", presentPageId + "");
	}

	@Override
	public void initView() {
		super.initView();

		setContentView(R.layout.v2_activity_stack);
		setStatusBarColor(android.support.v4.content.ContextCompat.getColor(context, R.color.header_black));

		Bundle args = new Bundle();
		// Flags the fragment as the stack's base so it is kept when other pages are popped.
		args.putBoolean("isBase", true);

		AppCompatActivity activity = asActivity();
		int containerId = R.id.fragment_content;
		PresentViewUtility.presentByPageId(activity, parsePageId(), args, null, containerId, FragmentOp.ADDBASE, null);
	}

	private int parsePageId() {
		int pageId = 0;
		try {
			// A null or non-numeric ID is printed and the method returns 0.
			pageId = Integer.parseInt(presentPageId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageId;
	}

	@Override
	public void clearView() {
		super.clearView();
	}

	@Override
	public void clearData() {
		super.clearData();
	}

}
