/*
 * Runs the app's root screen: a header with logo, search bar and login button, plus five tab
 * layouts whose pages are swapped into R.id.fragment_content through PresentViewUtility. The value
 * kept through SettingsState's setRetryCount and getRetryCount serves as the shared current-page
 * index: 0 to 4 for the tabs and 5 for search. selectTab and performSearch write it when they
 * present a page, onBackStackChanged rewrites it from the fragment now on top, and onStart reads
 * it to restore a page when the back stack is empty. initView must run first, since
 * updateLoginButton and highlightTab do nothing while their view fields are still null.
 */
package com.ChinaMobile.v2.view.root;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.base.BaseAppCompatActivity;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.common.ViewUtils;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.navigation.FragmentOp;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.utility.pushnotification.RegistrationIntentService;
import com.ChinaMobile.v2.view.root.menu.HomeFragment;
import com.ChinaMobile.v2.view.root.menu.MenuFragment;
import com.ChinaMobile.v2.view.root.menu.MenuFragment2;
import com.ChinaMobile.v2.view.root.menu.MenuFragment3;
import com.ChinaMobile.v2.view.root.menu.MenuFragment4;
import com.ChinaMobile.v2.view.root.search.SearchFragment;
import com.ChinaMobile.v2.widget.CustomClearableSearch;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class RootAppCompatActivity extends BaseAppCompatActivity {

    private CustomClearableSearch searchBar;
    private TextView loginButton;
    /**
     * Tab containers indexed by tab number 0 to 4; null until initView fills the array.
     */
    private LinearLayout[] tabLayouts;
    ImageView logoImage;

    /**
     * Each listener is built during field initialization, holds this activity, and is attached to
     * its view in initView.
     */
    public View.OnClickListener tabClickListener = new TabClickListener(this);

    public View.OnClickListener logoClickListener = new LogoClickListener(this);

    public TextView.OnEditorActionListener searchEditorListener = new SearchEditorActionListener(this);

    public View.OnClickListener loginClickListener = new LoginClickListener(this);

    /**
     * Returns true only when Google Play Services reports SUCCESS. For a user-resolvable error it
     * also shows the library's error dialog with request code 9000; for any other error it only
     * logs that the device is unsupported.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, 9000).show();
            } else {
                Log.i("PlayServices", "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Does nothing when the search bar is missing or its text is empty. The stored index decides
     * how the page is shown: if it is not 5, the search page replaces the current content; if a
     * search page is already current, handleBackFragment runs first and a new search page is added
     * on top. In both branches the keyword is the bar's text at call time, and the keyboard is
     * hidden from v.
     */
    void performSearch(View v) {
        if(searchBar != null && !searchBar.getText().toString().equals("")) {
            if(SettingsState.INSTANCE.getRetryCount() != 5) {
                SettingsState.INSTANCE.setRetryCount(5);

                Bundle data = new Bundle();
                // Concatenating with "" turns the Editable into a String holding the current text.
                data.putString("keyword", ""+searchBar.getText());
                PresentViewUtility.presentPage(asActivity(), PageInfo.P_SearchAppCompatFragment, data, null, R.id.fragment_content, FragmentOp.REPLACE, null);

                ViewUtils.hideKeyboard(v);
            } else {
                handleBackFragment(asActivity());

                Bundle data = new Bundle();
                data.putString("keyword", ""+searchBar.getText());
                PresentViewUtility.presentPage(asActivity(), PageInfo.P_SearchAppCompatFragment, data, null, R.id.fragment_content, FragmentOp.ADD, null);

                ViewUtils.hideKeyboard(v);
            }
        }
    }

    /**
     * Sets the label from the LoginSession state; before initView has found the button, it does
     * nothing.
     */
    public void updateLoginButton() {
        if(loginButton != null) {
            if (LoginSession.INSTANCE.isLoggedIn()) {
                loginButton.setText(R.string.logout);
            } else {
                loginButton.setText(R.string.login);
            }
        }
    }


    // Push Notification
    public void startPushRegistration() {
        // RegistrationIntentService is started only when checkPlayServices returns true.
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    @Override
    public void onBackStackChanged() {
        super.onBackStackChanged();

        // Maps the fragment on top of the back stack, looked up by the top entry's name used as
        // its tag, to a page index: HomeFragment 0, MenuFragment3 1, MenuFragment 2, MenuFragment4
        // 3, MenuFragment2 4 and SearchFragment 5. Checks run in this order, so the first matching
        // instanceof wins. Search stores 5 but leaves the highlight unchanged. Any other fragment,
        // or an empty back stack, changes nothing, and exceptions are only printed.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if(fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());

                if (fragment instanceof HomeFragment) {
                    highlightTab(0);
                    SettingsState.INSTANCE.setRetryCount(0);
                } else if (fragment instanceof MenuFragment3) {
                    highlightTab(1);
                    SettingsState.INSTANCE.setRetryCount(1);
                } else if (fragment instanceof MenuFragment) {
                    highlightTab(2);
                    SettingsState.INSTANCE.setRetryCount(2);
                } else if (fragment instanceof MenuFragment4) {
                    highlightTab(3);
                    SettingsState.INSTANCE.setRetryCount(3);
                } else if (fragment instanceof MenuFragment2) {
                    highlightTab(4);
                    SettingsState.INSTANCE.setRetryCount(4);
                } else if (fragment instanceof SearchFragment) {
                    SettingsState.INSTANCE.setRetryCount(5);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        isRoot= true;

        // initBannerDialog runs only while bannerDialog is still null, so a repeated initData
        // keeps the existing dialog.
        if( bannerDialog == null ) {
            initBannerDialog();
        }
    }

    /**
     * Presents the page for index i and stores i as the current index. The call is skipped when i
     * already equals the stored index, unless the back stack is empty. For example, with stored
     * index 2 and one back-stack entry, selectTab(2) does nothing; with an empty back stack, it
     * presents the explore page again. An index outside 0 to 5 only logs.
     */
    public void selectTab(int i) {
        try {
            if (SettingsState.INSTANCE.getRetryCount() != i || (getSupportFragmentManager() != null && getSupportFragmentManager().getBackStackEntryCount() <= 0)) {
                LogStubs.logError("setSelectedTab", "setSelectedTab" + i);
                if (i == 0) {
                    SettingsState.INSTANCE.setRetryCount(i);
                    highlightTab(i);

                    PresentViewUtility.presentPage(asActivity(), PageInfo.P_MainAppCompatFragment, null, null, R.id.fragment_content, FragmentOp.REPLACE, null);
                } else if (i == 1) {
                    if (LoginSession.INSTANCE.isLoggedIn()) {
                        SettingsState.INSTANCE.setRetryCount(i);
                        highlightTab(i);

                        PresentViewUtility.presentPage(asActivity(), PageInfo.P_ServiceAppCompatFragment, null, null, R.id.fragment_content, FragmentOp.REPLACE, null);
                    } else {
                        PresentViewUtility.handleUrlScheme(asActivity(), null, "openlogin://;opentab://" + 1);
                    }
                } else if (i == 2) {
                    SettingsState.INSTANCE.setRetryCount(i);
                    highlightTab(i);

                    PresentViewUtility.presentPage(asActivity(), PageInfo.P_ExploreAppCompatFragment, null, null, R.id.fragment_content, FragmentOp.REPLACE, null);
                } else if (i == 3) {
                    SettingsState.INSTANCE.setRetryCount(i);
                    highlightTab(i);

                    PresentViewUtility.presentPage(asActivity(), PageInfo.P_ShopAppCompatFragment, null, null, R.id.fragment_content, FragmentOp.REPLACE, null);
                } else if (i == 4) {
                    SettingsState.INSTANCE.setRetryCount(i);
                    highlightTab(i);

                    PresentViewUtility.presentPage(asActivity(), PageInfo.P_MoreAppCompatFragment, null, null, R.id.fragment_content, FragmentOp.REPLACE, null);
                } else if (i == 5) {
                    // Index 5 is the search page, not one of the five tabs, so no tab is
                    // highlighted. The keyword is empty when the search bar has not been found
                    // yet.
                    SettingsState.INSTANCE.setRetryCount(i);

                    Bundle data = new Bundle();
                    data.putString("keyword", searchBar != null ? "" + searchBar.getText() : "");
                    PresentViewUtility.presentPage(asActivity(), PageInfo.P_SearchAppCompatFragment, data, null, R.id.fragment_content, FragmentOp.REPLACE, null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Colors the tab at index i pink and the other four grey. An index outside 0 to 4, such as 5,
     * turns all five grey, and a null array or null entries are skipped.
     */
    public void highlightTab(int i) {
        try {
            for (int j = 0; j < 5; j++) {
                if (j == i) {
                    if(tabLayouts != null && tabLayouts[j] != null) {
                        tabLayouts[j].setBackgroundColor(getResources().getColor(R.color.menu_tab_pink));
                    }
                } else {
                    if(tabLayouts != null && tabLayouts[j] != null) {
                        tabLayouts[j].setBackgroundColor(getResources().getColor(R.color.menu_tab_grey));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initView() {
        super.initView();

        // The layout must be set before the findViewById calls below; otherwise each lookup
        // returns null and the following listener calls throw.
        setContentView(R.layout.v2_activity_root);

        setStatusBarColor(ContextCompat.getColor(context, R.color.header_green));

        logoImage = (ImageView) findViewById(R.id.header_logo);
        logoImage.setOnClickListener(logoClickListener);

        searchBar = (CustomClearableSearch) findViewById(R.id.header_searchBar);
        searchBar.setOnEditorActionListener(searchEditorListener);
        searchBar.addTextChangedListener(new SearchTextWatcher(this));

        loginButton = (TextView) findViewById(R.id.header_btn_login);
        loginButton.setOnClickListener(loginClickListener);
        // Called once the button is found, so its first label matches the current session.
        updateLoginButton();

        tabLayouts = new LinearLayout[5];
        tabLayouts[0] = (LinearLayout) findViewById(R.id.mainTab1);
        tabLayouts[1] = (LinearLayout) findViewById(R.id.mainTab2);
        tabLayouts[2] = (LinearLayout) findViewById(R.id.mainTab3);
        tabLayouts[3] = (LinearLayout) findViewById(R.id.mainTab4);
        tabLayouts[4] = (LinearLayout) findViewById(R.id.mainTab5);

        // Each tab's tag is its index as an Integer, which TabClickListener parses back and passes
        // to selectTab. Tag and array position must therefore stay equal.
        for (int j = 0; j < 5; j++) {
            tabLayouts[j].setTag(j);
            tabLayouts[j].setOnClickListener(tabClickListener);
        }

        // Shows tab 0 when the back stack has entries, or when no user is logged in and the stored
        // index is not 0. For example, a logged-out start with stored index 1 lands on the main
        // page instead of the login-only tab.
        if (getSupportFragmentManager() == null || getSupportFragmentManager().getBackStackEntryCount() > 0 ||
                (!LoginSession.INSTANCE.isLoggedIn() && SettingsState.INSTANCE.getRetryCount() != 0)) {
            selectTab(0);
        }

        showBannerFragment();
        startPushRegistration();

        // For a push launch, isPush is cleared in both extras and the activity's intent before the
        // url is handled, so reading the intent again does not handle the same URL twice.
        if(extras != null) {
            boolean isPush = extras.getBoolean("isPush");
            String url = extras.getString("url");
            if (isPush) {
                extras.putBoolean("isPush", false);
                getIntent().putExtra("isPush", false);
                PresentViewUtility.handleUrlScheme(this, null, url);
            }
        }

    }

    @Override
    public void clearView() {
        super.clearView();
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // A single item with id Menu.FIRST, which onOptionsItemSelected routes to confirmQuit.
        menu.add(Menu.NONE, Menu.FIRST+0, 0, getResources().getString(R.string.quit));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, so all selections are consumed here even when no case
        // matches.
        switch (item.getItemId()) {
            case Menu.FIRST + 0:
                confirmQuit();
                break;
            default:

                break;
        }

        return true;
    }

    @Override
    protected void onStart() {
        LogStubs.logError("RootAppCompatActivity", "onStart");
        super.onStart();
        try {

            // Refreshes the login label on each start. Then, only when the back stack is empty, it
            // re-presents the stored page if that page's singleton fragment is not added. The
            // index-to-fragment pairs match those in onBackStackChanged, and exceptions are
            // printed and ignored.
            updateLoginButton();
            if (getSupportFragmentManager() != null && getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                if(!HomeFragment.getInstance().isAdded() && SettingsState.INSTANCE.getRetryCount() == 0) {
                    selectTab(SettingsState.INSTANCE.getRetryCount());
                } else if(!MenuFragment3.getInstance().isAdded() && SettingsState.INSTANCE.getRetryCount() == 1) {
                    selectTab(SettingsState.INSTANCE.getRetryCount());
                } else if(!MenuFragment.getInstance().isAdded() && SettingsState.INSTANCE.getRetryCount() == 2) {
                    selectTab(SettingsState.INSTANCE.getRetryCount());
                } else if(!MenuFragment4.getInstance().isAdded() && SettingsState.INSTANCE.getRetryCount() == 3) {
                    selectTab(SettingsState.INSTANCE.getRetryCount());
                } else if(!MenuFragment2.getInstance().isAdded() && SettingsState.INSTANCE.getRetryCount() == 4) {
                    selectTab(SettingsState.INSTANCE.getRetryCount());
                } else if(!SearchFragment.getInstance().isAdded() && SettingsState.INSTANCE.getRetryCount() == 5) {
                    selectTab(SettingsState.INSTANCE.getRetryCount());
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
