/*
 * Collects a reservation's personal details (surname, given name, a two-part ID card number,
 * gender, email and phone) and an outlet picked through a region, then a district, then an outlet
 * list. onCreate reads the title, page key, step position and data URL from the intent extras,
 * binds the views prefilled from the shared ReserveDataHolder singleton, and starts
 * loadDataDelayed if the network is up. onResumeHook posts to the data URL, and parseResponse
 * turns the JSON into maps, stores the "acctype" map in the holder, then resets the lists and the
 * section position. Regions and districts are chosen from context menus on two buttons: a region
 * fills the district list and a district fills the outlet list. validateForm checks every field,
 * shows the matching error labels and writes the valid values into the holder.
 */
package com.ChinaMobile.Main.iReserve;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.common.util.IdCardValidator;
import com.ChinaMobile.common.util.ImageLoader2;
import com.ChinaMobile.helpers.JsonUtil;
import com.ChinaMobile.helpers.ViewUtil;
import com.ChinaMobile.helpers.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Listener and runnable objects are each built with this activity, and the non-private fields are
 * the ones other classes in the package can reach.
 */
public class IReserveDetailsPersonalInfoActivity extends BaseActivity {
	/* Defind */
	TextView headerTitleView;
	ImageView headerBackButton;
	private RelativeLayout footerRightRel;
	private TextView footerRightText;
	private ImageView footerRightImg;

	private ScrollView scrollView;

	/* Component */
	private ImageLoader2 formHelper;

	private EditText lastNameEdit;
	private EditText firstNameEdit;
	private EditText idCardPart1Edit;
	private EditText idCardPart2Edit;
	ImageView maleImg;
	ImageView femaleImg;
	private EditText emailEdit;
	private EditText phoneEdit;

	RelativeLayout outletBtn1Rel;
	TextView outletBtn1Text;
	RelativeLayout outletBtn2Rel;
	TextView outletBtn2Text;
	ListView outletListView;
	OutletAdapter outletAdapter;

	/**
	 * Each list holds HashMaps: region entries carry "region_desc" and "districts", and district
	 * entries carry "district_desc" and "outlets", as read in onCreateContextMenu and
	 * onContextItemSelected.
	 */
	public ArrayList regions;
	public ArrayList districts;
	public ArrayList outlets;

	private TextView lastNameError;
	private TextView firstNameError;
	private TextView idCardError;
	private TextView genderError;
	private TextView emailError;
	private TextView phoneError;
	private TextView outletContentError;
	private TextView outletListError;

	/* Defind - Components */
	TextView acctypeHeader;
	TextView acctypeError;
	LinearLayout acctypeRel;

	/* Variables */
	ArrayList extraListA;
	ArrayList extraListB;
	private String targetTitle;
	/**
	 * Whole parsed response, read for "alert_regions", "alert_district" and the "acctype" map.
	 */
	HashMap acctypeMap;
	private int stepPosition;
	private String dataUrl;
	String alertRegions;
	String alertDistrict;

	private String responseData;
	/**
	 * reserveInfo is the account type map with "section_position" and a "choices" list, where a
	 * position of -1 means nothing is selected. savedInfo is compared against it in
	 * resetSelection, and savedInfo and backupInfo are written back to the holder when request 34
	 * returns a result other than 300.
	 */
	public HashMap reserveInfo;
	public HashMap savedInfo;
	public HashMap backupInfo;

	/* Listener */
	public View.OnClickListener acctypeClickListener = new AcctypeClickListener(
			this);

	public AdapterView.OnItemClickListener outletItemClickListener = new OutletItemClickListener(
			this);

	public View.OnClickListener genderClickListener = new GenderClickListener(this);

	public View.OnClickListener outletButtonListener = new OutletButtonListener(
			this);

	private View.OnClickListener footerRightListener = new FooterRightListener(
			this);

	private View.OnClickListener headerBackListener = new HeaderBackListener(
			this);

