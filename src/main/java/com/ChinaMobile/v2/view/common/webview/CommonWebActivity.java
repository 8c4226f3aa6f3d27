/*
 * Generic screen that shows the webStrObj extra in a WebView, either as an address or as inline
 * HTML, under a header with optional back/forward and share controls. initData reads the extras
 * and falls back to the page's own title; initView then builds the header and WebView from those
 * fields. CommonWebViewClient keeps the header buttons and progress bar in step with loading. The
 * footer views are only looked up here and get no listeners or visibility change.
 */
package com.ChinaMobile.v2.view.common.webview;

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
import com.ChinaMobile.v2.utility.common.UrlUtil;
import com.ChinaMobile.v2.utility.navigation.PageControlManager;

public class CommonWebActivity extends BaseAppCompatActivity {
  /**
   * Package-private so CommonWebViewClient and the click listeners can reach them.
   */
  ProgressBar progressBar;
  WebView webView;
  private String headerTitle;
  /**
   * Either an address starting with "http", loaded directly, or HTML markup that initView escapes
   * and loads inline.
   */
  private String webContent;
  private boolean showWebNav;
  private boolean showShare;
  private boolean loadWithOverview;
  private ImageButton headerLeftBtn;
  private ImageButton headerRightBtn;
  private ImageView headerBackBtn;
  private ImageView headerShareBtn;
  private TextView headerTitleView;
  private LinearLayout footerLayout;
  private RelativeLayout footerLeftRel;
  private RelativeLayout footerRightRel;
  private View.OnClickListener headerBackListener = new BackClickListener(this);
  private View.OnClickListener goBackListener = new GoBackClickListener(this);
  private View.OnClickListener goForwardListener = new GoForwardClickListener(this);

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);

    // With no extras every flag keeps Java's false, so the back/forward buttons are hidden; with
    // extras but no isShowWebNav key they are shown.
    if (extras != null) {
      headerTitle = extras.getString("headerTitle");
      webContent = extras.getString("webStrObj");
      showWebNav = extras.getBoolean("isShowWebNav", true);
      showShare = extras.getBoolean("isShowShare", false);
      // A missing key leaves overview mode off, which in initView turns the wide viewport on.
      loadWithOverview = extras.getBoolean("isLoadWithOverviewMode", false);
    }

    // Fall back to the page's own title when no header title is given.
    if ((headerTitle == null) || (headerTitle != null && headerTitle.equals(""))) {
      // If no page matches pageId, the title stays null or empty.
      if (PageControlManager.findPageByIdText(pageId) != null)
        headerTitle = getResources().getString(
            PageControlManager.findPageByIdText(pageId).getTitleRes());
    }
  }

  /**
   * Mirrors the WebView history onto the header buttons: initView calls it with null so both start
   * disabled at 0.4 alpha, and CommonWebViewClient calls it on each load event, so once a link has
   * been followed the left button becomes enabled at full alpha.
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

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  public void initView() {
    super.initView();
    // Every view looked up below is dereferenced, so this layout must contain each id.
    super.setContentView(R.layout.v2_activity_common_web);
    setStatusBarColor(ContextCompat.getColor(context, R.color.header_black));

    // Header navigation
    headerLeftBtn = (ImageButton) findViewById(R.id.header_btn_left);
    headerLeftBtn.setOnClickListener(goBackListener);
    headerRightBtn = (ImageButton) findViewById(R.id.header_btn_right);
    headerRightBtn.setOnClickListener(goForwardListener);

    if (showWebNav) {
      headerLeftBtn.setVisibility(View.VISIBLE);
      headerRightBtn.setVisibility(View.VISIBLE);
    } else {
      headerLeftBtn.setVisibility(View.GONE);
      headerRightBtn.setVisibility(View.GONE);
    }

    updateNavButtons(null);

    // footer
    footerLayout = (LinearLayout) findViewById(R.id.footer);
    footerLeftRel = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
    footerRightRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);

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

    // The two settings are always opposite; with the default false the page gets the wide viewport
    // and no overview.
    webView.getSettings().setLoadWithOverviewMode(loadWithOverview);
    webView.getSettings().setUseWideViewPort(!loadWithOverview);

    webView.getSettings().setSupportZoom(true);
    webView.getSettings().setBuiltInZoomControls(false);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setLoadsImagesAutomatically(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.setWebViewClient(new CommonWebViewClient(this, asActivity()));
    webView.setWebChromeClient(new WebChromeClient());

    // Load html content
    if ((webContent != null) && webContent.startsWith("http")) {
      webView.loadUrl(webContent);
    } else {
      webContent = UrlUtil.escapeUrl(webContent);
      webView.loadData(webContent, "text/html; charset=utf-8", "UTF-8");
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
}
