package com.ChinaMobile.Base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.ChinaMobile.Common.CommonWebViewActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.ActionLogger;
import com.ChinaMobile.v2.utility.log.ExceptionReporter;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.view.loading.LoadingDialog;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Points at the activity itself; the alert runnables build their AlertDialog.Builder from this
	 * field.
	 */
	public Context context = this;

	/**
	 * When non-null, onStart passes it to MyApplication.setUserId every time the activity starts.
	 */
	public String pageKey;
	/**
	 * Holds the URL set by handleUrl or by a link menu choice just before showWebsiteEnterDialog
	 * is shown.
	 */
	public String currentUrl;
	/**
	 * Number parsed from a tel: URL by handleUrl; showDialPrompt uses it as the dialog message.
	 */
	protected String phoneNumber;
	protected Bundle savedState;
	public String extraText;

	protected ProgressDialog progressDialog;
	/**
	 * Static, so one slot is shared by every BaseActivity instance and by the alert runnables;
	 * each new alert replaces the reference, and dismissAlertDialog closes whatever it holds.
	 */
	public static AlertDialog currentDialog;
	protected ArrayList<String> linkList;

	protected Boolean loadingFlag = false;
	/**
	 * Set once per instance, when the activity object is constructed, from
	 * LanguageManager.syncLanguage().
	 */
	protected int envType=LanguageManager.syncLanguage();

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		if (linkList != null) {
			if (item.getGroupId() == -1000) {
				// An out-of-range index throws and is only printed, so no dialog appears in that
				// case.
				try {
					currentUrl = linkList.get(item.getOrder() + 1);
					currentUrl = "http://" + currentUrl;
					showWebsiteEnterDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		// A menu is built only for a WebView, and only after handleUrl has filled linkList.
		if (v instanceof WebView) {
			if (linkList != null) {
				menu.setHeaderTitle(R.string.roamingtips_area_info_popup_title);
				// tracker numbers the items 0, 1, 2…, while the order argument keeps the label's
				// list index for onContextItemSelected.
				int tracker = 0;
				// entries alternate label, link; only labels become menu items
				for (int i = 0; i < linkList.size(); i++) {
					if (i % 2 == 0) {
						menu.add(-1000, tracker, i, linkList.get(i));
						tracker++;
					}
				}
			}
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (pageKey != null) {
			MyApplication.setUserId(pageKey);
		}

	}

	public void onResumeHook() {
	}

	// Hooks a subclass may fill; the base itself does nothing in them.
	protected void initViews() {
	}

	protected void clearViews() {
	}

	protected void initDefaults() {
	}

	protected void onStopHook() {
	}

	// ======================
	// Progress
	// ======================

	public void showProgress(CharSequence message, Boolean cancelable) {
		// A new dialog is made only when none is showing, so repeat calls while one is visible
		// keep the first message. cancelable controls only touch-outside cancelling, and
		// exceptions while showing are swallowed.
		if (progressDialog == null
				|| (progressDialog != null && !progressDialog.isShowing())) {
			try {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage(message);
				progressDialog.setCanceledOnTouchOutside(cancelable);
				progressDialog.show();
			} catch (Exception e) {
			}
		}
	}

	public void hideProgress() {
		dismissProgress();
	}

	public void dismissProgress() {
		try {
			// The field is cleared only if the dialog was showing; a dialog that never showed
			// stays referenced until showProgress replaces it.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
		}
	}

	public void dismissAlertDialog() {
		try {
			if (currentDialog != null && currentDialog.isShowing()) {
				currentDialog.dismiss();
				currentDialog = null;
			}
		} catch (Exception e) {
		}
	}

	public void dismissAllDialogs() {
		// Closes the progress dialog, then the shared alert; the alert runnables call this before
		// building their own dialog.
		hideProgress();
		dismissAlertDialog();
	}

	// ======================
	// Alerts
	// ======================

	public void showLogoutAlert() {
		// The logout call has already run even if the alert that follows never shows.
		LoginSession.INSTANCE.logout();
		showAlertResWithListeners(R.string.system_alert,
				R.string.alert_logout_authentication, true, false,
				new GoToRootClickListener(this), null);
	}

	public void showAlertRes(int title, int message, boolean positive,
			boolean negative) {
		// Every showAlert* variant goes through runOnUiThread, so these may be called from
		// background threads.
		runOnUiThread(new ResIdDialogRunnable(this, title, message, positive,
				negative));
	}

	public void showAlertResWithListeners(int title, int message,
			boolean positive, boolean negative,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		runOnUiThread(new ShowAlertRunnable(this, title, message, positive,
				positiveListener, negative, negativeListener));
	}

	public void showAlertResWithCancel(int title, int message,
			boolean positive, boolean negative,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener,
			DialogInterface.OnCancelListener cancelListener) {
		runOnUiThread(new ShowAlertWithCancelRunnable(this, title, message,
				positive, positiveListener, negative, negativeListener,
				cancelListener));
	}

	public void showAlertResWithButtons(int title, int message,
			int positiveText, int negativeText, boolean positive,
			boolean negative, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener,
			DialogInterface.OnCancelListener cancelListener) {
		runOnUiThread(new ShowResAlertRunnable(this, title, message, positive,
				positiveText, positiveListener, negative, negativeText,
				negativeListener, cancelListener));
	}

	public void showAlertTextTitle(int title, String message, boolean positive,
			boolean negative) {
		runOnUiThread(new MessageResIdDialogRunnable(this, title, message,
				positive, negative));
	}

	public void showAlertTextWithListeners(int title, String message,
			boolean positive, boolean negative,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		runOnUiThread(new CustomButtonResIdDialogRunnable(this, title, message,
				positive, positiveListener, negative, negativeListener));
	}

	public void showAlertTextWithCancel(int title, String message,
			boolean positive, boolean negative,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener,
			DialogInterface.OnCancelListener cancelListener) {
		runOnUiThread(new ShowStringAlertRunnable(this, title, message,
				positive, positiveListener, negative, negativeListener,
				cancelListener));
	}

	public void showAlertStrings(String title, String message,
			boolean positive, boolean negative) {
		runOnUiThread(new MessageDialogRunnable(this, title, message, positive,
				negative));
	}

	public void showAlertStringsWithListeners(String title, String message,
			boolean positive, boolean negative,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		runOnUiThread(new CustomButtonDialogRunnable(this, title, message,
				positive, positiveListener, negative, negativeListener));
	}

	public void showAlertTextWithButtons(int title, String message,
			String positiveText, String negativeText, boolean positive,
			boolean negative, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener,
			DialogInterface.OnCancelListener cancelListener) {
		runOnUiThread(new ShowStringButtonAlertRunnable(this, title, message,
				positive, positiveText, positiveListener, negative,
				negativeText, negativeListener, cancelListener));
	}

	public void showDialPrompt() {
		// Unlike the showAlert* methods, this and the next three dialog builders show directly,
		// without runOnUiThread, so they need to be called on the UI thread.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alert_title_dialing);
		// phoneNumber is expected to have been set by handleUrl before this runs.
		builder.setMessage(phoneNumber);
		builder.setPositiveButton(R.string.confirm, new CallClickListener(this));
		builder.setNegativeButton(R.string.cancel, null);
		try {
			currentDialog = builder.create();
			currentDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("InflateParams")
	public void showDialPopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// handleUrl sends numbers that start with * here, for example "*100#", instead of to the
		// plain prompt.
		View dialogView = getLayoutInflater().inflate(
				R.layout.popup_alert_dialing, null);
		builder.setView(dialogView);
		builder.setTitle(R.string.alert_title_dialing);
		builder.setPositiveButton(R.string.confirm,
				new CallConfirmListener(this));

		builder.setNegativeButton(R.string.cancel, null);

		try {
			currentDialog = builder.create();
			currentDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showWebsiteEnterDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.system_alert);
		builder.setMessage(R.string.alert_msg_website_enter);
		builder.setPositiveButton(R.string.confirm,
				new OpenUrlClickListener(this));
		builder.setNegativeButton(R.string.cancel, null);
		try {
			currentDialog = builder.create();
			currentDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showErrorReportDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.system_alert);
		builder.setMessage(R.string.alert_error_report);
		builder.setPositiveButton(R.string.CallCS, new CallReportClickListener(
				this));
		builder.setNegativeButton(R.string.back, null);
		try {
			currentDialog = builder.create();
			currentDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showLoadingDialog() {
		showLoadingProgress();
	}

	public void finishLoading() {
		hideProgress();
	}

	public void stopLoading() {
		hideProgress();
	}

	public void showLoadingProgress() {
		// Shows the loading text from resources, with touch-outside cancelling turned off.
		showProgress(this.getResources().getText(R.string.loading), false);
	}
	
	
	@SuppressLint("Recycle")
	public void showLoadingFragment(boolean animate,boolean isKeyboardRelated){
		try {

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// Any existing fragment tagged "loading" is removed in the same transaction, so at
			// most one loading dialog stays attached.
			Fragment prev = getSupportFragmentManager().findFragmentByTag("loading");
			if (prev != null) {
				ft.remove(prev);
			}
			LoadingDialog loading=LoadingDialog.newInstance(animate,isKeyboardRelated);
			loading.show(ft, "loading");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	
	@SuppressLint("Recycle")
	public void dismissLoadingFragment(){
		try {
			// Looks up the same "loading" tag; nothing happens if none is attached.
			Fragment prev = getSupportFragmentManager().findFragmentByTag("loading");
			if (prev!= null) {
				DialogFragment l=(DialogFragment) prev;
				l.dismiss();
	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	// =================================
	// Handling response and error codes
	// =================================

	public boolean handleHttpStatus(String message) {

		// Only strings of the form "HttpStatus=<code>" are examined. "HttpStatus=401" splits into
		// ["HttpStatus", "401"], shows the logout alert and returns true. 598, 599, 504, 408 and
		// 419 show the time_out message and return true. 500, any other code, a missing code or a
		// non-numeric code returns false.
		boolean handled = false;
		if (message != null && !message.equals("")) {
			if (message.startsWith("HttpStatus")) {

				try {
					String[] results = message.split("=");
					if (results != null && results.length > 1) {
						handled = true;

						int errorCode = Integer.parseInt(results[1]);
						switch (errorCode) {
							case 401: 
								showLogoutAlert();
								break;
							case 500:
								handled = false;
								break;
							case 598:
							case 599:
							case 504:
							case 408:
							case 419: {
								showErrorMessage("time_out");
								break;
							}
							default:
								handled = false;
								break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					handled = false;
				}
			}

		}

		return handled;
	}

	public boolean handleJsonResult(String response) {
		// Expects {"result": {"returnCode": …, "returnDesc<suffix>": …}}, where the suffix comes
		// from LanguageManager.getLangCodeUpper(). Code 401 logs out. Any other code, including a
		// missing one read as 0, shows the localized description when it is non-empty.
		// ExceptionReporter.reportException runs once on every path except 401: right after the
		// alert, or at the end when nothing was handled, which includes empty input and parse
		// errors.
		boolean handled = false;

		if (response != null && !response.equals("")) {
			try {
				JSONObject obj = new JSONObject(response);
				if (obj != null) {

					JSONObject result = obj.optJSONObject("result");
					if (result != null) {
						int statusCode = result.optInt("returnCode");
						switch (statusCode) {
							case 401: {
								showLogoutAlert();
								handled = true;
								break;
							}
							default: {
								String resultDesc=result.optString("returnDesc"+LanguageManager.getLangCodeUpper());
								if (resultDesc != null && !resultDesc.equals("")) {
									showAlertTextTitle(R.string.system_alert, resultDesc, true, false);
									ExceptionReporter.INSTANCE.reportException();
									handled = true;
									break;
								}
							}
						}
					}

				}
			} catch (Exception e) {
			}
		}
			if(!handled){ExceptionReporter.INSTANCE.reportException();}
		return handled;
	}

	public boolean handleErrorCode(int errorCode, String response) {
		// Uses the same timeout set as handleHttpStatus. 424 and every unlisted code fall back to
		// the JSON body, so their result depends on handleJsonResult.
		boolean handled = false;
		switch (errorCode) {
			case 424: {
				handled = handleJsonResult(response);
				break;
			}
			case 401: {
				handled = true;
				showLogoutAlert();
				break;
			}
			case 598:
			case 599:
			case 504:
			case 408:
			case 419: {
				handled = true;
				showErrorMessage("time_out");
				break;
			}
			default: {
				handled = handleJsonResult(response);
				break;
			}
		}
		return handled;
	}

	public boolean handleResponse(JSONObject obj) {
		// Returns true for any non-null object unless an exception occurs, whether or not an alert
		// appears. returnCode 401 logs out. Every other code, including a missing one read as 0,
		// shows the localized returnDesc if it is non-empty, otherwise the plain returnDesc,
		// otherwise nothing.
		boolean handled = false;
		if (obj != null && !obj.equals("")) {
			handled = true;
			try {
				switch (obj.optInt("returnCode")) {
					case 401:
						showLogoutAlert();
						break;
					case 200:
					default:

						String resultDesc=obj.optString("returnDesc"+LanguageManager.getLangCodeUpper());
						if (resultDesc != null && !resultDesc.equals("")) {
							showAlertTextTitle(R.string.system_alert, resultDesc, true, false);
							break;
						}
						resultDesc=obj.optString("returnDesc");
						if (resultDesc != null && !resultDesc.equals("")) {
							showAlertTextTitle(R.string.system_alert, resultDesc, true, false);
						}
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				handled = false;
			}
		}
		return handled;
	}

	public void showErrorMessage(String message) {
		// Posted to the UI thread; handleHttpStatus and handleErrorCode pass "time_out" here.
		runOnUiThread(new ErrorDialogRunnable(this, message));
	}

	public void loadDataDelayed() {
		// The Handler binds to the calling thread's looper, so the caller needs a looper thread;
		// the preload task starts 200 ms later.
		new Handler().postDelayed(new PreloadRunnable(this), 200L);
	}

	public BaseActivity getBaseActivity() {
		return this;
	}

	public void exitApp() {
		// Keeps the remembered account before the session is cleared (LoginSession's saved fields)
		if (LoginSession.getAutoSave()) {
			LoginSession.saveAccount(LoginSession.INSTANCE.getAccount());
			LoginSession.savePassword(LoginSession.INSTANCE.getPassword());
		}
		LoginSession.INSTANCE.logout();
		moveTaskToBack(true);
		finish();
	}

	public boolean handleUrl(WebView v, String url, String response,
			boolean isSA) {
		// Dispatches on the URL prefix. Returns true for every recognised scheme, even when its
		// payload has too few parts. Returns false for unknown schemes and for an open-setting
		// target other than wifi. response is the page's JSON, read by open-url, open-html and the
		// ad logging.
		boolean handled = false;

		if (url.startsWith("tel:")) {
			currentUrl = url;
			// Example: "tel:*100%23" becomes "*100#", which starts with * and so uses the dial
			// popup; "tel:123%20456" becomes "123456" and uses the plain prompt.
			phoneNumber = currentUrl.replace("tel:", "");
			phoneNumber = phoneNumber.replace("%23", "#");
			phoneNumber = phoneNumber.replace("%20", "");
			if (phoneNumber.startsWith("*")) {
				showDialPopup();
			} else {
				showDialPrompt();
			}

		} else if (url.startsWith("http:") || (url.startsWith("https:"))) {
			currentUrl = url;

			showWebsiteEnterDialog();

		} else if (url.startsWith("open-web://")) {

			String[] link = url.replace("open-web://", "").split(",");
			if (link != null && link.length > 1) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(link[1]));
				startActivity(intent);
			}
			try {
				// When the WebView's tag equals the menu_id_10 string, the id at response.ad.id is
				// logged as a click; JSON errors are printed and skipped.
				if ( v != null  && v.getTag() != null && v.getTag().equals(getResources().getString(R.string.menu_id_10)) ) {
				  	try {
				  		JSONObject jsonObject = new JSONObject(response);
				  		String adId = jsonObject.getJSONObject("ad").optString("id");
				  		
				  		HashMap<String, Object> hashMap = new HashMap<String, Object>();
				  		hashMap.put("action", "click");
				  		ActionLogger.INSTANCE.logAction(getResources().getString(R.string.menu_id_10), adId, hashMap);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else if (url.startsWith("open-store://")) {

			String[] link = url.replace("open-store://", "").split(",");
			if (link != null && link.length > 1) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(link[1]));
				startActivity(intent);
			}
		} else if (url.startsWith("open-url://")) {
			// The text after the prefix is a key into the response JSON, and its string value is
			// loaded into v; a missing key throws JSONException and nothing loads.
			String tempUrl = url.replace("open-url://", "");
			try {
				JSONObject obj = new JSONObject(response);
				String extractedUrl = obj.getString(tempUrl);
				v.loadUrl(extractedUrl);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.startsWith("open-url-webview-extended://")) {
			// Uses the same <label>,<url> format; the URL opens in CommonWebViewActivity with
			// request code 1 and a slide-in transition.
			String[] link = url.replace("open-url-webview-extended://", "")
					.split(",");
			if (link != null && link.length > 1) {
				Intent intent = new Intent(MyApplication.getAppContext(),
						CommonWebViewActivity.class);
				intent.putExtra("targetHeaderTitle", "");
				intent.putExtra("pageID", "");
				intent.putExtra("targetURL", link[1]);
				intent.putExtra("isURL", true);
				intent.putExtra("isShowFooter", true);
				intent.putExtra("isUseWideViewPort", true);
				intent.putExtra("isLoadWithOverviewMode", true);
				intent.putExtra("isShowWebNavigationButton", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
			}
		} else if (url.startsWith("open-html://")) {

			// Like open-url, except the looked-up value is HTML, loaded directly as data.
			String tempUrl = url.replace("open-html://", "");
			try {
				JSONObject obj = new JSONObject(response);
				String extractedUrl = obj.getString(tempUrl);
				v.loadData(extractedUrl, "text/html; charset=utf-8",
						"UTF-8");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.startsWith("open-page://")) {

			String tempUrl = url.replace("open-page://", "");

			if (isSA) {
				onBackPressed();
				PresentViewUtility.handleUrlScheme(this.getBaseActivity(), null,
						"openpage://" + tempUrl);
			} else {
				PresentViewUtility.handleUrlScheme(this.getBaseActivity(), null,
						"openpage://" + tempUrl);

			}
		} else if (url.startsWith("open-setting://")) {

			String tempUrl = url.replace("open-setting://", "");

			// Only wifi is recognised; any other target returns false.
			if (tempUrl.equals("wifi")) {
				Intent intent = new Intent(
						android.provider.Settings.ACTION_WIFI_SETTINGS);
				startActivity(intent);
			} else {
				return handled;
			}

		} else if (url.startsWith("open-linkList://")) {

			String extractUrl = "";
			try {
				// The whole URL is decoded before the prefix is stripped. If decoding fails,
				// extractUrl stays empty and linkList ends up with one empty entry.
				extractUrl = URLDecoder.decode(url, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (linkList != null) {
				linkList.clear();
			}
			linkList = new ArrayList<String>();

			// Entries are semicolon-separated and alternate label;link, for example
			// "Home;a.com;Help;b.com".
			String[] link = extractUrl.replace("open-linkList://", "")
					.split(";");

			for (int i = 0; i < link.length; i++) {
				linkList.add(link[i]);
			}

			// Opening the menu triggers onCreateContextMenu, which builds its items from this
			// linkList.
			openContextMenu(v);
		} else {
			return handled;
		}
		handled = true;
		return handled;
	}
}
