/*
 * Builds the settings page: initViews binds each row to its listener and fills in the auto-save,
 * first-alert, language and version labels. Rows with on/off or language choices open a context
 * menu. onCreateContextMenu tags each row's items with its own group id, and onContextItemSelected
 * applies the pick, either storing it at once or first showing a confirmation dialog. The version
 * check builds its query in runInBackground, and checkVersion parses the reply into updateMessage
 * and the two update flags before showAlert picks the dialog. resetFields on view creation and
 * clearState on view destruction return that shared state to its start values.
 */
package com.ChinaMobile.Other.Setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.common.DeviceInfo;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.locale.LanguageConfig;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.utility.log.PageLogger;

import org.json.JSONObject;

public class OtherSettingFragment extends ParentAwareFragment
{
	/**
	 * Update dialog text taken from the version reply; resetFields sets it to an empty string and
	 * clearState sets it to null.
	 */
	private String updateMessage;
	/**
	 * Flags parsed by checkVersion; enforceUpdate wins over updateAvailable when both are true.
	 */
	boolean updateAvailable, enforceUpdate;
	/**
	 * langChoice holds the language item last picked (0, 1 or 2); checkVersion acts only while
	 * requestStep is 0.
	 */
	int langChoice, requestStep;
	/**
	 * Raw body of the last version request, kept after checkVersion has run.
	 */
	private String responseText;

	/**
	 * The pageID argument becomes the header title in onCreate.
	 */
	public static OtherSettingFragment newInstance(String pageID)
	{
		OtherSettingFragment fragment = new OtherSettingFragment();

		Bundle args = new Bundle();
		args.putString("pageID", pageID);

		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Writes the flag together with the running app version, so isFirstAlertShown can ignore a
	 * flag saved under another version; commit writes synchronously, and the method returns true
	 * whatever commit reports.
	 */
	public static boolean saveFirstAlertShown(boolean isFirstAlertShow)
	{
		SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("Setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isFirstAlertShowed", isFirstAlertShow);
		editor.putString("AppVersion", DeviceInfo.getAppVersion());
		editor.commit();

		return true;
	}

	/**
	 * The stored flag counts only when the stored version matches the running one: currentVersion
	 * here holds the stored value (default "0") and oldVersion holds the running app's version.
	 * Example: flag true saved under version A while the app now reports B, so the strings differ
	 * and the method returns false.
	 */
	public static boolean isFirstAlertShown()
	{
		boolean isFirstAlertShow = false;
		SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("Setting", Context.MODE_PRIVATE);
		String currentVersion = prefs.getString("AppVersion", "0");
		String oldVersion = DeviceInfo.getAppVersion();

		if (currentVersion.equals(oldVersion))
		{
			isFirstAlertShow = prefs.getBoolean("isFirstAlertShowed", false);
		}

		return isFirstAlertShow;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Falls back to the menu resource only when there are no arguments; a bundle without
		// pageID gives a null title, since Bundle.getString returns null for a missing key.
		headerTitle = (getArguments() != null) ? getArguments().getString("pageID") : getResources().getString(R.string.menu_id_8100);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_other_setting, container, false);
		// State is reset before the views are bound, so each new view starts with no pending
		// update or language choice.
		resetFields();
		initViews(rootView);

		return rootView;
	}
	
	private LinearLayout table0Layout;

	private RelativeLayout table0R1Layout;
	private TextView table0ValueText;

	private LinearLayout table1Layout;
	private RelativeLayout table1R1Layout;

	TextView table1R1ValueText;
	private RelativeLayout table1R2Layout;

	private TextView table1R2ValueText;
	private RelativeLayout table1R3Layout;
	private TextView table1R3ValueText;
	private RelativeLayout table1R4Layout;
	private TextView table1R4ValueText;
	private LinearLayout table2Layout;
	private RelativeLayout table2R0Layout;
	private RelativeLayout table2R1Layout;
	private TextView table2R1ValueText;
	private RelativeLayout table2R2Layout;
	private TextView table2R2ValueText;

