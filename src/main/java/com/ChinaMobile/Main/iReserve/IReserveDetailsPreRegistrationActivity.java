/*
 * Checks an advance code typed in for pre-registration. onCreate reads the title and page key from
 * the intent extras, then bindViews fills the title, prompt, hint and remarks from
 * ReserveDataHolder. onResumeHook posts the typed code with the holder's handshake to a verify
 * endpoint and passes the reply to parseResponse. When the reply's returnCode is 0, the "form"
 * values and the code are copied into the holder and UiRunnable is posted. The footer's left
 * button is labelled skip and the right one next.
 */
package com.ChinaMobile.Main.iReserve;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.helpers.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class IReserveDetailsPreRegistrationActivity extends BaseActivity {
	/* Defined */
	private TextView headerTitleView;
	private ImageView headerBackButton;

	private RelativeLayout footerRightRel;
	private RelativeLayout footerLeftRelHolder;
	private ImageView footerRightImg;
	private ImageView footerLeftImg;
	private TextView footerRightText;
	private TextView footerLeftText;

	private ImageView footerRightDim;

	private TextView promptView;

	private EditText advanceCodeEdit;

	private TextView remarksView;

	/* Variables */
	private String targetTitle;

	private String responseData;

	/* Listener */
	private View.OnClickListener headerBackListener = new BackListener(this);

	private View.OnClickListener footerLeftListener = new LeftButtonListener(
			this);

	private View.OnClickListener footerRightListener = new NextListener(this);

	/* Functions */
	public void parseResponse(String resultString) {
		if (resultString != null && !resultString.equals("")
				&& !resultString.startsWith("HttpStatus")) {
			try {
				JSONObject rootObj = new JSONObject(resultString);

				JSONObject resultObj = rootObj.getJSONObject("result");
				int returnCode = resultObj.getInt("returnCode");

				if (returnCode == 0) {
					JSONObject formObj = rootObj.optJSONObject("form");

					if (formObj != null) {
						// optString gives "" for an absent key, so a missing field overwrites the
						// holder's value with an empty string.
						String gender = formObj.optString("gender");
						String firstName = formObj.optString("firstname");
						String lastName = formObj.optString("lastname");
						String phone = formObj.optString("phone");
						String email = formObj.optString("email");

						ReserveDataHolder.getInstance().setGender(gender);
						ReserveDataHolder.getInstance().setFirstName(firstName);
						ReserveDataHolder.getInstance().setLastName(lastName);
						ReserveDataHolder.getInstance().setPhone(phone);
						ReserveDataHolder.getInstance().setEmail(email);
						// The typed code is stored only when the reply carries a form.
						ReserveDataHolder.getInstance().setAdvanceCode(
								advanceCodeEdit.getText().toString());
					}

					runOnUiThread(new UiRunnable(this));
				} else {
					if (!handleResponse(resultObj)) {
						showErrorMessage("no_data");
					}

					responseData = null;
				}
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
	 * The header title view is looked up in onCreate, so this must run after that lookup. The
	 * pre-registration title from the holder replaces the title taken from the extras.
	 */
	public void bindViews() {
		headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
		headerBackButton.setOnClickListener(headerBackListener);

		footerRightRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		footerRightImg = (ImageView) findViewById(R.id.footer_btn_right);
		footerRightRel.setOnClickListener(footerRightListener);
		footerRightText = (TextView) findViewById(R.id.footer_btn_right_text);
		footerRightText.setText(getResources().getString(
				R.string.ireserve_next));
		footerRightDim = (ImageView) findViewById(R.id.footer_btn_right_dim);

		footerLeftRelHolder = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		footerLeftImg = (ImageView) findViewById(R.id.footer_btn_left);
		footerLeftRelHolder.setOnClickListener(footerLeftListener);
		footerLeftText = (TextView) findViewById(R.id.footer_btn_left_text);
		footerLeftText
				.setText(getResources().getString(R.string.skip));

		headerTitleView.setText(ReserveDataHolder.getInstance().getPreRegistrationTitle());

		promptView = (TextView) findViewById(R.id.ireserve_details_pre_textview_prompt);
		// The prompt is hidden, the hint is set to "" and the remarks are hidden when the holder's
		// value is null, empty or the literal "null".
		if (ReserveDataHolder.getInstance().getPreRegistrationPrompt() != null
				&& !ReserveDataHolder.getInstance().getPreRegistrationPrompt().equals("")
				&& !ReserveDataHolder.getInstance().getPreRegistrationPrompt().equals("null")) {
			promptView.setText(ReserveDataHolder.getInstance().getPreRegistrationPrompt());
		} else {
			promptView.setVisibility(View.GONE);
		}

		advanceCodeEdit = (EditText) findViewById(R.id.ireserve_details_pre_edittext);
		if (ReserveDataHolder.getInstance().getPreRegistrationHint() != null
				&& !ReserveDataHolder.getInstance().getPreRegistrationHint().equals("")
				&& !ReserveDataHolder.getInstance().getPreRegistrationHint().equals("null")) {
			advanceCodeEdit.setHint(ReserveDataHolder.getInstance().getPreRegistrationHint().toString());
		} else {
			advanceCodeEdit.setHint("");
		}

		remarksView = (TextView) findViewById(R.id.ireserve_details_pre_textview_remarks);
		if (ReserveDataHolder.getInstance().getPreRegistrationRemarks() != null
				&& !ReserveDataHolder.getInstance().getPreRegistrationRemarks().equals("")
				&& !ReserveDataHolder.getInstance().getPreRegistrationRemarks().equals("null")) {
			remarksView.setText(ReserveDataHolder.getInstance().getPreRegistrationRemarks());
		} else {
			remarksView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResumeHook() {
		List parmList = new ArrayList();
		parmList.add(new BasicNameValuePair("advance_code", advanceCodeEdit
				.getText().toString()));
		parmList.add(new BasicNameValuePair("handshake", ReserveDataHolder.getInstance()
				.getHandshake()));

		responseData = HttpUtil.postRequest(
				"https://reserve.example/cs2/api/preorder/ip6/advancecode/verify",
				parmList);

		parseResponse(responseData);
	}

	public void releaseViews() {
		headerTitleView = null;
		headerBackButton = null;

		footerRightRel = null;
		footerLeftRelHolder = null;
		footerRightImg = null;
		footerLeftImg = null;
		footerRightText = null;
		footerLeftText = null;

		footerRightDim = null;

		promptView = null;

		advanceCodeEdit = null;
		remarksView = null;

	}

	public void initState() {
		targetTitle = "";
	}

	public void clearState() {
		targetTitle = null;
	}

	/* Stock Overrides */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, and initState runs before the
		// extras so the title defaults to "".
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ireserve_details_pre_registration);

		initState();

		savedState = getIntent().getExtras();
		if (savedState != null) {
			targetTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");

			headerTitleView = (TextView) findViewById(R.id.header_text_main);
			headerTitleView.setText(targetTitle);
		}

		bindViews();
	}

	@Override
	public void onDestroy() {
		responseData = null;

		releaseViews();
		clearState();

		super.onDestroy();
	}
}
