/*
 * Shows either a web address or an HTML string in a WebView, with a header back button, an
 * optional footer and a one-time rotate hint banner. onCreate reads the target and options from
 * the launching intent's extras, configures the page, and posts a WebViewLoadRunnable 500 ms
 * later, which loads currentUrl when isUrl is set and extraText as HTML otherwise. The guide list
 * click listeners start it with isURL and isShowFooter false, so it renders one item's content.
 * Back presses step back through the history list by historyIndex before leaving the activity.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.common.OrientationUtil;
import com.ChinaMobile.v2.utility.common.UrlUtil;

import java.util.ArrayList;

/** This is the prepaid card info WebView page. */
public class PrepaidCardInfoWebViewActivity extends BaseActivity {
	/** Stores all the WebView components. */
	WebView webView;
	/**
	 * WebViewLoadRunnable makes this visible just before it starts a load, and only when a network
	 * is available.
	 */
	ProgressBar progressBar;
	
	/** Stores the page options passed in the intent. */
	private String headerTitle;
	private boolean showFooter;
	/**
	 * Holds the raw item JSON that the guide lists pass under "responseStr". It is empty when the
	 * intent has no extras, and null when extras exist but lack the key.
	 */
	String responseStr;
	
	/** Stores history for back navigation. */
	ArrayList<String> history;
	/**
	 * Each entry is either an http(s) address or an HTML string, and onBackPressed tells them
	 * apart by prefix. historyIndex starts at -1, so with nothing recorded the first back press
	 * leaves the activity.
	 */
	int historyIndex;
	/**
	 * onCreate sets this to 0. onBackPressed sets it to 1 before choosing between a history step
	 * and leaving, and it does so in both cases.
	 */
	int navigating;
	
	/** Stores header content. */
	private TextView headerText;
	private ImageView backButton;
	
	/** Stores footer content. */
	private RelativeLayout leftButtonLayout, rightButtonLayout, refreshButtonLayout;
	/**
	 * These are package-private, so other classes in this package, such as the prev and next
	 * listeners built with this activity, can reach them.
	 */
	ImageView leftButton, rightButton;
	private ImageView refreshButton;
	private LinearLayout footer;
	
	/** Stores the rotate alert banner. */
	private RelativeLayout rotateAlertLayout;
	
	/** Indicates whether the input is a URL or HTML data. */
	boolean isUrl;
	
	/** Handles all the click events. */
	private View.OnClickListener backListener = new BackClickListener(this);
	/**
	 * Each listener is built with this activity when the field is initialised. onCreate attaches
	 * them to the footer button layouts, not to the icons.
	 */
	private View.OnClickListener leftListener = new PrepaidCardInfoPrevListener(this);
	private View.OnClickListener rightListener = new PrepaidCardInfoNextListener(this);
	private View.OnClickListener refreshListener = new PrepaidCardInfoNoOpListener(this);
	
	/** This is the back navigation handler. */
	@Override
	public void onBackPressed() { 
		// Example: with three history entries and historyIndex 2, a press moves to index 1 and
		// reloads that entry. At index 0, or with an empty list, it falls through to closing the
		// activity.
		navigating = 1;
		if (history.size() > 0 && historyIndex-1 >= 0) {
			historyIndex--;
			if (history.get(historyIndex).startsWith("http://") || history.get(historyIndex).startsWith("https://")) {
				webView.loadUrl(history.get(historyIndex));
			} else {
				webView.loadData(history.get(historyIndex), "text/html; charset=utf-8", "UTF-8");
			}
		} else {
			// The hold and slide_out_bottom pair runs after the default back handling, matching
			// the slide_in_bottom transition the guide lists use when they open this page.
			super.onBackPressed();
			overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
		}
	}
	
	/** This handles on create events. */
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        /** Sets the content layout. */
        setContentView(R.layout.fragment_other_prepaid_card_info_webview);
        
        /** Initializes the important fields. */
        currentUrl = "";
        extraText = "";
        headerTitle = "";
        responseStr = "";
        isUrl = true;
        showFooter = true;
        navigating = 0;
        history = new ArrayList<String>();
        historyIndex = -1;
        
