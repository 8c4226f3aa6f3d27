/*
 * Shows and edits two on/off security settings, one per table: table0 picks set should_dual_verify
 * and table1 picks set should_send_reminder. onCreate and onContextItemSelected set mode and
 * selectedOption and call loadDataDelayed. onResumeHook reads those two fields to send either the
 * query request (mode 0) or an update request (mode 1). onSecurityInfoLoaded parses a reply: after
 * a query it stores the flags and remarks and posts a view refresh, and after an update it posts a
 * state sync. Errors go through handleResponse or handleHttpStatus and fall back to a no_data
 * message.
 */
package com.ChinaMobile.Other.Setting;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;

import java.util.HashMap;

import org.json.JSONObject;

public class SettingSecurityDetailsActivity extends BaseActivity
{
    private String headerTitle;
    private ImageView backButton;
    private RelativeLayout rightFooterLayout, leftFooterLayout;
    private ImageView leftFooterButton;
    private TextView leftFooterText;

    private LinearLayout table0Layout;
    private RelativeLayout table0R1Layout;
    TextView table0ValueText, table0RemarkText;

    private LinearLayout table1Layout;
    private RelativeLayout table1R1Layout;
    TextView table1ValueText, table1RemarkText;

    /**
     * 0 means the next onResumeHook queries the current settings and 1 means it sends an update;
     * neither initState nor resetState changes it.
     */
    int mode;
    /**
     * Last values read from a query reply; an update resends whichever of the two the user did not
     * change.
     */
    boolean shouldDualVerify, shouldSendReminder;
    /**
     * 0 and 1 set dual verify off and on, and 2 and 3 set the reminder off and on; initState and
     * resetState put it back to 0.
     */
    int selectedOption;
    /**
     * Remark texts come from the query reply; errorText is set to null after each error path.
     */
    String dualVerifyRemark, smsReminderRemark, errorText, lastRemark;

