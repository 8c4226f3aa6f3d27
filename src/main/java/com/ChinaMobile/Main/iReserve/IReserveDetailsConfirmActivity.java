/*
 * Shows a confirmation page for a reservation and submits it. Selections, preorder items and
 * personal details are read from the ReserveDataHolder singleton into labels, and a query URL
 * built from the chosen section and plan is loaded into a WebView. onCreate calls initState, takes
 * the header title from the intent extras, then calls initViews. initViews binds the views, fills
 * personal info, queues the deposit and summary refreshes, and calls fillDetails, which sets
 * confirmUrl, before loading the page. submitPreorder posts the same selections plus personal
 * fields, and handleSubmitResponse sends each server return code to a runnable, a retry path or an
 * alert. The confirm button stays disabled until updateConfirmState sees both selection flags set.
 */
package com.ChinaMobile.Main.iReserve;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.common.util.ImageLoader2;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.helpers.HttpUtil;

/**
 * The Class IReserveDetailsConfirmActivity.
 */
public class IReserveDetailsConfirmActivity extends BaseActivity {
	
	/** The target title. */
	private String targetTitle;
	
	/** The last response. */
	String lastResponse;
	
	/** The header back button. */
	private ImageView headerBackButton;
	
	/** The header layout. */
	private LinearLayout headerLayout;
	
	/** The footer right rel. */
	private RelativeLayout footerRightRel;
	
	/** The footer right icon. */
	private ImageView footerRightIcon;
	
	/** The footer right text. */
	private TextView footerRightText;
	
	/** The footer right dim. */
	private ImageView footerRightDim;
	
	/** The footer left rel. */
	private RelativeLayout footerLeftRel;
	
	/** The footer left icon. */
	private ImageView footerLeftIcon;
	
	/** The footer left text. */
	private TextView footerLeftText;
	
	/** The acc type header. */
	private TextView accTypeHeader;
	
	/** The acc type value. */
	private TextView accTypeValue;
	
	/** The personal tel rel. */
	RelativeLayout personalTelRel;
	
	/** The acc type tel header. */
	private TextView accTypeTelHeader;
	
	/** The acc type tel value. */
	private TextView accTypeTelValue;
	
	/** The plan rel. */
	RelativeLayout planRel;
	
	/** The plan header. */
	private TextView planHeader;
	
	/** The plan value. */
	private TextView planValue;
	
	/** The section data. */
	private HashMap sectionData;
	
	/** The options data. */
	private HashMap optionsData;
	
	/** The deposit rel. */
	RelativeLayout depositRel ;
	
	/** The deposit title. */
	TextView depositTitle; 
	
	/** The deposit subtitle. */
	TextView depositSubtitle; 
	
	/** The deposit remark. */
	TextView depositRemark;
	
	/** The phone layout. */
	LinearLayout phoneLayout;
	
	/** The terms helper. */
	ImageLoader2 termsHelper;
	
	/** The last name value. */
	private TextView lastNameValue;
	
	/** The first name value. */
	private TextView firstNameValue;
	
	/** The id card value. */
	private TextView idCardValue;
	
	/** The gender value. */
	private TextView genderValue;
	
	/** The phone value. */
	private TextView phoneValue;
	
	/** The email value. */
	private TextView emailValue;
	
	/** The outlet value. */
	private TextView outletValue;
	
	/** The content web view. */
	private WebView contentWebView;
	
	/** The web progress bar. */
	ProgressBar webProgressBar;
	
	/** The click box text. */
	private TextView clickBoxText;
	
	/** The click box. */
	private ImageView clickBox;
	
	/** The confirm url. */
	private String confirmUrl;
	
	/** The attempt count. */
	int attemptCount;
	
	/** The error count. */
	int errorCount;
	
	/** The section selected. */
	boolean sectionSelected;
	
	/** The choice selected. */
	boolean choiceSelected;
	
	
	/** The terms click listener. */
	View.OnClickListener unusedListener = new TermsClickListener(this);
	

	/** The click box listener. */
	private View.OnClickListener clickBoxListener = new ClickBoxListener(this);