	public void initViews(View rootView)
	{
		table0Layout = (LinearLayout) rootView.findViewById(R.id.other_setting_table0);
		table0R1Layout = (RelativeLayout) rootView.findViewById(R.id.other_setting_table0_r1_rel);
		table0ValueText = (TextView) rootView.findViewById(R.id.other_setting_table0_value_r1);
		table1Layout = (LinearLayout) rootView.findViewById(R.id.other_setting_table1);
		table1R1Layout = (RelativeLayout) rootView.findViewById(R.id.other_setting_table1_r1_rel);
		table1R1ValueText = (TextView) rootView.findViewById(R.id.other_setting_table1_value_r1);
		table1R2Layout = (RelativeLayout) rootView.findViewById(R.id.other_setting_table1_r2_rel);
		table1R2ValueText = (TextView) rootView.findViewById(R.id.other_setting_table1_value_r2);
		table1R3Layout = (RelativeLayout) rootView.findViewById(R.id.other_setting_table1_r3_rel);
		table1R3ValueText = (TextView) rootView.findViewById(R.id.other_setting_table1_value_r3);
		table1R4Layout = (RelativeLayout) rootView.findViewById(R.id.other_setting_table1_r4_rel);
		table1R4ValueText = (TextView) rootView.findViewById(R.id.other_setting_table1_value_r4);
		table2Layout = (LinearLayout) rootView.findViewById(R.id.other_setting_table2);
		table2R0Layout = (RelativeLayout) rootView.findViewById(R.id.other_setting_table2_r0_rel);
		table2R1Layout = (RelativeLayout) rootView.findViewById(R.id.other_setting_table2_r1_rel);
		table2R1ValueText = (TextView) rootView.findViewById(R.id.other_setting_table2_value_r1);
		table2R2Layout = (RelativeLayout) rootView.findViewById(R.id.other_setting_table2_r2_rel);
		table2R2ValueText = (TextView) rootView.findViewById(R.id.other_setting_table2_value_r2);
		table0R1Layout.setOnClickListener(passcodeClickListener);

		// The passcode table is shown only when an access token is present; a null or empty token
		// hides it.
		if ((MyApplication.getAccessToken() == null) || MyApplication.getAccessToken().equals(""))
		{
			table0Layout.setVisibility(View.GONE);
		}
		else
		{
			table0Layout.setVisibility(View.VISIBLE);
		}

		table1R1Layout.setOnClickListener(contextMenuListener);


		// Labels reflect stored state each time the view is created; later changes update the text
		// directly in onContextItemSelected.
		if(LoginSession.INSTANCE.getAutoSave()) {
			table1R1ValueText.setText(getResources().getString(R.string.on));

		} else {
			table1R1ValueText.setText(getResources().getString(R.string.off));

		}
		table1R2Layout.setOnClickListener(contextMenuListener);
		if((isFirstAlertShown()))
			table1R2ValueText.setText(getResources().getString(R.string.on));
		else
			table1R2ValueText.setText(getResources().getString(R.string.off));

		table1R3Layout.setOnClickListener(contextMenuListener);

		// Code 1 gets the sc label, 2 the tc label and any other value the en label; the language
		// menu's item ids follow the same numbering.
		switch (LanguageManager.getCurrentLanguage())
		{
			case 1:
				table1R3ValueText.setText(getResources().getString(R.string.other_setting_lang_sc));
				break;
			case 2:
				table1R3ValueText.setText(getResources().getString(R.string.other_setting_lang_tc));
				break;
			default:
				table1R3ValueText.setText(getResources().getString(R.string.other_setting_lang_en));
				break;
		}

		table2R0Layout.setOnClickListener(helpClickListener);
		table1R4Layout.setOnClickListener(tutorialClickListener);
		table2R1Layout.setOnClickListener(feedbackClickListener);
		// The version row checks for an update (RetryClickListener runs the version request).
		table2R2Layout.setOnClickListener(fallbackClickListener);

		// host is compared against the dev host name to pick the label; with api.example the row
		// shows the plain app version.
		String host = "api.example";

		if (host.equals("api-dev.example"))
		{
			table2R2ValueText.setText("(Dev) " + DeviceInfo.getAppVersion() + "a");
		}
		else
		{
			table2R2ValueText.setText(DeviceInfo.getAppVersion());
		}
	}

	/**
	 * Drops the view references taken in initViews so the fragment does not keep the destroyed
	 * hierarchy; onDestroyView calls it before super.
	 */
	public void releaseViews()
	{
		table0Layout = null;
		table0R1Layout = null;
		table0ValueText = null;
		table1Layout = null;
		table1R1Layout = null;
		table1R1ValueText = null;
		table1R2Layout = null;
		table1R2ValueText = null;
		table1R3Layout = null;
		table1R3ValueText = null;
		table1R4Layout = null;
		table1R4ValueText = null;
		table2Layout = null;
		table2R1Layout = null;
		table2R1ValueText = null;
		table2R2Layout = null;
		table2R2ValueText = null;
	}

