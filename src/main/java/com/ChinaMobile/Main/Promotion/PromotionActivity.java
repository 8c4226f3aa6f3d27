/*
 * Screen that shows a promotion and lets the user open a gift box for a coupon. A server reply
 * arrives either through the launching intent or from posting the platform to the promotion
 * endpoint, and in both cases it goes to handleResponse. That method reads mode to decide whether
 * the JSON holds the promotion text or the coupon result, and stores the fields on the activity.
 * Two Runnables then copy those fields into the views on the UI thread. The click listeners in
 * this package act on the same instance, and the submit listener switches mode to 1.
 */
package com.ChinaMobile.Main.Promotion;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.CustomView.CustomResizableImageView;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PromotionActivity extends BaseActivity {

	private ImageView backButton;
	RelativeLayout titleLayout, submitLayout;
	private View giftBoxLayout;
	private CustomResizableImageView giftBoxImage;
	TextView viewText, submitValue, submitValueDes, submitText;
	Button submitButton;

	RelativeLayout viewLayout;

	/**
	 * Mode 0 reads replies as promotion info and any other value as the coupon result;
	 * SubmitClickListener sets it to 1.
	 */
	int mode;
	String buttonText, remark, title, value, valueDes, valueRemark;
	/**
	 * CurvedTextView's constructor writes these in pixels, and its onDraw reads them.
	 */
	int textSize, textOffset;

	private String responseStr;

	/**
	 * Listener objects receive this instance when the activity is constructed, before onCreate
	 * runs.
	 */
	private View.OnClickListener submitListener = new SubmitClickListener(this);

	private View.OnClickListener backListener = new BackClickListener(this);

	CurvedTextView myCanvas;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	/**
	 * Null, empty or HttpStatus-prefixed input goes to handleHttpStatus. Otherwise the JSON must
	 * hold a result object with a returnCode, and 0 means success. Any parsing failure, such as a
	 * missing result object, ends in the no_data message, and every failure path drops the stored
	 * response.
	 */
	public void handleResponse(String json) {
		if (json != null && !json.equals("")
				&& !json.startsWith("HttpStatus")) {
			try {
				JSONObject obj = new JSONObject(json);
				JSONObject returnObj = obj.getJSONObject("result");
				if (returnObj.getInt("returnCode") == 0) {
					// Mode 0 shows the promotion info, otherwise the coupon result
					if (mode == 0) {
						// Each localised field is read from a key made of the base name plus the
						// upper-case language code. optString yields an empty string when a key is
						// absent, so missing text blanks the view instead of failing.
						buttonText = obj.optString("btn"
									+ LanguageManager.getLangCodeUpper());
						remark = obj.optString("remark"
								+ LanguageManager.getLangCodeUpper());
						title = obj.optString("title"
								+ LanguageManager.getLangCodeUpper());
						// Posting through runOnUiThread keeps the view updates on the UI thread,
						// whichever thread runs this method.
						this
								.runOnUiThread(new PromotionInfoUpdater(this));
					} else {
						// Unlike its description and remark, the coupon value key has no language
						// suffix.
						value = obj.optString("value");
						valueDes = obj.optString("valueDes"
								+ LanguageManager.getLangCodeUpper());
						valueRemark = obj.optString("remark"
								+ LanguageManager.getLangCodeUpper());
						this
								.runOnUiThread(new CouponResultUpdater(this));
					}

				} else {					
					// A non-zero code goes to the base class handler first; the generic no_data
					// message appears only when that handler declines.
					if (!handleResponse(returnObj)) {
							showErrorMessage("no_data");
					}
					responseStr = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				showErrorMessage("no_data");
				responseStr = null;
			}
		} else {			
			// Transport-level replies get the same fallback: the base class has the first chance
			// to explain the status.
			if (!this.handleHttpStatus(json)) {
				showErrorMessage("no_data");
			}
			responseStr = null;
		}
	}

	public void initViews() {
		backButton = (ImageView) this.findViewById(R.id.promotion_btn_back);
		backButton.setOnClickListener(backListener);

		viewLayout = (RelativeLayout) this.findViewById(R.id.promotion_view_rel);

		titleLayout = (RelativeLayout) this.findViewById(R.id.promotion_title);

		giftBoxImage = (CustomResizableImageView) this.findViewById(R.id.promotion_gift_box_img);
		giftBoxLayout = this.findViewById(R.id.promotion_gift_box_img_rel);
		// The gift box and the submit button share one listener. Tapping either sets mode 1 and
		// calls loadDataDelayed when the network is up.
		giftBoxLayout.setOnClickListener(submitListener);
		
		viewText = (TextView) this.findViewById(R.id.promotion_view_text);
		submitButton = (Button) this.findViewById(R.id.promotion_btn_submit);
		submitButton.setOnClickListener(submitListener);

		submitLayout = (RelativeLayout) this.findViewById(R.id.promotion_submit_rel);
		submitValue = (TextView) this.findViewById(R.id.promotion_submit_text_value);
		submitValueDes = (TextView) this.findViewById(R.id.promotion_submit_text_value_des);
		submitText = (TextView) this.findViewById(R.id.promotion_submit_text);

		// Looping gift-box wobble with frames of 0, 50, 100, 150 and 200 ms, one 500 ms cycle; the
		// zero-length first frame is passed over at once.
		AnimationDrawable openingAnimation = new AnimationDrawable();
		openingAnimation.addFrame(getResources().getDrawable(R.drawable.coupon_gift2), 0);
		openingAnimation.addFrame(getResources().getDrawable(R.drawable.coupon_gift1), 50);
		openingAnimation.addFrame(getResources().getDrawable(R.drawable.coupon_gift2), 100);
		openingAnimation.addFrame(getResources().getDrawable(R.drawable.coupon_gift3), 150);
		openingAnimation.addFrame(getResources().getDrawable(R.drawable.coupon_gift2), 200);
		openingAnimation.setOneShot(false);
		
		giftBoxImage.setBackgroundDrawable(openingAnimation);
		openingAnimation.start();
	}

	@Override
	public void onResumeHook() {
		// Only the platform is posted, and mode decides how the reply is read.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("platform", "android"));
		responseStr = HttpUtil.postRequest("https://app.example/cs2/api/cm/promotion/submit",
				params);
		this.handleResponse(responseStr);
	}

	public void clearViews() {
		backButton = null;
		viewLayout = null;
		giftBoxImage = null;
		giftBoxLayout = null;
		viewText = null;
		submitButton = null;
		submitLayout = null;
		submitValue = null;
		submitValueDes = null;
		submitText = null;
		titleLayout = null;
		myCanvas = null;
	}

	/**
	 * Runs at creation. It blanks the text fields but leaves title, text size and offset alone,
	 * whereas clearState nulls the strings and zeroes the sizes on destroy.
	 */
	public void resetState() {
		mode = 0;
		buttonText = "";
		remark = "";
		value = "";
		valueDes = "";
		valueRemark = "";
	}

	public void clearState() {
		mode = 0;
		title = null;
		buttonText = null;
		remark = null;
		value = null;
		valueDes = null;
		valueRemark = null;
		textSize = 0;
		textOffset = 0;
		responseStr = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_promotion);

		// Resetting first sets mode to 0, so a response handed in through the extras is read as
		// promotion info.
		resetState();
		savedState = getIntent().getExtras();
		if (savedState != null) {
			pageKey = savedState.getString("pageID");
			responseStr = savedState.getString("responseStr");
		}

		// Views must be looked up before the handed-in response is processed. The updaters skip
		// any view field that is still null, so reversing the order would leave the screen
		// unfilled.
		this.initViews();
		this.handleResponse(responseStr);
	}

	@Override
	public void onDestroy() {
		responseStr = null;
		// View references and state are dropped before the base class teardown, so an updater that
		// runs afterwards finds null views and skips them.
		this.clearViews();
		this.clearState();
		super.onDestroy();
	}
}
