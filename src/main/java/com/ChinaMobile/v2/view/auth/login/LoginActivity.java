/*
 * Runs the msisdn and password login screen. initData reads a title resource and an optional
 * nextUrl from the launch extras. initView inflates the layout, refills the saved credentials when
 * auto-save is on, and wires the click listeners. OnLoginClickListener copies the inputs into the
 * public msisdn and password fields and starts the page loader, runInBackground posts them as
 * JSON, and LoginCallback routes the reply to handleLoginResult. A returnCode of 0 stores the
 * session and opens the reminder page or nextUrl, 2 passes the credentials to the postpaid terms
 * page, and any other code goes to checkResponseCode.
 */
package com.ChinaMobile.v2.view.auth.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.base.BaseAppCompatActivity;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.common.HashUtil;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.json.JSONObject;

public class LoginActivity
        extends BaseAppCompatActivity
{
    private TextView titleView;
    private int titleResId;
    private String titleText;
    private String nextUrl;
    private ImageView backButton;
    public String msisdn;
    public String password;
    EditText usernameInput;
    EditText passwordInput;
    ImageView rememberButton;
    private Button loginButton;
    private LinearLayout forgetPasswordLayout;
    private LinearLayout prepaidRegisterLayout;
    private View.OnClickListener loginListener = new OnLoginClickListener(this);
    private View.OnClickListener rememberListener = new RememberClickListener(this);
    private View.OnClickListener forgetListener = new ForgetPasswordClickListener(this);
    private View.OnClickListener prepaidListener = new PrepaidRegisterClickListener(this);
    private View.OnClickListener backListener = new BackClickListener(this);

    public void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        // Bundle.getInt returns 0 when resTitle is absent, and getString(0) cannot resolve a
        // resource, so the launcher must pass a valid string resource id.
        this.titleResId = this.extras.getInt("resTitle");
        this.titleText = getResources().getString(this.titleResId);
        // nextUrl may be null; handleLoginResult follows it only when it is neither null nor
        // empty.
        this.nextUrl = this.extras.getString("nextUrl");
        if (this.nextUrl != null)
            LogStubs.logDebug("nextUrl", this.nextUrl);
        else
            LogStubs.logDebug("nextUrl", "null");
        // Credentials start empty. OnLoginClickListener overwrites both from the inputs before any
        // request is sent, and clearData later sets them to null.
        this.msisdn = "";
        this.password = "";
    }

    public void initView()
    {
        super.initView();
        setContentView(R.layout.v2_activity_login);
        setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this.context, R.color.header_black));
        this.titleView = ((TextView)findViewById(R.id.header_title));
        if ((this.titleView != null) && (this.titleText != null))
            this.titleView.setText(this.titleText);
        this.backButton = ((ImageView)findViewById(R.id.header_btn_back));
        this.backButton.setOnClickListener(this.backListener);
        this.usernameInput = ((EditText)findViewById(R.id.login_username));
        this.passwordInput = ((EditText)findViewById(R.id.login_password));
        this.rememberButton = ((ImageView)findViewById(R.id.login_password_remember));
        this.rememberButton.setOnClickListener(this.rememberListener);
        // Copies the stored auto-save flag into the session's remember flag, so
        // RememberClickListener toggles from the same state the tickbox shows below.
        LoginSession.INSTANCE.setRememberAccount(LoginSession.getAutoSave());
        if (LoginSession.getAutoSave())
        {
            this.rememberButton.setImageResource(R.drawable.tickbox_apply);
            this.usernameInput.setText(LoginSession.loadAccount());
            this.passwordInput.setText(LoginSession.loadPassword());
        }
        else
        {
            this.rememberButton.setImageResource(R.drawable.tickbox_blank);
        }
        this.loginButton = ((Button)findViewById(R.id.login_btn));
        this.loginButton.setOnClickListener(this.loginListener);
        this.forgetPasswordLayout = ((LinearLayout)findViewById(R.id.login_password_forget));
        this.forgetPasswordLayout.setOnClickListener(this.forgetListener);
        this.prepaidRegisterLayout = ((LinearLayout)findViewById(R.id.login_prepaid_register));
        this.prepaidRegisterLayout.setOnClickListener(this.prepaidListener);
    }

    public void clearView()
    {
        super.clearView();
    }

    public void clearData()
    {
        super.clearData();
        this.msisdn = null;
        this.password = null;
        this.nextUrl = null;
    }

    public void onStart2()
    {
        showLoadingFragment(false, true);
    }

    /**
     * The reply arrives through LoginCallback into handleLoginResult, so this method always
     * returns null. Any exception here, including one from building the JSON, is only printed, and
     * no alert follows.
     */
    public Object runInBackground()
    {
        try
        {
            String url = ApiUrls.loginUrl;
            JSONObject jo = new JSONObject();
            jo.put("msisdn", this.msisdn);
            jo.put("password", this.password);
            // app_secret is derived from the msisdn alone, so it changes whenever the msisdn does.
            jo.put("app_secret", HashUtil.saltedSha1(this.msisdn));
            HttpUtil.sendRequest(url, jo, HttpMethod.POST, new LoginCallback(this), ContentType.Json);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void onResult(Object result)
    {
        dismissLoadingFragment();
    }

    /**
     * statusCode is not read; only result.returnCode in the body picks the branch. A body that is
     * not JSON or lacks that field throws inside the try, is only printed, and leaves the screen
     * open.
     */
    public void handleLoginResult(int statusCode, String responseText)
    {
        try
        {
            JSONObject responseJson = new JSONObject(responseText);
            int returnCode = responseJson.getJSONObject("result").getInt("returnCode");
            if (returnCode == 0)
            {
                LoginSession.INSTANCE.applyLoginResponse(this.msisdn, this.password, responseJson);
                SettingsState.INSTANCE.setPushToken(null);
                // The reminder page takes priority: when it opens, nextUrl is not followed.
                if (LoginSession.INSTANCE.isShowReminder())
                {
                    PresentViewUtility.handleUrlScheme(asActivity(), null, "openpage://" + PageInfo.P_FUNC_ReminderActivity.getPageId());
                    finish();
                }
                else
                {
                    // An empty nextUrl, like a null one, means the activity just finishes without
                    // opening another page.
                    if ((this.nextUrl != null) && (!this.nextUrl.equals("")))
                        PresentViewUtility.handleUrlScheme(asActivity(), null, this.nextUrl);
                    finish();
                }
            }
            else if (returnCode == 2)
            {
                // Postpaid account still has to go through the terms page
                Bundle bundle = new Bundle();
                bundle.putString("msisdn", this.msisdn);
                bundle.putString("password", this.password);
                // A null nextUrl becomes an empty string, so the bundle never carries a null
                // value.
                bundle.putString("nextUrl", this.nextUrl == null ? "" : this.nextUrl);
                PresentViewUtility.presentPage(asActivity(), PageInfo.P_FUNC_AccCreateTnCActivity_Postpaid, bundle);
                finish();
            }
            else
            {
                // Every other returnCode, for example 1, goes to checkResponseCode with the raw
                // body.
                checkResponseCode(responseText);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