	/**
	 * Created with the fragment itself; its callback opens the security details screen once the
	 * passcode check succeeds.
	 */
	public View.OnClickListener passcodeClickListener = new PasscodeClickListener(this);

	/**
	 * Example: {"updateAvailable":true,"enforceUpdate":false} gives the updateAvailable dialog,
	 * both false give currentVersion, and enforceUpdate true gives enforceUpdate whatever
	 * updateAvailable is. Null, empty or HttpStatus-prefixed replies are dropped, and parse errors
	 * are only printed.
	 */
	public void checkVersion(String response)
	{
		if (requestStep == 0)
		{
			if ((response != null) && !response.equals("") && !response.startsWith("HttpStatus"))
			{
				try
				{
					JSONObject json = new JSONObject(response);
					updateAvailable = json.optBoolean("updateAvailable");
					enforceUpdate = json.optBoolean("enforceUpdate");
					// The key is "message" followed by the upper-case language code, so the text
					// follows the app's current language; a missing key yields an empty string.
					updateMessage = json.optString("message" + LanguageManager.getLangCodeUpper());

					if ((!updateAvailable) && (!enforceUpdate))
					{
						showAlert("currentVersion");
					}
					else if (enforceUpdate)
					{
						showAlert("enforceUpdate");
					}
					else if (updateAvailable)
					{
						showAlert("updateAvailable");
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Called from onCreateView; sets the same fields as clearState but leaves updateMessage as an
	 * empty string instead of null.
	 */
	public void resetFields()
	{
		langChoice = 0;
		requestStep = 0;
		updateMessage = "";
		updateAvailable = false;
		enforceUpdate = false;
	}

	/**
	 * Ids are matched with contains and the first matching branch wins; an id matching none shows
	 * nothing. Both update dialogs pass a MarketDialogListener for each button plus a cancel
	 * listener.
	 */
	public void showAlert(final String pageId)
	{
		if (pageId.contains("change_lang"))
		{
			showDialog(R.string.system_alert, R.string.alert_msg_lang_change, true, true, new ConfirmDialogListener(this), null);
		}
		else if (pageId.contains("cancel_rememberPassword"))
		{
			showDialog(R.string.system_alert, R.string.other_setting_alert_msg_cancel_remember_password, true, true, new ResetDialogListener(this), null);
		}
		else if (pageId.contains("updateAvailable"))
		{
			showDialog(R.string.system_alert, updateMessage, true, true, new MarketDialogListener(this),
					new MarketDialogListener(this), new DialogCancelListener(this));
		}
		else if (pageId.contains("enforceUpdate"))
		{
			showDialog(R.string.system_alert, updateMessage, true, true, new MarketDialogListener(this),
					new MarketDialogListener(this), new DialogCancelListener(this));
		}
		else if (pageId.contains("currentVersion"))
		{
			showDialog(R.string.system_alert, updateMessage, true, false);
		}
	}

	@Override
	public void runInBackground()
	{
		// The query carries the app version, a fixed platform value and the OS version; the raw
		// reply is kept in responseText and handed straight to checkVersion.
		String param = "clientversion=" + DeviceInfo.getAppVersion() + "&platform=Android&device_os=" + DeviceInfo.getOsVersion();

		responseText = HttpUtil.getRequest("https://api.example/cs2/api/cm/version?" + param);

		checkVersion(responseText);
	}

	/**
	 * Run from onDestroyView after releaseViews.
	 */
	public void clearState()
	{
		langChoice = 0;
		requestStep = 0;
		updateMessage = null;
		updateAvailable = false;
		enforceUpdate = false;
	}

	/**
	 * Opened by the passcode callback after a successful check, with CLEAR_TOP and request code 1;
	 * the slide-in animation is set on the host activity and the page id is logged.
	 */
	public void openSecurityDetails()
	{
		Intent intent = new Intent(MyApplication.getAppContext(), SettingSecurityDetailsActivity.class);
		intent.putExtra("pageID", getResources().getString(R.string.menu_id_8110));
		intent.putExtra("targetHeaderTitle", getResources().getString(R.string.menu_str_8110));
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
		PageLogger.INSTANCE.logPage(getResources().getString(R.string.menu_id_8110));
	}

	/**
	 * These listeners are created with the fragment instance before any view exists; initViews
	 * attaches them to their rows.
	 */
	public View.OnClickListener tutorialClickListener = new TutorialClickListener(this);

	public View.OnClickListener helpClickListener = new TermsLinkClickListener(this);

	public View.OnClickListener feedbackClickListener = new FeedbackClickListener(this);

	public View.OnClickListener fallbackClickListener = new RetryClickListener(this);

    /**
     * Attached to the three rows that onCreateContextMenu fills, which tells them apart by
     * comparing the view with each row.
     */
    public View.OnClickListener contextMenuListener = new FragmentContextMenuListener(this);

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        // Group ids 2, 3 and 4 mark the auto-save, first-alert and language rows; item ids carry
        // the chosen value, 0 for off and 1 for on.
        if (v == table1R1Layout)
        {
            menu.setHeaderTitle(getResources().getString(R.string.other_setting_auto_context_header));
            menu.add(2, 0, 0, getResources().getString(R.string.off));
            menu.add(2, 1, 0, getResources().getString(R.string.on));
        }
        else if (v == table1R2Layout)
        {
            menu.setHeaderTitle(getResources().getString(R.string.other_setting_auto_context_header));
            menu.add(3, 0, 0, getResources().getString(R.string.off));
            menu.add(3, 1, 0, getResources().getString(R.string.on));
        }
        else if (v == table1R3Layout)
        {
            menu.setHeaderTitle(getResources().getString(R.string.other_setting_lang_context_header));
            menu.add(4, 0, 0, getResources().getString(R.string.other_setting_lang_en));
            menu.add(4, 1, 0, getResources().getString(R.string.other_setting_lang_sc));
            menu.add(4, 2, 0, getResources().getString(R.string.other_setting_lang_tc));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Only the item ids added in onCreateContextMenu are handled; any other id falls through
        // to super.
        if (item.getGroupId() == 2)
        {
            switch (item.getItemId())
            {
                case 0:
                    // Turning auto save off is not applied here; this only shows the
                    // cancel_rememberPassword confirmation with a ResetDialogListener.
                    showAlert("cancel_rememberPassword");
                    break;
                case 1://turn on Auto Save
                    LoginSession.INSTANCE.saveAutoSave(Boolean.valueOf(true));
                    LoginSession.INSTANCE.setRememberAccount(true);
                    table1R1ValueText.setText(getResources().getString(R.string.on));
                    // With an access token present, the session's current account and password are
                    // saved again through LoginSession.
                    if((MyApplication.getAccessToken() != null) && !MyApplication.getAccessToken().equals("")){
                        LoginSession.INSTANCE.saveAccount(LoginSession.INSTANCE.getAccount());
                        LoginSession.INSTANCE.savePassword(LoginSession.INSTANCE.getPassword());
                    }

                    break;
            }
        }
        else if (item.getGroupId() == 3)
        {
            switch (item.getItemId())
            {
                case 0://turn off First Alert
                    // The choice is persisted with the app version and the label is updated at
                    // once.
                    saveFirstAlertShown(false);
                    table1R2ValueText.setText(getResources().getString(R.string.off));
                    break;
                case 1://turn on First Alert
                    saveFirstAlertShown(true);
                    table1R2ValueText.setText(getResources().getString(R.string.on));
                    break;
            }
        }
        else if (item.getGroupId() == 4)
        {
            switch (item.getItemId())
            {
                case 0:
                    // The pick is only recorded in langChoice before the change_lang confirmation
                    // is shown; nothing in this method applies it.
                    langChoice = 0;
                    showAlert("change_lang");
                    break;
                case 1:
                    langChoice = 1;
                    showAlert("change_lang");
                    break;
                case 2:
                    langChoice = 2;
                    showAlert("change_lang");
                    break;
            }
        }

        // The base result is returned even when a group above handled the item.
        return super.onContextItemSelected(item);
    }

    @Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		releaseViews();
		// Views are released and state cleared before the base class tears down the view.
		clearState();
		super.onDestroyView();
	}

	/**
	 * Applies the given language number, schedules a language config update and clears the push
	 * token, then finishes the activity and opens the root page through an openpage URL built from
	 * its page id.
	 */
	public void logoutAndRestart(int langChoice){
		LanguageManager.applyLanguage(langChoice);
		LanguageConfig.INSTANCE.scheduleUpdate();
		SettingsState.INSTANCE.setPushToken(null);
		getActivity().finish();

		PresentViewUtility.handleUrlScheme(getActivity(), null,
				"openpage://"+PageInfo.P_RootAppCompatActivity.getPageId());
	}
}
