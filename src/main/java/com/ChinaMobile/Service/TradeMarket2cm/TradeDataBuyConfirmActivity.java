/*
 * Displays a purchase's price, volume, expiry date, transaction number and time, all read as
 * strings from the launching intent's extras. onCreate sets empty defaults, overwrites them from
 * the extras, then bindViews writes them into the text views, adding a dollar sign before the
 * price and the GB string after the volume. onDestroy releases the views and then the state, and
 * the header back button is the only control wired here.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.os.Bundle;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;

public class TradeDataBuyConfirmActivity extends BaseActivity {

	private ImageView backBtn;
	private String headerTitle;
	private TextView confirmValueText, volumeText, expireText, transNoText,
			timeText;

	private String price, volume, expireDate, transNo, time;

	/**
	 * With these empty defaults, a missing bundle still fills the views: the price reads just $
	 * and the volume a space followed by the GB string.
	 */
	public void resetState() {
		headerTitle = "";
		price = "";
		volume = "";
		expireDate = "";
		transNo = "";
		time = "";
	}

	public void clearState() {
		headerTitle = null;
		price = null;
		volume = null;
		expireDate = null;
		transNo = null;
		time = null;
	}

	public void bindViews() {
		backBtn = (ImageView) findViewById(R.id.header_btn_back);
		backBtn.setOnClickListener(backClickListener);

		confirmValueText = (TextView) findViewById(R.id.textview_confirm_value);
		volumeText = (TextView) findViewById(R.id.textview_buy_volume_value);
		expireText = (TextView) findViewById(R.id.textview_expire_value);
		transNoText = (TextView) findViewById(R.id.textview_transaction_no_value);
		timeText = (TextView) findViewById(R.id.textview_time_value);

		// A field is skipped when it is null, which is what Bundle.getString returns for an absent
		// key.
		if (confirmValueText != null && price != null)
			confirmValueText.setText("$" + price);
		if (volumeText != null && volume != null)
			volumeText.setText(volume + " "
					+ getResources().getString(R.string.GB));
		if (expireText != null && expireDate != null)
			expireText.setText(expireDate);
		if (transNoText != null && transNo != null)
			transNoText.setText(transNo);
		if (timeText != null && time != null)
			timeText.setText(time);

	}

	public void clearViews() {
		backBtn = null;

		confirmValueText = null;
		volumeText = null;
		expireText = null;
		transNoText = null;
		timeText = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_service_trade_data_buy_confirm);
		// Defaults are set before the extras overwrite them, and bindViews runs last because it
		// copies the fields into the views.
		resetState();
		savedState = getIntent().getExtras();
		if (savedState != null) {
			this.headerTitle = savedState.getString("targetHeaderTitle");
			this.pageKey = savedState.getString("pageID");

			this.price = savedState.getString("value_price");
			this.volume = savedState.getString("value_volume");
			this.expireDate = savedState.getString("value_expireDate");
			this.transNo = savedState.getString("value_transNo");
			this.time = savedState.getString("value_time");
			((TextView) findViewById(R.id.header_text_main)).setText(headerTitle);
		}

		this.bindViews();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	@Override
	public void onDestroy() {
		clearViews();
		clearState();
		super.onDestroy();
	}

	/**
	 * click listeners
	 */
	private OnClickListener backClickListener = new TradeDataBuyConfirmClickListener(
			this);
}