	/** The header back listener. */
	private View.OnClickListener headerBackListener = new HeaderBackListener(this);
	
	
	/** The footer left listener. */
	private View.OnClickListener footerLeftListener = new FooterLeftListener(this);
	
	
	/** The footer right listener. */
	private View.OnClickListener footerRightListener = new FooterRightListener(this);
	
	/**
	 * Update confirm state.
	 */
	final void updateConfirmState() {
		// Confirm is enabled only when both flags are true. Any other combination shows the dim
		// overlay and disables the footer right layout, so it stops delivering clicks to
		// footerRightListener.
		if(sectionSelected && choiceSelected) {
			footerRightDim.setVisibility(View.GONE);
			footerRightRel.setEnabled(true);
		} else {
			footerRightDim.setVisibility(View.VISIBLE);
			footerRightRel.setEnabled(false);
		}
	}

	/**
	 * Fill details.
	 */
	public void fillDetails() {
		try {
			// The assignment inside the test caches the holder's section map in the field, which
			// submitPreorder reads later. A null map skips the whole section part and leaves
			// confirmUrl unchanged.
			if((sectionData = ReserveDataHolder.getInstance().getSectionData()) != null) {
				String sectionName = sectionData.get("section_name").toString();
				String sectionKey = sectionData.get("section_key").toString();
				accTypeHeader.setText(sectionName + " :");
				// section_position indexes into choices; for example, position 1 with three
				// choices selects the second map. A non-numeric value or an out-of-range index
				// throws, which jumps to the catch below and leaves the options part unfilled.
				int position = Integer.parseInt(sectionData.get("section_position").toString());
				ArrayList choices = (ArrayList)sectionData.get("choices");
				if(choices != null && choices.size() > 0 && choices.get(position) != null) {
					HashMap selectedChoice = (HashMap)choices.get(position);
					if(selectedChoice != null) {
						String accType = selectedChoice.get("choice_desc").toString();
						accTypeValue.setText(accType);
						String sectionParam = selectedChoice.get("choice_id").toString();
						confirmUrl = "https://app.carrier.example/cs2/" + ReserveDataHolder.getInstance().getContentPath() + "?" + sectionKey + "=" + sectionParam;
					}
				}
			}
			
			if((optionsData = ReserveDataHolder.getInstance().getOptionsData()) != null) {
				// The cast unboxes the stored value, so a missing or non-Boolean show_textfield
				// throws and is caught at the end of the method.
				if((Boolean)optionsData.get("show_textfield")) {
					personalTelRel.setVisibility(View.VISIBLE);
					accTypeTelHeader.setText(optionsData.get("textfield_placeholder").toString() +" :");
					accTypeTelValue.setText(optionsData.get("textfield_value").toString());
				} else {
					personalTelRel.setVisibility(View.GONE);
				}
				// Besides a real null, this also rejects a value whose text form is "null", such
				// as JSONObject.NULL, and hides the plan row in that case.
				if(optionsData.get("choices") != null && !optionsData.get("choices").toString().equals("null")) {
					planRel.setVisibility(View.VISIBLE);
					planHeader.setText(optionsData.get("choices_header").toString() + " :");
					int choicesPosition = Integer.parseInt(optionsData.get("choice_position").toString());
					String choicesParamKey = optionsData.get("choices_param_key").toString();
					ArrayList choices = (ArrayList)optionsData.get("choices");
					HashMap selectedChoices =  (HashMap)choices.get(choicesPosition);
					if(selectedChoices != null) {
						String choiceParam = selectedChoices.get("choice_id").toString();
						// The plan label is choice_text and choice_subtext on two lines. The loop
						// then adds, with no separator, the price of each preorder item whose
						// prices map holds the key named by choice_subtext_mapping. Example: text
						// "Plan A", subtext "From ", mapping "x" and one item with prices {x:
						// "100"} give "Plan A\nFrom 100".
						String choicetext = selectedChoices.get("choice_text").toString() + "\n" + selectedChoices.get("choice_subtext").toString();
						String subtextMapping = selectedChoices.get("choice_subtext_mapping").toString();
						// Append the matching price of every preorder item
						if(ReserveDataHolder.getInstance().getPreorderItemCount() > 0) {
							for(int a = 0 ;a < ReserveDataHolder.getInstance().getPreorderItemCount(); a ++) {
								HashMap optionValues = ReserveDataHolder.getInstance().getPreorderItem(a);								
								if(optionValues != null) {
									HashMap prices = (HashMap)optionValues.get("prices");
									if(prices != null && prices.get(subtextMapping) != null) {
										String priceValue = prices.get(subtextMapping).toString();
										choicetext += priceValue;
									}
								}
								
							}
						}
						planValue.setText(choicetext);
						// Adds the plan pair after the section pair, e.g. "...?acc=7&plan=3". If
						// the section block did not run, the pair is appended to whatever
						// confirmUrl held before.
						confirmUrl += "&" + choicesParamKey + "=" + choiceParam;
					}
				} else {
					planRel.setVisibility(View.GONE);
				}
			}
		} catch(Exception e) {
			// Failures are only logged. Labels set before the failure keep their new text, and
			// confirmUrl may hold only part of its pairs.
			e.printStackTrace();
		}
	}
	
