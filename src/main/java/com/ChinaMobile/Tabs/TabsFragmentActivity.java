/*
 * Hosts five main tabs in a custom fragment tab host, each backed by a fragment class and a custom
 * label view, and keeps a static reference to the live instance for getInstance. onCreate builds
 * the tabs, sizes each indicator to a fifth of the screen width while keeping the first selector
 * drawable's aspect ratio, and wires overlay images that switch tabs when tapped. It then may show
 * a promotion and, when the intent carries an "openPageID", schedules that page to open. Tab
 * changes recolour the labels so only the current one is highlighted. Back presses go to the
 * current fragment first: if it does not handle them, the first tab offers to quit and the others
 * return to the first tab.
 */
package com.ChinaMobile.Tabs;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ChinaMobile.CustomView.CustomFragmentTabHost;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.Main.Promotion.PromotionManager;
import com.ChinaMobile.R;
import com.ChinaMobile.Tabs.fragments.AccountFragment;
import com.ChinaMobile.Tabs.fragments.ApplicationFragment;
import com.ChinaMobile.Tabs.fragments.MainFragment;
import com.ChinaMobile.Tabs.fragments.OtherFragment;
import com.ChinaMobile.Tabs.fragments.ServiceFragment;
import com.ChinaMobile.base.BaseActivity;
import com.ChinaMobile.base.ExitDialogListener;
import com.ChinaMobile.settings.language.LanguageSettings;
import com.ChinaMobile.util.logging.core.AnalyticsLogger;

public class TabsFragmentActivity extends BaseActivity implements TabHost.OnTabChangeListener {
	
    CustomFragmentTabHost tabHost;
    private ImageView[] tabImages;
    
    /**
     * The view is inflated with no parent, hence the lint suppression; for any language setting
     * other than 0 the label shrinks to 14sp, otherwise the layout's size stays.
     */
    @SuppressLint("InflateParams")
    private View createTabView(final String text) {
    	
        View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
	    TextView tv = (TextView) view.findViewById(R.id.customtab_text);
	    if(LanguageSettings.getLanguage()!=0){
    		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    	}
	    tv.setText(text);
	    return view;
    }
    
    /**
     * Static and cleared in onDestroy only when it still points at the destroyed instance.
     */
    private static TabsFragmentActivity instance;

	public static TabsFragmentActivity getInstance() {
		return instance;
	}

    /**
     * Shows only the label at currentTabIdx and hides the rest; an index at or past the tab count
     * changes nothing, while a negative index hides every label.
     */
    public void setTabTextVisibility(int currentTabIdx){
    	if(currentTabIdx<tabHost.getTabWidget().getChildCount()){
    		for(int idx=0; idx<tabHost.getTabWidget().getChildCount(); idx++){
    			TextView tv=(TextView) tabHost.getTabWidget().getChildAt(idx).findViewById(R.id.customtab_text);
    			
    			if(idx==currentTabIdx){
    				tv.setVisibility(android.view.View.VISIBLE);
    			}else{
    				tv.setVisibility(android.view.View.GONE);
    			}
    			
    		}
    	
    	}  
    }
    
    /**
     * Same index rule as setTabTextVisibility, but sets the selected colour on the current label
     * and the normal colour on the others.
     */
    public void setTabTextColor(int currentTabIdx){
    	if(currentTabIdx<tabHost.getTabWidget().getChildCount()){
    		for(int idx=0; idx<tabHost.getTabWidget().getChildCount(); idx++){
    			TextView tv=(TextView) tabHost.getTabWidget().getChildAt(idx).findViewById(R.id.customtab_text);
    			
    			if(idx==currentTabIdx){
    				tv.setTextColor(getResources().getColor(R.color.color_tab_menu_selected));
    			}else{
    				tv.setTextColor(getResources().getColor(R.color.color_tab_menu_normal));
    			}
    			
    		}
    	
    	}  
    }
    
