/*
 * Shows a terms page in a WebView during account creation and, for the postpaid type, sends the
 * account request and acts on its reply. initView builds the header, footer and WebView from
 * fields that initData fills from the intent extras and the current language, so initData must run
 * first. TnCWebViewClient enables the right footer button once a page finishes loading.
 * runInBackground posts the postpaid request through HttpUtil, and PostpaidAccountCallback feeds
 * the reply into handleResponse, which applies the login and closes the screen.
 */
package com.ChinaMobile.v2.view.auth.register;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.base.BaseAppCompatActivity;
import com.ChinaMobile.v2.config.ApiUrls;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.config.SettingsState;
import com.ChinaMobile.v2.utility.common.UrlUtil;
import com.ChinaMobile.v2.utility.http.ContentType;
import com.ChinaMobile.v2.utility.http.HttpMethod;
import com.ChinaMobile.v2.utility.http.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.navigation.PageControlManager;
import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

import org.json.JSONObject;

public class AccCreateTnCActivity extends BaseAppCompatActivity {
  ProgressBar progressBar;
  /**
   * type defaults to "tnc" and decides whether the footer shows and whether runInBackground sends
   * a request; msisdn and password come straight from the extras and are later handed to the login
   * session.
   */
  public String type;
  public String msisdn;
  public String password;
  WebView webView;
  /**
   * Opened through the URL-scheme handler after a successful login when no reminder is due; null
   * or empty opens nothing.
   */
  private String nextUrl;
  private String termsUrl;
  private boolean showFooter;
  private boolean showShare;
  private boolean showNavButtons;
  private boolean loadWithOverview;
  private String headerTitle;
  private ImageButton headerLeftBtn;
  private ImageButton headerRightBtn;
  private ImageView headerBackBtn;
  private ImageView headerShareBtn;
  private TextView headerTitleView;
  private LinearLayout footerLayout;
  private RelativeLayout footerLeftRel;
  RelativeLayout footerRightRel;
  /**
   * Each listener holds this activity and is attached to its header view in initView.
   */
  private View.OnClickListener headerBackListener = new HeaderBackClickListener(this);
  private View.OnClickListener goBackListener = new GoBackClickListener(this);
  private View.OnClickListener goForwardListener = new GoForwardClickListener(this);

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);

    if (extras != null) {
      headerTitle = extras.getString("headerTitle");
      msisdn = extras.getString("msisdn");
      password = extras.getString("password");
      nextUrl = extras.getString("nextUrl");
      // Bundle.getString with a default also returns "tnc" when the key maps to null.
      type = extras.getString("type", "tnc");
    }

    // Fall back to the page's own title when no header title is given.
    if ((headerTitle == null) || (headerTitle != null && headerTitle.equals(""))) {
      // If no page matches pageId, the title stays null or empty.
      if (PageControlManager.findPageByIdText(pageId) != null)
        headerTitle = getResources().getString(
            PageControlManager.findPageByIdText(pageId).getTitleRes());
    }

    // These flags are fixed for this screen: no header back/forward or share buttons, and overview
    // mode on, which initView pairs with the wide viewport off.
    showNavButtons = false;
    showShare = false;
    loadWithOverview = true;

    // Only postpaid and prepaid show the footer; the default "tnc" hides it.
    if (type.equals("postpaid") || type.equals("prepaid")) {
      showFooter = true;
    } else {
      showFooter = false;
    }

    // Codes 1 and 2 each pick their own terms page; any other code falls to the default page.
    switch (LanguageManager.getCurrentLanguage()) {
      case 1:
        termsUrl = "https://app.example/static/terms_sc.html";
        break;
      case 2:
        termsUrl = "https://app.example/static/terms_tc.html";
        break;
      default:
        termsUrl = "https://app.example/static/terms_en.html";
        break;
    }
  }

  /**
   * Used for the right footer button: enabled views are fully opaque, disabled ones are drawn at
   * 0.4 alpha, and a null view is ignored.
   */
  public void setViewEnabled(View view, boolean enabled) {
    if (view != null) {
      if (enabled) {
        view.setEnabled(true);
        view.setAlpha(1.0F);
      } else {
        view.setEnabled(false);
        view.setAlpha(0.4F);
      }
    }
  }

  /**
   * Mirrors the WebView history onto the header buttons; called with null from initView so both
   * start disabled, then by TnCWebViewClient on each load event, so after one followed link the
   * left button turns enabled while the right stays dimmed.
   */
  public void updateNavButtons(WebView view) {
    // Enable header left button
    if (view != null && view.canGoBack() && headerLeftBtn != null) {
      headerLeftBtn.setEnabled(true);
      headerLeftBtn.setAlpha(1.0F);
    } else {
      headerLeftBtn.setEnabled(false);
      headerLeftBtn.setAlpha(0.4F);
    }
    // Enable header right button
    if (view != null && view.canGoForward() && headerRightBtn != null) {
      headerRightBtn.setEnabled(true);
      headerRightBtn.setAlpha(1.0F);
    } else {
      headerRightBtn.setEnabled(false);
      headerRightBtn.setAlpha(0.4F);
    }
  }

  /**
   * Expects a JSON body whose result object holds an integer returnCode; bad JSON or a missing key
   * falls into the catch and shows the generic alert. Code 0 stores the login with this screen's
   * msisdn and password and clears the saved push token; any other code passes the raw body to
   * checkResponseCode.
   */
  public void handleResponse(int status, String response) {
    try {
      JSONObject jsonObj = new JSONObject(response);
      JSONObject resultJObj = jsonObj.getJSONObject("result");

      int returnCode = resultJObj.getInt("returnCode");
      if (returnCode == 0) {
        LoginSession.INSTANCE.applyLoginResponse(msisdn, password, jsonObj);
        SettingsState.INSTANCE.setPushToken(null);

        if (LoginSession.INSTANCE.isShowReminder()) {
          String url = "openpage://"
              + PageInfo.P_FUNC_ReminderActivity.getPageId();
          PresentViewUtility.handleUrlScheme(asActivity(), null, url);

          finish();
        } else {
          // Open nextUrl when one is given
          if (nextUrl != null && !nextUrl.equals("")) {
            PresentViewUtility.handleUrlScheme(asActivity(), null, nextUrl);
          }

          finish();
        }
      } else {
        checkResponseCode(response);
      }
    } catch (Exception e) {
      e.printStackTrace();
      showErrorAlert("generic");
    }
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  public void initView() {
    super.initView();
    // Every view looked up below is dereferenced, so the shared web layout must contain each id.
    super.setContentView(R.layout.v2_activity_common_web);
    setStatusBarColor(ContextCompat.getColor(context, R.color.header_black));

    // Header navigation
    headerLeftBtn = (ImageButton) findViewById(R.id.header_btn_left);
    headerLeftBtn.setOnClickListener(goBackListener);
    headerRightBtn = (ImageButton) findViewById(R.id.header_btn_right);
    headerRightBtn.setOnClickListener(goForwardListener);

    if (showNavButtons) {
      headerLeftBtn.setVisibility(View.VISIBLE);
      headerRightBtn.setVisibility(View.VISIBLE);
    } else {
      headerLeftBtn.setVisibility(View.GONE);
      headerRightBtn.setVisibility(View.GONE);
    }

    updateNavButtons(null);

    // footer
    footerLayout = (LinearLayout) findViewById(R.id.footer);
    if (showFooter) {
      footerLayout.setVisibility(View.VISIBLE);
    } else {
      footerLayout.setVisibility(View.GONE);
    }

    footerLeftRel = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
    footerLeftRel.setOnClickListener(new BackClickListener(this));

    footerRightRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
    footerRightRel.setOnClickListener(new FooterRightClickListener(this));

    // Starts disabled; TnCWebViewClient.onPageFinished enables it, so it cannot be pressed before
    // a page has loaded.
    setViewEnabled(footerRightRel, false);

    headerBackBtn = (ImageView) findViewById(R.id.header_btn_back);
    headerBackBtn.setOnClickListener(headerBackListener);
    headerShareBtn = (ImageView) findViewById(R.id.header_btn_share);

    if (showShare) {
      headerShareBtn.setVisibility(View.VISIBLE);
    } else {
      headerShareBtn.setVisibility(View.GONE);
    }

    headerTitleView = (TextView) findViewById(R.id.header_title);
    headerTitleView.setText(headerTitle);

    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    progressBar.setVisibility(View.VISIBLE);

    webView = (WebView) findViewById(R.id.webview);

    // The two settings are always opposite; here overview mode is on and the wide viewport off.
    webView.getSettings().setLoadWithOverviewMode(loadWithOverview);
    webView.getSettings().setUseWideViewPort(!loadWithOverview);

    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setBuiltInZoomControls(false);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setLoadsImagesAutomatically(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.setWebViewClient(new TnCWebViewClient(this, asActivity()));
    webView.setWebChromeClient(new WebChromeClient());

    // Load html content
    if ((termsUrl != null) && termsUrl.startsWith("http")) {
      webView.loadUrl(termsUrl);
    } else {
      termsUrl = UrlUtil.escapeUrl(termsUrl);
      webView.loadData(termsUrl, "text/html; charset=utf-8", "UTF-8");
    }
  }

  @Override
  public void clearView() {
    // Stops any page still loading before the base class tears the screen down.
    if (webView != null) {
      webView.stopLoading();
    }

    super.clearView();
  }

  @Override
  public void clearData() {
    super.clearData();
  }

  /**
   * For postpaid, posts a JSON body holding msisdn to the create-postpaid address, with the reply
   * coming back through PostpaidAccountCallback; other types send nothing. Any exception is
   * printed and swallowed, and null is always returned.
   */
  @Override
  public Object runInBackground() {
    try {
      if (type.equals("postpaid")) {
        String url = ApiUrls.createPostpaidUrl;
        JSONObject jsonObj = new JSONObject();
        // Concatenating with "" sends the text "null" rather than throwing when msisdn is null.
        jsonObj.put("msisdn", "" + msisdn);
        HttpUtil.sendRequest(url, jsonObj, HttpMethod.POST, new PostpaidAccountCallback(this),
            ContentType.Json);
      } else if (type.equals("prepaid")) {
        // no request is sent for prepaid
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
