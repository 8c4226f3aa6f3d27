package com.ChinaMobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ChinaMobile.Tabs.TabsFragmentActivity;
import com.ChinaMobile.base.BaseActivity;
import com.ChinaMobile.base.ExitDialogListener;
import com.ChinaMobile.common.util.AppInfo;
import com.ChinaMobile.common.util.LanguageSettings;
import com.ChinaMobile.common.util.NetworkClient;

import org.json.JSONObject;

public class SplashScreen extends BaseActivity {
	// Override BaseActivity
	@Override
	public void refreshContent() {

	}

	// Override BaseActivity
	@Override
	public void releaseContent() {

	}

	protected boolean animationEnabled = true;

	// Splash Screen should appear within about 1 seconds.
	protected int splashDelay = 1000;

	private ImageView logoView;

	private String versionResponse;

	/**
	 * Every path sets versionChecked before calling proceedIfReady, so an empty, failed or
	 * unparsable check never keeps the app on the splash screen. Missing keys read as false and as
	 * an empty message.
	 */
	public void handleVersionResponse(String response) {
		// No usable response: continue without update information
		if (response == null || response.equals("")
				|| response.startsWith("HttpStatus")) {
			versionChecked = true;
			proceedIfReady();
		} else {
			try {
				JSONObject json = new JSONObject(response);

				updateAvailable = json.optBoolean("updateAvailable");
				enforceUpdate = json.optBoolean("enforceUpdate");
				// The key is "message" followed by the current language suffix.
				updateMessage = json.optString("message"
						+ LanguageSettings.getLanguageSuffix());

				versionChecked = true;
				proceedIfReady();
			} catch (Exception e) {
				versionChecked = true;
				proceedIfReady();
			}
		}
	}

	/**
	 * Matches by substring, and any other value shows nothing. The enforce variant passes no
	 * second listener.
	 */
	public void showUpdateDialog(String states) {
		if (states.contains("updateAvailable")) {
			showMessageDialog(R.string.system_alert, updateMessage,
					true, true,
					new UpdateDialogListener(this),
					new UpdateDialogListener(this),
					new UpdateDismissListener(this));
		} else if (states.contains("enforceUpdate")) {
			showMessageDialog(R.string.system_alert, updateMessage,
					true, false,
					new EnforceUpdateDialogListener(this), null,
					new EnforceExitListener(this));
		}
	}

	// These flags decide when to leave the splash screen and which
	// update dialog to show.
	boolean versionChecked; // Initially false. It will be true when update
							// check is completed. Do not rely on updateAvailable,
							// it may still be false when update server is
							// unreachable.

	boolean delayElapsed; // Initially false.

	boolean updateAvailable; // Initially false. It will be true when update
								// server acknowledges a new version is available.

	boolean enforceUpdate;

	private String updateMessage; // Update message in the current language

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// Step One.
		MyApplication.initialize();

		// Flags must be cleared before the check starts, because the offline branch below sets
		// versionChecked at once.
		resetFlags();

		// Step Two.
		bindLogoView();

		// Step Three.
		// Version check and splash delay run asynchronously

		if (NetworkClient.isNetworkAvailable())
			startBackgroundTask();
		else {
			// Without a network there is no check, so only the splash delay decides when to leave.
			versionChecked = true;
			proceedIfReady();
		}
		new SplashDelayThread(this).start();

		handleLaunchIntent(false, false);
	}

	// Override BaseActivity
	@Override
	public void runBackgroundTask() {
		versionResponse = NetworkClient
				.httpGet("https://app.carrier.example/cs2/api/cm/version?clientversion=" + AppInfo.getInstance().getVersionName() + "&platform=Android");

		handleVersionResponse(versionResponse);
	}

	// Override BaseActivity
	@Override
	public void onBackgroundTaskFinished() {

	}

	/**
	 * Asks the user whether to quit the app.
	 * */
	@Override
	public void onBackPressed() {
		showAlertDialog(R.string.system_alert,
				R.string.alert_msg_quit_app, true, true,
				new ExitDialogListener(this), null);
	}

	// Step Two.
	public void bindLogoView() {
		logoView = (ImageView) findViewById(R.id.splash_com_logo);
	}

	public void clearLogoView() {
		logoView = null;
	}

	/*****************************
	 * void resetFlags()
	 * 
	 * Resets versionChecked, delayElapsed, updateAvailable, enforceUpdate and the update message.
	 *****************************/
	public void resetFlags() {
		versionChecked = false;

		delayElapsed = false;

		updateAvailable = false;
		enforceUpdate = false;
		updateMessage = "";
	}

	public void clearFlags()
	{
		// Unlike resetFlags, this leaves updateMessage null rather than empty.
		versionChecked = false;
		delayElapsed = false;
		updateAvailable = false;
		enforceUpdate = false;
		updateMessage = null;
	}
	
	/*****************************
	 * void proceedIfReady()
	 * 
	 * Moves on once the version check and the splash delay are both done.
	 *****************************/
	public void proceedIfReady() {
		if ((versionChecked == true) && (delayElapsed == true) && (updateAvailable == false) && (enforceUpdate == false)) {
			startMainActivity();
		} else if ((versionChecked == true) && (delayElapsed == true) && (enforceUpdate == true)) {
			showUpdateDialog("enforceUpdate");
		} else if ((versionChecked == true) && (delayElapsed == true) && (updateAvailable == true)) {
			showUpdateDialog("updateAvailable");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void startMainActivity() {
		Intent intent = new Intent(this, TabsFragmentActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The splash screen is finished so Back from the main screen does not return to it.
		finish();
		startActivity(intent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is consumed. The ACTION_DOWN case returns the same value as the fallthrough.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		}
		return true;
	}

	@Override
	public void onDestroy() {
		versionResponse = null;
		clearLogoView();
		clearFlags();

		super.onDestroy();
	}
}