    /** Opens the page with the given ID after a short delay. **/
    public void openPage(String openPageID){
    	// A Handler built with no arguments binds to the calling thread's looper, so this must be
    	// called from a thread that has one, such as the UI thread during onCreate.
    	Handler handler=new Handler();
    	
    	handler.postDelayed(new OpenPageRunnable(this, openPageID),1000);
    }
    
    /**
     * idx must be 0 to 4 to fit the array built in onCreate; the null check only covers calls made
     * before that array exists.
     */
    public void showTabImage(int idx){
    	
    	if(tabImages!=null){
    		tabImages[idx].setVisibility(android.view.View.VISIBLE);    		
    	}
    }
    
    public void showTabTexts(){
    	if(tabHost!=null && tabHost.getTabWidget().getChildCount()>0){
    		for(int idx=0; idx<tabHost.getTabWidget().getChildCount(); idx++){
    			((TextView) tabHost.getTabWidget().getChildAt(idx).findViewById(R.id.customtab_text)).setVisibility(android.view.View.VISIBLE);
    		}
    	}                
    }
    
    /**
     * INVISIBLE rather than GONE keeps each image's space in the layout.
     */
    public void hideTabImages(){
    	if(tabImages!=null){
    		for(int idx=0; idx<tabImages.length; idx++){
    			tabImages[idx].setVisibility(android.view.View.INVISIBLE);
    		}
    	}                	
    }
    
    public CustomFragmentTabHost getTabHost(){
    	return this.tabHost;
    }
    
    
	@Override
	public void onBackPressed() {
		
			// The fragment in the tab content container is the one belonging to the current tab.
			Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
			if (fragment instanceof MainFragment) {
				MainFragment f = (MainFragment) fragment;
				// If the first tab's fragment does not consume the press, a quit confirmation is
				// shown instead of the default back action.
				if (!f.handleBackPressed())
	
					super.showAlertDialog(
							R.string.system_alert,
							R.string.alert_msg_quit_app,
							true,
							true,
							new ExitDialogListener(this),
							null);
			} 
			else if (fragment instanceof AccountFragment) {
				AccountFragment f = (AccountFragment) fragment;
				if (!f.handleBackPressed()) {
					// Unhandled back on any other tab returns to the first tab rather than leaving
					// the activity.
					tabHost.setCurrentTab(0);
				}
			} else if (fragment instanceof ServiceFragment) {
				ServiceFragment f = (ServiceFragment) fragment;
				if (!f.handleBackPressed()) {
					tabHost.setCurrentTab(0);
				}
			} else if (fragment instanceof ApplicationFragment) {
				ApplicationFragment f = (ApplicationFragment) fragment;
				if (!f.handleBackPressed()) {
					tabHost.setCurrentTab(0);
				}
			} else if (fragment instanceof OtherFragment) {
				OtherFragment f = (OtherFragment) fragment;
				if (!f.handleBackPressed()) {
					tabHost.setCurrentTab(0);
				}
			}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_tabs);
		
		instance = this;
		
		tabHost = (CustomFragmentTabHost)findViewById(android.R.id.tabhost);
		// Must run before any addTab call, since it binds the host to the fragment manager and the
		// content container.
		tabHost.setup(this, this.getSupportFragmentManager(), R.id.realtabcontent);
		
		String[] titles = this.getResources().getStringArray(R.array.menu_tab);
		// The order of these calls fixes tab indices 0 to 4, which the selector backgrounds,
		// tabImages and setCurrentTab(0) all rely on; the title array needs at least five entries.
		tabHost.addTab(tabHost.newTabSpec("MainManagement").setIndicator(createTabView(titles[0])),MainFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec("AccountManagement").setIndicator(createTabView(titles[1])),AccountFragment.class, null);  
		tabHost.addTab(tabHost.newTabSpec("ServiceManagement").setIndicator(createTabView(titles[2])), ServiceFragment.class, null);  
		tabHost.addTab(tabHost.newTabSpec("ApplicationManagement").setIndicator(createTabView(titles[3])), ApplicationFragment.class, null);  
		tabHost.addTab(tabHost.newTabSpec("OtherManagement").setIndicator(createTabView(titles[4])), OtherFragment.class, null);
		
