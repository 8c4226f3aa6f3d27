/*
 * Lets the user set a usage limit as four decimal digits (hundreds, tens, units and tenths), kept
 * between a lower and an upper bound, and shows the fee of any interval that matches the value
 * exactly. onCreate reads the bounds, the current suspension level and the parallel interval value
 * and fee lists from the launching intent, splits each number into per-digit fields, and then
 * binds the views. A digit picked from a row's context menu always takes the same path: clamp to
 * the upper bound, raise to the lower bound, recompute which step buttons are usable, then rewrite
 * the edit texts and the fee line through refreshDisplay. On resume, a non-empty suspensionLevel
 * string is posted to the server, and the JSON reply becomes either a success alert or an error
 * message. The digit fields, bound digits and state are shared mutable fields that these methods
 * read and write in that order.
 */
package com.ChinaMobile.Service.UpdateUsageLimit;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.helpers.HttpUtil;

public class UpdateUsgaeLimitDetailsActivity extends BaseActivity {

	private String headerTitle;
	private String currentRatePlan;
	private String remarkForChange;
	/**
	 * Inclusive bounds, compared against hundreds*100 + tens*10 + units + tenths/10. Reaching
	 * either one snaps the digits to that bound's digits and dims the matching step buttons.
	 */
	private float lowerBound;
	private float upperBound;
	/**
	 * Current suspension level from the intent. refreshDisplay reports STATE_1 when the composed
	 * value equals it exactly.
	 */
	private float suspensionValue;
	private float groupTotalDataUsage;
	/**
	 * Parallel lists: the fee at index i belongs to the value string at index i, which
	 * refreshDisplay parses as a float.
	 */
	private ArrayList<String> intervalValues;
	private ArrayList<String> intervalFees;

	/**
	 * When true, the tenths row is live and its menu offers only 0 and 5. When false, initViews
	 * hides or disables that row and the per-digit tenths checks are skipped.
	 */
	private boolean isHalf;

	/**
	 * Last server reply. handleResponse clears it on every failure path and keeps it only after a
	 * success; onDestroy also clears it.
	 */
	String responseBody;
	/**
	 * The string posted by onResumeHook. While it is null or empty, no request is sent.
	 */
	String suspensionLevel;

	/**
	 * Digits of the value being edited. The composed value is hundreds*100 + tens*10 + units +
	 * tenths/10, so digits 1,2,3,4 mean 123.4.
	 */
	int hundreds;
	int tens;
	int units;
	int tenths;

	/**
	 * Digits of upperBound from setMaxBounds. They are compared one row at a time, most
	 * significant first, to cap each row.
	 */
	private int maxHundreds;
	private int maxTens;
	private int maxUnits;
	private int maxTenths;

	/**
	 * Digits of lowerBound from setMinBounds, used the same way for the lower limit.
	 */
	private int minHundreds;
	private int minTens;
	private int minUnits;
	private int minTenths;

	/**
	 * Digits of suspensionValue. loadSuspensionLevel copies them into the edited digits as the
	 * starting value.
	 */
	private int levelHundreds;
	private int levelTens;
	private int levelUnits;
	private int levelTenths;

	private static final int STATE_0 = 0;
	private static final int STATE_1 = 1;
	private static final int STATE_2 = 2;

	/**
	 * STATE_0 means the composed value matches an interval and its fee is shown. STATE_1 means the
	 * value equals the current suspension level, and it wins over STATE_0. STATE_2 means neither.
	 */
	int state;

	RelativeLayout rightFooterLayout;
	private RelativeLayout leftFooterLayout;
	ImageView rightFooterDim;
	private ImageView leftFooterButton;
	private TextView leftFooterText;
	private TextView titleText;
	TextView costText1;
	TextView costText2;
	private TextView remarksText;
	private ImageView backButton;

	ImageView row1DownButton;
	ImageView row1UpButton;
	private EditText row1EditText;
	private Button row1MainButton;
	ImageView row2DownButton;
	ImageView row2UpButton;
	private EditText row2EditText;
	private Button row2MainButton;
	ImageView row0DownButton;
	ImageView row0UpButton;
	private EditText row0EditText;
	private Button row0MainButton;
	ImageView row3DownButton;
	ImageView row3UpButton;
	private EditText row3EditText;
	private Button row3MainButton;

