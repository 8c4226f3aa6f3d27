/*
 * Hosts pages as fragments in one content container below a header with a back button. onCreate
 * inflates the layout and calls initViews, which binds the views, reads a title and page id from
 * the launching intent's extras, and opens that page when the back stack is empty or no access
 * token is held. Adding, replacing and clearing fragments are posted to a Handler on the calling
 * thread, so they run later in the order they were posted. Back presses pop one entry while more
 * than one remains; otherwise they finish the activity.
 */
package com.ChinaMobile.Base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.log.PageLogger;

public class BaseBlankFragmentActivity extends BaseActivity {

    public FrameLayout contentFragment;
    public ImageView contentFragmentDim;
    public TextView headerText;
    public ImageView headerBtnBack;

    public RelativeLayout popupLoginLayout;
    public EditText accountEdit;
    public EditText passwordEdit;
    public ImageView tickBox;
    public String msisdn = "";
    public String accountNumber = "";
    public Boolean enabled = true;
    protected TextWatcher accountWatcher;
    protected TextWatcher passwordWatcher;

    private String targetTitle;

    /**
     * Posted rather than committed now, so it runs after any add or clear already queued from this
     * thread.
     */
    public void replaceFragment(Fragment fragment, boolean includeHistory) {
        new Handler().post(new ReplaceFragmentRunnable(this, fragment));
    }

    /**
     * Before initViews binds headerText, the title is only logged.
     */
    public void setHeaderTitle(String title) {
        LogStubs.logError("title", title);
        if (headerText != null) {
            headerText.setText(title);
            LogStubs.logError("title2", title);
        }
    }

    /**
     * The page is logged before it is queued, even if building its fragment fails later.
     */
    public void openPage(String pageID, boolean includeHistory) {
        PageLogger.INSTANCE.logPage(pageID);
        addFragmentToStack(pageID, includeHistory);
    }

    public void initViews() {

        contentFragment = (FrameLayout) findViewById(R.id.content_fragment);
        contentFragmentDim = (ImageView) findViewById(R.id.content_fragment_dim);
        contentFragmentDim.setVisibility(View.INVISIBLE);
        headerText = (TextView) findViewById(R.id.header_text_main);
        headerBtnBack = (ImageView) findViewById(R.id.header_btn_back);
        headerBtnBack.setOnClickListener(backClickListener);

        // A suspended session is reported only on a start with an empty back stack; errors reading
        // the session are printed and ignored.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            try {
                if (LoginSession.INSTANCE.isSuspended()) {
                    showErrorMessage("not_for_suspended");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        popupLoginLayout = (RelativeLayout) findViewById(R.id.popuplogin_base);

        LayoutInflater.from(MyApplication.getAppContext());
        // An empty access token means logged out: queued pages are cleared and msisdn is set to
        // null. The login popup is hidden in either case.
        if (MyApplication.getAccessToken().equals("")) {
            clearFragmentStack();
            msisdn = null;

            contentFragmentDim.setVisibility(View.GONE);
            popupLoginLayout.setVisibility(View.GONE);
        } else {
            popupLoginLayout.setVisibility(View.GONE);
        }


        if (accountEdit != null && passwordEdit != null) {
            accountEdit.setText(LoginSession.INSTANCE.getAccount());
            passwordEdit.setText(LoginSession.INSTANCE.getPassword());
        }

        if (tickBox != null) {
            if (LoginSession.INSTANCE.isRememberAccount())
                tickBox.setBackgroundResource(R.drawable.tickbox_apply);
            else
                tickBox.setBackgroundResource(R.drawable.tickbox_blank);
        }

        savedState = getIntent().getExtras();
        if (savedState != null) {
            targetTitle = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
        }

        if (targetTitle != null)
            setHeaderTitle(targetTitle);

        // Opens the requested page on an empty stack or when logged out. In the logged-out case
        // the clear posted above runs first, because posts run in order.
        if (pageKey != null && (getSupportFragmentManager().getBackStackEntryCount() <= 0
                || MyApplication.getAccessToken().equals("")))
            addFragmentToStack(pageKey, false);
    }

    public void addFragmentToStack(String pageID, boolean includeHistory) {
        LogStubs.logError("BaseBlank addFragmentToStack", "BaseBlank addFragmentToStack: " + pageID);

        // For page 3101 the clear is posted before the add, so that page ends up alone on the
        // stack.
        if (pageID.equals("3101"))
            clearFragmentStack();

        new Handler().post(new AddFragmentRunnable(this, pageID));
    }

    public void updateHeader() {
        if (headerText != null) {
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before onCreate
     * calls initViews.
     */
    private View.OnClickListener backClickListener = (new BackClickListener(this));

    public void clearFragmentStack() {
        LogStubs.logError("BaseBlank clearFragmentStack", "BaseBlank clearFragmentStack");
        new Handler().post(new ClearFragmentStackRunnable(this));
    }

    public BaseBlankFragmentActivity asBlankActivity() {
        return this;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return asBlankActivity();
    }

    @Override
    public void onBackPressed() {
        LogStubs.logError("BaseBlank onBackPressed", "BaseBlank onBackPressed");
        // Example: with 2 entries a press pops to 1, and the next press finishes the activity
        // instead of leaving the container empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            LogStubs.logError("BaseBlank onBackPressed", "BaseBlank popBackStack");
            getSupportFragmentManager().popBackStack();
        } else {
            LogStubs.logError("BaseBlank onBackPressed", "BaseBlank finish");
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, and initViews needs the inflated
        // layout to find its views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base_blank);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();


        // The watchers are attached after initViews has prefilled the fields, so they do not see
        // that prefill text.
        if (accountEdit != null)
            accountEdit.addTextChangedListener(accountWatcher);
        if (passwordEdit != null)
            passwordEdit.addTextChangedListener(passwordWatcher);
    }
}
