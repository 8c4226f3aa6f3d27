/*
 * Shows a postpaid account's phone, postal address, bill language and SMS language, fetched from a
 * server and formatted for display. onStart picks the source. A cached usable body is parsed
 * again; otherwise, when the network is up, a background load is scheduled. runInBackground posts
 * the request, keeps the raw body in response and passes it to parseResponse, which fills the
 * string fields and then posts AccountInfoRefreshRunnable to the UI thread. Views are bound in
 * onCreateView and dropped in onDestroyView, but response lives until onDestroy, so a rebuilt view
 * reuses the last body without a new request.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class AccountInfoPostpaidFragment extends ParentAwareFragment {
	private RelativeLayout phoneRow;
	RelativeLayout addressRow;
	TextView phoneText;
	TextView addressText;
	TextView billLangText;
	TextView smsLangText;
	private LinearLayout billLangRow;
	LinearLayout smsLangRow;
	private Button editContactButton;
	private Button editLanguageButton;

	ImageView phoneRowSeparator;
	ImageView langRowSeparator;
	
	/**
	 * Display-ready values set by parseResponse; each falls back to the hyphen string when the
	 * server gives nothing usable.
	 */
	String phone;
	String address;
	String billLang;
	String smsLang;
	Boolean allowRelatedAccSetting;
	Boolean allowMsisdnChange;
	
	/**
	 * Raw body of the last request. It survives view recreation so onStart can parse it again, and
	 * it is set to null on any failure so the next onStart fetches afresh.
	 */
	String response;
	/**
	 * Built once per fragment instance with this fragment as target, and attached to rows and
	 * buttons in bindViews.
	 */
	public View.OnClickListener phoneRowClickListener = new OpenEditPasswordListener(this);
	public View.OnClickListener addressRowClickListener = new OpenChangeMsisdnListener(this);
	public View.OnClickListener editContactClickListener = new OpenEditContactInfoListener(this);
	public View.OnClickListener editLanguageClickListener = new OpenEditInvoiceLanguageListener(this);
	public View.OnClickListener billLangRowClickListener = new OpenEditBillServiceListener(this);
	public View.OnClickListener smsLangRowClickListener = new OpenAssociateAccountListener(this);

	/**
	 * Stores the title under the "pageID" argument; onCreate reads it back into headerTitle.
	 */
	public static AccountInfoPostpaidFragment newInstance(String headerTitle) {
		AccountInfoPostpaidFragment fragment = new AccountInfoPostpaidFragment();
	
		Bundle args = new Bundle();
		args.putString("pageID", headerTitle);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the title falls back to a resource string; with arguments that lack
		// "pageID", Bundle.getString yields null.
		headerTitle = (getArguments() != null) ?
				getArguments().getString("pageID") : getResources().getString(R.string.menu_id_1400);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
		View layoutView = inflater.inflate(R.layout.fragment_acc_account_info_update_postpaid, parent, false);
		
		// Empty strings here mean a later parse without an "address" object shows hyphens for
		// phone and both languages.
		resetFields();

		bindViews(layoutView);
		
		return layoutView;
	}

	@Override
	public void onDestroy() {
		response = null;
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Drops view references and display values but keeps response, which onStart parses again
		// when the view is rebuilt.
		clearViews();
		clearData();
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Loads only with a non-empty access token and a postpaid session; otherwise the bound
		// views are left as they are.
		if (!MyApplication.getAccessToken().equals("") && LoginSession.INSTANCE.isPostpaid()) {
			// A body counts as a usable cache when it is non-null, non-empty and does not start
			// with "HttpStatus", the same test parseResponse applies.
			if (response != null && !response.equals("") && !response.startsWith("HttpStatus")) {
				parseResponse(response);
			} else if (HttpUtil.isNetworkAvailable()) {
				scheduleAsyncTask();
			} else {
				showToast("no_internet");
			}
		}
	}

	@Override
	public void runInBackground() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Posts an empty parameter list and stores the body in response before parsing, so a later
		// onStart can reuse it.
		response = HttpUtil.postRequest("https://app.example/cs2/api/big/account/info/postpaid", params);
		LogStubs.logError("responseStr", response);
		parseResponse(response);
	}

	@SuppressLint("DefaultLocale")
	public void parseResponse(String responseStr) {
		// Null, empty or "HttpStatus"-prefixed input is treated as a transport failure. validate
		// gets the first chance, and the no-data toast shows only when it returns false.
		if (responseStr == null || responseStr.equals("") || responseStr.startsWith("HttpStatus")) {
			if (!validate(responseStr)) {
				showToast("no_data");
			}
			response = null;
			return;
		}
		try {
			// Expected shape: a top-level "result" object whose "returnCode" 0 means success, plus
			// top-level "address", "isAllowSetRelatedAcc" and "isAllowChangeMsisdn". getJSONObject
			// and getInt throw on a missing "result" or "returnCode", and the catch turns that
			// into a no-data toast.
			JSONObject jObjAll = new JSONObject(responseStr);
			JSONObject jObj = jObjAll.getJSONObject("result");
			int retCode = jObj.getInt("returnCode");
			if (retCode != 0) {
				if (!handleResponse(jObj)) {
					showToast("no_data");
				}
				response = null;
			} else {
				BaseActivity activity = (BaseActivity) getActivity();
				// A detached fragment has no activity; parsing stops here without changing fields
				// or showing anything.
				if (activity == null) {
					return;
				}
				// optString returns "" for a missing key, which falls through to the hyphen below.
				// Without an address object, phone keeps its earlier value.
				JSONObject jAddress = jObjAll.optJSONObject("address");
				if (jAddress != null) {
					phone = jAddress.optString("phone");
				}
				if (phone == null || phone.equals("")) {
					phone = activity.getResources().getString(R.string.hyphen);
				}

				// Non-empty parts are joined with newlines and never start with one. Example:
				// line2 "", line3 "Block 5", district "", area "North" gives "Block 5\nNorth".
				address = "";
				if (jAddress != null) {
					String line2 = jAddress.optString("line2");
					String line3 = jAddress.optString("line3");
					String district = jAddress.optString("district");
					String area = jAddress.optString("area");
					address += line2;
					address += line3.equals("")?"":(address.equals("")?"":"\n") + line3;
					address += district.equals("")?"":(address.equals("")?"":"\n") + district;
					address += area.equals("")?"":(address.equals("")?"":"\n") + area;
				}
				if (address == null || address.equals("")) {
					address = activity.getResources().getString(R.string.hyphen);
				}

				if (jAddress != null) {
					billLang = jAddress.optString("billLang");
				}
				if (billLang == null || billLang.equals("")) {
					billLang = activity.getResources().getString(R.string.hyphen);
				} else {
					// Codes are compared lower-cased, so "C", "Chinese" and "CHINESE" all map to
					// the Chinese label; any other non-empty value shows a hyphen.
					billLang = billLang.toLowerCase();
					if (billLang.equals("c") || billLang.equals("chinese")) {
						billLang = getString(R.string.acc_account_info_update_value_t3_chi);
					} else if (billLang.equals("e") || (billLang.equals("english"))) {
						billLang = getString(R.string.acc_account_info_update_value_t3_eng);
					} else {
						billLang = activity.getResources().getString(R.string.hyphen);
					}
				}

				if (jAddress != null) {
					smsLang = jAddress.optString("smsLang");
				}
				if (smsLang == null || smsLang.equals("")) {
					smsLang = activity.getResources().getString(R.string.hyphen);
				} else {
					// Same mapping as billLang: "c"/"chinese" or "e"/"english" in any case, and
					// anything else gives a hyphen.
					smsLang = smsLang.toLowerCase();
					if (smsLang.equals("c") || smsLang.equals("chinese")) {
						smsLang = getString(R.string.acc_account_info_update_value_t3_chi);
					} else if (smsLang.equals("e") || (smsLang.equals("english"))) {
						smsLang = getString(R.string.acc_account_info_update_value_t3_eng);
					} else {
						smsLang = activity.getResources().getString(R.string.hyphen);
					}
				}

				// Both flags are read from the top level, not from "address"; optBoolean gives
				// false for a missing key.
				allowRelatedAccSetting = jObjAll.optBoolean("isAllowSetRelatedAcc");
				allowMsisdnChange = jObjAll.optBoolean("isAllowChangeMsisdn");

				// Posted only after every field is set, so the runnable runs on the UI thread with
				// the finished values.
				activity.runOnUiThread(new AccountInfoRefreshRunnable(this));
			}
		} catch (Exception ex) {
			// Any parse error, such as a missing key or a "result" that is not an object, shows
			// the no-data toast and drops the cached body.
			ex.printStackTrace();
			showToast("no_data");
			response = null;
		}
	}
	
	public void resetFields() {
		phone = "";
		address = "";
		billLang = "";
		smsLang = "";
		allowRelatedAccSetting = false;
	}

	/**
	 * Each id must exist in the inflated layout, because the rows and buttons found here get their
	 * listeners at once.
	 */
	public void bindViews(View layoutView) {
		phoneRow = (RelativeLayout) layoutView.findViewById(R.id.acc_account_info_update_table1_r1);
		phoneRow.setOnClickListener(phoneRowClickListener);
		addressRow = (RelativeLayout) layoutView.findViewById(R.id.acc_account_info_update_table1_r2);
		addressRow.setOnClickListener(addressRowClickListener);

		editContactButton = (Button) layoutView.findViewById(R.id.acc_account_info_update_btn_edit1);
		editContactButton.setOnClickListener(editContactClickListener);

		phoneText = (TextView) layoutView.findViewById(R.id.acc_account_info_update_table2_value_r1);
		addressText = (TextView) layoutView.findViewById(R.id.acc_account_info_update_table2_value_r2);

		editLanguageButton = (Button) layoutView.findViewById(R.id.acc_account_info_update_btn_edit2);
		editLanguageButton.setOnClickListener(editLanguageClickListener);

		billLangText = (TextView) layoutView.findViewById(R.id.acc_account_info_update_table3_value_r1);
		smsLangText = (TextView) layoutView.findViewById(R.id.acc_account_info_update_table3_value_r2);

		billLangRow = (LinearLayout) layoutView.findViewById(R.id.acc_account_info_update_table4_r1);
		billLangRow.setOnClickListener(billLangRowClickListener);
		smsLangRow = (LinearLayout) layoutView.findViewById(R.id.acc_account_info_update_table4_r2);
		smsLangRow.setOnClickListener(smsLangRowClickListener);

		phoneRowSeparator = (ImageView) layoutView.findViewById(R.id.acc_account_info_update_table1_r1_sep);
		langRowSeparator = (ImageView) layoutView.findViewById(R.id.acc_account_info_update_table4_r1_sep);
	}

	/**
	 * Releases the view references when the view is destroyed; bindViews sets them again on the
	 * next onCreateView.
	 */
	public void clearViews() {
		phoneRow = null;
		addressRow = null;

		phoneText = null;
		addressText = null;

		billLangText = null;
		smsLangText = null;
		billLangRow = null;
		smsLangRow = null;

		editContactButton = null;
		editLanguageButton = null;

		phoneRowSeparator = null;
		langRowSeparator = null;
	}
	
	/**
	 * Unlike resetFields, this sets the strings to null. parseResponse treats null like empty, so
	 * a later parse still falls back to hyphens.
	 */
	public void clearData() {
		phone = null;
		address = null;
		billLang = null;
		smsLang = null;
		allowRelatedAccSetting = false;
	}
}
