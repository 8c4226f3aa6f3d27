/*
 * Hosts the live-chat page in a WebView with a header, a footer of back, forward, refresh and
 * share controls, and an exit confirmation. onCreate reads display options from the intent extras,
 * sets up the web view and footer and, when the network is up, calls loadDataDelayed. onResumeHook
 * requests the live-chat endpoint, and handleResponse stores the returned url in chatUrl and posts
 * ChatUrlLoader to load it on the UI thread. The listener classes and both web clients read and
 * write the package-visible fields webView, chatUrl, progressBar, the footer buttons and
 * filePathCallback directly. Leaving always goes through onBackPressed's dialog,
 * ExitDialogListener and the finish page that ChatWebViewClient detects.
 */
package com.ChinaMobile.Other.LiveChat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.common.UrlUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.v2.utility.log.LogStubs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LiveChatWebViewActivity extends BaseActivity {
    private String headerTitle;
    private String responseString;
    private boolean isUrl;
    private boolean showFooter;
    private boolean useWideViewPort;
    private boolean singleColumnLayout;
    private boolean showNavigationButtons;
    private boolean loadWithOverviewMode;

    private boolean showShareButton;
    private TextView headerTextView;
    private TextView shareButton;
    String shareId;
    String shareTitle;
    String shareContent;


    /**
     * Built during field setup with this activity, but these listeners use it only on click, after
     * onCreate has found the views.
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);
    private View.OnClickListener shareClickListener = new ShareClickListener(this);




    WebView webView;

    ProgressBar progressBar;
    private LinearLayout footerLayout;
    private RelativeLayout rightButtonLayout;
    ImageView goForwardButton;
    private RelativeLayout leftButtonLayout;
    ImageView goBackButton;
    private RelativeLayout refreshButtonLayout;
    private RelativeLayout shareButtonLayout;
    private ImageView headerBackButton;
    private ImageView refreshButton;
    /**
     * Set by handleResponse and read by ChatUrlLoader on the UI thread.
     */
    String chatUrl;
    /**
     * Pending upload callback set by ChatWebChromeClient.onShowFileChooser; onActivityResult
     * answers it once and clears it so the next chooser starts fresh.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Read only by the pre-Lollipop branch of onActivityResult, for request code 1.
     */
    private ValueCallback<Uri> legacyFilePathCallback = null;

    private View.OnClickListener goBackClickListener = new GoBackClickListener(this);
    private View.OnClickListener goForwardClickListener = new GoForwardClickListener(this);
    private View.OnClickListener refreshClickListener = new ReloadClickListener(this);

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_webview);

        // Defaults first, so options absent from the extras keep these values; currentUrl,
        // extraText and pageKey are inherited fields.
        currentUrl = "";
        extraText = "";
        headerTitle = "";
        responseString = "";
        isUrl = true;
        showFooter = true;
        useWideViewPort = false;
        showNavigationButtons = false;
        showShareButton = false;
        shareTitle = "";
        shareContent = "";

        // The savedState parameter is replaced by the intent extras, so options always come from
        // the launching intent. Missing keys read as false or null: startChat sets only the title
        // and page id, so showFooter becomes false and the footer is hidden.
        savedState = this.getIntent().getExtras();
        if(savedState != null) {
            this.currentUrl = savedState.getString("targetURL");
            this.extraText = savedState.getString("targethtmlData");
            this.headerTitle = savedState.getString("targetHeaderTitle");
            this.pageKey = savedState.getString("pageID");
            this.responseString = savedState.getString("responseStr");
            this.isUrl = savedState.getBoolean("isURL");
            this.showFooter = savedState.getBoolean("isShowFooter");
            this.useWideViewPort = savedState.getBoolean("isUseWideViewPort");
            this.singleColumnLayout = savedState.getBoolean("isLayoutAlgorithmSingleColumn");
            this.showNavigationButtons = savedState.getBoolean("isShowWebNavigationButton");
            this.loadWithOverviewMode = savedState.getBoolean("isLoadWithOverviewMode");

            this.showShareButton= savedState.getBoolean("isShowShareButton");
            this.shareId= savedState.getString("shareID");
            this.shareTitle= savedState.getString("shareTitle");
            this.shareContent= savedState.getString("shareContent");


            // Applied after reading, so extraText holds the escaped form of the targethtmlData
            // extra.
            this.extraText = UrlUtil.escapeUrl(this.extraText);

        }

        headerTextView = (TextView) this.findViewById(R.id.header_text_main);
        // getString returns null for a missing key, which would replace the empty default, hence
        // the check.
        if (headerTitle != null) {
            headerTextView.setText(headerTitle);
        }


        webView = null;
        webView = (WebView) this.findViewById(R.id.other_common_webview);

        webView.getSettings().setUseWideViewPort(useWideViewPort);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // setInitialScale takes a percentage, so 1 asks for the smallest zoom and the page opens
        // zoomed out to fit.
        if (loadWithOverviewMode) {
            webView.getSettings().setLoadWithOverviewMode(loadWithOverviewMode);
            webView.setInitialScale(1);
        }
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLoadsImagesAutomatically(true);


        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // LOAD_NO_CACHE fetches each resource from the network, so pages are never served from the
        // cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        LogStubs.logError("Default Lang", java.util.Locale.getDefault().getLanguage());
        LogStubs.logError("Default Lang", "" + MyApplication.getLoginMode());

        if (singleColumnLayout) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        // Both clients get this activity so they can update the progress bar, footer buttons and
        // upload callback.
        webView.setWebViewClient(new ChatWebViewClient(this));
        webView.setWebChromeClient(new ChatWebChromeClient(this));

        registerForContextMenu(webView);


        progressBar = (ProgressBar) findViewById(R.id.other_common_progressBar);

        headerBackButton = (ImageView) findViewById(R.id.header_btn_back);
        headerBackButton.setOnClickListener(backClickListener);

        footerLayout = (LinearLayout) findViewById(R.id.footer);
        if (showFooter == false) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
        }


        rightButtonLayout = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
        goForwardButton = (ImageView) findViewById(R.id.footer_btn_right);
        rightButtonLayout.setOnClickListener(goForwardClickListener);
        // Back and forward start INVISIBLE; ChatWebViewClient.onPageFinished shows each one once
        // the history allows that move.
        goForwardButton.setVisibility(View.INVISIBLE);

        leftButtonLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
        goBackButton = (ImageView) findViewById(R.id.footer_btn_left);
        leftButtonLayout.setOnClickListener(goBackClickListener);
        goBackButton.setVisibility(View.INVISIBLE);

        shareButtonLayout = (RelativeLayout) findViewById(R.id.footer_btn_share_rel);
        shareButton = (TextView) findViewById(R.id.footer_btn_share);
        shareButtonLayout.setOnClickListener(shareClickListener);
        shareButton.setVisibility(View.GONE);

        refreshButtonLayout = (RelativeLayout) findViewById(R.id.footer_btn_refresh_rel);
        refreshButton = (ImageView) findViewById(R.id.footer_btn_refresh);
        refreshButtonLayout.setOnClickListener(refreshClickListener);
        // Only the icons are hidden; the surrounding layouts keep their listeners, so those areas
        // still respond to taps.
        refreshButton.setVisibility(View.INVISIBLE);


        if(showNavigationButtons){
            refreshButton.setVisibility(View.VISIBLE);
        }

        if(showShareButton){
            shareButton.setVisibility(View.VISIBLE);
        }



        // Overrides any isURL value from the extras.
        isUrl = true;


        // Offline, nothing is requested and the page stays blank behind the no_internet message.
        if (HttpUtil.isNetworkAvailable()) {
            this.loadDataDelayed();
        } else {
            this.showErrorMessage("no_internet");
        }
    }

    @Override
    public void onBackPressed() {

        // Back never closes the activity directly; it shows the live_chat_exit alert with
        // ExitDialogListener attached, and the activity closes only when the finish page that
        // listener loads has finished.
        showAlertResWithListeners(R.string.system_alert, R.string.live_chat_exit,
                true, true, new ExitDialogListener(this),
                null);
    }


    /**
     * Follows the same rules as the fragment's version, with two differences: result is read with
     * optJSONObject, so a missing object gives null and getInt then throws NullPointerException,
     * which the generic catch reports as no_data; and unusable bodies go to handleHttpStatus.
     */
    public void handleResponse(String response) {
        JSONObject jsonObject;
        JSONObject resultObject;
        if (response != null && !response.equals("") && !response.startsWith("HttpStatus")) {
            try {
                jsonObject = new JSONObject(response);
                resultObject = jsonObject.optJSONObject("result");

                //check if is return success
                if (resultObject.getInt("returnCode") == 0) {
                    // getBaseActivity returns this, so the check passes whenever this branch runs.
                    BaseActivity mActivity = getBaseActivity();
                    if (mActivity != null) {

                        // optString gives an empty string when url is absent; the load itself
                        // waits for the UI thread via ChatUrlLoader.
                        this.chatUrl = jsonObject.optString("url");
                        mActivity.runOnUiThread(new ChatUrlLoader(this));
                    }
                } else {
                    if (this.handleResponse(resultObject) == false) {
                        showErrorMessage("no_data");
                    }
                    responseString = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                showErrorMessage("no_data");
                responseString = null;
            }
        } else {
            if (this.handleHttpStatus(response) == false) {
                showErrorMessage("no_data");
            }
            responseString = null;
        }
    }

    @Override
    public void showLoadingDialog() {
        // The loading fragment stays up until ChatUrlLoader dismisses it once the URL is ready.
        showLoadingFragment(true, false);
    }

    @Override
    public void onResumeHook() {
        // Sends the request through HttpUtil.getRequest and passes the body straight to
        // handleResponse, which posts its UI work with runOnUiThread.
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        paramList.add(new BasicNameValuePair("lang", LanguageManager.getLangCode()));

        responseString = HttpUtil.getRequest("https://service.example/csapp/api/v0/livechat", paramList);
        handleResponse(responseString);

    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // From Lollipop on, only request code 100 is handled: parseResult turns the result code
        // and data into a Uri array, null when cancelled, and the callback is cleared so it is
        // answered once. On older versions request code 1 gives the single data Uri only on
        // RESULT_OK and null otherwise, and any other request code shows the failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == 100 && this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                this.filePathCallback = null;
            }
        } else {
            if (requestCode == 1) {
                if (this.legacyFilePathCallback != null) {
                    Uri result = null;
                    if (data != null && resultCode == RESULT_OK) {
                        result = data.getData();
                    }
                    this.legacyFilePathCallback.onReceiveValue(result);
                    this.legacyFilePathCallback = null;
                }
            } else {
                Toast.makeText(this.getBaseActivity().getApplicationContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }
    }


}
