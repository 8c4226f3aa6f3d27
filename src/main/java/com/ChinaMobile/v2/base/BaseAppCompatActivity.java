/*
 * Base activity that reads navigation flags (isRoot, isBase) and a page ID from the launching
 * intent, then calls the initData and initView hooks that subclasses override. Child-activity
 * results and back presses travel through this class: some result codes are passed up the activity
 * chain by calling setResultAndCode and then finish, some recreate the screen, and the rest go to
 * the fragment on top of the back stack. It also owns the progress dialog, the alert dialog (built
 * by AlertDialogRunnable), the loading fragment and the banner downloader, and it maps HTTP status
 * codes and JSON return codes to alerts. Both dialogs and the banner are torn down in onDestroy.
 */
package com.ChinaMobile.v2.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.lib.image.cache.ImageCacheConfig;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.http.HttpRequestTask;
import com.ChinaMobile.v2.utility.http.RequestCallback;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.ExceptionReporter;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.view.auth.login.LoginTaskScheduler;
import com.ChinaMobile.v2.view.loading.LoadingDialog;
import com.ChinaMobile.v2.view.root.banner.BannerDialogFragment;
import com.ChinaMobile.v2.view.root.menu.HomeFragment;
import com.ChinaMobile.v2.widget.UrlStreamDownloader;

import org.json.JSONObject;

@SuppressLint("NewApi")
public abstract class BaseAppCompatActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener, RequestCallback {


    /**
     * Null when the intent carries no extras; BaseStackAppCompatActivity.initData reads it without
     * a null check.
     */
    protected Bundle extras;
    protected String pageId;
    /**
     * Both default to false and are set from the "isRoot" and "isBase" extras; they decide how
     * results and back presses are handled.
     */
    protected Boolean isRoot = false, isBase = false;
    protected Context context = this;
    /**
     * Each instance starts at false, so an activity rebuilt by recreate starts at false again.
     */
    protected boolean alreadyLoaded = false;
    protected HttpRequestTask pageLoader;

    /**
     * Keeps the last result set by setResultAndCode or resetResult, because the platform offers no
     * getter for it; handleBackFragment passes these values to the fragment that is shown again
     * after a pop.
     */
    int resultCode = 0;
    Intent resultIntent = null;