	/**
	 * Interprets the raw submit body. A null or empty body, or one starting with "HttpStatus",
	 * goes to handleHttpStatus, and a generic no_data error is shown if that returns false. Any
	 * other body is parsed as JSON, and result.returnCode picks the branch. lastResponse is
	 * cleared on the failure paths but kept for codes 0, 23000 and 201.
	 */
	public void handleSubmitResponse(String response) {
		if(response == null || response.equals("") || response.startsWith("HttpStatus")) {
			if(!handleHttpStatus(response)) {
				showErrorMessage("no_data");
			}
			lastResponse = null;
		} else {
			try {
				
				JSONObject json = new JSONObject(response);
				JSONObject errorObj = json.getJSONObject("result");
				int errorCode = errorObj.getInt("returnCode");
				
				if(errorCode == 0) {
					// Code 0 is success. optBoolean yields false when need_deposit is absent, so
					// only an explicit true queues the deposit dialog. Both paths hide progress
					// first and then post their runnable to the UI thread.
					if(json.optBoolean("need_deposit")) {
						hideProgress();
						runOnUiThread(new DepositDialogRunnable(this));
					} else {
						hideProgress();
						runOnUiThread(new DepositResultRunnable(this));
					}
				} else if (errorCode == 23000) {
					// Retry silently twice before showing the server's message
					errorCount++;
					// errorCount survives across submits and is zeroed only in initState.
					// Responses one and two queue RetryDialogRunnable; the third and every later
					// 23000 shows the server's description instead.
					if(errorCount > 2) {
						// The localized key is "returnDesc" followed by the upper-case language
						// code. When that is empty, the plain returnDesc is used, and when both
						// are empty no alert appears.
						String errorDesc = errorObj.optString("returnDesc" + LanguageManager.getLangCodeUpper());
						String returnDesc = "";
						if(errorDesc == null || errorDesc.equals("")) {
							returnDesc = errorObj.optString("returnDesc");
							if(returnDesc == null || returnDesc.equals("")) {
								
							} else {
								showAlertTextWithCancel(com.ChinaMobile.R.string.system_alert,
										returnDesc, true, false,
										null, null, null);
							}
						} else {
							showAlertTextWithCancel(com.ChinaMobile.R.string.system_alert,
									errorDesc, true, false,
									null, null, null);
						}
						
					} else {
						runOnUiThread(new RetryDialogRunnable(this));
					}
				} else if(errorCode == 201) {
					// Code 201 uses the same two-step description lookup as 23000. Its alert also
					// carries confirm and cancel listeners, so the user's choice is handled by
					// those callbacks.
					String errorDesc = errorObj.optString("returnDesc" + LanguageManager.getLangCodeUpper());
					String returnDesc = "";
					
					if(errorDesc == null || errorDesc.equals("")) {
						returnDesc = errorObj.optString("returnDesc");
						if(returnDesc == null || returnDesc.equals("")) {
								
						} else {
							showAlertTextWithCancel(com.ChinaMobile.R.string.system_alert,
									returnDesc, true, false,
										new ConfirmDialogListener(this), null, new CancelDialogListener(this));							
						}
					} else {
						showAlertTextWithCancel(com.ChinaMobile.R.string.system_alert,
								errorDesc, true, false,
								new ConfirmDialogListener(this), null, new CancelDialogListener(this));
					}					
				} else {
					// Any other code goes to the inherited handleResponse with the result object.
					// A false return means nothing handled it, so the generic error is shown.
					if (!handleResponse(errorObj)) {
						showErrorMessage("no_data");	
					}
					lastResponse = null;
				}				
			} catch (Exception e) {
				// Reached when the body is not JSON or lacks result or returnCode, since
				// getJSONObject and getInt throw in those cases.
				e.printStackTrace();
				showErrorMessage("no_data");
				lastResponse = null;
			}
		}
	}
	
	
	
