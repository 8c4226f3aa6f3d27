/*
 * Fragment that shows a Wi-Fi hotspot information page inside a WebView. runInBackground requests
 * a JSON reply from an endpoint chosen by the current language, and handleResponse reads the page
 * URL from it. handleResponse then posts a LoadUrlRunnable so the WebView loads that URL on the UI
 * thread. The raw reply stays cached in responseStr, so onCreateView re-parses it when the view is
 * rebuilt; without a usable cache it calls scheduleAsyncTask if the network is available.
 * onDestroyView drops the WebView and url, and onDestroy drops the cached reply.
 */
package com.ChinaMobile.Other.wifihotspot;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;
import com.ChinaMobile.helpers.HttpUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

import org.json.JSONObject;

public class OtherFeaturePage extends ParentAwareFragment {
    /**
     * Filled from the reply's url value on success and read by LoadUrlRunnable. It is emptied when
     * each view is built and nulled in onDestroyView.
     */
    String url;
    /**
     * Null after onDestroyView, which LoadUrlRunnable checks before it loads anything.
     */
    WebView webView;
    @Override
    public void runInBackground() {
        String targetUrl = "";
        // languages 1 and 2 both use the Chinese page
        switch (LanguageManager.getCurrentLanguage()) {
            case 1:
            case 2:
                targetUrl = "https://app.telecom.example/cs2/api/info/wifihotspot?lang=tc";
                break;
            default:
                targetUrl = "https://app.telecom.example/cs2/api/info/wifihotspot?lang=en";
                break;
        }

        // The reply is stored before it is parsed so a rebuilt view can reuse it without another
        // request. handleResponse clears it again if the reply turns out to be a failure.
        responseStr = HttpUtil.getRequest(targetUrl);
        handleResponse(responseStr);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initViews(final View root) {
        webView = (WebView) root.findViewById(R.id.wifihotspot_webview);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setSupportZoom(true);// 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);// 设置出现缩放工具
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new HotspotWebViewClient(this));
    }

    public void releaseUrl() {
        this.url = null;
    }

    public void releaseWebView() {
        this.webView = null;
    }

    /**
     * A null or empty body, or one starting with "HttpStatus", counts as a failed request.
     * validate gets the first chance to report it, and the generic no_data view shows only
     * if it returns false.
     */
    public void handleResponse(String responseStr) {
        if (responseStr == null || responseStr.equals("") || responseStr.startsWith("HttpStatus")) {
            if(!validate(responseStr)){
                showToast("no_data");
            }
            this.responseStr = null;
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            JSONObject result = jsonObject.optJSONObject("result");

            // optJSONObject gives null when result is missing, so getInt then throws and the catch
            // below shows no_data.
            int returnCode = result.getInt("returnCode");

            // Only returnCode 0 is success. For example, a result with returnCode 0 and a
            // top-level url sets url and posts the load, while any other code goes to the
            // JSONObject overload of handleResponse.
            if (returnCode == 0) {
                BaseActivity baseActivity = (BaseActivity) getActivity();
                // getActivity is null while the fragment is detached. In that case nothing loads,
                // but responseStr stays cached for the next onCreateView.
                if (baseActivity != null) {
                    this.url = jsonObject.optString("url");
                    // WebView calls belong on the UI thread, so the load is posted rather than
                    // called here.
                    baseActivity.runOnUiThread(new LoadUrlRunnable(this));
                }
            } else {
                if(!handleResponse(result)){
                    showToast("no_data");
                }
                this.responseStr = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("no_data");
            this.responseStr = null;
        }
    }

    public void clearUrl() {
        this.url = "";
    }

    private String responseStr;

    /**
     * The pageID argument becomes the header title in onCreate; with no arguments, onCreate falls
     * back to a fixed string resource.
     */
    public static OtherFeaturePage newInstance(String pageID) {
        OtherFeaturePage f = new OtherFeaturePage();

        Bundle args = new Bundle();
        args.putString("pageID", pageID);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.headerTitle = args.getString("pageID");
        } else {
            this.headerTitle = getResources().getString(R.string.menu_id_7600);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_other_wifihotspot, container, false);

        // Each new view starts with an empty url, which only a successful parse fills.
        clearUrl();
        initViews(rootView);

        // Uses the same failure test as handleResponse. A cached reply that is non-empty and does
        // not start with HttpStatus is parsed again instead of fetched.
        if (responseStr != null && !responseStr.equals("") && !responseStr.startsWith("HttpStatus")) {
            handleResponse(responseStr);
        } else {
            if (HttpUtil.isNetworkAvailable()) {
                scheduleAsyncTask();
            } else {
                showToast("no_internet");
            }
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Once both are released, a load that was posted earlier finds webView null and does
        // nothing.
        releaseWebView();
        releaseUrl();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        this.responseStr = null;
        super.onDestroy();
    }
}