    /**
     * Back arrow, left footer and right footer handlers; the left footer starts hidden and
     * disabled in initViews.
     */
    private View.OnClickListener backClickListener = new ToolbarBackListener(this);
    private View.OnClickListener leftClickListener = new HeaderBackListener(this);
    private View.OnClickListener rightClickListener = new RefreshClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so it comes right after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_other_setting_edit_security);

        // Defaults are set first so the header title stays empty when the intent carries no
        // extras.
        initState();
        // savedState and pageKey are inherited fields; here savedState holds the launch intent's
        // extras, not a saved instance state.
        savedState = getIntent().getExtras();

        if (savedState != null)
        {
            headerTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
            TextView mainHeaderTitle = (TextView) findViewById(R.id.header_text_main);
            mainHeaderTitle.setText(headerTitle);
        }

        initViews();

        // The first query is scheduled only with a network connection; otherwise only a
        // no_internet message is shown.
        if (HttpUtil.isNetworkAvailable())
        {
            mode = 0;
            loadDataDelayed();
        }
        else
        {
            showErrorMessage("no_internet");
        }
    }

	public void initViews()
	{
        backButton = (ImageView) findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backClickListener);
        rightFooterLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        rightFooterLayout.setOnClickListener(rightClickListener);
        leftFooterLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        leftFooterButton = (ImageView) findViewById(R.id.footer_btn_left);
        leftFooterText = (TextView) findViewById(R.id.footer_btn_left_text);
        leftFooterLayout.setOnClickListener(leftClickListener);
        leftFooterButton.setVisibility(View.GONE);
        leftFooterText.setVisibility(View.GONE);
        leftFooterLayout.setEnabled(false);

        table0Layout = (LinearLayout) findViewById(R.id.other_setting_edit_security_table0);
        table0R1Layout = (RelativeLayout) findViewById(R.id.other_setting_edit_security_table0_r1_rel);
        table0ValueText = (TextView) findViewById(R.id.other_setting_edit_security_table0_value_r1);
        table0RemarkText = (TextView) findViewById(R.id.other_setting_edit_security_table0_remark);

        table1Layout = (LinearLayout) findViewById(R.id.other_setting_edit_security_table1);
        table1R1Layout = (RelativeLayout) findViewById(R.id.other_setting_edit_security_table1_r1_rel);
        table1ValueText = (TextView) findViewById(R.id.other_setting_edit_security_table1_value_r1);
        table1RemarkText = (TextView) findViewById(R.id.other_setting_edit_security_table1_remark);

        // Both rows share one listener; onCreateContextMenu tells them apart by comparing the view
        // with each row layout.
        table0R1Layout.setOnClickListener(rowClickListener);
        table1R1Layout.setOnClickListener(rowClickListener);
	}

    public void releaseViews()
    {
        backButton = null;
        rightFooterLayout = null;
        leftFooterLayout = null;
        leftFooterButton = null;
        leftFooterText = null;

        table0Layout = null;
        table0R1Layout = null;
        table0ValueText = null;
        table0RemarkText = null;

        table1Layout = null;
        table1R1Layout = null;
        table1ValueText = null;
        table1RemarkText = null;
    }

    public void initState()
    {
        headerTitle = "";
        shouldDualVerify = false;
        shouldSendReminder = false;
        selectedOption = 0;
        dualVerifyRemark = "";
        smsReminderRemark = "";
        errorText = "";
        lastRemark = "";
    }

    public void resetState()
    {
        headerTitle = null;
        shouldDualVerify = false;
        shouldSendReminder = false;
        selectedOption = 0;
        dualVerifyRemark = null;
        smsReminderRemark = null;
        errorText = null;
        lastRemark = null;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
    }

    public View.OnClickListener rowClickListener = new ContextMenuListener(this);

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        // Group id 0 marks the dual-verify row and 1 the reminder row; item id 0 is off and 1 is
        // on.
        if (v == table0R1Layout)
        {
            menu.setHeaderTitle(getResources().getString(R.string.other_setting_auto_context_header));
            menu.add(0, 0, 0, getResources().getString(R.string.off));
            menu.add(0, 1, 0, getResources().getString(R.string.on));
        }
        else if (v == table1R1Layout)
        {
            menu.setHeaderTitle(getResources().getString(R.string.other_setting_auto_context_header));
            menu.add(1, 0, 0, getResources().getString(R.string.off));
            menu.add(1, 1, 0, getResources().getString(R.string.on));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Each pick sets mode 1 and a selectedOption from 0 to 3, then schedules the update;
        // without a network only no_internet is shown and neither field changes. Example: reminder
        // row, on, gives group 1, item 1, selectedOption 3.
        if (item.getGroupId() == 0)
        {
            switch (item.getItemId())
            {
                case 0:
                    if (HttpUtil.isNetworkAvailable())
                    {
                        mode = 1;
                        selectedOption = 0;
                        loadDataDelayed();
                    }
                    else
                    {
                        showErrorMessage("no_internet");
                    }
                    break;
                case 1:
                    if (HttpUtil.isNetworkAvailable())
                    {
                        mode = 1;
                        selectedOption = 1;
                        loadDataDelayed();
                    }
                    else
                    {
                        showErrorMessage("no_internet");
                    }
                    break;
            }
        }
        else if (item.getGroupId() == 1)
        {
            switch (item.getItemId())
            {
                case 0:
                    if (HttpUtil.isNetworkAvailable())
                    {
                        mode = 1;
                        selectedOption = 2;
                        loadDataDelayed();
                    }
                    else
                    {
                        showErrorMessage("no_internet");
                    }
                    break;
                case 1:
                    if (HttpUtil.isNetworkAvailable())
                    {
                        mode = 1;
                        selectedOption = 3;
                        loadDataDelayed();
                    }
                    else
                    {
                        showErrorMessage("no_internet");
                    }
                    break;
            }
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Example: selectedOption 3 after a query that found dual verify on sends should_dual_verify Y
     * and should_send_reminder Y, so only the touched setting changes.
     */
    @Override
    public void onResumeHook()
    {
        // mode 0 loads the current settings, otherwise the selected option is saved
        if (mode == 0)
        {
            HttpUtil.sendRequest(ApiUrls.authConfigQueryUrl, null, HttpMethod.POST, new FirstUpdateCallback(this), ContentType.Json);
        }
        else
        {
            String authUrl = ApiUrls.authConfigUpdateUrl;
            // Every case puts both flags, each as Y or N.
            HashMap params = new HashMap();

            switch (selectedOption)
            {
                case 0:
                    params.put("should_dual_verify", "N");
                    params.put("should_send_reminder", shouldSendReminder ? "Y" : "N");
                    break;
                case 1:
                    params.put("should_dual_verify", "Y");
                    params.put("should_send_reminder", shouldSendReminder ? "Y" : "N");
                    break;
                case 2:
                    params.put("should_dual_verify", shouldDualVerify ? "Y" : "N");
                    params.put("should_send_reminder", "N");
                    break;
                case 3:
                    params.put("should_dual_verify", shouldDualVerify ? "Y" : "N");
                    params.put("should_send_reminder", "Y");
                    break;
                // Any other value resends both stored flags unchanged.
                default:
                    params.put("should_dual_verify", shouldDualVerify ? "Y" : "N");
                    params.put("should_send_reminder", shouldSendReminder ? "Y" : "N");
                    break;
            }

            HttpUtil.sendRequest(authUrl, params, HttpMethod.POST, new SecondUpdateCallback(this), ContentType.Json);
        }
    }

    /**
     * Null, empty and HttpStatus-prefixed replies skip parsing and go to handleHttpStatus, and
     * no_data is shown when it does not handle them.
     */
    public void onSecurityInfoLoaded(final String responseString)
    {
        if (responseString != null && !responseString.equals("") && !responseString.startsWith("HttpStatus"))
        {
            try
            {
                JSONObject json = new JSONObject(responseString);
                JSONObject resultJson = json.getJSONObject("result");
                // result and returnCode are required: getJSONObject and getInt throw when they are
                // missing, which lands in the catch below.
                int returnCode = resultJson.getInt("returnCode");

                if (returnCode == 0)
                {
                    if (mode == 0)
                    {
                        // Flags and remarks are read from the top level of the reply, beside
                        // result, not from inside it; optBoolean gives false and optString an
                        // empty string for a missing key.
                        shouldDualVerify = json.optBoolean("should_dual_verify");
                        shouldSendReminder = json.optBoolean("should_send_reminder");
                        // Remark keys end with the upper-case language code, so the text follows
                        // the app's current language.
                        dualVerifyRemark = json.optString("dualVerifyRemark" + LanguageManager.getLangCodeUpper());
                        smsReminderRemark = json.optString("smsReminderRemark" + LanguageManager.getLangCodeUpper());

                        // View work is posted with runOnUiThread so the rows are updated on the UI
                        // thread whichever thread delivers the reply.
                        runOnUiThread(new ViewRefreshRunnable(this));
                    }
                    else
                    {
                        // After an update the reply's flags are not read; SyncStateRunnable is
                        // posted instead.
                        runOnUiThread(new SyncStateRunnable(this));
                    }
                }
                else
                {
                    // A nonzero returnCode goes to handleResponse with the result object; no_data
                    // is shown only when it returns false.
                    if (!handleResponse(resultJson))
                    {
                        showErrorMessage("no_data");
                    }

                    errorText = null;
                }
            }
            catch (Exception e)
            {
                // Any exception while parsing, including the missing fields above, ends in
                // no_data.
                e.printStackTrace();
                showErrorMessage("no_data");
                errorText = null;
            }
        }
        else
        {
            if (!handleHttpStatus(responseString))
            {
                showErrorMessage("no_data");
            }

            errorText = null;
        }
    }

    /**
     * Ids are matched exactly: the four ids pick the double or login success message for off or
     * on, each with a DismissDialogListener, and any other id shows nothing.
     */
    public void showUpdateSuccessAlert(String pageID)
    {
        if (pageID.equals("update_success_double_off"))
        {
            showAlertResWithListeners(R.string.system_alert, R.string.other_setting_edit_security_alert_msg_update_success_double_off, true, false, new DismissDialogListener(this), null);
        }
        else if (pageID.equals("update_success_double_on"))
        {
            showAlertResWithListeners(R.string.system_alert, R.string.other_setting_edit_security_alert_msg_update_success_double_on, true, false, new DismissDialogListener(this), null);
        }
        else if (pageID.equals("update_success_login_off"))
        {
            showAlertResWithListeners(R.string.system_alert, R.string.other_setting_edit_security_alert_msg_update_success_login_off, true, false, new DismissDialogListener(this), null);
        }
        else if (pageID.equals("update_success_login_on"))
        {
            showAlertResWithListeners(R.string.system_alert, R.string.other_setting_edit_security_alert_msg_update_success_login_on, true, false, new DismissDialogListener(this), null);
        }
    }

    @Override
    public void onDestroy()
    {
        // Views and state are cleared before the base class finishes destruction; mode is left as
        // it is.
        errorText = null;
        releaseViews();
        resetState();
        super.onDestroy();
    }
}