	@Override
	public void onResumeHook() {
		
	}

    /**
     * Views must be bound before the fill methods write to them. fillDetails must run before
     * loadUrl because it builds confirmUrl.
     */
    @SuppressLint("SetJavaScriptEnabled")
	public void initViews() {
		
		headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
		headerBackButton.setOnClickListener(headerBackListener);
		
		
		footerRightRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		footerRightIcon = (ImageView) findViewById(R.id.footer_btn_right);
		footerRightText = (TextView) findViewById(R.id.footer_btn_right_text);
		footerRightText.setText(R.string.confirm);
		footerRightRel.setOnClickListener(footerRightListener);
		footerRightIcon.setVisibility(View.VISIBLE);
		footerRightText.setVisibility(View.VISIBLE);
		footerRightRel.setVisibility(View.VISIBLE);

		footerRightDim = (ImageView) findViewById(R.id.footer_btn_right_dim);
		footerRightDim.setVisibility(View.VISIBLE);
		// Confirm starts disabled and dimmed regardless of the data, and only updateConfirmState
		// can enable it.
		footerRightRel.setEnabled(false);
		
		
		footerLeftRel = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		footerLeftIcon = (ImageView) findViewById(R.id.footer_btn_left);
		footerLeftText = (TextView) findViewById(R.id.footer_btn_left_text);
		footerLeftText.setText(R.string.back);
		footerLeftRel.setOnClickListener(footerLeftListener);
		footerLeftIcon.setVisibility(View.VISIBLE);
		footerLeftText.setVisibility(View.VISIBLE);
		footerLeftRel.setVisibility(View.VISIBLE);
		
		accTypeHeader = (TextView) findViewById(R.id.ireserve_acc_tnc_header_acc_type);
		accTypeValue = (TextView) findViewById(R.id.ireserve_acc_tnc_acc_type_value);
		personalTelRel = (RelativeLayout) findViewById(R.id.ireserve_acc_tnc_personal_acc_type_tel_rel);
		accTypeTelHeader = (TextView) findViewById(R.id.ireserve_acc_tnc_header_acc_type_tel);
		accTypeTelValue = (TextView) findViewById(R.id.ireserve_acc_tnc_acc_type_tel_value);
		planRel = (RelativeLayout) findViewById(R.id.ireserve_acc_tnc_personal_acc_type_plan_rel);
		planHeader = (TextView) findViewById(R.id.ireserve_acc_tnc_header_acc_type_plan);
 		planValue = (TextView) findViewById(R.id.ireserve_acc_tnc_acc_type_plan_value);
		depositRel =  (RelativeLayout) findViewById(R.id.ireserve_acc_tnc_deposit_rel);
		depositTitle= (TextView) findViewById(R.id.ireserve_acc_tnc_deposit_title);
		depositSubtitle= (TextView) findViewById(R.id.ireserve_acc_tnc_deposit_subtitle);
		depositRemark = (TextView) findViewById(R.id.ireserve_acc_tnc_deposit_remark);
		phoneLayout = (LinearLayout)findViewById(R.id.ireserve_acc_tnc_phone_ll);
		termsHelper = new ImageLoader2();
		lastNameValue = (TextView) findViewById(R.id.ireserve_acc_tnc_last_name_value);
		firstNameValue = (TextView) findViewById(R.id.ireserve_acc_tnc_first_name_value);
		idCardValue = (TextView) findViewById(R.id.ireserve_acc_tnc_id_card_value);
		genderValue = (TextView) findViewById(R.id.ireserve_acc_tnc_gender_value);
		phoneValue = (TextView) findViewById(R.id.ireserve_acc_tnc_phone_value);
		emailValue = (TextView) findViewById(R.id.ireserve_acc_tnc_email_value);
		outletValue = (TextView) findViewById(R.id.ireserve_acc_tnc_outlet_value);
		clickBoxText = (TextView) findViewById(R.id.ireserve_acc_tnc_click_box_text);
		clickBox = (ImageView) findViewById(R.id.ireserve_acc_tnc_click_box);
		clickBox.setOnClickListener(clickBoxListener);
		
		// These calls read the holder into the views bound above. refreshDeposit and
		// refreshSummary use runOnUiThread, which runs at once when called on the UI thread, as
		// onCreate is.
		fillPersonalInfo();
		refreshDeposit();
		refreshSummary();
		fillDetails();
		
		contentWebView = (WebView) findViewById(R.id.ireserve_acc_tnc_content_webview);
		webProgressBar = (ProgressBar) findViewById(R.id.ireserve_acc_tnc_content_web_progressBar);
		contentWebView.getSettings().setLoadWithOverviewMode(true);
		contentWebView.getSettings().setUseWideViewPort(false);
		// JavaScript, DOM storage and script-opened windows are allowed for the page, and page
		// events go to ContentWebViewClient.
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setSupportZoom(false);
		contentWebView.getSettings().setBuiltInZoomControls(false);
		contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		contentWebView.getSettings().setLoadsImagesAutomatically(true);
		contentWebView.getSettings().setDomStorageEnabled(true);
		contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
		contentWebView.setWebViewClient(new ContentWebViewClient(this));
		
		// The page loads only when a network is reported; otherwise the no_internet error is shown
		// and the progress bar stays as laid out.
		if (HttpUtil.isNetworkAvailable()) {
			webProgressBar.setVisibility(View.VISIBLE);
			// If fillDetails stopped before building the URL, confirmUrl still holds the empty
			// string from initState.
			contentWebView.loadUrl(confirmUrl);
		} else {
			showErrorMessage("no_internet");
		}
		
	}
	