	/* Functions */
	public void resetSelection() {
		try {
			reserveInfo = ReserveDataHolder.getInstance().getAccountType();

			if (savedInfo != null && savedInfo.size() > 0) {
				int savedSectionPosition = Integer.parseInt(savedInfo.get(
						"section_position").toString());

				if (savedSectionPosition != -1) {
					ArrayList savedChoices = (ArrayList) savedInfo
							.get("choices");

					if (savedChoices != null && savedChoices.size() > 0) {
						String savedRegionCode = ((HashMap) savedChoices
								.get(savedSectionPosition)).get("choice_region")
								.toString();

						int currentSectionPosition = Integer.parseInt(reserveInfo
								.get("section_position").toString());

						ArrayList currentChoices = (ArrayList) reserveInfo
								.get("choices");

						if (currentChoices != null && currentChoices.size() > 0) {
							String currentRegionCode = ((HashMap) currentChoices
									.get(currentSectionPosition)).get(
									"choice_region").toString();

							if (savedRegionCode != null
									&& currentRegionCode != null
									&& savedRegionCode
											.equals(currentRegionCode)) {
								return;
							}
						}
					}
				}
			}

			// With no account type in the holder, nothing is cleared.
			if (reserveInfo != null) {
				if (regions != null) {
					// Clearing the old list before replacing it also empties it for anything else
					// still holding the same reference.
					regions.clear();
				}
				regions = new ArrayList();

				if (districts != null) {
					districts.clear();
				}
				districts = new ArrayList();

				if (outlets != null) {
					outlets.clear();
				}
				outlets = new ArrayList();

				// An empty outlet code makes validateForm fail until a new outlet is picked.
				ReserveDataHolder.getInstance().setOutletCode("");
				ReserveDataHolder.getInstance().setOutletDesc("");

				if (outletBtn1Text != null) {
					outletBtn1Text.setText("");
				}
				if (outletBtn2Text != null) {
					outletBtn2Text.setText("");
				}

				// The view changes for the reset are handed to the UI thread.
				runOnUiThread(new SelectionResetRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs at the start of validateForm, so only the failures from the current check stay visible.
	 */
	public void hideErrors() {
		try {
			if (acctypeError != null) {
				acctypeError.setVisibility(View.GONE);
			}

			if (lastNameError != null) {
				lastNameError.setVisibility(View.GONE);
			}

			if (firstNameError != null) {
				firstNameError.setVisibility(View.GONE);
			}

			if (idCardError != null) {
				idCardError.setVisibility(View.GONE);
			}

			if (genderError != null) {
				genderError.setVisibility(View.GONE);
			}

			if (emailError != null) {
				emailError.setVisibility(View.GONE);
			}

			if (phoneError != null) {
				phoneError.setVisibility(View.GONE);
			}

			if (outletContentError != null) {
				outletContentError.setVisibility(View.GONE);
			}

			if (outletListError != null) {
				outletListError.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs every check without stopping at the first failure, so each bad field shows its own
	 * label. As a side effect, each valid value is written into ReserveDataHolder. Any exception
	 * makes the result false.
	 */
	public boolean validateForm() {
		hideErrors();

		boolean validated = true;
		try {
			// A missing or negative "section_position" means no account type is chosen. Unlike the
			// other checks, this one fails the form only when the error label exists.
			if (reserveInfo != null
					&& reserveInfo.get("section_position") != null) {
				if (Integer.parseInt(reserveInfo.get("section_position")
						.toString()) < 0) {
					if (acctypeError != null) {
						acctypeError.setVisibility(View.VISIBLE);
						validated = false;
					}
				}
			} else {
				if (acctypeError != null) {
					acctypeError.setVisibility(View.VISIBLE);
					validated = false;
				}
			}

			if (lastNameEdit != null) {
				if (lastNameEdit.getText().toString().equals("")) {
					if (lastNameError != null) {
						lastNameError.setVisibility(View.VISIBLE);
					}
					validated = false;
				} else {
					ReserveDataHolder.getInstance().setLastName(lastNameEdit.getText().toString());
				}
			}

			if (firstNameEdit != null) {
				if (firstNameEdit.getText().toString().equals("")) {
					if (firstNameError != null) {
						firstNameError.setVisibility(View.VISIBLE);
					}
					validated = false;
				} else {
					ReserveDataHolder.getInstance().setFirstName(firstNameEdit.getText().toString());
				}
			}

			// Both parts must be filled, the first must have at least 7 characters and the second
			// at least 1, and their concatenation must pass IdCardValidator. For example,
			// "A123456" and "3" are checked as "A1234563". Only then are the two parts stored
			// separately in the holder.
			if (idCardPart1Edit != null && idCardPart2Edit != null) {
				if (idCardPart1Edit.getText().toString().equals("")
						|| idCardPart2Edit.getText().toString().equals("")) {
					if (idCardError != null) {
						idCardError.setVisibility(View.VISIBLE);
					}
					validated = false;
				} else {
					if (idCardPart1Edit.getText().toString().length() < 7
							|| idCardPart2Edit.getText().toString().length() < 1) {
						if (idCardError != null) {
							idCardError.setVisibility(View.VISIBLE);
						}
						validated = false;
					} else {
						if (IdCardValidator
								.isValid(idCardPart1Edit.getText().toString()
										+ idCardPart2Edit.getText().toString())) {
							ReserveDataHolder.getInstance().setIdCardNumber(
									idCardPart1Edit.getText().toString());
							ReserveDataHolder.getInstance().setIdCardCheckDigit(
									idCardPart2Edit.getText().toString());
						} else {
							if (idCardError != null) {
								idCardError.setVisibility(View.VISIBLE);
							}
							validated = false;
						}
					}
				}
			}

			// Gender is not typed in; it is read from the holder. Null, empty and the literal
			// string "null" all count as unset.
			if (ReserveDataHolder.getInstance().getGender() == null
					|| ReserveDataHolder.getInstance().getGender().equals("null")
					|| ReserveDataHolder.getInstance().getGender().equals("")) {
				if (genderError != null) {
					genderError.setVisibility(View.VISIBLE);
				}
				validated = false;
			}

			if (emailEdit != null) {
				if (emailEdit.getText().toString().equals("")) {
					if (emailError != null) {
						emailError.setVisibility(View.VISIBLE);
					}
					validated = false;
				} else {
					// The whole address must match Android's email pattern before it is stored.
					if (!Patterns.EMAIL_ADDRESS.matcher(
							emailEdit.getText().toString()).matches()) {
						if (emailError != null) {
							emailError.setVisibility(View.VISIBLE);
						}
						validated = false;
					} else {
						ReserveDataHolder.getInstance().setEmail(emailEdit.getText().toString());
					}
				}
			}

			if (phoneEdit != null) {
				if (phoneEdit.getText().toString().equals("")) {
					if (phoneError != null) {
						phoneError.setVisibility(View.VISIBLE);
					}
					validated = false;
				} else {
					// The number needs at least 8 characters and must start with 5, 6 or 9. For
					// example, "91234567" passes, "81234567" fails on its first digit and
					// "9123456" fails on length. No upper length or digits-only rule is applied
					// here.
					if (phoneEdit.getText().toString().length() < 8
							|| (!phoneEdit.getText().toString().startsWith("5")
									&& !phoneEdit.getText().toString()
											.startsWith("6") && !phoneEdit
									.getText().toString().startsWith("9"))) {
						if (phoneError != null) {
							phoneError.setVisibility(View.VISIBLE);
						}
						validated = false;
					} else {
						ReserveDataHolder.getInstance().setPhone(phoneEdit.getText().toString());
					}
				}
			}

			// An empty region or district only shows the hint, it does not fail validation
			if (outletBtn1Text != null && outletBtn1Text.getText().equals("")) {
				if (outletContentError != null) {
					outletContentError.setVisibility(View.VISIBLE);
				}
			}

			if (outletBtn2Text != null && outletBtn2Text.getText().equals("")) {
				if (outletContentError != null) {
					outletContentError.setVisibility(View.VISIBLE);
				}
			}

			// Only the outlet code in the holder decides this check. Picking a region or district
			// in onContextItemSelected resets it to "".
			if (ReserveDataHolder.getInstance().getOutletCode() == null
					|| ReserveDataHolder.getInstance().getOutletCode().equals("null")
					|| ReserveDataHolder.getInstance().getOutletCode().equals("")) {
				if (outletListError != null) {
					outletListError.setVisibility(View.VISIBLE);
				}
				validated = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			validated = false;
		}

		return validated;
	}

	/**
	 * An empty result, or text starting with "HttpStatus", goes to handleHttpStatus, with a
	 * "no_data" message if that returns false. Otherwise the JSON replaces acctypeMap and
	 * reserveInfo, publishes the account type to the holder, clears the lists and the selected
	 * section, and then posts StepRunnable. Any parse failure, including a missing "acctype" map,
	 * shows "no_data" and drops responseData.
	 */
	public void parseResponse(String resultString) {
		if (resultString != null && !resultString.equals("")
				&& !resultString.startsWith("HttpStatus")) {
			try {
				if (acctypeMap != null) {
					acctypeMap.clear();
				}
				acctypeMap = new HashMap();

				reserveInfo = new HashMap();
				if (regions != null) {
					regions.clear();
				}
				regions = new ArrayList();

				JSONObject resultObj = new JSONObject(resultString);

				acctypeMap = ((HashMap) JsonUtil.toJavaObject(resultObj));

				if (acctypeMap.get("alert_regions") != null) {
					alertRegions = acctypeMap.get("alert_regions").toString();
				}

				if (acctypeMap.get("alert_district") != null) {
					alertDistrict = acctypeMap.get("alert_district").toString();
				}

				// A top-level copy, so the -1 that resetSectionPosition puts into reserveInfo does
				// not change the map inside acctypeMap.
				reserveInfo = new HashMap(
						(HashMap) acctypeMap.get("acctype"));

				ReserveDataHolder.getInstance().setAccountType(reserveInfo);

				resetLists();
				resetSectionPosition();

				runOnUiThread(new StepRunnable(this));

			} catch (Exception e) {
				e.printStackTrace();
				showErrorMessage("no_data");
				responseData = null;
			}
		} else {
			if (!handleHttpStatus(resultString)) {
				showErrorMessage("no_data");
			}

			responseData = null;
		}
	}

	/**
	 * Must run after setContentView so the view lookups succeed. Fields found in the holder
	 * prefill the form, and values that are null or the literal "null" are skipped.
	 */
	public void bindViews() {
		headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
		headerBackButton.setOnClickListener(headerBackListener);

		footerRightRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		footerRightImg = (ImageView) findViewById(R.id.footer_btn_right);
		footerRightText = (TextView) findViewById(R.id.footer_btn_right_text);
		footerRightText.setText(R.string.confirm);
		footerRightRel.setOnClickListener(footerRightListener);

		scrollView = (ScrollView) findViewById(R.id.ireserve_scrollview);

		formHelper = new ImageLoader2();

		lastNameEdit = (EditText) findViewById(R.id.ireserve_last_name);
		firstNameEdit = (EditText) findViewById(R.id.ireserve_first_name);
		idCardPart1Edit = (EditText) findViewById(R.id.ireserve_id_card_1);
		idCardPart2Edit = (EditText) findViewById(R.id.ireserve_id_card_2);
		maleImg = (ImageView) findViewById(R.id.ireserve_gender_male_img);
		maleImg.setOnClickListener(genderClickListener);
		femaleImg = (ImageView) findViewById(R.id.ireserve_gender_female_img);
		femaleImg.setOnClickListener(genderClickListener);
		emailEdit = (EditText) findViewById(R.id.ireserve_email);
		phoneEdit = (EditText) findViewById(R.id.ireserve_phone);

		if (ReserveDataHolder.getInstance().getFirstName() != null
				&& !ReserveDataHolder.getInstance().getFirstName().equals("null")) {
			firstNameEdit.setText(ReserveDataHolder.getInstance().getFirstName());
		}
		if (ReserveDataHolder.getInstance().getLastName() != null
				&& !ReserveDataHolder.getInstance().getLastName().equals("null")) {
			lastNameEdit.setText(ReserveDataHolder.getInstance().getLastName());
		}
		if (ReserveDataHolder.getInstance().getPhone() != null
				&& !ReserveDataHolder.getInstance().getPhone().equals("null")) {
			phoneEdit.setText(ReserveDataHolder.getInstance().getPhone());
		}
		if (ReserveDataHolder.getInstance().getEmail() != null
				&& !ReserveDataHolder.getInstance().getEmail().equals("null")) {
			emailEdit.setText(ReserveDataHolder.getInstance().getEmail());
		}
		// Only "M" or "F" changes the tick boxes; any other value keeps the images from the
		// layout.
		if (ReserveDataHolder.getInstance().getGender() != null) {
			if (ReserveDataHolder.getInstance().getGender().equals("M")) {
				maleImg.setImageResource(R.drawable.tickbox_apply);
				femaleImg.setImageResource(R.drawable.tickbox_blank);
			} else if (ReserveDataHolder.getInstance().getGender().equals("F")) {
				maleImg.setImageResource(R.drawable.tickbox_blank);
				femaleImg.setImageResource(R.drawable.tickbox_apply);
			}
		}

		lastNameError = (TextView) findViewById(R.id.ireserve_last_name_error_remarks);
		firstNameError = (TextView) findViewById(R.id.ireserve_first_name_error_remarks);
		idCardError = (TextView) findViewById(R.id.ireserve_id_card_error_remarks);
		genderError = (TextView) findViewById(R.id.ireserve_gender_error_remarks);
		emailError = (TextView) findViewById(R.id.ireserve_email_error_remarks);
		phoneError = (TextView) findViewById(R.id.ireserve_phone_error_remarks);
		outletContentError = (TextView) findViewById(R.id.ireserve_outlet_content_error_remarks);
		outletListError = (TextView) findViewById(R.id.ireserve_outlet_list_content_error_remarks);

		outletBtn1Rel = (RelativeLayout) findViewById(R.id.ireserve_outlet_content_btn_1);
		outletBtn1Rel.setOnClickListener(outletButtonListener);
		outletBtn1Text = (TextView) findViewById(R.id.ireserve_outlet_content_btn_1_text_details);
		outletBtn2Rel = (RelativeLayout) findViewById(R.id.ireserve_outlet_content_btn_2);
		outletBtn2Rel.setOnClickListener(outletButtonListener);
		outletBtn2Text = (TextView) findViewById(R.id.ireserve_outlet_content_btn_2_text_details);

		outletListView = (ListView) findViewById(R.id.ireserve_outlet_list_content_listview);
		// The adapter is built with the activity, and notifyDataSetChanged is called on it
		// whenever the outlet list changes.
		outletAdapter = new OutletAdapter(this);
		outletListView.setAdapter(outletAdapter);
		outletListView.setOnItemClickListener(outletItemClickListener);

		acctypeHeader = (TextView) findViewById(R.id.activity_ireserve_details_acctype_header);
		acctypeError = (TextView) findViewById(R.id.activity_ireserve_details_acctype_error_remarks);
		acctypeRel = (LinearLayout) findViewById(R.id.activity_ireserve_details_acctype_rel);
	}

	@Override
	public void onResumeHook() {
		List parmList = new ArrayList();
		responseData = HttpUtil.postRequest(dataUrl, parmList);

		parseResponse(responseData);
	}

	/**
	 * Drops every view reference; onDestroy calls it before clearState.
	 */
	public void releaseViews() {
		headerTitleView = null;
		headerBackButton = null;

		footerRightRel = null;
		footerRightText = null;
		footerRightImg = null;

		scrollView = null;

		formHelper = null;

		lastNameEdit = null;
		firstNameEdit = null;
		idCardPart1Edit = null;
		idCardPart2Edit = null;
		maleImg = null;
		femaleImg = null;
		emailEdit = null;
		phoneEdit = null;

		outletBtn1Rel = null;
		outletBtn1Text = null;
		outletBtn2Rel = null;
		outletBtn2Text = null;
		outletListView = null;
		outletAdapter = null;

		lastNameError = null;
		firstNameError = null;
		idCardError = null;
		genderError = null;
		emailError = null;
		phoneError = null;
		outletContentError = null;
		outletListError = null;

		acctypeHeader = null;
		acctypeError = null;
		acctypeRel = null;
	}

	public void initState() {
		// Starts the strings as empty so the title and alerts are never null before the extras and
		// response arrive.
		targetTitle = "";
		alertRegions = "";
		alertDistrict = "";
	}

	/**
	 * Empties the three lists and the parsed map before dropping them, so any other holder of the
	 * same reference also sees them empty.
	 */
	public void clearState() {
		targetTitle = null;
		alertRegions = null;
		alertDistrict = null;

		if (acctypeMap != null) {
			acctypeMap.clear();
		}
		acctypeMap = null;

		if (regions != null) {
			regions.clear();
		}
		regions = null;

		if (districts != null) {
			districts.clear();
		}
		districts = null;

		if (outlets != null) {
			outlets.clear();
		}
		outlets = null;
	}

	@SuppressLint("InflateParams")
	public void resetSectionPosition() {
		try {
			if (reserveInfo != null) {
				reserveInfo.put("section_position", -1);
				ReserveDataHolder.getInstance().setAccountType(reserveInfo);
				ReserveDataHolder.getInstance().setAccountChoice((HashMap) null);

				runOnUiThread(new ResetRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Stock Overrides */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 34, result 300 reloads the account type and resets the outlet selection if
		// the region changed; any other result restores the saved account type and choice. For any
		// other request, result 200 is passed on to this activity's caller and the activity
		// finishes, so a chain of screens closes together.
		if (requestCode == 34) {
			if (resultCode == 300) {
				reloadSettings();
				resetSelection();
			} else {
				/* Cancel Stuff */
				ReserveDataHolder.getInstance().setAccountType(savedInfo);
				ReserveDataHolder.getInstance().setAccountChoice(backupInfo);
			}
		} else if (resultCode == 200) {
			setResult(200);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// The exit animation is set after the base class has handled the back press.
		super.onBackPressed();

		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			int groupId = item.getGroupId();
			int itemId = item.getItemId();
			if (groupId == 0) {
				ReserveDataHolder.getInstance().setOutletCode("");
				ReserveDataHolder.getInstance().setOutletDesc("");

				if (outletBtn2Text != null) {
					outletBtn2Text.setText("");
				}
				if (regions != null) {
					HashMap tempMap = (HashMap) regions.get(itemId);

					// A copy, so clearing districts later never empties the region's own list in
					// the parsed data.
					districts = new ArrayList((ArrayList) tempMap
							.get("districts"));

					if (outletBtn1Text != null) {
						if (tempMap.get("region_desc") != null) {
							outletBtn1Text.setText(tempMap.get("region_desc")
									.toString());
						}
					}

					if (outletAdapter != null) {
						if (outlets != null) {
							outlets.clear();
						}

						outletAdapter.notifyDataSetChanged();

						if (outletListView != null) {
							ViewUtil.fitListViewHeight(outletListView);
						}
					}
				}
			} else if (groupId == 1) {
				ReserveDataHolder.getInstance().setOutletCode("");
				ReserveDataHolder.getInstance().setOutletDesc("");

				if (districts != null) {
					HashMap tempMap = (HashMap) districts.get(itemId);

					// A copy, so clearing outlets when another region is picked leaves the
					// district's list intact.
					outlets = new ArrayList((ArrayList) tempMap.get("outlets"));

					if (outletBtn2Text != null) {
						if (tempMap.get("district_desc") != null) {
							outletBtn2Text.setText(tempMap.get("district_desc")
									.toString());
						}
					}

					if (outletAdapter != null) {
						outletAdapter.notifyDataSetChanged();

						if (outletListView != null) {
							ViewUtil.fitListViewHeight(outletListView);

							if (outlets.size() > 0) {
								int z = 0;
								// Only rows that exist as children can be changed, so the loop
								// stops at whichever is smaller: the outlet count or the child
								// count. Blanking the tick images stops any row looking selected
								// after the outlet code was reset.
								for (; z < outlets.size()
										&& z < outletListView.getChildCount(); ++z) {
									ImageView img = (ImageView) outletListView
											.getChildAt(z)
											.findViewById(
													R.id.activity_ireserve_details_item2_tickbox);
									img.setImageDrawable(null);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The base class result is returned whatever this method handled.
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ireserve_details);

		initState();

		savedState = getIntent().getExtras();
		if (savedState != null) {
			targetTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");

			stepPosition = savedState.getInt("stepPosition");
			dataUrl = savedState.getString("data_url");

			headerTitleView = (TextView) findViewById(R.id.header_text_main);
			headerTitleView.setText(targetTitle);
		}

		bindViews();

		if (HttpUtil.isNetworkAvailable()) {
			loadDataDelayed();
		} else {
			showErrorMessage("no_internet");
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		try {
			int index = 0;
			if (view == outletBtn1Rel) {
				if (regions != null && regions.size() > 0) {
					for (index = 0; index < regions.size(); ++index) {
						menu.add(0, index, index, ((HashMap) regions.get(index))
								.get("region_desc").toString());
					}
				}
			} else if (view == outletBtn2Rel) {
				if (districts != null && districts.size() > 0) {
					for (index = 0; index < districts.size(); ++index) {
						menu.add(1, index, index,
								((HashMap) districts.get(index)).get(
										"district_desc").toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		responseData = null;

		releaseViews();
		clearState();

		super.onDestroy();
	}

	/**
	 * Re-reads the account type from the holder, and RefreshRunnable updates the views only if one
	 * exists.
	 */
	public void reloadSettings() {
		try {
			reserveInfo = ReserveDataHolder.getInstance().getAccountType();
			if (reserveInfo != null) {
				runOnUiThread(new RefreshRunnable(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces all three lists with empty ones and posts ClearRunnable. parseResponse calls it
	 * before resetSectionPosition.
	 */
	public void resetLists() {
		if (regions != null) {
			regions.clear();
		}
		regions = new ArrayList();

		if (districts != null) {
			districts.clear();
		}
		districts = new ArrayList();

		if (outlets != null) {
			outlets.clear();
		}
		outlets = new ArrayList();

		runOnUiThread(new ClearRunnable(this));
	}
}