    protected ProgressDialog loadingDialog;
    protected AlertDialog alertDialog;
    protected UrlStreamDownloader bannerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // If there is no support action bar, the call throws and the exception is ignored.
            getSupportActionBar().hide();
        } catch (Exception ex) {
        }

        // Registered before initView, so fragments that initView adds also trigger
        // onBackStackChanged.
        registerBackStackListener();

        try {
            extras = this.getIntent().getExtras();
            if (extras != null) {
                // Bundle.getBoolean returns false when a key is missing, so both flags stay false
                // unless they are set explicitly.
                isRoot = extras.getBoolean("isRoot");
                isBase = extras.getBoolean("isBase");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            extras = this.getIntent().getExtras();
            if (extras != null) {
                pageId = extras.getString("pageID");
                reportPageId(); // report to App
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogStubs.logError("BaseAppCompatActivity", "onCreate " + pageId);

        LogStubs.logError("mAlreadyLoaded", alreadyLoaded + "");

        try {
            // initData always runs before initView, and an exception in either one is only
            // printed, so a failing subclass hook leaves the screen partly built instead of
            // crashing.
            initData(savedInstanceState);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (savedInstanceState == null && !alreadyLoaded) {
            alreadyLoaded = true;
            LogStubs.logError("set mAlreadyLoaded", alreadyLoaded + "");
        }
    }

    public void initData(Bundle savedInstanceState) {
        LogStubs.logError("initData Act", "initData");
    }

    public void registerBackStackListener() {
        try {
            getSupportFragmentManager().addOnBackStackChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // back stack listener callback, registered in registerBackStackListener
    @Override
    public void onBackStackChanged() {
        // The page ID is reported again because the visible page may have changed.
        try {
            reportPageId();
            LogStubs.logError("BaseAppCompatActivity", "onBackStackChanged " + pageId);
            FragmentManager fm = getSupportFragmentManager();
            if (fm != null && fm.getBackStackEntryCount() > 0) {
                // The top fragment is looked up by the back-stack entry's name used as a tag,
                // which assumes fragments are added with a tag equal to their back-stack name.
                Fragment fragment = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
                if (fragment != null && fragment instanceof BaseAppCompatFragment) {
                    ((BaseAppCompatFragment) fragment).onBackStackChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        LogStubs.logError("BaseAppCompatActivity", "onActivityResult " + pageId);
        try {

            LogStubs.logError("onActivityResult", "resultCode " + resultCode);

            reportPageId();

            // Code 1 makes quitApp set result 1 and call finish, so each activity below receives 1
            // in turn and the whole chain closes.
            if (resultCode == 1) {
                quitApp();

            } else if ((resultCode == 6 || resultCode == 7 || resultCode == 10) && !isRootActivity()) {
                setResultAndCode(resultCode, data);
                finish();

            } else if (resultCode == 7 && this.isRootActivity()) {
                // Handled only at the root; refresh recreates the activity.
                refresh();

            } else if ((resultCode == 4 || resultCode == 5 || resultCode == 9) && !isBaseActivity()) {
                setResultAndCode(resultCode, data);
                finish();

            } else if (resultCode == 10 && this.isRootActivity()) {
                // Assumes data and its extras are present; if either is null, the exception is
                // caught and the result is dropped.
                Bundle bundle = data.getExtras();
                String nextSwitchName = bundle.getString("nextSwitch");
                LogStubs.logError("nextSwitch", nextSwitchName);
                PresentViewUtility.handleUrlScheme(asActivity(), null, nextSwitchName, bundle);

            } else {
                FragmentManager fm = this.getSupportFragmentManager();

                // Root and base activities keep one permanent base fragment, so only entries
                // beyond that one count as pushed pages. Example: a base activity with entries
                // [base, detail] has 2 > 1, so detail receives the result.
                int count = 0;
                if (fm != null) {
                    if (isRootActivity() || isBaseActivity()) {
                        count = 1;
                    }
                    if (fm.getBackStackEntryCount() > count) {
                        // If no fragment carries that tag, the null dereference is caught by the
                        // outer try.
                        fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName()).onActivityResult(requestCode, resultCode, data);
                    } else {
                        String nextSwitchName = null;
                        Bundle bundle = null;
                        if (data != null) {
                            bundle = data.getExtras();
                            nextSwitchName = bundle != null ? bundle.getString("nextSwitch") : null;
                        }
                        // Reached only when no pushed fragment can take the result. Code 8 opens
                        // the "nextSwitch" target, and 3 always refreshes.
                        switch (resultCode) {
                            case 8:
                                PresentViewUtility.handleUrlScheme(asActivity(), null, nextSwitchName, bundle);
                                break;
                            case 9:
                                if (isBaseActivity()) {
                                    PresentViewUtility.handleUrlScheme(asActivity(), null, nextSwitchName, bundle);
                                } else {
                                    setResultAndCode(resultCode, data);
                                    finish();
                                }
                                break;
                            case 5:
                                if (isBaseActivity()) {
                                    refresh();
                                } else {
                                    setResultAndCode(resultCode, data);
                                    finish();
                                }
                                break;
                            case 3:
                                refresh();
                                break;
                            case 4:
                                if (!isBaseActivity()) {
                                    setResultAndCode(resultCode, data);
                                    finish();
                                }
                                break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // super still runs after the custom routing, even when finish was called, so the support
        // library can pass the result on to its fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the platform result and keeps a copy for getResultCode and getResultIntent.
     */
    public void setResultAndCode(final int resultCode, final Intent data) {
        this.resultCode = resultCode;
        resultIntent = data;
        setResult(resultCode, data);
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getResultIntent() {
        return resultIntent;
    }

    /**
     * Unlike setResultAndCode, this drops any earlier result intent.
     */
    public void resetResult(final int resultCode) {
        this.resultCode = resultCode;
        resultIntent = null;
        setResult(resultCode, null);
    }

    public void refresh() {
        LogStubs.logError("BaseAppCompatActivity", "refresh");
        // Posting to the main looper delays recreate until the current callback, such as
        // onActivityResult, has returned.
        final Runnable runnable = new RecreateRunnable(this);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    public AppCompatActivity asActivity() {
        return this;
    }

    public boolean isBaseActivity() {
        return isBase;
    }

    public boolean isRootActivity() {
        return isRoot;
    }

    @Override
    public void onBackPressed() {
        LogStubs.logError("onBackPressed", "onBackPressed");
        // An in-flight page request is cancelled before the back navigation happens.
        cancelPageLoader();
        // When no fragment consumes the back press: a root activity asks to quit, a non-base
        // activity takes the default back, and a base activity finishes; the last two play the
        // slide-out animation.
        if(!handleBackFragment(asActivity())){// if no fragment stacked in activity's fragmentManager
            if(isRoot) { // only root activity can dismiss app
                this.confirmQuit();
            } else if(!isBase) {// non-root-activity defaults go back
                LogStubs.logError("onBackPressed", "back");
                super.onBackPressed();
                this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
            } else {
                LogStubs.logError("onBackPressed", "finish");
                finish();
                this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
            }
        }
    }

    /**
     * Descends through activity and fragment back stacks and pops the deepest page it finds; it
     * returns true only when something was popped. Reaching HomeFragment at the top of the
     * activity stack returns false, so a root activity shows the quit dialog instead.
     */
    public boolean handleBackFragment(Object o) {
        LogStubs.logError("backFragment", "backFragment");
        try {
            if (o instanceof FragmentActivity) {
                FragmentManager fm = ((FragmentActivity) o).getSupportFragmentManager();
                int count = 0;
                if (fm != null) {
                    if (isRootActivity() || isBaseActivity()) {
                        count = 1;
                    }
                    // At most, only the permanent base fragment is left, so the activity itself
                    // must handle the back press.
                    if (fm.getBackStackEntryCount() > count) {

                        Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
                        LogStubs.logError("f", f.toString());

                        if (!(f instanceof HomeFragment)) {
                            if (handleBackFragment(f)) {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    }
                }
            } else if (o instanceof Fragment) {
                FragmentManager fm = ((Fragment) o).getChildFragmentManager();
                // A fragment's own child stack is emptied before the fragment itself is popped.
                if (fm != null && fm.getBackStackEntryCount() > 0) {
                    Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
                    return handleBackFragment(f);
                }
                fm = ((Fragment) o).getFragmentManager();
                if (fm != null && fm.getBackStackEntryCount() > 0) {
                    LogStubs.logError("backFragment", "popBackStack");
                    // Throws ClassCastException if the fragment is not a BaseAppCompatFragment;
                    // the exception is caught and false is returned.
                    int pageNumber = ((BaseAppCompatFragment) o).getPageNumber();
                    fm.popBackStack();
                    // popBackStack is asynchronous, so the count does not yet reflect the pop.
                    // Example: entries [A, B, C] still count 3, index 1 is B, and B receives C's
                    // page number as the request code along with the stored result.
                    if (fm.getBackStackEntryCount() > 1) {
                        fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName()).onActivityResult(pageNumber, getResultCode(), getResultIntent());
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached for a null argument, or when no stack holds more entries than its base.
        return false;
    }

    @Override
    public void onProgress(Integer... values) {
        // clear for delegate task onProgress calling, subClass could override it
    }

    @Override
    public void onStart2() {
        showLoadingDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogStubs.logError("BaseAppCompatActivity", "onStart " + pageId);
        reportPageId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is paused in onPause and resumed here, and onPause also stops it.
        if (bannerDialog != null) {
            bannerDialog.setPaused(false);
        }
    }

    public void reportPageId() {
        // Null and empty IDs are skipped, so a page with no ID keeps the last reported value.
        if (pageId != null && !pageId.equals("")) {
            MyApplication.setUserId(pageId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerDialog != null) {
            bannerDialog.setPaused(true);
            bannerDialog.stop();
        }
    }


    @Override
    public void onResult(Object object) {
        hideProgressDialog();
    }

    @Override
    public void onCancel() {
        hideProgressDialog();
    }

    /**
     * These overloads always use the confirm and cancel strings; needCancel adds the negative
     * button, and cancelable controls whether the positive button is added.
     */
    public void showAlertDialog(int titleResId, int msgResId, boolean cancelable, boolean needCancel, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, DialogInterface.OnCancelListener dismissListener) {
        showDialog(titleResId, msgResId, R.string.confirm, R.string.cancel, cancelable, needCancel, okListener, cancelListener, dismissListener);
    }

    public void showAlertDialog(int titleResId, int msgResId, boolean cancelable, boolean needCancel, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        showDialog(titleResId, msgResId, R.string.confirm, R.string.cancel, cancelable, needCancel, okListener, cancelListener, null);
    }

    public void showAlertDialog(int titleResId, int msgResId, boolean cancelable, boolean needCancel) {
        showDialog(titleResId, msgResId, R.string.confirm, R.string.cancel, cancelable, needCancel, null, null, null);
    }

    public void showAlertDialogWithMessage(int titleResId, String msg, boolean cancelable, boolean needCancel, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, DialogInterface.OnCancelListener dismissListener) {
        showDialog(titleResId, msg, R.string.confirm, R.string.cancel, cancelable, needCancel, okListener, cancelListener, dismissListener);
    }

    public void showAlertDialogWithMessage(int titleResId, String msg, boolean cancelable, boolean needCancel) {
        showDialog(titleResId, msg, R.string.confirm, R.string.cancel, cancelable, needCancel, null, null, null);
    }

    public void showErrorAlert(String errorType) {
        // errorType must not be null; an unknown type leaves msg null, and the alert is then shown
        // with a title but no message.
        String msg = null;
        if (errorType.equals("no_internet")) {
            msg = getResources().getString(R.string.alert_msg_no_internet);
        } else if (errorType.equals("time_out")) {
            msg = getResources().getString(R.string.alert_msg_time_out);
        } else if (errorType.equals("generic")) {
            msg = getResources().getString(R.string.alert_msg_generic_error);
        } else if (errorType.equals("only_postpaid")) {
            msg = getResources().getString(R.string.alert_msg_only_postpaid);
        } else if (errorType.equals("only_prepaid")) {
            msg = getResources().getString(R.string.alert_msg_only_prepaid);
        } else if (errorType.equals("only_tierplan")) {
            msg = getResources().getString(R.string.alert_msg_for_tierPlan);
        } else if (errorType.equals("not_for_cropUser")) {
            msg = getResources().getString(R.string.alert_msg_not_for_cropUser);
        } else if (errorType.equals("not_for_suspended")) {
            msg = getResources().getString(R.string.alert_msg_for_suspended);
        }

        showDialog(R.string.system_alert, msg, R.string.confirm, R.string.cancel, true, false, null, null, null);
    }

    public void showLogoutSuccessDialog() {
        // The alert appears only when the scheduled task calls back; the session and push token
        // are cleared right away.
        LoginTaskScheduler.INSTANCE.schedule(new LogoutSuccessListener(this));
        LoginSession.INSTANCE.logout();
        SettingsState.INSTANCE.setPushToken(null);
    }

    public void showAuthenticationFailedDialog() {
        LoginTaskScheduler.INSTANCE.schedule(new AuthLogoutListener(this));
        LoginSession.INSTANCE.logout();
        SettingsState.INSTANCE.setPushToken(null);
    }

    public void confirmQuit() {
        // Two buttons are shown; only the confirm button has a listener given here, and cancel
        // falls back to DismissClickListener.
        this.showAlertDialog(R.string.system_alert, R.string.alert_msg_quit_app, true, true, new BaseDialogOkListener(this), null);
    }

    public void quitApp() {
        // Release banner dialog
        if (bannerDialog != null) {
            bannerDialog.release();
        }
            LogStubs.logError("quitApp", "quitApp");
            // Result 1 makes the caller's onActivityResult call quitApp too, so the quit cascades
            // down to the root activity.
            resetResult(1);
            LogStubs.logError("quitApp", "finish");
            finish();
    }

    public void setStatusBarColor(final int statusBarColor) {
        // setStatusBarColor exists only from Lollipop on, and it has an effect only when the
        // window draws the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }
    }

    /**
     * initView, clearView and clearData only log here; subclasses override them and should call
     * super.
     */
    public void initView() {
        LogStubs.logError("initView Act", "initView");
    }

    public void clearView() {
        LogStubs.logError("clearView Act", "clearView");
    }

    public void clearData() {
        LogStubs.logError("clearData Act", "clearData");
    }

    public void dismissDialogs() {
        hideProgressDialog();
        dismissAlertDialog();
    }

    @Override
    protected void onDestroy() {
        LogStubs.logError("BaseAppCompatActivity", "onDestroy " + pageId);

        // Showing dialogs are closed before the activity is destroyed, so their windows do not
        // leak; clearView and clearData run before super.onDestroy.
        if (bannerDialog != null) {
            bannerDialog.destroy();
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        clearView();
        clearData();
        super.onDestroy();
    }


    public HttpRequestTask createPageLoader() {
        // The task is stored and returned before it runs; its execute call is posted to the main
        // thread after about 10 ms.
        final HttpRequestTask loader = new HttpRequestTask(this);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new TaskExecuteRunnable(this, loader), 10);
        this.pageLoader = loader;
        return this.pageLoader;
    }

    @Override
    public Object runInBackground() {
        return null;
    }

    public void cancelPageLoader() {
        if (pageLoader != null && !pageLoader.isCancelled()) {
            // cancel(true) also interrupts the worker thread if the task is already running.
            pageLoader.cancel(true);
        }
    }


    /**
     * Shows the global progress dialog.
     */
    public void showProgressDialog(CharSequence message, Boolean cancelable) {
        // A new dialog is created only when none is showing, so repeated calls while loading keep
        // the one already on screen.
        if (loadingDialog == null || (loadingDialog != null && !loadingDialog.isShowing())) {
            try {
                loadingDialog = new ProgressDialog(context);
                loadingDialog.setMessage(message);
                loadingDialog.setCanceledOnTouchOutside(cancelable);
                loadingDialog.show();
                // The custom layout replaces the default content after show, and the transparent
                // background removes the default dialog frame.
                loadingDialog.setContentView(R.layout.progressdialog);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // With no message, the layout's text view is hidden, so only the spinner remains.
                if (message == null || message.equals("")) {
                    TextView loadingMessage = (TextView) loadingDialog.findViewById(R.id.textView1);
                    loadingMessage.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
            }
        }
    }

    public void dismissProgressDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // Cleared so the next showProgressDialog call creates a fresh dialog.
                loadingDialog = null;
            }
        } catch (Exception ex) {
        }
    }

    public void showLoadingDialog(){
        showProgressDialog(null, false);
    }

    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    @SuppressLint("Recycle")
    public void showLoadingFragment(boolean isSpinner, boolean cancelable) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Any earlier "loading" fragment is removed in the same transaction, so only one
            // loading fragment is ever attached.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("loading");
            if (prev != null) {
                ft.remove(prev);
            }

            final DialogFragment loadingFragment = LoadingDialog.newInstance(isSpinner, cancelable);
            loadingFragment.show(ft, "loading");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingFragment() {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("loading");
            if (fragment != null) {
                ((DialogFragment) fragment).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showBannerFragment() {
        try {
            // getBannerDialog creates the downloader on first use.
            BannerDialogFragment fragment = BannerDialogFragment.newInstance(asActivity(), getBannerDialog());
            fragment.show(getSupportFragmentManager(), "banner");
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void initBannerDialog() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            // The downloader is given the longer screen side whatever the orientation. Example:
            // 1080x1920 gives 1920, and so does 1920x1080.
            int defaultWidth = height;

            if (height > width) {
                defaultWidth = height;
            } else {
                defaultWidth = width;
            }
            ImageCacheConfig imageCacheConfig = new ImageCacheConfig(asActivity(), "images");
            // A quarter of the memory-cache budget goes to the "images" cache.
            imageCacheConfig.setMemoryCacheRatio(0.25f);
            bannerDialog = new UrlStreamDownloader(asActivity(), defaultWidth);
            bannerDialog.init(asActivity().getSupportFragmentManager(), imageCacheConfig);
            // The downloader starts disabled.
            bannerDialog.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UrlStreamDownloader getBannerDialog() {
        if (bannerDialog == null) {
            initBannerDialog();
        }

        return bannerDialog;
    }

    public void showDialog(Object title, Object msg, int okBtn, int cancelBtn, boolean isSingleButton, boolean needCancel, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, DialogInterface.OnCancelListener dismissListener) {
        // isSingleButton becomes AlertDialogRunnable's cancelable flag. runOnUiThread runs the
        // runnable at once on the main thread, and posts it otherwise.
        final Runnable runnable = new AlertDialogRunnable(this, title, msg, isSingleButton, okBtn, okListener, needCancel, cancelBtn, cancelListener, dismissListener);
        runOnUiThread(runnable);
    }

    public void dismissAlertDialog() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns true when this method has already shown something for the status; any other status
     * falls through to checking the response body.
     */
    public boolean checkHttpStatus(int statusCode, String result) {
        LogStubs.logError("checkHttpStatus", "checkHttpStatus : " + statusCode);
        switch (statusCode) {
            case 401:
                showAuthenticationFailedDialog();
                break;
            case 408:
            // These statuses are all treated as timeouts.
            case 419:
            case 504:
            case 598:
            case 599:
                showErrorAlert("time_out");
                break;
            default:
                return checkResponseCode(result);
        }
        return true;
    }

    /**
     * Check return code in response for Business Logic check
     */
    public boolean checkResponseCode(String result) {
        try {
            LogStubs.logError("checkResponseCode", "checkResponseCode : " + result);
            // An empty, null or unparsable body, a missing "result" object, or a code that is not
            // 401 with no description returns false.
            if (result != null && !result.equals("")) {
                JSONObject jsonObject = new JSONObject(result);

                if (jsonObject != null) {

                    JSONObject json = jsonObject.optJSONObject("result");

                    if (json != null) {

                        // optInt returns 0 when returnCode is missing, which falls to the default
                        // branch.
                        int returnCode = json.optInt("returnCode");

                        switch (returnCode) {
                            case 401:
                                showAuthenticationFailedDialog();
                                return true;
                            default:
                                // The key is "returnDesc" followed by
                                // LanguageManager.getLangCodeUpper(), so the description that is
                                // shown matches the current language.
                                String returnDesc = json.optString("returnDesc" + LanguageManager.getLangCodeUpper());

                                if (returnDesc != null && !returnDesc.equals("")) {
                                    showAlertDialogWithMessage(R.string.system_alert, returnDesc, true, false);
                                    ExceptionReporter.INSTANCE.reportException();
                                    return true;
                                }
                                break;
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }

        // The exception report is made on every path except a 401 return code, including a
        // successful parse that found no description.
        ExceptionReporter.INSTANCE.reportException();
        return false;
    }
}