	private ImageView row0UpDimOverlay;
	private ImageView row0DownDimOverlay;
	private ImageView row1UpDimOverlay;
	private ImageView row1DownDimOverlay;
	private ImageView row2UpDimOverlay;
	private ImageView row2DownDimOverlay;
	private ImageView row3UpDimOverlay;
	private ImageView row3DownDimOverlay;

	/**
	 * Gives strings empty values and lists empty instances, so equals and size calls work even
	 * when no intent extras arrive. suspensionValue, groupTotalDataUsage and isHalf are not
	 * touched.
	 */
	public void initFields() {
		headerTitle = "";
		currentRatePlan = "";
		remarkForChange = "";
		lowerBound = 0;
		suspensionLevel = "";
		upperBound = 0;
		hundreds = 0;
		tens = 0;
		units = 0;
		tenths = 0;
		maxHundreds = 0;
		maxTens = 0;
		maxUnits = 0;
		maxTenths = 0;
		minHundreds = 0;
		minTens = 0;
		minUnits = 0;
		minTenths = 0;
		levelHundreds = 0;
		levelTens = 0;
		levelUnits = 0;
		levelTenths = 0;
		intervalValues = new ArrayList<String>();
		intervalFees = new ArrayList<String>();
		state = 0;
	}

	/**
	 * Unlike initFields, this sets strings and lists to null, so nothing that dereferences them
	 * may run after it.
	 */
	public void resetFields() {
		headerTitle = null;
		currentRatePlan = null;
		remarkForChange = null;
		lowerBound = 0;
		suspensionLevel = null;
		upperBound = 0;
		hundreds = 0;
		tens = 0;
		units = 0;
		tenths = 0;
		maxHundreds = 0;
		maxTens = 0;
		maxUnits = 0;
		maxTenths = 0;
		minHundreds = 0;
		minTens = 0;
		minUnits = 0;
		minTenths = 0;
		levelHundreds = 0;
		levelTens = 0;
		levelUnits = 0;
		levelTenths = 0;
		intervalValues = null;
		intervalFees = null;
		state = 0;
	}

	/**
	 * updateEditTexts skips null edit texts, but updateButtonStates dereferences every button and
	 * overlay, so it must not run after this.
	 */
	public void clearViews() {
		backButton = null;
		rightFooterLayout = null;
		leftFooterLayout = null;
		leftFooterButton = null;
		leftFooterText = null;

		row0UpButton = null;
		row0DownButton = null;
		row0EditText = null;
		row0MainButton = null;
		row1UpButton = null;
		row1DownButton = null;
		row1EditText = null;
		row1MainButton = null;
		row2UpButton = null;
		row2DownButton = null;
		row2EditText = null;
		row2MainButton = null;
		row3UpButton = null;
		row3DownButton = null;
		row3EditText = null;
		row3MainButton = null;

		row0UpDimOverlay = null;
		row0DownDimOverlay = null;
		row1UpDimOverlay = null;
		row1DownDimOverlay = null;
		row2UpDimOverlay = null;
		row2DownDimOverlay = null;
		row3UpDimOverlay = null;
		row3DownDimOverlay = null;

		costText1 = null;
		costText2 = null;
		remarksText = null;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_service_update_usage_limit_details);

		initFields();

		// Without savedState every digit and bound stays zero from initFields, and the view is still
		// built below.
		savedState = getIntent().getExtras();
		// Bundle getters return 0, false or null for missing keys. An absent interval list
		// therefore leaves intervalValues null, which refreshDisplay guards against.
		if (savedState != null) {
			headerTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			currentRatePlan = savedState.getString("currentRatePlan");
			remarkForChange = savedState.getString("remarkForChange");
			lowerBound = savedState.getFloat("intervalLower");
			upperBound = savedState.getFloat("intervalUpper");
			suspensionValue = savedState.getFloat("suspensionLevel");
			groupTotalDataUsage = savedState.getFloat("groupTotalDataUsage");
			intervalValues = savedState.getStringArrayList("ArrayList_intervalValue");
			intervalFees = savedState.getStringArrayList("ArrayList_intervalFee");
			isHalf = savedState.getBoolean("isHalf");

			// The bounds are split before loadSuspensionLevel and refreshDisplay, and all of this
			// happens before initViews, whose updateButtonStates reads the min and max digits.
			setMaxBounds(upperBound);
			setMinBounds(lowerBound);

			loadSuspensionLevel();
			refreshDisplay();

			TextView tv = (TextView) findViewById(R.id.header_text_main);
			tv.setText(headerTitle);
		}

