/*
 * Lets the user pick an amount as four digits (hundreds, tens, ones, tenths) held between a lower
 * and an upper bound from the launching intent, and talks to two purchase endpoints. onCreate
 * splits the bounds and the start value into per-digit fields, then bindViews wires the digit rows
 * and calls updateButtons and refreshDigitTexts. A digit chosen from a row's context menu goes
 * through clampToUpper, clampToLower, updateButtons and refreshDigitTexts, in that order. The mode
 * field picks the request that onResumeHook sends and how handleResponse treats the reply: 0
 * fetches the remark, and any other value submits submitValue and opens the suggestion screen.
 */
package com.ChinaMobile.Service.TradeMarket2cm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TradeDataBuyActivity extends BaseActivity {
	/**
	 * Overlay images shown over an arrow while it is disabled; updateButtons always toggles them
	 * together with the matching arrow's enabled state.
	 */
	private ImageView backBtn,
			rel3UpDim, rel2UpDim, rel1UpDim, rel0UpDim,
			rel3DownDim, rel2DownDim, rel1DownDim, rel0DownDim,
			rightFooterDim;
	/**
	 * These fields, like the remark text, digit and mode fields below, have package access, so
	 * other classes in this package can reach them.
	 */
	ImageView rel3UpBtn, rel2UpBtn, rel1UpBtn, rel0UpBtn,
			rel3DownBtn, rel2DownBtn, rel1DownBtn, rel0DownBtn;
	TextView remarksText;
	private RelativeLayout rightFooterRel, leftFooterRel;
	private ImageView leftFooterBtn;
	private TextView leftFooterText;
	private EditText rel3EditText, rel2EditText, rel1EditText, rel0EditText;
	private Button rel3MainBtn, rel2MainBtn, rel1MainBtn, rel0MainBtn;

	private String headerTitle, responseJson;
	String purchaseRemark, submitValue;
	/**
	 * Digits currently shown, each 0 to 9; the amount they make is hundreds*100 + tens*10 + ones +
	 * tenths/10.
	 */
	int hundredsDigit, tensDigit, onesDigit, tenthsDigit;

	/**
	 * The upper, lower and start values split into the same four digits; they drive the
	 * digit-by-digit clamping, the arrow enabling and the context menu ranges.
	 */
	private int upperHundreds, upperTens, upperOnes, upperTenths,
			lowerHundreds, lowerTens, lowerOnes, lowerTenths, startHundreds,
			startTens, startOnes, startTenths;

	/**
	 * Whole bounds read from the intent extras; the clamps and updateButtons compare the rebuilt
	 * amount against them as a final check.
	 */
	private float lowerLimit, upperLimit;
	/**
	 * Start amount, taken from the lower bound in onCreate; clampToUpper, clampToLower and
	 * updateButtons declare a local of the same name rather than updating this field.
	 */
	private float currentValue;
	/**
	 * When false, the tenths row is greyed out, its picker button hidden, its arrows invisible and
	 * no listeners attached, so the tenths digit stays at its start value.
	 */
	private boolean halfMode;
	/**
	 * 0 selects the view request in onResumeHook and the remark branch in handleResponse; any
	 * other value selects the submit request and the suggestion-screen branch.
	 */
	int mode;
	/**
	 * Set to 1 by initFromInterval and reset to 0 by resetState and clearState; no method in this
	 * class reads it.
	 */
	private int initialized;

	/**
	 * Empties the strings and zeroes every digit and bound; onCreate calls it before reading
	 * extras, so without extras both bounds stay 0. currentValue and halfMode are left unchanged.
	 */
	public void resetState() {
		headerTitle = "";
		purchaseRemark = "";
		submitValue = "";
		hundredsDigit = 0;
		tensDigit = 0;
		onesDigit = 0;
		tenthsDigit = 0;

		upperHundreds = 0;
		upperTens = 0;
		upperOnes = 0;
		upperTenths = 0;

		lowerHundreds = 0;
		lowerTens = 0;
		lowerOnes = 0;
		lowerTenths = 0;

		startHundreds = 0;
		startTens = 0;
		startOnes = 0;
		startTenths = 0;

		lowerLimit = 0.0f;
		upperLimit = 0.0f;

		initialized = 0 ; 
		
		mode = 0 ; 
	}

	/**
	 * Same as resetState except that the strings become null; onDestroy calls it after the views
	 * are released.
	 */
	public void clearState() {
		headerTitle = null;
		purchaseRemark = null;
		submitValue = null;
		hundredsDigit = 0;
		tensDigit = 0;
		onesDigit = 0;
		tenthsDigit = 0;

		upperHundreds = 0;
		upperTens = 0;
		upperOnes = 0;
		upperTenths = 0;

		lowerHundreds = 0;
		lowerTens = 0;
		lowerOnes = 0;
		lowerTenths = 0;

		startHundreds = 0;
		startTens = 0;
		startOnes = 0;
		startTenths = 0;

		lowerLimit = 0.0f;
		upperLimit = 0.0f;

		initialized = 0 ; 
		
		mode = 0 ; 
	}

	/**
	 * Must run after setContentView and after halfMode, the bounds and the digits are set, because
	 * it ends with updateButtons and refreshDigitTexts, which read them.
	 */
	public void bindViews() {
		backBtn = (ImageView) findViewById(R.id.header_btn_back);
		backBtn.setOnClickListener(backClickListener);

		rightFooterRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		rightFooterRel.setOnClickListener(rightFooterClickListener);
		rightFooterDim = (ImageView) findViewById(R.id.footer_btn_right_dim);

		leftFooterRel = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		leftFooterBtn = (ImageView) findViewById(R.id.footer_btn_left);
		leftFooterText = (TextView) findViewById(R.id.footer_btn_left_text);
		leftFooterRel.setOnClickListener(leftFooterClickListener);
		// The left footer is hidden and disabled, so its listener cannot fire from this screen.
		leftFooterBtn.setVisibility(View.GONE);
		leftFooterText.setVisibility(View.GONE);
		leftFooterRel.setEnabled(false);

		rel3UpBtn = (ImageView) findViewById(R.id.trade_data_buy_rel_3_btn_up);
		rel3UpBtn.setOnClickListener(upClickListener);
		rel3EditText = (EditText) findViewById(R.id.trade_data_buy_rel_3_edittext);
		rel3MainBtn = (Button) findViewById(R.id.trade_data_buy_rel_3_btn_main);
		rel3MainBtn.setOnClickListener(mainClickListener);
		rel3DownBtn = (ImageView) findViewById(R.id.trade_data_buy_rel_3_btn_down);
		rel3DownBtn.setOnClickListener(downClickListener);

		rel2UpBtn = (ImageView) findViewById(R.id.trade_data_buy_rel_2_btn_up);
		rel2UpBtn.setOnClickListener(upClickListener);
		rel2EditText = (EditText) findViewById(R.id.trade_data_buy_rel_2_edittext);
		rel2MainBtn = (Button) findViewById(R.id.trade_data_buy_rel_2_btn_main);
		rel2MainBtn.setOnClickListener(mainClickListener);
		rel2DownBtn = (ImageView) findViewById(R.id.trade_data_buy_rel_2_btn_down);
		rel2DownBtn.setOnClickListener(downClickListener);

		rel1UpBtn = (ImageView) findViewById(R.id.trade_data_buy_rel_1_btn_up);
		rel1UpBtn.setOnClickListener(upClickListener);
		rel1EditText = (EditText) findViewById(R.id.trade_data_buy_rel_1_edittext);
		rel1MainBtn = (Button) findViewById(R.id.trade_data_buy_rel_1_btn_main);
		rel1MainBtn.setOnClickListener(mainClickListener);
		rel1DownBtn = (ImageView) findViewById(R.id.trade_data_buy_rel_1_btn_down);
		rel1DownBtn.setOnClickListener(downClickListener);

		// In half mode the tenths row is a full picker like the other three; otherwise it is a
		// read-only display.
		if (halfMode) {
			rel0UpBtn = (ImageView) findViewById(R.id.trade_data_buy_rel_0_btn_up);
			rel0UpBtn.setOnClickListener(upClickListener);
			rel0EditText = (EditText) findViewById(R.id.trade_data_buy_rel_0_edittext);
			rel0EditText.setBackgroundResource(R.drawable.bg_text_b2);
			rel0MainBtn = (Button) findViewById(R.id.trade_data_buy_rel_0_btn_main);
			rel0MainBtn.setOnClickListener(mainClickListener);
			rel0DownBtn = (ImageView) findViewById(R.id.trade_data_buy_rel_0_btn_down);
			rel0DownBtn.setOnClickListener(downClickListener);
		} else {
			rel0UpBtn = (ImageView) findViewById(R.id.trade_data_buy_rel_0_btn_up);
			rel0UpBtn.setVisibility(View.INVISIBLE);

			rel0EditText = (EditText) findViewById(R.id.trade_data_buy_rel_0_edittext);
			rel0EditText.setBackgroundResource(R.drawable.bg_text_b4);
			rel0EditText.setTextColor(Color
					.parseColor(getResources().getString(R.color.color_1)));
			rel0EditText.setEnabled(false);

			rel0MainBtn = (Button) findViewById(R.id.trade_data_buy_rel_0_btn_main);
			rel0MainBtn.setVisibility(View.GONE);

			rel0DownBtn = (ImageView) findViewById(R.id.trade_data_buy_rel_0_btn_down);
			rel0DownBtn.setVisibility(View.INVISIBLE);
		}

		// dim
		rel3UpDim = (ImageView) findViewById(R.id.trade_data_buy_rel_3_btn_up_dim);
		rel2UpDim = (ImageView) findViewById(R.id.trade_data_buy_rel_2_btn_up_dim);
		rel1UpDim = (ImageView) findViewById(R.id.trade_data_buy_rel_1_btn_up_dim);
		rel0UpDim = (ImageView) findViewById(R.id.trade_data_buy_rel_0_btn_up_dim);

		rel3DownDim = (ImageView) findViewById(R.id.trade_data_buy_rel_3_btn_down_dim);
		rel2DownDim = (ImageView) findViewById(R.id.trade_data_buy_rel_2_btn_down_dim);
		rel1DownDim = (ImageView) findViewById(R.id.trade_data_buy_rel_1_btn_down_dim);
		rel0DownDim = (ImageView) findViewById(R.id.trade_data_buy_rel_0_btn_down_dim);

		remarksText = (TextView)findViewById(R.id.trade_data_buy_details_remarks_tv_1) ; 
		// All eight overlays and all eight arrows must already be found here, since updateButtons
		// uses each of them without a null check.
		updateButtons();
		refreshDigitTexts();

	}

	/**
	 * Drops the view references on destroy; after this, refreshDigitTexts does nothing because of
	 * its null checks, and updateButtons must not run because it has no such checks.
	 */
	public void clearViews() {
		backBtn = null;
		rightFooterRel = null;
		leftFooterRel = null;
		leftFooterBtn = null;
		leftFooterText = null;

		rel3UpBtn = null;
		rel3EditText = null;
		rel3MainBtn = null;
		rel3DownBtn = null;
		rel2UpBtn = null;
		rel2EditText = null;
		rel2MainBtn = null;
		rel2DownBtn = null;
		rel1UpBtn = null;
		rel1EditText = null;
		rel1MainBtn = null;
		rel1DownBtn = null;
		rel0UpBtn = null;
		rel0EditText = null;
		rel0MainBtn = null;
		rel0DownBtn = null;

		rel3UpDim = null;
		rel2UpDim = null;
		rel1UpDim = null;
		rel0UpDim = null;
		rel3DownDim = null;
		rel2DownDim = null;
		rel1DownDim = null;
		rel0DownDim = null;

		remarksText = null ; 
	}

	/**
	 * click listeners
	 */
	private OnClickListener backClickListener = new TradeDataBuyBackListener(
			this);
	private OnClickListener leftFooterClickListener = new TradeDataBuyBackListener2(
			this);
	private OnClickListener rightFooterClickListener = new TradeDataBuyOkListener(
			this);
	/**
	 * The same up and down listener instances are attached to every digit row that has them.
	 */
	private OnClickListener upClickListener = new IncrementClickListener(this);
	private OnClickListener downClickListener = new DecrementClickListener(this);
	/**
	 * One shared listener serves the main button of each digit row.
	 */
	private OnClickListener mainClickListener = new ContextMenuClickListener(
			this);

	/**** help methods ****/

	/**
	 * initial value that from get intent
	 */
	public void initFromInterval() {
		// Splits currentValue into digits. For 123.5: (int)(1.235)=1 gives 100%1000/100=1;
		// (int)(12.35)=12 gives 120%100/10=2; 123%10=3; (int)(1235)%10=5. Only the last three
		// integer digits survive the modulo, so 1000 or more wraps.
		startHundreds = (((int) (currentValue / 100)) * 100 % 1000) / 100;
		startTens = (((int) (currentValue / 10)) * 10 % 100) / 10;
		startOnes = (((int) (currentValue / 1)) * 1 % 10);
		startTenths = (((int) (currentValue * 10)) % 10);

		hundredsDigit = startHundreds;
		tensDigit = startTens;
		onesDigit = startOnes;
		tenthsDigit = startTenths;
		
		initialized = 1 ; 
	}

	/**
	 * Same digit split applied to the upper bound; 50.5 gives hundreds 0, tens 5, ones 0, tenths
	 * 5.
	 */
	public void setUpperLimit(Float max) {
		upperHundreds = (((int) (max / 100)) * 100 % 1000) / 100;
		upperTens = (((int) (max / 10)) * 10 % 100) / 10;
		upperOnes = (((int) (max / 1)) * 1 % 10);
		upperTenths = (((int) (max * 10)) % 10);
	}

	/**
	 * Same split for the lower bound, filling the lower* digits used by clampToLower, the down
	 * arrows and nothing else.
	 */
	public void setLowerLimit(Float min) {
		lowerHundreds = (((int) (min / 100)) * 100 % 1000) / 100;
		lowerTens = (((int) (min / 10)) * 10 % 100) / 10;
		lowerOnes = (((int) (min / 1)) * 1 % 10);
		lowerTenths = (((int) (min * 10)) % 10);
	}

	/**
	 * refresh the digit texts show in the screen
	 */
	public void refreshDigitTexts() {
		// Each row is skipped when its view is not bound; digits are shown as plain integers with
		// no padding.
		if (rel3EditText != null)
			rel3EditText.setText(hundredsDigit + "");
		if (rel2EditText != null)
			rel2EditText.setText(tensDigit + "");
		if (rel1EditText != null)
			rel1EditText.setText(onesDigit + "");
		if (rel0EditText != null)
			rel0EditText.setText(tenthsDigit + "");

	}

	/**
	 * Caps digits from the most significant down, capping a lower digit only while every higher
	 * digit equals the bound's. With upper 120.5 and digits 1,3,7,9: hundreds stays 1, tens 3
	 * becomes 2, ones 7 becomes 0, tenths 9 becomes 5, giving 120.5.
	 */
	public void clampToUpper() {

		if (hundredsDigit >= upperHundreds)
			hundredsDigit = upperHundreds;
		if (hundredsDigit == upperHundreds && tensDigit >= upperTens)
			tensDigit = upperTens;
		if (hundredsDigit == upperHundreds && tensDigit == upperTens
				&& onesDigit >= upperOnes)
			onesDigit = upperOnes;
		if (hundredsDigit == upperHundreds && tensDigit == upperTens
				&& onesDigit == upperOnes && tenthsDigit >= upperTenths)
			tenthsDigit = upperTenths;

		// Final check on the rebuilt amount: reaching or passing upperLimit snaps all four digits
		// to the upper bound's digits.
		float currentValue = hundredsDigit * 100 + tensDigit * 10 + onesDigit
				+ tenthsDigit / 10.0f;
		if (currentValue >= upperLimit) {
			hundredsDigit = upperHundreds;
			tensDigit = upperTens;
			onesDigit = upperOnes;
			tenthsDigit = upperTenths;
		}
	}

	/**
	 * Mirror of clampToUpper. With lower 20.5 and digits 0,2,0,0, the tenths digit is raised to 5,
	 * giving 20.5. onContextItemSelected runs this second, so where both bounds act, this one
	 * decides.
	 */
	public void clampToLower() {
		if (hundredsDigit <= lowerHundreds)
			hundredsDigit = lowerHundreds;
		if (hundredsDigit == lowerHundreds && tensDigit <= lowerTens)
			tensDigit = lowerTens;
		if (hundredsDigit == lowerHundreds && tensDigit == lowerTens
				&& onesDigit <= lowerOnes)
			onesDigit = lowerOnes;
		if (hundredsDigit == lowerHundreds && tensDigit == lowerTens
				&& onesDigit == lowerOnes && tenthsDigit <= lowerTenths)
			tenthsDigit = lowerTenths;

		float currentValue = hundredsDigit * 100 + tensDigit * 10 + onesDigit
				+ tenthsDigit / 10.0f;
		// An amount equal to lowerLimit is also snapped, which leaves it unchanged.
		if (currentValue <= lowerLimit) {
			hundredsDigit = lowerHundreds;
			tensDigit = lowerTens;
			onesDigit = lowerOnes;
			tenthsDigit = lowerTenths;
		}

	}

	// when variation of some button is out of bound .
	// it should become dim , and can not do action
	public void updateButtons() {
		// Everything is first enabled and undimmed. Then each arrow is disabled whose digit
		// already sits at the bound while all higher digits equal the bound's, matching the caps
		// in the clamp methods.
		rel3UpBtn.setEnabled(true);
		rel2UpBtn.setEnabled(true);
		rel1UpBtn.setEnabled(true);
		rel0UpBtn.setEnabled(true);
		rel3UpDim.setVisibility(View.GONE);
		rel2UpDim.setVisibility(View.GONE);
		rel1UpDim.setVisibility(View.GONE);
		rel0UpDim.setVisibility(View.GONE);

		rel3DownBtn.setEnabled(true);
		rel2DownBtn.setEnabled(true);
		rel1DownBtn.setEnabled(true);
		rel0DownBtn.setEnabled(true);
		rel3DownDim.setVisibility(View.GONE);
		rel2DownDim.setVisibility(View.GONE);
		rel1DownDim.setVisibility(View.GONE);
		rel0DownDim.setVisibility(View.GONE);

		if (hundredsDigit >= upperHundreds) {
			rel3UpBtn.setEnabled(false);
			rel3UpDim.setVisibility(View.VISIBLE);
		}
		if (hundredsDigit == upperHundreds && tensDigit >= upperTens) {

			rel2UpBtn.setEnabled(false);
			rel2UpDim.setVisibility(View.VISIBLE);

		}
		if (hundredsDigit == upperHundreds && tensDigit == upperTens
				&& onesDigit >= upperOnes) {
			rel1UpBtn.setEnabled(false);
			rel1UpDim.setVisibility(View.VISIBLE);
		}

		// The tenths arrows are only judged in half mode; otherwise they are invisible anyway.
		if (halfMode) {
			if (hundredsDigit == upperHundreds && tensDigit == upperTens
					&& onesDigit == upperOnes && tenthsDigit >= upperTenths) {
				rel0UpBtn.setEnabled(false);
				rel0UpDim.setVisibility(View.VISIBLE);
			}

		}

		if (hundredsDigit <= lowerHundreds) {
			rel3DownBtn.setEnabled(false);
			rel3DownDim.setVisibility(View.VISIBLE);
		}
		if (hundredsDigit == lowerHundreds && tensDigit <= lowerTens) {
			rel2DownBtn.setEnabled(false);
			rel2DownDim.setVisibility(View.VISIBLE);
		}
		if (hundredsDigit == lowerHundreds && tensDigit == lowerTens
				&& onesDigit <= lowerOnes) {
			rel1DownBtn.setEnabled(false);
			rel1DownDim.setVisibility(View.VISIBLE);
		}

		if (halfMode) {
			if (hundredsDigit == lowerHundreds && tensDigit == lowerTens
					&& onesDigit == lowerOnes && tenthsDigit <= lowerTenths) {
				rel0DownBtn.setEnabled(false);
				rel0DownDim.setVisibility(View.VISIBLE);
			}

		}

		// Whole-amount check: at or past a limit, every arrow in that direction is disabled. With
		// no extras both limits are 0, so the amount 0 disables every arrow.
		float currentValue = hundredsDigit * 100 + tensDigit * 10 + onesDigit
				+ tenthsDigit / 10.0f;
		if (currentValue >= upperLimit) {
			rel3UpBtn.setEnabled(false);
			rel2UpBtn.setEnabled(false);
			rel1UpBtn.setEnabled(false);
			rel0UpBtn.setEnabled(false);
			rel3UpDim.setVisibility(View.VISIBLE);
			rel2UpDim.setVisibility(View.VISIBLE);
			rel1UpDim.setVisibility(View.VISIBLE);

			// The tenths overlay is only shown in half mode, where its arrow is visible.
			if (halfMode)
				rel0UpDim.setVisibility(View.VISIBLE);
		}
		if (currentValue <= lowerLimit) {
			rel3DownBtn.setEnabled(false);
			rel2DownBtn.setEnabled(false);
			rel1DownBtn.setEnabled(false);
			rel0DownBtn.setEnabled(false);
			rel3DownDim.setVisibility(View.VISIBLE);
			rel2DownDim.setVisibility(View.VISIBLE);
			rel1DownDim.setVisibility(View.VISIBLE);

			if (halfMode)
				rel0DownDim.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * handle response json data
	 * 
	 * @param json
	 */
	public void handleResponse(String json) {
		// A null, empty or HttpStatus-prefixed reply goes to handleHttpStatus, and the no_data
		// message is shown only when that returns false.
		if (json == null || json.equals("") || json.startsWith("HttpStatus")) {
			if (!handleHttpStatus(json))
				showErrorMessage("no_data");
			responseJson = null;
			return;
		}

		try {
			// Any parse failure lands in the catch below. That includes a missing price, value or
			// validSecond, since opt returns null for them and toString then fails.
			JSONObject obj = new JSONObject(json);
			JSONObject result = obj.getJSONObject("result");
			
			if (result.getInt("returnCode") == 0) {
				if (mode == 0) {
					// The remark key has the upper-case language code appended; optString gives an
					// empty string when the key is missing.
					purchaseRemark = obj.optString("purchaseRemark"
							+ LanguageManager.getLangCodeUpper());

					// The prompt update is posted with runOnUiThread so that the work is done on
					// the UI thread.
					runOnUiThread(new SetPromptTextRunnable(this));
				} else {
					String transRef = obj.optString("transRef");
					String itemType = obj.optString("itemType");
					// price and value go through toString and parseDouble, so both JSON numbers
					// and numeric strings are accepted.
					Double price = Double.parseDouble(obj.opt("price")
							.toString());
					Double value = Double.parseDouble(obj.opt("value")
							.toString());
					Integer validSecond = Integer.valueOf(obj
							.opt("validSecond").toString());
					String billDate = obj.optString("billDate");
					String cutOffDate = obj.optString("cutOffDate");
					String AlertMessage = obj.optString("AlertMessage"
							+ LanguageManager.getLangCodeUpper());
					
					// The literal text null is replaced with an empty string before it is passed
					// on.
					if (billDate != null && billDate.equals("null")) {
						billDate = "";
					}

					if (cutOffDate != null && cutOffDate.equals("null")) {
						cutOffDate = "";
					}

					// Carries the header title, page id and every trade field read above to the
					// suggestion screen.
					Intent intent = new Intent(MyApplication.getAppContext(),
							TradeDataBuySuggestActivity.class);
					intent.putExtra("targetHeaderTitle", getResources()
							.getString(R.string.menu_str_3611));
					intent.putExtra("pageID", getResources().getString(
							R.string.menu_id_3611));
					intent.putExtra("transRef", transRef);
					intent.putExtra("itemType", itemType);
					intent.putExtra("price", price);
					intent.putExtra("value", value);
					intent.putExtra("validSecond", validSecond);
					intent.putExtra("billDate", billDate);
					intent.putExtra("cutOffDate", cutOffDate);
					intent.putExtra("AlertMessage", AlertMessage);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// This screen finishes, then the suggestion screen opens, sliding in from the
					// bottom.
					finish();
					startActivityForResult(intent, 1);
					this.overridePendingTransition(R.anim.slide_in_bottom,
							R.anim.hold);
				}
			} else {
				// A non-zero returnCode is first offered to the JSONObject overload of
				// handleResponse; no_data is the fallback.
				if (!handleResponse(result))
					showErrorMessage("no_data");

				responseJson = null;
			}
		} catch (Exception e) {
			e.printStackTrace();

			showErrorMessage("no_data");
			responseJson = null;
		}
	}

	// ================ life cycle ================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_service_trade_data_buy);
		resetState();
		// savedState and pageKey are inherited fields.
		savedState = getIntent().getExtras();
		if (savedState != null) {
			this.headerTitle = savedState.getString("targetHeaderTitle");
			this.pageKey = savedState.getString("pageID");
			// Bundle.getFloat returns 0 for a missing key, so absent bounds become 0.
			this.lowerLimit = savedState.getFloat("intervalLower");
			this.upperLimit = savedState.getFloat("intervalUpper");

			// The picker starts at the lower bound.
			this.currentValue = savedState.getFloat("intervalLower");
			this.halfMode = savedState.getBoolean("isHalf");

			// The bounds are split first because initFromInterval, and later bindViews, rely on
			// the digit fields being in place.
			setUpperLimit(upperLimit);
			setLowerLimit(lowerLimit);
			initFromInterval();

			((TextView) findViewById(R.id.header_text_main)).setText(headerTitle);
		}

		// Runs even without extras; then every digit and limit is 0 and every arrow starts
		// disabled.
		this.bindViews();

		// start connection
		if (HttpUtil.isNetworkAvailable()) {
			// mode 0 makes onResumeHook send the view request; loadDataDelayed is inherited.
			mode = 0;
			loadDataDelayed();
		} else
			showErrorMessage("no_internet");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Slides the screen out to the bottom after the default back handling.
		this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	@Override
	public void onResumeHook() {
		// Posts to the view endpoint with no parameters and passes the returned text straight to
		// handleResponse.
		if (mode == 0) {
			responseJson = HttpUtil.postRequest("https://app.example/cs2/api/big/account/trade/purchase/view",new ArrayList<NameValuePair>());
			handleResponse(responseJson);
		} else { // after submit
			// The submit request carries a single parameter, value, taken from submitValue.
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("value", submitValue));
			responseJson = HttpUtil.postRequest("https://app.example/cs2/api/big/account/trade/purchase/submit",nvps);
			handleResponse(responseJson);
		}

	}

	@Override
	public void onDestroy() {
		// The cached reply, the views and then the state are released, all before super.onDestroy.
		responseJson = null;
		clearViews();
		clearState();

		super.onDestroy();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The group id is the digit position (3 down to 0) and the item id is the digit chosen, as
		// built in onCreateContextMenu.
		switch (item.getGroupId()) {
		case 3: // hundreds
			hundredsDigit = item.getItemId();
			break;
		case 2: // tens
			tensDigit = item.getItemId();
			break;
		case 1: // ones
			onesDigit = item.getItemId();
			break;
		case 0: // tenths
			tenthsDigit = item.getItemId();
			break;
		default:
			break;
		}

		// The menus only limit choices against the upper bound, so both clamps run to repair any
		// choice that breaks either bound.
		clampToUpper();
		clampToLower();

		updateButtons();
		refreshDigitTexts();

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		// create context menu
		int i = 0;
		// Choices are listed from high to low; the hundreds list runs from upperHundreds down to
		// 0, and the lower bound is not applied here.
		if (v == rel3MainBtn) {// hundreds digit
			for (i = upperHundreds; i >= 0; i--) {
				menu.add(3, i, 0, i + "");
			}
		} else if (v == rel2MainBtn) {// tens digit
			// Tens are capped at upperTens only while the hundreds digit equals the bound's;
			// otherwise 0 to 9 are offered.
			if (hundredsDigit == upperHundreds) {
				for (i = upperTens; i >= 0; i--) {
					menu.add(2, i, 0, i + "");
				}
			} else {
				for (i = 9; i >= 0; i--) {
					menu.add(2, i, 0, i + "");
				}
			}

		}

		else if (v == rel1MainBtn) {// ones digit
			if (hundredsDigit == upperHundreds && tensDigit == upperTens) {
				for (i = upperOnes; i >= 0; i--) {
					menu.add(1, i, 0, i + "");
				}
			} else {
				for (i = 9; i >= 0; i--) {
					menu.add(1, i, 0, i + "");
				}
			}

		} else if (v == rel0MainBtn) {// tenths digit

			// The tenths picker offers only 5 and 0, so the tenths digit moves in halves.
			menu.add(0, 5, 0, 5 + "");
			menu.add(0, 0, 0, 0 + "");

		}
	}

}
