/*
 * Shows the postpaid contact-information form as a web page inside a WebView. onCreate takes the
 * intent extras, then readIntentExtras copies the header title and page key from them. initViews
 * then sets the header, configures the WebView and loads the form URL. That URL is built from the
 * session's access token, the current language code and the device info. The WebView's client is a
 * ContactInfoWebViewClient that receives this activity, and the header back button closes the
 * page.
 */
package com.ChinaMobile.Account.AccountInfoUpdate;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.DeviceInfoJson;
import com.ChinaMobile.v2.config.LoginSession;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

public class EditContactInfoPostpaidActivity extends BaseActivity {




    private TextView mHeaderTitleText;
    private ImageView mHeaderBackButton;
    private RelativeLayout mMainLayout;
    private WebView myWebView;
    /**
     * Header title from the targetHeaderTitle extra; it stays null when no extras arrive.
     */
    private String titleStr;




    /**
     * Must run after readIntentExtras, because the header text comes from titleStr.
     */
    public void initViews(){

        mHeaderBackButton = (ImageView)findViewById(R.id.header_btn_back);
        mHeaderTitleText = (TextView)findViewById(R.id.header_text_main);
        mMainLayout = (RelativeLayout)findViewById(R.id.content_layout);

        //set listeners
        mHeaderBackButton.setOnClickListener(backBtnListener);

        // The title is set only when extras exist; otherwise the layout's own header text stays.
        if (savedState != null) {
            mHeaderTitleText.setText(titleStr);
        }

        myWebView = (WebView) this.findViewById(R.id.webview);
        myWebView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(false);
        // The loaded page may run scripts, open windows on its own and use DOM storage, while zoom
        // support is turned off.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setSupportZoom(false);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setDefaultTextEncodingName("utf-8");
        myWebView.setVerticalScrollBarEnabled(false);
        // Page loading events go to a ContactInfoWebViewClient built with this activity.
        myWebView.setWebViewClient(new ContactInfoWebViewClient(this));





        // The access token and device info are URL-encoded; the language code is appended as it
        // is. phone is fixed at 1.
        String fullURL = "https://mobileapp.example/cs2/pub/contactUpdate/address_form_new.php?accessToken=" + Uri.encode(LoginSession.INSTANCE.getAccessToken())
                + "&phone=1&lang=" + LanguageManager.getLangCode()
                + "&deviceinfo=" + Uri.encode(DeviceInfoJson.buildDeviceInfo());
        // The form is loaded once per create, at the end of initViews.
        myWebView.loadUrl(fullURL);

    }




    //CALLBACKS
    private View.OnClickListener backBtnListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {

            onBackPressed();

        }
    };




    /**
     * Reads from savedState, which onCreate sets from the intent just before this call. With no
     * extras, titleStr and pageKey are left unchanged.
     */
    public void readIntentExtras(){

        //read intent fields (extras)
        if (savedState != null) {
            titleStr = savedState.getString("targetHeaderTitle");
            pageKey = savedState.getString("pageID");
        }

    }


    //BASIC LIFECYCLE METHODS
    @Override
    public void onBackPressed(){

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden with the header back button's window token before the page
        // closes.
        imm.hideSoftInputFromWindow(mHeaderBackButton.getWindowToken(), 0);

        super.onBackPressed();
        // Swaps in the hold and slide_out_bottom animations for the closing transition that
        // super.onBackPressed starts.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView, which must precede the view
        // lookups in initViews.
        super.onCreate(savedInstanceState);

        //no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        //set view
        setContentView(R.layout.fragment_service_sim_replacement_change_address);

        //intent fields
        savedState = this.getIntent().getExtras();
        // Extras are read before initViews, which needs titleStr for the header.
        readIntentExtras();

        //set views (page-specific)
        initViews();


    }




}
