/*
 * Displays one page of a usage enquiry: the intent extras supply a JSON response string, a list of
 * page titles and a starting page index, and the usage entry at that index is drawn into three
 * tables. bindViews looks up and wires the views and must run before bindResponse. bindResponse
 * parses the stored response and fills table 1, the cut-off text, the 17 rows of table 2 and the
 * entitlement list of table 3, hiding rows whose values are missing, not available or zero.
 * currentPage selects both the header title and the JSON array entry, so refreshPage reruns both
 * steps against the same responseStr for whatever page currentPage holds. Parsed table 3 data is
 * kept in usageData and read back through index-based getters while buildUsageList inflates its
 * rows, and onDestroy drops views, drawables and state.
 */
package com.ChinaMobile.Account.UsageEnquiry;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.JsonUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.common.DateFormatter;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.ActionLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsageEnquiryDetailsActivity extends BaseActivity {

	private ScrollView scrollView;
	private LinearLayout table1Layout;
	private TextView cutoffText;
	/**
	 * Rows of table 2 in layout order; index i holds row i+1, so setRowVisible takes 1-based row
	 * numbers from 1 to 17.
	 */
	private LinearLayout[] tableRows;
	/**
	 * Separator below each row, indexed like tableRows; setRowVisible always hides the separator
	 * of row 1.
	 */
	private ImageView[] rowSeparators;

	private Button entitlementButton;
	private Button moreButton;
	private ImageView backButton;
	private RelativeLayout footerRightLayout;
	private RelativeLayout footerLeftLayout;
	private ImageView footerRightButton;
	private ImageView footerLeftButton;
	/**
	 * Footer arrow drawables; their alpha dims the previous arrow on the first page and the next
	 * arrow on the last page, and releaseViews clears their callbacks.
	 */
	private Drawable nextIcon;
	private Drawable preIcon;

	private LinearLayout row3Layout;
	private RelativeLayout table3Layout;
	private LinearLayout table3List;
	private TextView table3Remark;

	/**
	 * Zero-based page index that picks both the header title from usageDates and the entry of the
	 * response's usage array; page 0 also gets table 1, the last-usage cut-off text and the
	 * tier-limit text.
	 */
	int currentPage;

	/**
	 * One header title per page; its size also marks the last page for the next arrow.
	 */
	ArrayList<String> usageDates;
	/**
	 * Entitlement list of table 3 converted from JSON: each map has a title and a values list of
	 * sub-item maps.
	 */
	private ArrayList<HashMap<String, Object>> usageData;

	/**
	 * Raw response from the intent extras, kept so every refresh re-parses it for the current
	 * page; it is set to null when the response fails to parse or reports an error.
	 */
	private String responseStr;

	/**
	 * period of the current usage entry, 0 when the key is missing because of optInt; on page 0 a
	 * value of 0 selects the last-usage form of the cut-off text.
	 */
	int period;

	/**
	 * Attached to the header back button in bindViews.
	 */
	private View.OnClickListener backListener = new UsageEnquiryDetailsBackClickListener(
			this);

	/**
	 * Attached to the more button, which bindViews makes visible.
	 */
	private View.OnClickListener moreListener = new ShowAllItemsClickListener(this);

	/**
	 * Attached to the entitlement button, which bindViews hides on every page.
	 */
	private View.OnClickListener entitlementListener = new OpenEntitlementClickListener(
			this);

	/**
	 * The left listener goes on the left footer layout and the right one on the right footer
	 * layout.
	 */
	private View.OnClickListener leftListener = new PreviousPageClickListener(this);
	private View.OnClickListener rightListener = new NextPageClickListener(this);
	/**
	 * Attached to row 3 of table 2, the data volume row.
	 */
	private View.OnClickListener rowListener = new OpenTierDetailsClickListener(this);

	/**
	 * Returns the top-level map at index from usageData, or null when the list is null or the
	 * index is out of range, since any exception is caught and printed.
	 */
	public Object getUsageItem(int index) {
		Object s = null;

		try {
			s = usageData.get(index);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}

	/**
	 * Returns entry subIndex of the values list of item index; a missing item, a missing values
	 * key, a wrong type or a bad index all end in the catch and give null.
	 */
	public Object getUsageSubItem(int index, int subIndex) {
		Object s = null;
		try {
			ArrayList<Object> t = (ArrayList<Object>) usageData.get(index)
					.get("values");
			s = t.get(subIndex);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return s;
	}

	/**
	 * Shows or hides one table 2 row together with its separator. row is 1-based, so 1 maps to
	 * tableRows[0], and a row outside 1 to 17 throws ArrayIndexOutOfBoundsException to the caller.
	 */
	public void setRowVisible(int row, boolean visible) {
		int flag = 0;
		if (visible) {
			flag = View.VISIBLE;
		} else {
			flag = View.GONE;
		}

		if (row > 1) {
			tableRows[row - 1].setVisibility(flag);
			rowSeparators[row - 1].setVisibility(flag);
		} else {

			// Row 1 never shows a separator, whatever visible says.
			tableRows[row - 1].setVisibility(flag);
			rowSeparators[row - 1].setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the screen from the response string for currentPage. It needs bindViews to have run
	 * first, so that table1Layout, table3List and the other view fields are set.
	 */
	public void bindResponse(String content) {
		if (tableRows != null) {
			// Restores rows 1 to 13 before the checks below hide some of them again, so hidden
			// rows from an earlier page do not carry over; rows 14 to 17 are not reset here.
			for (int i = 1; i <= 13; i++) {
				this.setRowVisible(i, true);
			}
		}
		// Empty input or a string starting with HttpStatus goes to handleHttpStatus instead of the
		// JSON parser; a null responseStr left by an earlier failure also lands there.
		if (content != null && !content.equals("")
				&& !content.startsWith("HttpStatus")) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject resultObj = json.getJSONObject("result");
				// getJSONObject and getInt throw when result or returnCode is missing, which ends
				// in the catch and the no_data message.
				int res = resultObj.getInt("returnCode");
				if (res == 0) {
					JSONArray usageList = json.optJSONArray("usage");
					if (usageList != null) {
						// The page index selects the usage entry; an index past the array end
						// gives null here, the next call throws, and control falls into the catch.
						JSONObject obj = usageList.optJSONObject(currentPage);
						JSONObject summaryJSON = obj.optJSONObject("summary");
						period = obj.optInt("period");
						// Without a summary nothing below is filled, and the views keep whatever
						// they showed before.
						if (summaryJSON != null) {
							// Element 2 of each split, the third '-'-separated part, is the one
							// compared with "01" and placed into the text below.
							String[] cutOffDateSplit = summaryJSON.optString(
									"cutOffDate").split("-");
							String[] billDateSplit = summaryJSON.optString(
									"billDate").split("-");

							TextView table1Value1_1 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table1_value_r1);

							// The first table is shown only on the first page. On that page it
							// also needs both dates to split into three parts on "-". A bill day of "01"
							// gets the fixed end string, and otherwise the cut-off day is placed
							// between two strings.
							if (currentPage == 0) {

								if (cutOffDateSplit != null
										&& cutOffDateSplit.length >= 3
										&& billDateSplit != null
										&& billDateSplit.length >= 3) {

									if (billDateSplit[2].equals("01")) {
										table1Value1_1
												.setText(getResources()
														.getString(
																R.string.acc_usage_enquiry_details_value_t1_r1_end));
									} else {
										// Languages 1 and 2 insert the cut-off part as it is, and
										// any other language passes it through
										// DateFormatter.formatDay first. For a part "15" in
										// language 1 the text is str1 + " 15 " + str2.
										switch (LanguageManager
												.getCurrentLanguage()) {
										case 1:
										case 2:
											table1Value1_1
													.setText(getResources()
															.getString(
																	R.string.acc_usage_enquiry_details_value_t1_r1_str1)
															+ " "
															+ cutOffDateSplit[2]
															+ " "
															+ getResources()
																	.getString(
																			R.string.acc_usage_enquiry_details_value_t1_r1_str2));
											break;
										default:

											table1Value1_1
													.setText(getResources()
															.getString(
																	R.string.acc_usage_enquiry_details_value_t1_r1_str1)
															+ " "
															+ DateFormatter
																	.formatDay(cutOffDateSplit[2])
															+ " "
															+ getResources()
																	.getString(
																			R.string.acc_usage_enquiry_details_value_t1_r1_str2));
											break;
										}
									}
									table1Layout.setVisibility(View.VISIBLE);
								} else {
									table1Layout.setVisibility(View.GONE);
								}
							} else {
								table1Layout.setVisibility(View.GONE);
							}

							cutoffText = (TextView) findViewById(R.id.acc_usage_enquiry_details_text_cutoff);

							// Page 0 with period 0 ends the cut-off text at the last usage time,
							// cut down by formatDate to its date part. Any other page or period
							// puts the summary's period start and end dates between str1, str3 and
							// str4.
							if (currentPage == 0 && period == 0) {
								String tmp = getResources()
										.getString(
												R.string.acc_usage_enquiry_details_text_cutoff_period0_general_str1)
										+ getResources()
												.getString(
														R.string.acc_usage_enquiry_details_text_cutoff_period0_general_str2)
										+ getResources()
												.getString(
														R.string.acc_usage_enquiry_details_text_cutoff_period0_general_str3)
										+ this.formatDate(summaryJSON
												.optString("lastUsageDateTime"))
										+ getResources()
												.getString(
														R.string.acc_usage_enquiry_details_text_cutoff_period0_general_str4);
								cutoffText.setText(tmp);
							} else {
								String tmp = getResources()
										.getString(
												R.string.acc_usage_enquiry_details_text_cutoff_period0_general_str1)
										+ summaryJSON.optString("periodStartDate")
										+ getResources()
												.getString(
														R.string.acc_usage_enquiry_details_text_cutoff_period0_general_str3)
										+ summaryJSON.optString("periodEndDate")
										+ getResources()
												.getString(
														R.string.acc_usage_enquiry_details_text_cutoff_period0_general_str4);
								cutoffText.setText(tmp);
							}

							TextView table2Label2_1 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r1_rel1_prefix);
							TextView table2Label2_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r1_rel2_prefix);

							// Table 2 row 1 labels: language 1 keeps the layout's labels, language
							// 2 takes the C descriptions and other languages the E descriptions;
							// an empty description leaves the current label.
							switch (LanguageManager.getCurrentLanguage()) {
							case 1:
								break;
							case 2:
								if (!summaryJSON.optString("interCDesc").equals(
										""))
									table2Label2_1.setText(summaryJSON
											.optString("interCDesc"));
								if (!summaryJSON.optString("intraCDesc").equals(
										""))
									table2Label2_2.setText(summaryJSON
											.optString("intraCDesc"));
								break;
							default:
								if (!summaryJSON.optString("interEDesc").equals(
										""))
									table2Label2_1.setText(summaryJSON
											.optString("interEDesc"));
								if (!summaryJSON.optString("intraEDesc").equals(
										""))
									table2Label2_2.setText(summaryJSON
											.optString("intraEDesc"));
								break;
							}
							TextView table2Value2_1 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r1_rel1_value);
							TextView table2Value2_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r1_rel2_value);

							// "-9999" marks a value that is not available
							if (summaryJSON.optString("localAirInter").equals(
									"-9999")) {
								table2Value2_1.setText(getResources().getString(
										R.string.na));
							} else if (!summaryJSON.optString("localAirInter")
									.equals("")) {
								table2Value2_1.setText(summaryJSON
										.optString("localAirInter"));
							}

							if (summaryJSON.optString("localAirIntra").equals(
									"-9999")) {
								table2Value2_2.setText(getResources().getString(
										R.string.na));
							} else if (!summaryJSON.optString("localAirIntra")
									.equals("")) {
								table2Value2_2.setText(summaryJSON
										.optString("localAirIntra"));
							}

							TextView table2Title3_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_title_r2);
							// Any planIdentifier containing the character 3 selects the _3G title
							// for row 2; every other value, including an empty one, gets the _2G
							// title.
							if (summaryJSON.optString("planIdentifier")
									.contains("3")) {
								table2Title3_2.setText(getResources()
										.getString(
												R.string.acc_usage_enquiry_details_title_t2_r2_3G));
							} else {
								table2Title3_2.setText(getResources()
										.getString(
												R.string.acc_usage_enquiry_details_title_t2_r2_2G));
							}

							TextView table2Value3_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r2_rel1_value);

							// Row 2 shows video plus MMS usage as one integer, so "3" and "4" give
							// "7". Either value being -9999 shows the na text and hides the row,
							// and either value being empty hides it too.
							if (!summaryJSON.optString("videoUsg").equals(
									"-9999")
									&& !summaryJSON.optString("mmsUsg").equals(
											"-9999")) {

								if (!summaryJSON.optString("videoUsg").equals(
										"")
										&& !summaryJSON.optString("mmsUsg")
												.equals("")) {
									// parseInt throws NumberFormatException for a decimal or other
									// non-integer value, which aborts the rest of bindResponse
									// through the outer catch.
									int total = Integer.parseInt(summaryJSON
											.optString("videoUsg"))
											+ Integer.parseInt(summaryJSON
													.optString("mmsUsg"));
									table2Value3_2.setText(total + "");
								} else {
									setRowVisible(2, false);
								}
							} else {
								table2Value3_2.setText(getResources().getString(
										R.string.na));
								setRowVisible(2, false);
							}

							// Both values equal to "0" also hide the row; the test compares
							// strings, not numbers.
							if (summaryJSON.optString("videoUsg")
									.equals("0")
									&& summaryJSON.optString("mmsUsg").equals(
											"0")) {
								setRowVisible(2, false);
							}

							TextView table2Value4_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r3_rel1_value);
							TextView table2Postfix4_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r3_rel1_postfix);
							// The postfix is made visible first because the tier-limit branch
							// below may have hidden it on an earlier bind.
							table2Postfix4_2.setVisibility(View.VISIBLE);
							if (summaryJSON.optString("gprs").equals("-9999")) {
								table2Value4_2.setText(getResources().getString(
										R.string.na));
							} else if (!summaryJSON.optString("gprs").equals("")) {
								this.showDataVolume(
										summaryJSON.optString("gprs"),
										table2Value4_2, table2Postfix4_2);
							}
							// On page 0 with a tier limit in the login session, the data volume is
							// replaced by a fixed text and the unit is hidden.
							if (currentPage == 0
									&& LoginSession.INSTANCE.isTierLimit()) {
								table2Value4_2
										.setText(getResources()
												.getString(
														R.string.acc_usage_enquiry_details_value_t2_r3_1));
								table2Postfix4_2.setVisibility(View.GONE);
							}

							TextView table2Value5_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r4_rel1_value);
							TextView table2Postfix5_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r4_rel1_postfix);
							// Row 4 is hidden for -9999, for an empty value or for "0"; any other
							// value is shown as a data volume.
							if (summaryJSON.optString("blackberry").equals(
									"-9999")) {
								table2Value5_2.setText(getResources().getString(
										R.string.na));
								setRowVisible(4, false);
							} else if (!summaryJSON.optString("blackberry")
									.equals("")) {
								this.showDataVolume(
										summaryJSON.optString("blackberry"),
										table2Value5_2, table2Postfix5_2);
							} else {
								setRowVisible(4, false);
							}

							if (summaryJSON.optString("blackberry")
									.equals("0")) {
								setRowVisible(4, false);
							}

							TextView table2Value6_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r5_rel1_value);
							TextView table2Postfix6_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r5_rel1_postfix);

							TextView table2Value6_3 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r5_rel2_value);
							// Row 5 pairs minutes with a dollar amount, and each side
							// independently shows the na text or its value.
							if (summaryJSON.optString("cmnChnAir").equals(
									"-9999")) {
								table2Value6_2.setText(getResources().getString(
										R.string.na));
							} else if (!summaryJSON.optString("cmnChnAir")
									.equals("")) {
								table2Value6_2.setText(summaryJSON
										.optString("cmnChnAir"));
								table2Postfix6_2.setText(getResources()
										.getString(R.string.mins));
							}

							if (summaryJSON.optString("cmnChnIdd").equals(
									"-9999")) {
								table2Value6_3.setText(getResources().getString(
										R.string.na));
							} else if (!summaryJSON.optString("cmnChnIdd")
									.equals("")) {
								table2Value6_3.setText("$"
										+ summaryJSON.optString("cmnChnIdd"));
							}

							// The row is hidden only when both sides agree: both -9999, both
							// empty, or "0" minutes with "0.00" dollars. One side alone being
							// unavailable keeps the row visible.
							if (summaryJSON.optString("cmnChnAir").equals(
									"-9999")
									&& summaryJSON.optString("cmnChnIdd")
											.equals("-9999")) {
								setRowVisible(5, false);
							}

							if (summaryJSON.optString("cmnChnAir").equals("")
									&& summaryJSON.optString("cmnChnIdd")
											.equals("")) {
								setRowVisible(5, false);
							}

							if (summaryJSON.optString("cmnChnAir").equals("0")
									&& summaryJSON.optString("cmnChnIdd")
											.equals("0.00")) {
								setRowVisible(5, false);
							}

							TextView table2Value7_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r6_rel1_value);
							TextView table2Postfix7_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r6_rel1_postfix);

							TextView table2Value7_3 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r6_rel2_value);
							// Row 6 works like row 5, but its usage is seconds passed through
							// showDuration, so "90" shows 1 with the minutes postfix.
							if (summaryJSON.optString("idd1597")
									.equals("-9999")) {
								table2Value7_2.setText(getResources().getString(
										R.string.na));
							} else if (!summaryJSON.optString("idd1597").equals(
									"")) {
								this.showDuration(
										summaryJSON.optString("idd1597"),
										table2Value7_2, table2Postfix7_2);
							}

							if (summaryJSON.optString("idd1597Amt").equals(
									"-9999")) {
								table2Value7_3.setText(getResources().getString(
										R.string.na));
							} else if (!summaryJSON.optString("idd1597Amt")
									.equals("")) {
								table2Value7_3.setText("$"
										+ summaryJSON.optString("idd1597Amt"));
							}

							// The same three paired hiding rules as row 5 apply here.
							if (summaryJSON.optString("idd1597").equals(
									"-9999")
									&& summaryJSON.optString("idd1597Amt")
											.equals("-9999")) {
								setRowVisible(6, false);
							}

							if (summaryJSON.optString("idd1597").equals("")
									&& summaryJSON.optString("idd1597Amt")
											.equals("")) {
								setRowVisible(6, false);
							}

							if (summaryJSON.optString("idd1597").equals("0")
									&& summaryJSON.optString("idd1597Amt")
											.equals("0.00")) {
								setRowVisible(6, false);
							}

							TextView table2Value8_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r7_rel1_value);
							TextView table2Postfix8_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r7_rel1_postfix);

							TextView table2Value8_3 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r7_rel2_value);
							// Row 7 shows its usage as given, with the minutes postfix, and its
							// amount with a dollar sign.
							if (summaryJSON.optString("idd001Usg").equals(
									"-9999")) {
								table2Value8_2.setText(getResources().getString(
										R.string.na));
							} else if (!summaryJSON.optString("idd001Usg")
									.equals("")) {
								table2Value8_2.setText(summaryJSON
										.optString("idd001Usg"));
								table2Postfix8_2.setText(getResources()
										.getString(R.string.mins));
							}

							if (summaryJSON.optString("idd001Amt").equals(
									"-9999")) {
								table2Value8_3.setText(getResources().getString(
										R.string.na));
							} else if (!summaryJSON.optString("idd001Amt")
									.equals("")) {
								table2Value8_3.setText("$"
										+ summaryJSON.optString("idd001Amt"));
							}

							// Hidden under the same three paired rules as row 5.
							if (summaryJSON.optString("idd001Usg").equals(
									"-9999")
									&& summaryJSON.optString("idd001Amt")
											.equals("-9999")) {
								setRowVisible(7, false);
							}

							if (summaryJSON.optString("idd001Usg").equals("")
									&& summaryJSON.optString("idd001Amt")
											.equals("")) {
								setRowVisible(7, false);
							}

							if (summaryJSON.optString("idd001Usg").equals("0")
									&& summaryJSON.optString("idd001Amt")
											.equals("0.00")) {
								setRowVisible(7, false);
							}

							TextView table2Value9_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r8_rel1_value);

							// Rows 8 to 11 each hold a single dollar amount: -9999 shows the na
							// text and hides the row, empty hides it, and any other value gets a $
							// prefix.
							if (summaryJSON.optString("entInfoAmt").equals(
									"-9999")) {
								table2Value9_2.setText(getResources().getString(
										R.string.na));
								setRowVisible(8, false);
							} else if (!summaryJSON.optString("entInfoAmt")
									.equals("")) {
								table2Value9_2.setText("$"
										+ summaryJSON.optString("entInfoAmt"));
							} else {
								setRowVisible(8, false);
							}

							// An amount of "0.00" hides the row, but "0" does not.
							if (summaryJSON.optString("entInfoAmt").equals(
									"0.00")) {
								setRowVisible(8, false);
							}

							TextView table2Value10_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r9_rel1_value);

							if (summaryJSON.optString("roaming")
									.equals("-9999")) {
								table2Value10_2.setText(getResources()
										.getString(R.string.na));
								setRowVisible(9, false);
							} else if (!summaryJSON.optString("roaming")
									.equals("")) {
								table2Value10_2.setText("$"
										+ summaryJSON.optString("roaming"));
							} else {
								setRowVisible(9, false);
							}

							if (summaryJSON.optString("roaming")
									.equals("0.00")) {
								setRowVisible(9, false);
							}

							TextView table2Value11_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r10_rel1_value);

							if (summaryJSON.optString("roamGprs").equals(
									"-9999")) {
								table2Value11_2.setText(getResources()
										.getString(R.string.na));
								setRowVisible(10, false);
							} else if (!summaryJSON.optString("roamGprs")
									.equals("")) {
								table2Value11_2.setText("$"
										+ summaryJSON.optString("roamGprs"));
							} else {
								setRowVisible(10, false);
							}

							// Row 10 tests for "0" rather than "0.00".
							if (summaryJSON.optString("roamGprs").equals("0")) {
								setRowVisible(10, false);
							}

							// This unconditional call leaves row 10 hidden whatever the checks
							// above decided.
							setRowVisible(10, false);

							TextView table2Value12_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r11_rel1_value);

							if (summaryJSON.optString("roamBb")
									.equals("-9999")) {
								table2Value12_2.setText(getResources()
										.getString(R.string.na));
								setRowVisible(11, false);
							} else if (!summaryJSON.optString("roamBb").equals(
									"")) {
								table2Value12_2.setText("$"
										+ summaryJSON.optString("roamBb"));
							} else {
								setRowVisible(11, false);
							}

							if (summaryJSON.optString("roamBb").equals("0.00")) {
								setRowVisible(11, false);
							}

							// As with row 10, this call leaves row 11 hidden in every case.
							setRowVisible(11, false);

							TextView table2Value13_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r12_rel1_value);
							TextView table2Postfix13_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r12_rel1_postfix);
							// Row 12 needs both the total and the 4G China roaming values to be
							// non-empty. A total of -9999 shows the na text, a 4G value of -9999
							// counts as 0, and no check here hides the row.
							if (summaryJSON.optString("roamGprsChnUsg").equals(
									"-9999")) {
								table2Value13_2.setText(getResources()
										.getString(R.string.na));
							} else if (!summaryJSON
									.optString("roamGprsChnUsg").equals("")
									&& !summaryJSON.optString(
											"roamGprs4GChnUsg").equals("")) {
								// China roaming data without the 4G part
								int gprs4GUsage = 0;
								if (!summaryJSON.optString("roamGprs4GChnUsg")
										.equals("-9999")) {
									gprs4GUsage = Integer.parseInt(summaryJSON
											.optString("roamGprs4GChnUsg"));
								}
								// Example: a total of "5000" and a 4G value of "2000" give 3000,
								// which showDataVolume shows as 2.93 with the MB unit.
								int normalGsmUsage = Integer.parseInt(summaryJSON
										.optString("roamGprsChnUsg"))
										- gprs4GUsage;
								this.showDataVolume(normalGsmUsage + "",
										table2Value13_2, table2Postfix13_2);
							}

							if (summaryJSON.optString("roamGprsChnUsg").equals(
									"0")) {
							}

							TextView table2Value14_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r13_rel1_value);
							TextView table2Postfix14_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r13_rel1_postfix);

							TextView table2Value14_3 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r13_rel2_value);
							// Row 13 pairs a duration from showDuration with a dollar amount and
							// uses the paired hiding rules of row 5.
							if (summaryJSON.optString("cmnIndUsg").equals(
									"-9999")) {
								table2Value14_2.setText(getResources().getString(
										R.string.na));
							} else if (!summaryJSON.optString("cmnIndUsg")
									.equals("")) {
								this.showDuration(
										summaryJSON.optString("cmnIndUsg"),
										table2Value14_2, table2Postfix14_2);
							}

							if (summaryJSON.optString("cmnIndAmt").equals(
									"-9999")) {
								table2Value14_3.setText(getResources().getString(
										R.string.na));
							} else if (!summaryJSON.optString("cmnIndAmt")
									.equals("")) {
								table2Value14_3.setText("$"
										+ summaryJSON.optString("cmnIndAmt"));
							}

							if (summaryJSON.optString("cmnIndUsg").equals(
									"-9999")
									&& summaryJSON.optString("cmnIndAmt")
											.equals("-9999")) {
								setRowVisible(13, false);
							}

							if (summaryJSON.optString("cmnIndUsg").equals("")
									&& summaryJSON.optString("cmnIndAmt")
											.equals("")) {
								setRowVisible(13, false);
							}

							if (summaryJSON.optString("cmnIndUsg").equals("0")
									&& summaryJSON.optString("cmnIndAmt")
											.equals("0.00")) {
								setRowVisible(13, false);
							}

							TextView table2Value15_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r14_rel1_value);
							TextView table2Postfix15_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r14_rel1_postfix);

							// Row 14 shows the 4G part alone as a data volume; no check here hides
							// it.
							if (summaryJSON.optString("roamGprs4GChnUsg")
									.equals("-9999")) {
								table2Value15_2.setText(getResources()
										.getString(R.string.na));
							} else if (!summaryJSON
									.optString("roamGprs4GChnUsg").equals("")) {
								this.showDataVolume(
										summaryJSON
												.optString("roamGprs4GChnUsg"),
										table2Value15_2, table2Postfix15_2);
							}

							if (summaryJSON.optString("roamGprs4GChnUsg")
									.equals("0")) {
							}

							TextView table2Value16_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r15_rel1_value);
							TextView table2Postfix16_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r15_rel1_postfix);

							// Row 15 shows the full China roaming total, but the call below always
							// hides it.
							if (summaryJSON.optString("roamGprsChnUsg")
									.equals("-9999")) {
								table2Value16_2.setText(getResources()
										.getString(R.string.na));
							} else if (!summaryJSON
									.optString("roamGprsChnUsg").equals("")) {
								this.showDataVolume(
										summaryJSON.optString("roamGprsChnUsg"),
										table2Value16_2, table2Postfix16_2);
							}

							if (summaryJSON.optString("roamGprsChnUsg").equals(
									"0")) {
							}

							setRowVisible(15, false);

							TextView table2Value17_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r16_rel1_value);
							TextView table2Postfix17_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r16_rel1_postfix);

							// Rows 16 and 17 follow the single-value hiding rules, and each then
							// gets an unconditional hide, so neither row is shown by this method.
							if (summaryJSON.optString("roamGprsTaiwanUsg")
									.equals("-9999")) {
								table2Value17_2.setText(getResources()
										.getString(R.string.na));
								setRowVisible(16, false);
							} else if (!summaryJSON
									.optString("roamGprsTaiwanUsg").equals("")) {
								this.showDataVolume(
										summaryJSON
												.optString("roamGprsTaiwanUsg"),
										table2Value17_2, table2Postfix17_2);
							} else {
								setRowVisible(16, false);
							}

							if (summaryJSON.optString("roamGprsTaiwanUsg")
									.equals("0")) {
								setRowVisible(16, false);
							}

							setRowVisible(16, false);

							TextView table2Value18_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r17_rel1_value);
							TextView table2Postfix18_2 = (TextView) findViewById(R.id.acc_usage_enquiry_details_table2_value_r17_rel1_postfix);

							if (summaryJSON.optString("roamGprsMacauUsg")
									.equals("-9999")) {
								table2Value18_2.setText(getResources()
										.getString(R.string.na));
								setRowVisible(17, false);
							} else if (!summaryJSON
									.optString("roamGprsMacauUsg").equals("")) {
								this.showDataVolume(
										summaryJSON
												.optString("roamGprsMacauUsg"),
										table2Value18_2, table2Postfix18_2);
							} else {
								setRowVisible(17, false);
							}

							if (summaryJSON.optString("roamGprsMacauUsg")
									.equals("0")) {
								setRowVisible(17, false);
							}

							setRowVisible(17, false);

							// The remark is shown as given, and both the list and its container
							// are made visible before the entitlement array decides; this
							// overrides the page-0 hiding done in bindViews.
							table3Remark.setText(summaryJSON
									.optString("billUsageEntitleRemark"));

							JSONArray tier3Arr = summaryJSON
									.optJSONArray("billUsageEntitleTable");
							table3List.setVisibility(View.VISIBLE);
							table3Layout.setVisibility(View.VISIBLE);
							if (tier3Arr != null && tier3Arr.length() > 0) {

								// JsonUtil turns the array into Java collections; the cast assumes
								// a list of maps, which is what buildUsageList and the getters
								// read.
								Object usageTable = JsonUtil.toJavaObject(tier3Arr);
								this.usageData = (ArrayList<HashMap<String, Object>>) usageTable;
								if (this.usageData != null) {
									buildUsageList();
								} else {
									table3List.setVisibility(View.GONE);
								}
							} else {
								// With no entitlement rows, a remark that is not equal to the
								// empty string keeps the container with only the list hidden;
								// otherwise the whole of table 3 is hidden.
								if (!table3Remark.getText().equals("")) {
									table3List.setVisibility(View.GONE);
								} else {
									table3Layout.setVisibility(View.GONE);
								}
							}
						}
					}
				} else {
					// A nonzero returnCode goes to handleResponse first, and the generic no_data
					// message is shown only when that call returns false. The stored response is
					// dropped so a later refresh does not reuse it.
					if (!this.handleResponse(resultObj)) {
						this.showErrorMessage("no_data");
					}
					this.responseStr = null;
				}
			} catch (Exception e) {
				// Any parsing or number-format failure in the summary ends here, and views filled
				// before the failure keep their new values.
				e.printStackTrace();
				this.showErrorMessage("no_data");
				this.responseStr = null;
			}
		} else {
			if (!this.handleHttpStatus(content)) {
				this.showErrorMessage("no_data");
			}
			this.responseStr = null;
		}

	}

	// Shows a KB amount as KB, MB or GB
	public void showDataVolume(String str, TextView table2Value18_2,
			TextView table2Postfix18_2) {
		// parseDouble throws on non-numeric text, which reaches the caller. For example, 800 gives
		// "800" KB, 2048 gives "2.00" MB and 3145728 gives "3.00" GB; exactly 1024 stays "1024" KB
		// because both tests are strictly greater than.
		Double tempDouble = Double.parseDouble(str);
		if (tempDouble > 1024) {
			tempDouble /= 1024;

			if (tempDouble > 1024) {

				tempDouble /= 1024;
				table2Value18_2.setText(String.format("%.2f", tempDouble));
				table2Postfix18_2.setText(getResources()
						.getString(R.string.GB));
			} else {
				table2Value18_2.setText(String.format("%.2f", tempDouble));
				table2Postfix18_2.setText(getResources()
						.getString(R.string.MB));
			}
		} else {
			table2Value18_2.setText(String.format("%.0f", tempDouble));
			table2Postfix18_2.setText(getResources()
					.getString(R.string.KB));
		}
	}

	/**
	 * Size of the values list of item index, or 0 when any step of the lookup fails;
	 * buildUsageList calls it on every loop test.
	 */
	public int getSubItemCount(int index) {
		int s = 0;
		try {
			ArrayList<Object> t = (ArrayList<Object>) usageData.get(index)
					.get("values");
			s = t.size();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}

	@SuppressLint("SimpleDateFormat")
	public String formatDate(String str) {
		String result = "";
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		try {

			result = sdf2.format(sdf1.parse(str));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Looks up and wires every view field and sets the arrow states for currentPage; it needs
	 * usageDates to be non-null for the arrow test and runs again on each refresh.
	 */
	public void bindViews() {
		TextView headerText = (TextView) findViewById(R.id.header_text_main);

		// The header shows the title of the current page; get throws if currentPage is outside the
		// list.
		if (this.usageDates != null) {
			headerText.setText(this.usageDates.get(this.currentPage));
		}

		scrollView = (ScrollView) findViewById(R.id.acc_usage_enquiry_details_scrollview);

		table1Layout = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table1);
		cutoffText = (TextView) findViewById(R.id.acc_usage_enquiry_details_text_cutoff);

		// Seventeen rows and seventeen separators are collected in layout order, which
		// setRowVisible and bindResponse rely on.
		tableRows = new LinearLayout[17];
		tableRows[0] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r1);
		tableRows[1] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r2);
		tableRows[2] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r3);
		tableRows[3] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r4);
		tableRows[4] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r5);
		tableRows[5] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r6);
		tableRows[6] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r7);
		tableRows[7] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r8);
		tableRows[8] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r9);
		tableRows[9] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r10);
		tableRows[10] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r11);
		tableRows[11] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r12);
		tableRows[12] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r13);
		tableRows[13] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r14);
		tableRows[14] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r15);
		tableRows[15] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r16);
		tableRows[16] = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r17);

		rowSeparators = new ImageView[17];
		rowSeparators[0] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r1_sep);
		rowSeparators[1] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r2_sep);
		rowSeparators[2] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r3_sep);
		rowSeparators[3] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r4_sep);
		rowSeparators[4] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r5_sep);
		rowSeparators[5] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r6_sep);
		rowSeparators[6] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r7_sep);
		rowSeparators[7] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r8_sep);
		rowSeparators[8] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r9_sep);
		rowSeparators[9] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r10_sep);
		rowSeparators[10] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r11_sep);
		rowSeparators[11] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r12_sep);
		rowSeparators[12] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r13_sep);
		rowSeparators[13] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r14_sep);
		rowSeparators[14] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r15_sep);
		rowSeparators[15] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r16_sep);
		rowSeparators[16] = (ImageView) findViewById(R.id.acc_usage_enquiry_details_table2_r17_sep);

		entitlementButton = (Button) findViewById(R.id.acc_usage_enquiry_details_btn_entitlement);
		entitlementButton.setOnClickListener(entitlementListener);
		moreButton = (Button) findViewById(R.id.acc_usage_enquiry_details_btn_more);
		moreButton.setOnClickListener(this.moreListener);
		moreButton.setVisibility(View.VISIBLE);

		backButton = (ImageView) findViewById(R.id.header_btn_back);
		backButton.setOnClickListener(backListener);

		// Both drawables are fetched again on each bind, and releaseViews needs them to be set.
		nextIcon = getResources().getDrawable(R.drawable.btn_ol_next);
		preIcon = getResources().getDrawable(R.drawable.btn_ol_pre);

		footerRightLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		footerRightButton = (ImageView) findViewById(R.id.footer_btn_right);
		footerRightLayout.setOnClickListener(rightListener);
		// The next arrow is dimmed to alpha 60 out of 255 on the last page, and below, the
		// previous arrow is dimmed the same way on page 0; the listeners stay attached either way.
		if (currentPage == (usageDates.size() - 1)) {
			nextIcon.setAlpha(60);
			footerRightButton.setImageDrawable(nextIcon);
		} else {
			nextIcon.setAlpha(255);
			footerRightButton.setImageDrawable(nextIcon);
		}

		footerLeftLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		footerLeftButton = (ImageView) findViewById(R.id.footer_btn_left);
		footerLeftLayout.setOnClickListener(leftListener);
		if (currentPage == 0) {
			preIcon.setAlpha(60);
			footerLeftButton.setImageDrawable(preIcon);
		} else {
			preIcon.setAlpha(255);
			footerLeftButton.setImageDrawable(preIcon);
		}

		// Row 3 is looked up a second time to attach the row listener; it is the same view as
		// tableRows[2].
		this.row3Layout = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table2_r3);
		this.row3Layout.setOnClickListener(rowListener);

		table3Layout = (RelativeLayout) findViewById(R.id.acc_usage_enquiry_details_table3_rel);
		table3List = (LinearLayout) findViewById(R.id.acc_usage_enquiry_details_table3_ll);
		table3Remark = (TextView) findViewById(R.id.acc_usage_enquiry_details_table3_remark);
		// The entitlement button is hidden on every page. Table 3 starts hidden on page 0 and
		// visible elsewhere, but bindResponse later sets its visibility again from the data.
		if (this.currentPage == 0) {
			this.entitlementButton.setVisibility(View.GONE);
			table3Layout.setVisibility(View.GONE);
		} else {
			this.entitlementButton.setVisibility(View.GONE);
			table3Layout.setVisibility(View.VISIBLE);
		}

	}

	// Shows seconds, or whole minutes from one minute on
	public void showDuration(String str, TextView table2Value12_2,
			TextView table2Postfix12_2) {
		// str holds whole seconds. From 60 on the value is divided down to whole minutes with the
		// remainder dropped, so 125 shows 2 with the minutes postfix while 59 shows 59 with the
		// seconds postfix. parseInt throws on non-integer text.
		int tempInt = Integer.parseInt(str);
		if (tempInt >= 60) {
			tempInt /= 60;
			table2Value12_2.setText(tempInt + "");
			table2Postfix12_2.setText(getResources().getString(R.string.mins));
		} else {
			table2Value12_2.setText(tempInt + "");
			table2Postfix12_2.setText(getResources().getString(R.string.secs));
		}
	}

	/**
	 * Drops the view references when the activity is destroyed. nextIcon and preIcon must have
	 * been set by bindViews, and their callbacks are cleared so the drawables no longer point at
	 * the image views.
	 */
	public void releaseViews() {
		scrollView = null;
		table1Layout = null;
		cutoffText = null;
		tableRows = null;
		rowSeparators = null;
		moreButton = null;
		backButton = null;
		footerRightLayout = null;
		footerLeftLayout = null;
		footerRightButton = null;
		footerLeftButton = null;

		nextIcon.setCallback(null);
		nextIcon = null;
		preIcon.setCallback(null);
		preIcon = null;
		row3Layout = null;
		table3Layout = null;
		table3List = null;
		table3Remark = null;
	}

	/**
	 * Starts on page 0 with empty lists; onCreate calls this before reading the intent extras,
	 * which may overwrite currentPage and usageDates.
	 */
	public void initFields() {
		currentPage = 0;
		usageDates = new ArrayList<String>();
		usageData = new ArrayList<HashMap<String, Object>>();
	}

	/**
	 * Empties usageData before dropping it; afterwards the getters return null or 0 through their
	 * catches.
	 */
	public void clearState() {
		currentPage = 0;
		usageDates = null;
		if (usageData != null) {
			usageData.clear();
			usageData = null;
		}
	}

	@SuppressLint("InflateParams")
	public void buildUsageList() {

		try {
			if (this.usageData != null && this.table3List != null) {
				if (this.getUsageCount() > 0) {
					// Old rows are removed first so that a refresh does not append a second copy.
					this.table3List.removeAllViews();
					for (int i = 0; i < this.getUsageCount(); i++) {
						LayoutInflater mInflater = (LayoutInflater) this
								.getApplicationContext().getSystemService(
										android.content.Context.LAYOUT_INFLATER_SERVICE);

						View inflatedView = mInflater
								.inflate(
										R.layout.fragment_acc_usage_enquiry_details_table3_list_item,
										null);
						UsageDetailsHolder tempHolder = new UsageDetailsHolder(this);
						tempHolder.titleView = (TextView) inflatedView
								.findViewById(R.id.acc_usage_enquiry_details_table3_list_item_header);
						tempHolder.barView = (ImageView) inflatedView
								.findViewById(R.id.acc_usage_enquiry_details_table3_list_item_sep);
						tempHolder.layoutOne = (LinearLayout) inflatedView
								.findViewById(R.id.acc_usage_enquiry_details_table3_list_item_ll);
						// A header view shows only its title; the separator bar and body layout
						// stay hidden.
						tempHolder.barView.setVisibility(View.GONE);
						tempHolder.layoutOne.setVisibility(View.GONE);
						inflatedView.setTag(tempHolder);
						// A missing title is caught here, so the header is still added with no
						// text.
						try {
							HashMap<String, Object> hm = (HashMap<String, Object>) this
									.getUsageItem(i);
							tempHolder.titleView.setText(hm.get("title")
									.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
						this.table3List.addView(inflatedView);

						if (this.getSubItemCount(i) > 0) {

							for (int j = 0; j < this.getSubItemCount(i); j++) {
								View inflatedViewSub = mInflater
										.inflate(
												R.layout.fragment_acc_usage_enquiry_details_table3_list_item,
												null);
								UsageDetailsHolder subHolder = new UsageDetailsHolder(this);
								subHolder.titleView = (TextView) inflatedViewSub
										.findViewById(R.id.acc_usage_enquiry_details_table3_list_item_header);
								subHolder.barView = (ImageView) inflatedViewSub
										.findViewById(R.id.acc_usage_enquiry_details_table3_list_item_sep);
								subHolder.layoutOne = (LinearLayout) inflatedViewSub
										.findViewById(R.id.acc_usage_enquiry_details_table3_list_item_ll);
								subHolder.valueView = (TextView) inflatedViewSub
										.findViewById(R.id.acc_usage_enquiry_details_table3_list_item_title);
								subHolder.layoutTwo = (LinearLayout) inflatedViewSub
										.findViewById(R.id.acc_usage_enquiry_details_table3_list_item_child_ll);
								// A sub-entry view hides the title and keeps its child layout
								// hidden until subvalues are found.
								subHolder.layoutTwo.setVisibility(View.GONE);
								subHolder.titleView.setVisibility(View.GONE);
								inflatedViewSub.setTag(subHolder);
								try {
									HashMap<String, Object> hmSub = (HashMap<String, Object>) this
											.getUsageSubItem(i, j);

									subHolder.valueView.setText(hmSub.get(
											"subtitle").toString());

									// The separator is shown only when haveSeparator equals
									// Boolean true; a missing key throws and is caught below.
									if (hmSub.get("haveSeparator").equals(true)) {
										subHolder.barView
												.setVisibility(View.VISIBLE);
									} else {
										subHolder.barView
												.setVisibility(View.GONE);
									}
									ArrayList<Object> t = (ArrayList<Object>) hmSub
											.get("subvalues");
									if (t != null && t.size() > 0) {
										subHolder.layoutTwo.removeAllViews();
										subHolder.layoutTwo
												.setVisibility(View.VISIBLE);

										for (int k = 0; k < t.size(); k++) {
											View inflatedViewSubChild = mInflater
													.inflate(
															R.layout.fragment_acc_usage_enquiry_details_table3_list_item_child,
															null);
											TextView tempPrefix = (TextView) inflatedViewSubChild
													.findViewById(R.id.acc_usage_enquiry_details_table3_list_item_child_prefix);
											TextView tempValue = (TextView) inflatedViewSubChild
													.findViewById(R.id.acc_usage_enquiry_details_table3_list_item_child_value);
											TextView tempPostfix = (TextView) inflatedViewSubChild
													.findViewById(R.id.acc_usage_enquiry_details_table3_list_item_child_postfix);
											tempPrefix
													.setText(((HashMap<String, Object>) t
															.get(k)).get(
															"prefix")
															.toString());

											// An empty prefix or postfix is hidden. The toString
											// calls throw on a missing key, which skips the
											// remaining children of this sub-entry.
											if (tempPrefix.getText()
													.equals(null)
													|| tempPrefix.getText()
															.equals(""))
												tempPrefix
														.setVisibility(View.GONE);
											tempValue
													.setText(((HashMap<String, Object>) t
															.get(k))
															.get("detailsValue")
															.toString());
											tempPostfix
													.setText(((HashMap<String, Object>) t
															.get(k))
															.get("postfix")
															.toString());
											if (tempPostfix.getText().equals(
													null)
													|| tempPostfix.getText()
															.equals(""))
												tempPostfix
														.setVisibility(View.GONE);
											subHolder.layoutTwo
													.addView(inflatedViewSubChild);
										}

									} else {
										subHolder.layoutTwo
												.setVisibility(View.GONE);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
								// The sub-entry view is added even when filling it failed partway.
								this.table3List.addView(inflatedViewSub);
							}

						}

					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Number of top-level items in table 3, or 0 when usageData is null.
	 */
	public int getUsageCount() {
		int s = 0;
		try {
			s = usageData.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Rebinds the views and re-parses responseStr for the value currentPage now holds, scrolls to
	 * the top and logs a view action with the menu id and the page index.
	 */
	public void refreshPage() {
		bindViews();
		bindResponse(responseStr);
		scrollView.scrollTo(0, 0);

		HashMap<String, Object> info = new HashMap<String, Object>();
		info.put("action", "view");

		ActionLogger.INSTANCE.logAction(
				this.getResources().getString(R.string.menu_id_1210),
				String.valueOf(this.currentPage), info);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Sets the hold and slide-out-bottom animations for the transition that the back press
		// starts.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_acc_usage_enquiry_details);
		initFields();

		// The intent extras supply the page key, start page, page titles and response; without
		// extras the values set by initFields stay.
		savedState = getIntent().getExtras();
		if (savedState != null) {
			pageKey = savedState.getString("pageID");
			currentPage = savedState.getInt("current_page_id");

			usageDates = savedState
					.getStringArrayList("arrayList_usage_date");
			responseStr = savedState.getString("responseStr");
		}

		// Views are bound before the response because bindResponse writes into fields that
		// bindViews sets.
		bindViews();
		bindResponse(responseStr);
	}

	@Override
	public void onDestroy() {
		// State is cleared before super.onDestroy, and releaseViews needs the drawables that
		// bindViews created.
		responseStr = null;
		releaseViews();
		clearState();
		super.onDestroy();
	}

}