        /** Reads the options from the intent. */
        savedState = getIntent().getExtras();
        // The defaults above survive only when the intent carries no extras. With extras, a
        // missing string key yields null and a missing boolean key yields false, so isUrl and
        // showFooter both become false.
        if (savedState != null) {
        	currentUrl = savedState.getString("targetURL");
        	extraText = savedState.getString("targethtmlData");
        	headerTitle = savedState.getString("targetHeaderTitle");
        	pageKey = savedState.getString("pageID");
        	responseStr = savedState.getString("responseStr");
        	isUrl = savedState.getBoolean("isURL");
        	showFooter = savedState.getBoolean("isShowFooter");
        	// Only the HTML string is passed through UrlUtil.escapeUrl; currentUrl is used exactly
        	// as received.
        	extraText = UrlUtil.escapeUrl(extraText);
        }
              
        /** Sets up the header. */
    	headerText = (TextView) this.findViewById(R.id.header_text_main);
    	// The guard is needed because getString returns null when the title key is absent, and in
    	// that case the layout's own header text stays.
    	if (headerTitle != null) headerText.setText(headerTitle);
        
        /** Initializes the WebView and its options. */
    	webView = (WebView) this.findViewById(R.id.other_common_webview);
    	webView.getSettings().setLoadWithOverviewMode(true);
    	webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); 
        webView.getSettings().setLoadsImagesAutomatically(true); 
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new PrepaidCardInfoWebViewClient(this));
        progressBar = (ProgressBar) this.findViewById(R.id.other_common_progressBar);
    	
        /** Attaches the back button listener. */
    	backButton = (ImageView) this.findViewById(R.id.header_btn_back);
        backButton.setOnClickListener(backListener);
        
        /** Sets up the footer. */
        footer = (LinearLayout) this.findViewById(R.id.footer);
        if (showFooter == false) {
        	footer.setVisibility(View.GONE);
        } else {
        	footer.setVisibility(View.VISIBLE);
        }
        rightButtonLayout = ((RelativeLayout) findViewById(R.id.footer_btn_right_rel));
        rightButton = ((ImageView) findViewById(R.id.footer_btn_right));
        rightButtonLayout.setOnClickListener(rightListener);
        // The three icons start hidden, while the click listeners sit on their enclosing layouts
        // rather than on the icons.
        rightButton.setVisibility(View.GONE);
        leftButtonLayout = ((RelativeLayout) findViewById(R.id.footer_btn_left_rel));
        leftButton = ((ImageView) findViewById(R.id.footer_btn_left));
        leftButtonLayout.setOnClickListener(leftListener);
        leftButton.setVisibility(View.GONE);
        refreshButtonLayout = ((RelativeLayout) findViewById(R.id.footer_btn_refresh_rel));
        refreshButton = ((ImageView) findViewById(R.id.footer_btn_refresh));
        refreshButtonLayout.setOnClickListener(refreshListener);
        refreshButton.setVisibility(View.GONE);
        
        /** Shows the rotate alert banner once, fading it out. */
        rotateAlertLayout = ((RelativeLayout) findViewById(R.id.other_prepaid_card_info_webviewalert_rotate));
        // The banner appears only in portrait and only while the app-wide banner flag is on.
        // Clearing the flag afterwards means later openings skip the banner until something turns
        // the flag back on.
        if (OrientationUtil.getScreenOrientation(this) == Configuration.ORIENTATION_PORTRAIT && MyApplication.isBannerEnabled()) {
        	rotateAlertLayout.setVisibility(View.VISIBLE);
        	Animation anim = AnimationUtils.loadAnimation(MyApplication.getAppContext(), R.anim.splash_bg_alpha_out);
        	anim.setFillAfter(true);
        	// The 1800 ms start offset keeps the banner shown unchanged first, and fill-after
        	// holds the animation's end state once it finishes.
        	anim.setStartOffset(1800);
        	rotateAlertLayout.setAnimation(anim);
        	MyApplication.setBannerEnabled(false);
        } else {
            rotateAlertLayout.setVisibility(View.GONE);
        }
            
        /** Loads the WebView. */
        Handler handler = new Handler();
        // A Handler created here is bound to the UI thread's looper, so the load runs on that
        // thread 500 ms after onCreate. WebViewLoadRunnable checks the network before loading.
        handler.postDelayed(new WebViewLoadRunnable(this), 500);
    }
}
