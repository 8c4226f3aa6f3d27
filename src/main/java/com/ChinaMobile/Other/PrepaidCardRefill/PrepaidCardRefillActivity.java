/*
 * Refill menu screen that shows the header title passed in by the caller and routes its back,
 * online refill and voucher activation buttons to their click listeners. onCreate reads the extras
 * before calling initViews, because initViews writes the title into the header.
 */
package com.ChinaMobile.Other.PrepaidCardRefill;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;

public class PrepaidCardRefillActivity extends BaseActivity {
	private View.OnClickListener onlineRefillListener = new OnlineRefillClickListener(this);
	private View.OnClickListener voucherListener = new RefillVoucherClickListener(this);
	private View.OnClickListener backListener = new RefillBackClickListener(this);
	private TextView headerText;
	private ImageView backButton;
	private RelativeLayout onlineRefillButton;
	private RelativeLayout activateVoucherButton;
	private String title;

	public void readExtras() {
		// The title stays empty when no extras were passed; a bundle that lacks the key makes
		// getString return null.
		this.title = "";
		if (this.savedState != null) {
			this.title = this.savedState.getString("targetHeaderTitle");
			this.pageKey = this.savedState.getString("pageID");
		}
	}

	public void initViews() {
		this.headerText = (TextView) findViewById(R.id.header_text_main);
		this.headerText.setText(this.title);
		this.backButton = (ImageView) findViewById(R.id.header_btn_back);
		this.backButton.setOnClickListener(this.backListener);
		this.onlineRefillButton = (RelativeLayout) findViewById(R.id.online_refill_btn);
		this.onlineRefillButton.setOnClickListener(this.onlineRefillListener);
		this.activateVoucherButton = (RelativeLayout) findViewById(R.id.activate_refill_voucher_btn);
		this.activateVoucherButton.setOnClickListener(this.voucherListener);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Pairs the back navigation with the hold and slide-out-bottom animations.
		this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// It has to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.fragment_other_prepaid_card_refill_index);
		// savedState is filled from the launching intent's extras, not from savedInstanceState.
		this.savedState = this.getIntent().getExtras();
		this.readExtras();
		this.initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
