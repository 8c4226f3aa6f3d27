/*
 * Shows the prepaid cards of one card type as a horizontal pager of card images, with a WebView
 * for the selected card's HTML content. onCreate resets the per-card lists, reads the card type
 * from the intent and builds the views. It then parses a stored response, or schedules a delayed
 * load, and onResumeHook fetches the cards again each time the activity resumes. parseResponse
 * turns the JSON list into parallel lists indexed by card position: ids, titles, prices, HTML and
 * so on. It fills the static drawables array with images taken from a locked size-limited map or a
 * soft-reference map, or fetched over HTTP. Several fields are static, so they are shared by every
 * instance and are nulled in onDestroy.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.CustomView.CustomHeightWrappingViewPager;
import com.ChinaMobile.R;
import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.v2.utility.common.DisplayUtil;
import com.ChinaMobile.v2.utility.common.UrlUtil;
import com.ChinaMobile.helpers.HttpClientUtil;
import com.ChinaMobile.v2.utility.locale.LanguageManager;
import com.ChinaMobile.helpers.HttpUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrepaidCardInfoDetailsActivity extends BaseActivity {
	
	/**
	 * Static, like the adapter, image URLs, titles, page items and drawables, so these outlive any
	 * one instance until releaseViews or clearData nulls them.
	 */
	static CustomHeightWrappingViewPager viewPager;
	
	static PrepaidCardPagerAdapter pagerAdapter;
	
	private ImageView backButton;
	
	private RelativeLayout footerRightRel;
	
	private RelativeLayout leftButtonLayout;
	
	WebView webView;
	
	TextView valueTextLeft;
	
	TextView valueTextRight;
	
	private RelativeLayout cardLeftLayout;
	
	private RelativeLayout cardRightLayout;
	
	private String headerTitle;
	
	private String cardType;
	
    /**
     * Each of these lists gets one entry per card in parseResponse, even for a null list element,
     * so a given index refers to the same card in every list.
     */
    ArrayList ids;// id
    
    private ArrayList groupIds;// group_id
     
    static ArrayList imageUrls;// img_url
    
    static ArrayList titles;// title_<lang>
    
    ArrayList websiteUrls;// website_url_<lang>
    
    ArrayList services;// services_<lang>
    
    ArrayList prices;// price_tag
    
    ArrayList vasTags;// vas_tag
    
    private ArrayList contents;// content_<lang>
    
    private ArrayList cssUrls;// css_url
    
    /**
     * Formatted HTML of each card
     */
    ArrayList htmlContents;
    
    static ArrayList pageItems;

    String responseData;
    
    static Drawable[] drawables;

    /**
     * Maps an image URL to a SoftReference wrapping its Bitmap; the garbage collector may clear
     * the referent, and getCachedBitmap then drops the entry.
     */
    static final ConcurrentHashMap softBitmapCache = new ConcurrentHashMap(5);
    
	
	/**
	 * Used for image cache
	 */
	private final HashMap bitmapCache = new BitmapLruCache(this, 5, 0.75f, true);
	
	private final Handler handler = new Handler();
	
	private final Runnable delayedTask = new DelayedTask(this);

	/**
	 * Page change callback for the pager
	 */
	public ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	
	private View.OnClickListener cardLeftClickListener = new CardLeftClickListener(this);
	
	private View.OnClickListener cardRightClickListener = new CardRightClickListener(this);
	
	private View.OnClickListener backClickListener = new BackClickListener(this);
	
	private View.OnClickListener leftClickListener = new LeftClickListener(this);
	
	private View.OnClickListener rightClickListener = new RightClickListener(this);
	
	/**
	 * A null bitmap, such as from a failed fetch, is never stored, so a later lookup misses and
	 * fetches again.
	 */
	private void cacheBitmap(String source, Bitmap bitmap) {
    	if(bitmap != null) {
    		synchronized(bitmapCache) {
    			bitmapCache.put(source, bitmap);
    		}
    	}
	}
	
	/**
	 * Checks the locked strong cache first and re-inserts any hit; it then falls back to the soft
	 * map and returns null when neither holds a live bitmap, which tells the caller to download
	 * it.
	 */
	private Bitmap getCachedBitmap(String source) {
    	synchronized(bitmapCache) {
    		Bitmap bitmap = (Bitmap) bitmapCache.get(source);
    		if(bitmap != null) {
	    		// promote item position
	    		bitmapCache.remove(source);
	    		bitmapCache.put(source, bitmap);
	    		return bitmap;
	        }
    	}
    	
		// find in soft cache
    	SoftReference softRef = (SoftReference) softBitmapCache.get(source);
		if(softRef != null) {
			Bitmap bitmap = (Bitmap) softRef.get();
			if(bitmap != null) {
				return bitmap;
			}
			// Clearing the dead entry keeps the map from holding references whose bitmaps are
			// already gone.
			softBitmapCache.remove(source);
		}
		return null;
	}
	
	
	/**
	 * position must be a valid index into pageItems, otherwise get throws
	 * IndexOutOfBoundsException.
	 */
	public void selectPage(int position) {
		if(pageItems != null && pageItems.size() > 0) {
			for(int i = 0;i < pageItems.size();i++) {
				((PrepaidCardPageItem) pageItems.get(i)).setSelected(true);
			}
			// set the selection status
			((PrepaidCardPageItem) pageItems.get(position)).setSelected(false);
		}
	}
	
	public void parseResponse(String responseStr) {
		// Responses that start with "HttpStatus" are treated as failed requests and go to
		// handleHttpStatus instead of the JSON parser.
		if(responseStr != null && !responseStr.equals("") && !responseStr.startsWith("HttpStatus")) {
			try {
				JSONObject jObj = new JSONObject(responseStr);
				JSONObject resultObj = jObj.getJSONObject("result");
				int returnCode = resultObj.getInt("returnCode");
				if(returnCode == 0) {
					JSONArray listArray = jObj.optJSONArray("list");
					if(listArray != null && listArray.length() > 0) {
						// The array is only reallocated when the card count changes, e.g. 3 cards
						// then 4 gives a new Drawable[4], while 3 then 3 reuses the old array and
						// its slots are overwritten as images arrive.
						if(listArray != null && (drawables == null || drawables.length == 0 || drawables.length != listArray.length())) {
							drawables = new Drawable[listArray.length()];
						}
						// iterate to get the config
						for(int i = 0;i < listArray.length();i++) {
							// Fields start empty, so a null list element still adds empty strings
							// to every list and keeps the indexes aligned.
							String id = "";
	                        String groupId = "";
	                        String imageUrl = "";
	                        String title = "";
	                        String websiteUrl = "";
	                        String services = "";
	                        String price = "";
	                        String vasTag = "";
	                        String content = "";
	                        String cssUrl = "";
	                        String htmlContent = "";
	                        
							JSONObject subObj = listArray.optJSONObject(i);
							// check if null
							if(subObj != null) {
		            			// get all config
		            			id = subObj.optString("id");
		            			groupId = subObj.optString("group_id");
		            			// Because a fixed prefix is prepended, imageUrl is non-empty
		            			// whenever the element exists; only a null element leaves it ""
		            			// and skips the image step.
		            			imageUrl = "https://app.example/cs2/" + subObj.optString("img_url");
		            			price = subObj.optString("price_tag");
		            			vasTag = subObj.optString("vas_tag");
		    	            	// get the corresponding title with current language setting
		            			String lang = LanguageManager.getLangCode();
		            			// The key suffix follows the current language, e.g. if getLangCode
		            			// returns "en" the title is read from "title_en"; optString gives
		            			// "" when that key is missing.
		            			title = subObj.optString("title_"+lang);
		            			websiteUrl = subObj.optString("website_url_"+lang);
		            			services = subObj.optString("services_"+lang);
		            			content = subObj.optString("content_"+lang);
		            			cssUrl = subObj.optString("css_url");
		            			// Each card's content is wrapped in a full page that links its own
		            			// stylesheet, and this escaped result is what htmlContents stores
		            			// for display.
		            			htmlContent = UrlUtil.escapeUrl("<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\""+cssUrl+"\"></head><body bgcolor=\"#F2F2F2\">"+content+"</body></html>");
					        }
							// for cache
							if(this.ids != null) {
								this.ids.add(id);
								this.groupIds.add(groupId);
								this.imageUrls.add(imageUrl);
								this.titles.add(title);
								this.websiteUrls.add(websiteUrl);
								this.services.add(services);
								this.prices.add(price);
								this.vasTags.add(vasTag);
								this.contents.add(content);
								this.cssUrls.add(cssUrl);
								this.htmlContents.add(htmlContent);
							}
							// for showing images
							if(imageUrl != null && !imageUrl.equals("")) {
								Bitmap bitmap = getCachedBitmap(imageUrl);
								if(bitmap == null) {
									// get bitmap
									bitmap = HttpClientUtil.fetchBitmap(imageUrl);
									if(bitmap != null && this.getResources() != null && PrepaidCardInfoDetailsActivity.drawables != null) {
										PrepaidCardInfoDetailsActivity.drawables[i] = new BitmapDrawable(this.getResources(), bitmap);
										// cache the bitmap
										cacheBitmap(imageUrl, bitmap);
									}
								} else {
									PrepaidCardInfoDetailsActivity.drawables[i] = new BitmapDrawable(this.getResources(), bitmap);
								}
							}
							// One page item is created per JSON element, with its list index.
							PrepaidCardPageItem pageItem = PrepaidCardPageItem.create(i);
							if(PrepaidCardInfoDetailsActivity.pageItems != null) {
								PrepaidCardInfoDetailsActivity.pageItems.add(pageItem);
							}
						}
						// Posted once after every card has been processed, so the runnable sees
						// complete lists.
						this.runOnUiThread(new PageItemsRunnable(this));
					} else {
						// display error message if no data found
						showErrorMessage("no_data");
						responseData = null;
					}
				} else {
					// A non-zero returnCode is first offered to handleResponse, and the generic
					// "no_data" message is shown only when that returns false.
					if(!this.handleResponse(resultObj)) {
						// display error message if no data found
						showErrorMessage("no_data");
					}
					responseData = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// display error message if no data found
				showErrorMessage("no_data");
				responseData = null;
			}
		} else {
			// request failed
			if(!this.handleHttpStatus(responseStr)) {
				// display error message if no data found
				showErrorMessage("no_data");
			}
			responseData = null;
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	public void initViews() {
		TextView headerTextView = (TextView) findViewById(R.id.header_text_main);
		if(this.headerTitle != null) {
			// use custom header
			headerTextView.setText(this.headerTitle);
		}
		this.backButton = (ImageView) findViewById(R.id.header_btn_back);
		this.backButton.setOnClickListener(backClickListener);
		// go to next page button
		this.footerRightRel = (RelativeLayout) findViewById(R.id.footer_btn_right_rel);
		this.footerRightRel.setOnClickListener(rightClickListener);
		// go to previous page button
		this.leftButtonLayout = (RelativeLayout) findViewById(R.id.footer_btn_left_rel);
		this.leftButtonLayout.setOnClickListener(leftClickListener);
		// card left
		this.cardLeftLayout = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_info_details_t1_r1_c1);
		this.cardLeftLayout.setOnClickListener(cardLeftClickListener);
		// card right
		this.cardRightLayout = (RelativeLayout) findViewById(R.id.fragment_other_prepaid_card_info_details_t1_r1_c2);
		this.cardRightLayout.setOnClickListener(cardRightClickListener);
		// card value
		valueTextLeft = (TextView) findViewById(R.id.fragment_other_prepaid_card_info_details_t1_r1_c1_value);
		valueTextRight = (TextView) findViewById(R.id.fragment_other_prepaid_card_info_details_t1_r1_c2_value);
		// pager
		viewPager = (CustomHeightWrappingViewPager) findViewById(R.id.fragment_other_prepaid_card_info_details_view_pager);
		pagerAdapter = new PrepaidCardPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		
		// keep all pages alive
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// negative margin so that the neighbouring pages show beside the current one
		int pageMargin = - (int)(metrics.widthPixels - (DisplayUtil.dpToPx(200) + DisplayUtil.dpToPx(30)));
		viewPager.setPageMargin(pageMargin);
		// set page change listener
		viewPager.setOnPageChangeListener(pageChangeListener);

		// web view
		this.webView = (WebView) findViewById(R.id.webview);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.getSettings().setUseWideViewPort(false);
		this.webView.getSettings().setJavaScriptEnabled(true);
		// show the zoom in/out button
		this.webView.getSettings().setSupportZoom(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLoadsImagesAutomatically(true);
		this.webView.getSettings().setDomStorageEnabled(true);
		this.webView.getSettings().setDefaultTextEncodingName("utf-8");
		// set client classes for handing request
		this.webView.setWebViewClient(new PrepaidCardWebViewClient(this));
	}

	@Override
	public void onResumeHook() {
		// The literal string "null" is rejected as well as null and "".
		if(cardType != null && !cardType.equals("null") && !cardType.equals("")) {
			responseData = HttpUtil.getRequest("https://app.example/cs2/api/prepaid/cards/"+cardType);
			// parseResponse appends to the lists rather than replacing them, so they and the page
			// items are emptied first, or cards would repeat after each resume.
			clearLists();
			if(htmlContents != null) htmlContents.clear();
			if(pageItems != null) pageItems.clear();
			parseResponse(responseData);
		}
	}

	/**
	 * Nulls the static view and adapter fields as well, so no other instance can reach this
	 * activity's views through them afterwards.
	 */
	public void releaseViews() {
		this.backButton = null;
		this.footerRightRel = null;
		this.leftButtonLayout = null;
		viewPager = null;
		pagerAdapter = null;
		this.webView = null;
		this.valueTextLeft = null;
		this.valueTextRight = null;
		this.cardLeftLayout = null;
		this.cardRightLayout = null;
	}

	/**
	 * Replaces every list with a new empty one; it also resets cardType to "", which the extras in
	 * onCreate then overwrite.
	 */
	public void initLists() {
		// response data
		this.cardType = "";
    	
		ids = new ArrayList();
    	groupIds = new ArrayList();
    	imageUrls = new ArrayList();
    	titles = new ArrayList();
    	websiteUrls = new ArrayList();
    	services = new ArrayList();
    	prices = new ArrayList();
    	vasTags = new ArrayList();
    	contents = new ArrayList();
    	cssUrls = new ArrayList();
    	// pager
    	pageItems = new ArrayList();
        // for caching
		htmlContents = new ArrayList();
	}

	/**
	 * Must run after clearLists, because that method needs the lists and drawables to still be
	 * non-null to empty them.
	 */
	public void clearData() {
		this.headerTitle = null;
		// response data
		this.cardType = null;
    	
		ids = null;
    	groupIds = null;
    	imageUrls = null;
    	titles = null;
    	websiteUrls = null;
    	services = null;
    	prices = null;
    	vasTags = null;
    	contents = null;
    	cssUrls = null;
        // for caching
		htmlContents = null;
		drawables = null;
		// pager
    	pageItems = null;
	}

	public void clearLists() {
		// image cache
		if(PrepaidCardInfoDetailsActivity.drawables != null && PrepaidCardInfoDetailsActivity.drawables.length > 0) {
			for(int i = 0;i < PrepaidCardInfoDetailsActivity.drawables.length;i++) {
				if(PrepaidCardInfoDetailsActivity.drawables[i] != null) {
					PrepaidCardInfoDetailsActivity.drawables[i].setCallback(null);
				}
			}
		}
		// response data
		if(this.ids != null) {
			this.ids.clear();
		}
		if(this.groupIds != null) {
			this.groupIds.clear();
		}
		if(this.imageUrls != null) {
			this.imageUrls.clear();
		}
		if(this.titles != null) {
			this.titles.clear();
		}
		if(this.websiteUrls != null) {
			this.websiteUrls.clear();
		}
		if(this.services != null) {
			this.services.clear();
		}
		if(this.prices != null) {
			this.prices.clear();
		}
		if(this.vasTags != null) {
			this.vasTags.clear();
		}
		if(this.contents != null) {
			this.contents.clear();
		}
		if(this.cssUrls != null) {
			this.cssUrls.clear();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_other_prepaid_card_info_details);
		
		// release and recreate lists
		clearLists();
		initLists();

		// Get extras
		savedState = getIntent().getExtras();
		if(savedState != null) {
			headerTitle = savedState.getString("targetHeaderTitle");
			pageKey = savedState.getString("pageID");
			cardType = savedState.getString("cardType");
		}
		
		initViews();
		
		// reuse a previous response if there is one
		if(responseData != null && !responseData.equals("") && !responseData.startsWith("HttpStatus")) {
			parseResponse(responseData);
		} else {
			if(HttpUtil.isNetworkAvailable()) {
				loadDataDelayed();
			} else {
				// display error message if no network
				showErrorMessage("no_internet");
			}
		}
	}

	@Override
	public void onDestroy() {
		// The stored response is dropped first; then lists are emptied, views released and data
		// nulled, in that order.
		responseData = null;
		// Clear data
    	clearLists();
		releaseViews();
		clearData();
		super.onDestroy();
	}

	/**
	 * softBitmapCache is static, so clearing it also empties the soft cache for every other
	 * instance.
	 */
	public void clearCaches() {
		// clear image cache
		bitmapCache.clear();
		// clear soft reference cache
		softBitmapCache.clear();
	}
	
}
