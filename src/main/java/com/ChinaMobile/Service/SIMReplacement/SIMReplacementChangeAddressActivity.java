/*
 * Shows a page that loads an address update form inside a WebView. onCreate reads the title and
 * page id from the intent extras, and initViews configures the WebView. initViews then attaches
 * ChangeAddressWebViewClient and loads the form URL, built from the session access token, the
 * language code and the device info. The back button is wired to ChangeAddressCancelClickListener.
 */
package com.ChinaMobile.Service.SIMReplacement;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.DeviceInfoJson;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

public class SIMReplacementChangeAddressActivity
  extends BaseActivity
{
  private TextView titleText;
  private ImageView backButton;
  private RelativeLayout contentLayout;
  private WebView webView;
  private String targetTitle;
  private View.OnClickListener backClickListener = new ChangeAddressCancelClickListener(this);
  
  public void initViews()
  {
    this.backButton = ((ImageView)findViewById(R.id.header_btn_back));
    this.titleText = ((TextView)findViewById(R.id.header_text_main));
    this.contentLayout = ((RelativeLayout)findViewById(R.id.content_layout));
    this.backButton.setOnClickListener(this.backClickListener);
    // The title is set only when extras were passed; otherwise targetTitle is null and the header
    // keeps whatever the layout gives it.
    if (this.savedState != null) {
      this.titleText.setText(this.targetTitle);
    }
    this.webView = ((WebView)findViewById(R.id.webview));
    // A transparent background lets the layout behind the WebView show through until the page
    // paints.
    this.webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    this.webView.getSettings().setLoadWithOverviewMode(true);
    this.webView.getSettings().setUseWideViewPort(false);
    // JavaScript, script-opened windows and DOM storage are all enabled, so scripts in the loaded
    // form can run and keep data in local storage.
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setSupportZoom(false);
    this.webView.getSettings().setBuiltInZoomControls(true);
    this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    this.webView.getSettings().setLoadsImagesAutomatically(true);
    this.webView.getSettings().setDomStorageEnabled(true);
    this.webView.getSettings().setDefaultTextEncodingName("utf-8");
    this.webView.setVerticalScrollBarEnabled(false);
    
    this.webView.setWebViewClient(new ChangeAddressWebViewClient(this));
    
    // The token and the device info JSON go through Uri.encode, so characters such as & or =
    // inside them cannot split the query string. The phone parameter is always 0 here.
    String url = "https://app.telecom.example/cs2/pub/contactUpdate/address_form_new.php?accessToken=" + Uri.encode(LoginSession.INSTANCE.getAccessToken()) + "&phone=0" + "&lang=" + LanguageManager.getLangCode() + "&deviceinfo=" + Uri.encode(DeviceInfoJson.buildDeviceInfo());
    
    this.webView.loadUrl(url);
  }
  
  public void readArguments()
  {
    if (this.savedState != null)
    {
      this.targetTitle = this.savedState.getString("targetHeaderTitle");
      





      this.pageKey = this.savedState.getString("pageID");
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Must run before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.fragment_service_sim_replacement_change_address);
    // The extras are stored before readArguments reads them, and targetTitle is filled before
    // initViews shows it.
    this.savedState = getIntent().getExtras();
    readArguments();
    initViews();
  }
}