	/**
	 * Builds form pairs in a fixed order: handshake, then the optional signed_fastcode, then each
	 * preorder item's submit_key and submit_value. The section choice, the optional text field and
	 * the optional plan choice follow, then the personal fields and the language. The pairs are
	 * posted with HttpUtil.postRequest and the body goes to handleSubmitResponse. Any exception is
	 * only logged, so no error is shown in that case.
	 */
	public void submitPreorder() {
		try {
			
			List<NameValuePair> inputPair = new ArrayList<NameValuePair>();
			
			
			inputPair.add(new BasicNameValuePair("handshake", ReserveDataHolder.getInstance().getHandshake()));
			if(ReserveDataHolder.getInstance().getSignedFastcode() != null) {
				inputPair.add(new BasicNameValuePair("signed_fastcode", ReserveDataHolder.getInstance().getSignedFastcode()));
			}
			
			if(ReserveDataHolder.getInstance().getPreorderItemCount() > 0) {
				for(int a = 0 ;a < ReserveDataHolder.getInstance().getPreorderItemCount() ; a ++) {
					HashMap preorderData = ReserveDataHolder.getInstance().getPreorderItem(a);
					if (preorderData != null) {
						String key = preorderData.get("submit_key").toString();
						String value = preorderData.get("submit_value").toString();
						inputPair.add(new BasicNameValuePair(key, value));
					}
				}
			}
			
			// Selections come from the fields cached by fillDetails, so that method must have run.
			// Both maps must be non-null, and section_position must parse to zero or more.
			if(sectionData != null && optionsData != null) {
				if(sectionData.get("section_position") != null && Integer.parseInt(sectionData.get("section_position").toString()) >= 0) {
					int	position = Integer.parseInt(sectionData.get("section_position").toString());
					String sectionKey = sectionData.get("section_key").toString();
					ArrayList choices = (ArrayList)sectionData.get("choices");
					if(choices != null && choices.size() > 0 && choices.get(position) != null){
						HashMap selectedChoice = (HashMap)choices.get(position);
						if(selectedChoice != null) {
							String sectionParam = selectedChoice.get("choice_id").toString();
							inputPair.add(new BasicNameValuePair(sectionKey, sectionParam));
						}
					}
					
					
					
					// Same unboxing as in fillDetails; here a missing flag throws into the outer
					// catch and aborts the submit.
					if((Boolean)optionsData.get("show_textfield")) {
						String textFieldKey  = optionsData.get("textfield_key").toString();
						String textfieldValue = optionsData.get("textfield_value").toString();
						inputPair.add(new BasicNameValuePair(textFieldKey, textfieldValue));
					}
					if(optionsData.get("choices") != null && !optionsData.get("choices").toString().equals("null")) {
						
						int choicePosition = Integer.parseInt(optionsData.get("choice_position").toString());
						String choicesParamKey = optionsData.get("choices_param_key").toString();
						
						ArrayList choices2 = (ArrayList)optionsData.get("choices");
						if(choices2 != null && choices2.size() > 0){
							HashMap choice2 =  (HashMap)choices2.get(choicePosition);
							if(choice2 != null) {
								String choiceParam = choice2.get("choice_id").toString();
								inputPair.add(new BasicNameValuePair(choicesParamKey, choiceParam));
							}
						}
					}
				}
				
			}
			
			inputPair.add(new BasicNameValuePair("lastname", ReserveDataHolder.getInstance().getLastName().toString()));
			inputPair.add(new BasicNameValuePair("firstname", ReserveDataHolder.getInstance().getFirstName().toString()));
			inputPair.add(new BasicNameValuePair("hkid", ReserveDataHolder.getInstance().getHkid()));
			// Any gender other than exactly "M", including lower-case "m", is sent as "F".
			if(ReserveDataHolder.getInstance().getGender().toString().equals("M")) {
				inputPair.add(new BasicNameValuePair("gender", "M"));
			} else {
				inputPair.add(new BasicNameValuePair("gender","F"));
			}   
			inputPair.add(new BasicNameValuePair("email", ReserveDataHolder.getInstance().getEmail().toString()));
			inputPair.add(new BasicNameValuePair("phone", ReserveDataHolder.getInstance().getPhone().toString()));
			inputPair.add(new BasicNameValuePair("outletid", ReserveDataHolder.getInstance().getOutletId().toString()));
			inputPair.add(new BasicNameValuePair("outletaddr", ReserveDataHolder.getInstance().getOutletAddress().toString()));
			inputPair.add(new BasicNameValuePair("lang", LanguageManager.getLangCode()));
			
			// The body is stored in lastResponse before handling, and handleSubmitResponse clears
			// it again on its failure paths.
			lastResponse  = HttpUtil.postRequest("https://app.carrier.example/cs2/api/preorder/ip6/submit", inputPair);
			handleSubmitResponse(lastResponse);
			
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onStopHook() {
		
	}
	
	/**
	 * Drops every view reference, stopping and destroying the WebView first. View-touching methods
	 * such as updateConfirmState would then throw, so this belongs only to teardown.
	 */
	public void clearViews() {
		headerBackButton = null;
		headerLayout = null;
		footerRightRel = null;
		footerRightIcon = null;
		footerRightText = null;
		footerRightDim = null;
		footerLeftRel = null;
		footerLeftIcon = null;
		footerLeftText = null;
		
		accTypeHeader = null;
		accTypeValue = null;
		personalTelRel = null;
		accTypeTelHeader = null;
		accTypeTelValue = null;
		planRel = null;
		planHeader = null;
 		planValue = null;
		depositRel =  null;
		depositTitle= null;
		depositSubtitle= null;
		depositRemark = null;
		phoneLayout = null;
		termsHelper = null;
		lastNameValue = null;
		firstNameValue = null;
		idCardValue = null;
		genderValue = null;
		phoneValue = null;
		emailValue = null;
		outletValue = null;
		
		if (contentWebView != null) {
			contentWebView.stopLoading();
			contentWebView.destroy();
		}
		contentWebView = null;
		webProgressBar = null;
		clickBoxText = null;
		clickBox = null;
		
	}
	
	
	
	
	
	/**
	 * Sets starting values before any view exists: empty title and URL, zero counters and both
	 * flags false, which keeps confirm disabled.
	 */
	public void initState() {
		targetTitle = "";
		
		confirmUrl = "";
		attemptCount = 0;
		errorCount = 0;
		sectionSelected = false;
		choiceSelected = false;
	}
	
	/**
	 * Nulls the title and URL on destroy but leaves attemptCount and errorCount as they are.
	 */
	public void resetState() {
		targetTitle = null;
		confirmUrl = null;
		sectionSelected = false;
		choiceSelected = false;
	}
	
	/**
	 * Fill personal info.
	 */
	public void fillPersonalInfo() {
		// Each holder value is converted with toString directly, and this method has no catch, so
		// a null value here throws out of initViews. The ID label shows the number with its check
		// digit in brackets, e.g. "N(D)".
		lastNameValue.setText(ReserveDataHolder.getInstance().getLastName().toString());
		firstNameValue.setText(ReserveDataHolder.getInstance().getFirstName().toString());
		idCardValue.setText(ReserveDataHolder.getInstance().getIdCardNumber().toString() + "(" + ReserveDataHolder.getInstance().getIdCardCheckDigit().toString() + ")");
		genderValue.setText(ReserveDataHolder.getInstance().getGender().toString());
		phoneValue.setText(ReserveDataHolder.getInstance().getPhone().toString());
		emailValue.setText(ReserveDataHolder.getInstance().getEmail().toString());
		outletValue.setText(ReserveDataHolder.getInstance().getOutletAddress().toString());
		clickBoxText.setText(ReserveDataHolder.getInstance().getTermsCheckboxText().toString());
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 35 and 36: result 300 means the selection changed, so the details are refreshed
		if(requestCode == 35 || requestCode == 36) {
			if(resultCode == 300) {
				// Re-runs the same three fills as initViews so the deposit, summary and details
				// reflect the changed selection.
				refreshDeposit();
				refreshSummary();
				fillDetails();
			} else {
				// Any other result from these two requests discards the holder's deposit data.
				ReserveDataHolder.getInstance().resetDeposit();
			}
		} else if(resultCode == 200) {
			this.setResult(200);
    		finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	

	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The exit animation is set after the default back handling finishes the activity.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		final Window window = getWindow();
        // requestFeature must come before setContentView; Android throws if a feature is requested
        // after content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ireserve_details_confirm);
		// initState runs before initViews so the counters and flags are ready when the views are
		// filled.
		initState();
		// savedState and pageKey are inherited fields, filled here from the launching intent's
		// extras.
		savedState = getIntent().getExtras();
		if(savedState != null) {
			targetTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			TextView headerText = (TextView) findViewById(R.id.header_text_main);
			headerText.setText(targetTitle);
		}
		
		
		initViews();
		
		
		
	}
	
	@Override
	public void onDestroy()
	{
		// Clears the cached response, then the views, then the state, before the base class tears
		// down.
		lastResponse = null;
		clearViews();
		resetState();
		super.onDestroy();
	}
	
	
	
		
	/**
	 * Refresh deposit.
	 */
	public void refreshDeposit() {
		// The deposit section is refreshed only when the holder reports a deposit; otherwise the
		// deposit views keep their layout state.
		if(ReserveDataHolder.getInstance().hasDeposit()) {
			runOnUiThread(new DepositRefreshRunnable(this));
		}
	}
	
	
	
	
	/**
	 * Refresh summary.
	 */
	@SuppressLint("InflateParams")
	public void refreshSummary() {
	    try {
	    	// The summary is rebuilt by SummaryRefreshRunnable on the UI thread, and any exception
	    	// raised while calling runOnUiThread is only logged.
	    	runOnUiThread(new SummaryRefreshRunnable(this));
	    } catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