		// Runs whether or not extras were present. It binds the listeners, then syncs buttons and
		// edit texts with the digit fields.
		initViews();

	}

	/**
	 * Posts suspensionLevel as a form parameter and hands the reply to handleResponse. It returns
	 * before any request while the string is null or empty, which is its value after initFields.
	 */
	@Override
	public void onResumeHook() {
		if (suspensionLevel == null || suspensionLevel.equals("")) {
			return;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("suspensionLevel", suspensionLevel));
		responseBody = HttpUtil.postRequest("https://app.operator.example/cs2/api/big/account/tierlimit/change", params);
		handleResponse(responseBody);
	}

	/**
	 * A reply that is null, empty or begins with "HttpStatus" goes to handleHttpStatus. Otherwise,
	 * result.returnCode 0 shows the success alert and any other code goes to the JSONObject
	 * overload of handleResponse. Whenever the inherited handler returns false, or the JSON cannot
	 * be read, the no_data message is shown.
	 */
	public void handleResponse(String response) {
		if (response != null && !response.equals("") && !response.startsWith("HttpStatus")) {
			try {
				JSONObject tempResult = new JSONObject(response).getJSONObject("result");
				if (tempResult.getInt("returnCode") == 0) {
					showResultAlert("update_success");
				} else {
					if (!handleResponse(tempResult)) {
						showErrorMessage("no_data");
					}
					responseBody = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				showErrorMessage("no_data");
				responseBody = null;
			}
		} else {
			if (!handleHttpStatus(response)) {
				showErrorMessage("no_data");
			}
			responseBody = null;
		}
	}

	/**
	 * Raises the digits to lowerBound's digits, most significant first; a lower row is compared
	 * only once every higher row equals the bound's digit. With lowerBound 25.0 (digits 0,2,5,0),
	 * digits 0,1,3,0 become 0,2,5,0: tens rises to 2, then units 3 is at or below 5 and rises to
	 * 5. Digits 0,3,1,0 stay, since tens already exceeds 2.
	 */
	public void raiseToMinimum() {
		if (hundreds <= minHundreds) {
			hundreds = minHundreds;
		}

		if (hundreds == minHundreds) {
			if (tens <= minTens) {
				tens = minTens;
			}
		}

		if (hundreds == minHundreds) {
			if (tens == minTens) {
				if (units <= minUnits) {
					units = minUnits;
				}
			}
		}

		if (hundreds == minHundreds) {
			if (tens == minTens) {
				if (units == minUnits) {
					if (tenths <= minTenths) {
						tenths = minTenths;
					}
				}
			}
		}

		// Final guard: any composed value at or below lowerBound, including one equal to it, is
		// replaced by lowerBound's own digits.
		float temp = hundreds * 100 + tens * 10 + units + ((float) tenths / 10);
		if (temp <= lowerBound) {
			hundreds = minHundreds;
			tens = minTens;
			units = minUnits;
			tenths = minTenths;
		}
	}

	/**
	 * Mirror of raiseToMinimum for upperBound. With upperBound 150.0 (digits 1,5,0,0), digits
	 * 1,7,2,0 have hundreds at the cap, so tens drops to 5 and then units 2 is capped to 0, giving
	 * 150.0. Digits 0,9,9,9 stay, since hundreds is below the cap.
	 */
	public void clampToMaximum() {
		if (hundreds >= maxHundreds) {
			hundreds = maxHundreds;
		}

		if (hundreds == maxHundreds) {
			if (tens >= maxTens) {
				tens = maxTens;
			}
		}

		if (hundreds == maxHundreds) {
			if (tens == maxTens) {
				if (units >= maxUnits) {
					units = maxUnits;
				}
			}
		}

		if (hundreds == maxHundreds) {
			if (tens == maxTens) {
				if (units == maxUnits) {
					if (tenths >= maxTenths) {
						tenths = maxTenths;
					}
				}
			}
		}

		float temp = hundreds * 100 + tens * 10 + units + ((float) tenths / 10);
		if (temp >= upperBound) {
			hundreds = maxHundreds;
			tens = maxTens;
			units = maxUnits;
			tenths = maxTenths;
		}
	}

	// splits the bound into its hundreds, tens, units and tenths digits
	public void setMaxBounds(Float maxBound) {
		int dataTemp = 0;

		// Worked example for 123.4: (int)(1.234)*100 = 100, then %1000 and /100 give 1. Tens: 120
		// %100 /10 gives 2. Units: 123 %10 gives 3. Tenths: 1234 %10 gives 4. The %1000 drops
		// thousands, so 1234.5 yields hundreds 2. maxBound is a boxed Float, so a null argument
		// throws when unboxed.
		dataTemp = (int) (maxBound / 100) * 100;
		dataTemp = dataTemp % 1000;
		dataTemp = dataTemp / 100;
		maxHundreds = dataTemp;

		dataTemp = (int) (maxBound / 10) * 10;
		dataTemp = dataTemp % 100;
		dataTemp = dataTemp / 10;
		maxTens = dataTemp;

		dataTemp = (int) (maxBound / 1) * 1;
		dataTemp = dataTemp % 10;
		maxUnits = dataTemp;

		// Tenths come from truncating value*10, so hundredths are dropped: 12.37 gives tenths 3.
		dataTemp = (int) (maxBound * 10);
		dataTemp = dataTemp % 10;
		maxTenths = dataTemp;
	}

	// splits the bound into its hundreds, tens, units and tenths digits
	public void setMinBounds(Float minBound) {
		int dataTemp = 0;

		// Same digit split as setMaxBounds, applied to lowerBound; for 5.5 it gives 0,0,5,5.
		dataTemp = (int) (minBound / 100) * 100;
		dataTemp = dataTemp % 1000;
		dataTemp = dataTemp / 100;
		minHundreds = dataTemp;

		dataTemp = (int) (minBound / 10) * 10;
		dataTemp = dataTemp % 100;
		dataTemp = dataTemp / 10;
		minTens = dataTemp;

		dataTemp = (int) (minBound / 1) * 1;
		dataTemp = dataTemp % 10;
		minUnits = dataTemp;

		dataTemp = (int) (minBound * 10);
		dataTemp = dataTemp % 10;
		minTenths = dataTemp;
	}

	/**
	 * Splits suspensionValue with the same arithmetic, makes its digits the edited value and sets
	 * STATE_1. The copied digits are not checked against the bounds here.
	 */
	public void loadSuspensionLevel() {
		int dataTemp = 0;
		dataTemp = (int) (suspensionValue / 100) * 100;
		dataTemp = dataTemp % 1000;
		dataTemp = dataTemp / 100;
		levelHundreds = dataTemp;

		dataTemp = (int) (suspensionValue / 10) * 10;
		dataTemp = dataTemp % 100;
		dataTemp = dataTemp / 10;
		levelTens = dataTemp;

		dataTemp = (int) (suspensionValue / 1) * 1;
		dataTemp = dataTemp % 10;
		levelUnits = dataTemp;

		dataTemp = (int) (suspensionValue * 10);
		dataTemp = dataTemp % 10;
		levelTenths = dataTemp;

		hundreds = levelHundreds;
		tens = levelTens;
		units = levelUnits;
		tenths = levelTenths;

		state = STATE_1;
	}

	/**
	 * Starts at STATE_2 with the empty-string resource, then scans every interval. Each exact
	 * float match sets the fee text and STATE_0, and a later match overwrites an earlier one. For
	 * example, digits 0,5,0,0 give 50.0, and with values ["10","50"] and fees ["5","12"] the text
	 * becomes "$12". If 50.0 also equals suspensionValue, the state becomes STATE_1 but the fee
	 * text stays.
	 */
	public void refreshDisplay() {
		state = STATE_2;
		float temp = hundreds * 100 + tens * 10 + units + ((float) tenths / 10);
		String displayValue = getResources().getString(R.string.empty);
		try {
			if (intervalValues != null) {
				for (int i = 0; i < intervalValues.size(); i++) {
					float comparer = Float.parseFloat(intervalValues.get(i));
					if (comparer == temp) {
						displayValue = "$" + intervalFees.get(i);
						state = STATE_0;
					}
				}
			}
		} catch (Exception e) {
			// A value string that fails to parse, or a fee list shorter than the value list, ends
			// the scan here; any fee already found is still displayed.
			e.printStackTrace();
		}
		if (temp == suspensionValue) {
			state = STATE_1;
		}
		// runOnUiThread runs the updater at once when called on the UI thread, and otherwise
		// queues it there.
		displayMessage(displayValue);
	}

	/**
	 * One up, one down and one main listener instance is shared by all four rows. Each is built
	 * with this activity.
	 */
	private View.OnClickListener upListener = new DigitIncrementListener(this);
	private View.OnClickListener downListener = new DigitDecrementListener(this);
	private View.OnClickListener mainListener = new ContextMenuListener(this);
	private View.OnClickListener backListener = new BackButtonListener(this);
	private View.OnClickListener leftFooterListener = new CloseButtonListener(this);
	private View.OnClickListener rightFooterListener = new SubmitClickListener(this);

	/**
	 * Recomputes every step button's state from scratch. A row's up button is disabled once every
	 * higher row sits at upperBound's digit and this row is at or above its own digit. Down
	 * buttons are handled the same way against lowerBound.
	 */
	public void updateButtonStates() {
		// all buttons enabled, then disable if exceeding bound
		row3UpButton.setEnabled(true);
		row2UpButton.setEnabled(true);
		row1UpButton.setEnabled(true);
		row0UpButton.setEnabled(true);
		row3UpDimOverlay.setVisibility(View.GONE);
		row2UpDimOverlay.setVisibility(View.GONE);
		row1UpDimOverlay.setVisibility(View.GONE);
		row0UpDimOverlay.setVisibility(View.GONE);
		row3DownButton.setEnabled(true);
		row2DownButton.setEnabled(true);
		row1DownButton.setEnabled(true);
		row0DownButton.setEnabled(true);
		row3DownDimOverlay.setVisibility(View.GONE);
		row2DownDimOverlay.setVisibility(View.GONE);
		row1DownDimOverlay.setVisibility(View.GONE);
		row0DownDimOverlay.setVisibility(View.GONE);

		// With upperBound 150.0 and digits 1,4,9,0, hundreds equals 1, so the hundreds up button
		// is disabled. Tens 4 is below 5, so the tens and units up buttons stay enabled.
		if (hundreds >= maxHundreds) {
			row3UpButton.setEnabled(false);
			row3UpDimOverlay.setVisibility(View.VISIBLE);
		}
		if (hundreds == maxHundreds) {
			if (tens >= maxTens) {
				row2UpButton.setEnabled(false);
				row2UpDimOverlay.setVisibility(View.VISIBLE);
			}
		}
		if (hundreds == maxHundreds) {
			if (tens == maxTens) {
				if (units >= maxUnits) {
					row1UpButton.setEnabled(false);
					row1UpDimOverlay.setVisibility(View.VISIBLE);
				}
			}
		}
		// The tenths row is checked only in half mode, because otherwise initViews hides its step
		// buttons.
		if (isHalf) {
			if (hundreds == maxHundreds) {
				if (tens == maxTens) {
					if (units == maxUnits) {
						if (tenths >= maxTenths) {
							row0UpButton.setEnabled(false);
							row0UpDimOverlay.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}

		if (hundreds <= minHundreds) {
			row3DownButton.setEnabled(false);
			row3DownDimOverlay.setVisibility(View.VISIBLE);
		}
		if (hundreds == minHundreds) {
			if (tens <= minTens) {
				row2DownButton.setEnabled(false);
				row2DownDimOverlay.setVisibility(View.VISIBLE);
			}
		}
		if (hundreds == minHundreds) {
			if (tens == minTens) {
				if (units <= minUnits) {
					row1DownButton.setEnabled(false);
					row1DownDimOverlay.setVisibility(View.VISIBLE);
				}
			}
		}
		if (isHalf) {
			if (hundreds == minHundreds) {
				if (tens == minTens) {
					if (units == minUnits) {
						if (tenths <= minTenths) {
							row0DownButton.setEnabled(false);
							row0DownDimOverlay.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}

		{
			// A whole-value check on top of the per-digit ones. At or above upperBound, all up
			// buttons are disabled, but the tenths overlay is shown only in half mode because that
			// row is hidden otherwise.
			float temp = hundreds * 100 + tens * 10 + units + ((float) tenths / 10);
			if (temp >= upperBound) {
				{
					row3UpButton.setEnabled(false);
					row2UpButton.setEnabled(false);
					row1UpButton.setEnabled(false);
					row0UpButton.setEnabled(false);
					row3UpDimOverlay.setVisibility(View.VISIBLE);
					row2UpDimOverlay.setVisibility(View.VISIBLE);
					row1UpDimOverlay.setVisibility(View.VISIBLE);
				}
				if (isHalf) {
					row0UpDimOverlay.setVisibility(View.VISIBLE);
				}
			}
		}

		{
			// The same check for the lower side: at or below lowerBound, every down button is
			// disabled.
			float temp = hundreds * 100 + tens * 10 + units + ((float) tenths / 10);
			if (temp <= lowerBound) {
				{
					row1DownButton.setEnabled(false);
					row2DownButton.setEnabled(false);
					row3DownButton.setEnabled(false);
					row0DownButton.setEnabled(false);
					row3DownDimOverlay.setVisibility(View.VISIBLE);
					row2DownDimOverlay.setVisibility(View.VISIBLE);
					row1DownDimOverlay.setVisibility(View.VISIBLE);
				}
				if (isHalf) {
					row0DownDimOverlay.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * Writes each digit into its row, skipping any row whose edit text is null. refreshDisplay
	 * then recomputes the fee text and state from the same digits.
	 */
	public void updateEditTexts() {
		if (row3EditText != null) {
			row3EditText.setText(hundreds + "");
		}
		if (row2EditText != null) {
			row2EditText.setText(tens + "");
		}
		if (row1EditText != null) {
			row1EditText.setText(units + "");
		}
		if (row0EditText != null) {
			row0EditText.setText(tenths + "");
		}
		refreshDisplay();
	}

	public void displayMessage(String message) {
		runOnUiThread(new StatusUiUpdater(this, message));
	}

	/**
	 * The menu group id names the row (0 for tenths up to 3 for hundreds) and the item id is the
	 * digit, as built in onCreateContextMenu. The upper clamp runs before the lower raise, so if
	 * the bounds conflict, the lower bound's digits are what remain. Buttons, edit texts and fee
	 * text are refreshed afterwards.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getGroupId()) {
		case 0:
			tenths = item.getItemId();
			break;
		case 1:
			units = item.getItemId();
			break;
		case 2:
			tens = item.getItemId();
			break;
		case 3:
			hundreds = item.getItemId();
			break;
		}
		clampToMaximum();
		raiseToMinimum();
		updateButtonStates();
		updateEditTexts();
		return super.onContextItemSelected(item);
	}

	/**
	 * Lists digits from high to low, capped by upperBound's digit only when every higher row
	 * already sits at its cap. lowerBound is not used here, so a pick below it is raised
	 * afterwards by raiseToMinimum. With upperBound 150.0, the tens menu offers 5 down to 0 when
	 * hundreds is 1, and 9 down to 0 when hundreds is 0.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		int max = 9;
		if (view == row3MainButton) {
			for (int i = maxHundreds; i >= 0; i--) {
				menu.add(3, i, 0, i + "");
			}
		} else if (view == row2MainButton) {
			if (hundreds == maxHundreds) {
				for (int i = maxTens; i >= 0; i--) {
					menu.add(2, i, 0, i + "");
				}
			} else {
				for (int i = max; i >= 0; i--) {
					menu.add(2, i, 0, i + "");
				}
			}
		} else if (view == row1MainButton) {
			if (hundreds == maxHundreds && tens == maxTens) {
				for (int i = maxUnits; i >= 0; i--) {
					menu.add(1, i, 0, i + "");
				}
			} else {
				for (int i = max; i >= 0; i--) {
					menu.add(1, i, 0, i + "");
				}
			}
		} else if (view == row0MainButton) {
			// The tenths row offers only half steps, 5 and 0.
			menu.add(0, 5, 0, "5");
			menu.add(0, 0, 0, "0");
		}
	}

	/**
	 * Must run after setContentView and after the bound and digit fields are set, since it ends
	 * with updateButtonStates and updateEditTexts.
	 */
	public void initViews() {
		backButton = (ImageView) findViewById(R.id.header_btn_back);
		backButton.setOnClickListener(backListener);

		rightFooterLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		rightFooterLayout.setOnClickListener(rightFooterListener);
		// The submit footer starts disabled, with its dim overlay shown.
		rightFooterLayout.setEnabled(false);

		rightFooterDim = (ImageView) findViewById(R.id.footer_btn_right_dim);
		rightFooterDim.setVisibility(View.VISIBLE);

		leftFooterLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		leftFooterButton = (ImageView) findViewById(R.id.footer_btn_left);
		leftFooterText = (TextView) findViewById(R.id.footer_btn_left_text);
		leftFooterLayout.setOnClickListener(leftFooterListener);
		leftFooterButton.setVisibility(View.GONE);
		leftFooterText.setVisibility(View.GONE);
		leftFooterLayout.setEnabled(false);

		titleText = (TextView) findViewById(R.id.service_update_usage_limit_title_0);
		// The title gets the rate plan appended only when one was passed; otherwise the layout's
		// own text stays.
		if (currentRatePlan != null && !currentRatePlan.equals("")) {
			titleText.setText(getResources().getString(R.string.service_update_usage_limit_details_title_t0_title) + " " + currentRatePlan);
		}

		row3UpButton = (ImageView) findViewById(R.id.service_update_usage_limit_rel_3_btn_up);
		row3UpButton.setOnClickListener(upListener);

		row3EditText = (EditText) findViewById(R.id.service_update_usage_limit_rel_3_edittext);

		row3MainButton = (Button) findViewById(R.id.service_update_usage_limit_rel_3_btn_main);
		row3MainButton.setOnClickListener(mainListener);

		row3DownButton = (ImageView) findViewById(R.id.service_update_usage_limit_rel_3_btn_down);
		row3DownButton.setOnClickListener(downListener);

		row2UpButton = (ImageView) findViewById(R.id.service_update_usage_limit_rel_2_btn_up);
		row2UpButton.setOnClickListener(upListener);

		row2EditText = (EditText) findViewById(R.id.service_update_usage_limit_rel_2_edittext);

		row2MainButton = (Button) findViewById(R.id.service_update_usage_limit_rel_2_btn_main);
		row2MainButton.setOnClickListener(mainListener);

		row2DownButton = (ImageView) findViewById(R.id.service_update_usage_limit_rel_2_btn_down);
		row2DownButton.setOnClickListener(downListener);

		row1UpButton = (ImageView) findViewById(R.id.service_update_usage_limit_rel_1_btn_up);
		row1UpButton.setOnClickListener(upListener);

		row1EditText = (EditText) findViewById(R.id.service_update_usage_limit_rel_1_edittext);

		row1MainButton = (Button) findViewById(R.id.service_update_usage_limit_rel_1_btn_main);
		row1MainButton.setOnClickListener(mainListener);

		row1DownButton = (ImageView) findViewById(R.id.service_update_usage_limit_rel_1_btn_down);
		row1DownButton.setOnClickListener(downListener);

		// In half mode, the tenths row is wired like the others. Otherwise its step buttons are
		// invisible, its menu button is gone, and its edit text is disabled and restyled, but the
		// fields are still bound so later code can reference them.
		if (isHalf) {
			row0UpButton = (ImageView) findViewById(R.id.service_update_usage_limit_rel_0_btn_up);
			row0UpButton.setOnClickListener(upListener);

			row0EditText = (EditText) findViewById(R.id.service_update_usage_limit_rel_0_edittext);
			row0EditText.setBackgroundResource(R.drawable.bg_text_b2);

			row0MainButton = (Button) findViewById(R.id.service_update_usage_limit_rel_0_btn_main);
			row0MainButton.setOnClickListener(mainListener);

			row0DownButton = (ImageView) findViewById(R.id.service_update_usage_limit_rel_0_btn_down);
			row0DownButton.setOnClickListener(downListener);
		} else {
			row0UpButton = (ImageView) findViewById(R.id.service_update_usage_limit_rel_0_btn_up);
			row0UpButton.setVisibility(View.INVISIBLE);

			row0EditText = (EditText) findViewById(R.id.service_update_usage_limit_rel_0_edittext);
			row0EditText.setBackgroundResource(R.drawable.bg_text_b4);
			row0EditText.setTextColor(Color.parseColor(getResources().getString(R.color.color_1)));
			row0EditText.setEnabled(false);

			row0MainButton = (Button) findViewById(R.id.service_update_usage_limit_rel_0_btn_main);
			row0MainButton.setVisibility(View.GONE);

			row0DownButton = (ImageView) findViewById(R.id.service_update_usage_limit_rel_0_btn_down);
			row0DownButton.setVisibility(View.INVISIBLE);
		}

		// Overlays are bound for all four rows in both modes, because updateButtonStates toggles
		// each of them.
		row3UpDimOverlay = (ImageView) findViewById(R.id.service_update_usage_limit_rel_3_btn_up_dim);
		row2UpDimOverlay = (ImageView) findViewById(R.id.service_update_usage_limit_rel_2_btn_up_dim);
		row1UpDimOverlay = (ImageView) findViewById(R.id.service_update_usage_limit_rel_1_btn_up_dim);
		row0UpDimOverlay = (ImageView) findViewById(R.id.service_update_usage_limit_rel_0_btn_up_dim);
		row3DownDimOverlay = (ImageView) findViewById(R.id.service_update_usage_limit_rel_3_btn_down_dim);
		row2DownDimOverlay = (ImageView) findViewById(R.id.service_update_usage_limit_rel_2_btn_down_dim);
		row1DownDimOverlay = (ImageView) findViewById(R.id.service_update_usage_limit_rel_1_btn_down_dim);
		row0DownDimOverlay = (ImageView) findViewById(R.id.service_update_usage_limit_rel_0_btn_down_dim);

		costText1 = (TextView) findViewById(R.id.service_update_usage_limit_details_cost_text1);
		costText2 = (TextView) findViewById(R.id.service_update_usage_limit_details_cost_text2);
		remarksText = (TextView) findViewById(R.id.service_update_usage_limit_details_remarks_tv_1);
		remarksText.setText(remarkForChange);

		updateButtonStates();
		updateEditTexts();
	}

	/**
	 * Matches by substring. Success shows an alert with a DialogBackListener for this activity,
	 * and any other type, including "update_fail", shows the same failure message.
	 */
	public void showResultAlert(String type) {
		if (type.contains("update_success")) {
			showAlertResWithListeners(R.string.system_alert, R.string.service_update_usage_limit_alert_msg_update_success, true, false, new DialogBackListener(this), null);
		} else if (type.contains("update_fail")) {
			showAlertRes(R.string.system_alert, R.string.service_update_usage_limit_alert_msg_update_fail, true, false);
		} else {
			showAlertRes(R.string.system_alert, R.string.service_update_usage_limit_alert_msg_update_fail, true, false);
		}
	}

	/**
	 * Empties the interval lists in place. The null checks cover an interval list that was missing
	 * from the intent.
	 */
	public void clearLists() {
		if (intervalValues != null) {
			intervalValues.clear();
		}
		if (intervalFees != null) {
			intervalFees.clear();
		}
	}

	/**
	 * Lists are emptied before resetFields sets them to null, and all of this happens before the
	 * superclass teardown.
	 */
	@Override
	public void onDestroy() {
		responseBody = null;
		clearLists();
		clearViews();
		resetFields();
		super.onDestroy();
	}

	/**
	 * Adds this screen's exit animation after the default back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}
}
