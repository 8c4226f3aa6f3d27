/*
 * Shows the account's bill payment QR code to postpaid users. onCreateView binds the views and, if
 * there is an access token, the session is postpaid and the network is up, schedules
 * runInBackground. That method posts an empty form and sorts the reply into an error status, a raw
 * image or a JSON result. UI changes go back to the main thread through SetQrBitmapTask and
 * ShowIncorrectTypeTask, which read the view fields set in onCreateView.
 */
package com.ChinaMobile.Account.Payment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpClientUtil;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class BillQrCodeFragment extends ParentAwareFragment {

	ImageView qrImage;
	RelativeLayout qrImageContainer;
	RelativeLayout qrDescContainer;
	TextView incorrectAccountTypeText;

	/**
	 * The page id travels in the arguments bundle; onCreate reads it back as the header title.
	 */
	public static BillQrCodeFragment newInstance(String pageID) {
		BillQrCodeFragment fragment = new BillQrCodeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("pageID", pageID);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void runInBackground() {
		String response = HttpClientUtil
				.postForm(
						"https://app.carrier.example/cs2/api/big/account/qrcode",
						new ArrayList());
		BaseActivity activity = (BaseActivity) getActivity();
		if (response == null || response.equals("")
				|| response.startsWith("HttpStatus")
				|| !response.contains("result")) {
			if (response == null || response.equals("")
					|| response.startsWith("HttpStatus")) {
				// An empty or HttpStatus reply is first offered to validate, and no_data is shown
				// only if validate returns false.
				if (!validate(response)) {
					showToast("no_data");
				}
			} else {
				// a response without a "result" object is the QR code image itself
				try {
					Bitmap newBitmap = HttpClientUtil.decodeBitmap(response);
					if (activity != null && newBitmap != null) {
						activity.runOnUiThread(new SetQrBitmapTask(this,
								newBitmap));
					} else {
						showToast("no_data");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				JSONObject json = new JSONObject(response);
				JSONObject inner = json.getJSONObject("result");
				int returnCode = inner.getInt("returnCode");
				// Return code 400 replaces the QR code with the incorrect account type message.
				if (returnCode == 400) {
					if (activity != null) {
						activity.runOnUiThread(new ShowIncorrectTypeTask(this));
					}
				} else if (returnCode == -500) {
					// The description is read from the key returnDesc followed by the upper-case
					// language code. OK on the alert leaves the page through QrExitDialogListener.
					String returnDesc = inner.optString("returnDesc"
							+ LanguageManager.getLangCodeUpper());
					activity.showAlertTextWithListeners(
							R.string.system_alert, returnDesc, true, false,
							new QrExitDialogListener(this), null);
				} else if (!handleResponse(inner)) {
					showToast("no_data");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the title falls back to the menu_id_1620 string.
		headerTitle = getArguments() != null ? getArguments().getString(
				"pageID") : getResources().getString(R.string.menu_id_1620);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_acc_payment_bill_qr_code, container,
				false);
		qrImage = (ImageView) view
				.findViewById(R.id.acc_payment_bill_qrcode_img);
		qrImageContainer = (RelativeLayout) view
				.findViewById(R.id.acc_payment_bill_qrcode_img_rel);
		qrDescContainer = (RelativeLayout) view
				.findViewById(R.id.acc_payment_bill_qrcode_des_rel);
		incorrectAccountTypeText = (TextView) view
				.findViewById(R.id.acc_payment_bill_qrcode_incorrect_account_type);
		if (!MyApplication.getAccessToken().equals("")) {
			if (LoginSession.INSTANCE.isPostpaid()) {
				if (HttpUtil.isNetworkAvailable()) {
					// The request starts only after the view fields above are set, because the UI
					// tasks it posts read them.
					scheduleAsyncTask();
				} else {
					showToast("no_internet");
				}
			}
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The cast requires the parent, if there is one, to be a RatePlanMenuFragment.
		RatePlanMenuFragment parent = (RatePlanMenuFragment) getParentFragment();
		if (parent != null && headerTitle != null) {
			parent.setLabel(getResources().getString(R.string.menu_str_1600));
		}
	}

}