		setTabTextVisibility(0);
		tabHost.getTabWidget().setStripEnabled(false);
		
		// setShowDividers only exists from Honeycomb on, so older versions keep their default
		// dividers.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
		}
		
		tabHost.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.menu_1_selector);
		tabHost.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.menu_2_selector);
		tabHost.getTabWidget().getChildAt(2).setBackgroundResource(R.drawable.menu_3_selector);
		tabHost.getTabWidget().getChildAt(3).setBackgroundResource(R.drawable.menu_4_selector);
		tabHost.getTabWidget().getChildAt(4).setBackgroundResource(R.drawable.menu_5_selector);
		
		tabHost.setOnTabChangedListener(this);
		
		// Makes every label visible again, so after onCreate all labels show, with only the first
		// in the selected colour.
		showTabTexts();
		setTabTextColor(0);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;

		Drawable drawable=getResources().getDrawable(R.drawable.menu_1_selector);
        int imgHeight= drawable.getIntrinsicHeight();
        int imgWidth=drawable.getIntrinsicWidth();

		for(int i=0;i<tabHost.getTabWidget().getChildCount();i++)
		{
			// Width is a fifth of the screen and height keeps the drawable's ratio, for example
			// width 1080 with a 120x100 drawable gives 216 by 216*100/120 = 180; the integer
			// division by 5 happens first.
			tabHost.getTabWidget().getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(width/5,(width/5*(imgHeight))/imgWidth));
		}
		
		tabImages=new ImageView[5];
		tabImages[0]=(ImageView)findViewById(R.id.tab_img_1);
		tabImages[1]=(ImageView)findViewById(R.id.tab_img_2);
		tabImages[2]=(ImageView)findViewById(R.id.tab_img_3);
		tabImages[3]=(ImageView)findViewById(R.id.tab_img_4);
		tabImages[4]=(ImageView)findViewById(R.id.tab_img_5);
		// Starts at 1, so image 0 gets no tag or click listener; each tag holds the index that the
		// listener reads back to switch tabs.
		for(int idx=1; idx<5; idx++){
			tabImages[idx].setTag(idx);
			tabImages[idx].setOnClickListener(tabImageClickListener);
		}
		
		hideTabImages();
		// Leaves only the current tab's overlay image visible.
		showTabImage(tabHost.getCurrentTab());
		
		final View rootView = findViewById(android.R.id.content);
		
		if(MyApplication.isPromotionEnabled())
		{
			PromotionManager.getInstance().showPromotion(this,rootView);
		}
		
		pageExtras=this.getIntent().getExtras();
		if(pageExtras!=null){
			String openPageID = pageExtras.getString("openPageID");
			
			// String concatenation logs the text "null" when the extra is absent.
			AnalyticsLogger.log("openPageID", ""+openPageID);
			
			if(openPageID!=null){
				openPage(openPageID);
			}
		}
		

	}
	

	@Override
	protected void onDestroy() {
		// Skips the clear when a newer instance has already replaced the reference, so that
		// instance stays reachable.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onTabChanged(String tabId) {
				setTabTextColor(tabHost.getCurrentTab());
				refreshView();
				runOnUiThread(new Runnable() {
					public void run() {
						// Invalidates the tab strip so it redraws with the label colours just set.
						findViewById(R.id.tabs).invalidate();	
					}
				});
	}

	private View.OnClickListener tabImageClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag was stored as an autoboxed Integer in onCreate and is unboxed here as the
			// tab index.
			int idx=(Integer) v.getTag();
			tabHost.setCurrentTab(idx);
		}
	};
}
