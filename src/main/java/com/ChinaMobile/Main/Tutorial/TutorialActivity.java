/*
 * Runs a six-page swipe tutorial and records in the private "Setting" preferences whether it has
 * been completed. onCreate reads the intent extras over the defaults and builds the pager and
 * indicator. It then leaves at once for QueueWebActivity when the tutorial was already shown and
 * the screen was not opened from settings. The fromSetting flag also decides what back does: from
 * settings it just closes the screen, otherwise it asks whether to quit the app.
 */
package com.ChinaMobile.Main.Tutorial;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.view.auth.queue.QueueWebActivity;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class TutorialActivity extends BaseActivity {
	private ImageView headerBackButton;	
	private RelativeLayout leftFooterLayout;
	private ImageView leftFooterButton;
	private RelativeLayout rightFooterLayout;
	private TutorialPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private PageIndicator pageIndicator;
	private String headerTitle;
	private TextView headerText;
	/**
	 * Set from the isFromSetting extra; read here and, through isFromSetting, by the start button
	 * listener.
	 */
	private boolean fromSetting;
	private ImageView rightFooterButton;

	public static boolean isTutorialShowed(){
		SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences("Setting", MODE_PRIVATE);
		// False until markTutorialShown has written the flag once.
		return sharedPreferences.getBoolean("isTutorialShowed", false);
	}
	
	public static boolean markTutorialShown(){
		SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences("Setting", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("isTutorialShowed", true);
		// commit writes synchronously, so the check in onCreate on the next launch sees the flag;
		// the method returns true whatever commit reports.
		editor.commit();
		
		return true;
	}
	
	/**
	 * Created when the activity object is constructed; the left and right listeners do nothing on
	 * click.
	 */
	private View.OnClickListener backClickListener = new TutorialBackClickListener(this);
	private View.OnClickListener leftClickListener = new TutorialNoopClickListener(this);
	private View.OnClickListener rightClickListener = new TutorialRightClickListener(this);

	@Override
	public void initViews() {
		headerText = (TextView) this.findViewById(R.id.header_text_main); 
		headerText.setText(this.headerTitle);
		headerBackButton = (ImageView) this.findViewById(R.id.header_btn_back);
		headerBackButton.setOnClickListener(this.backClickListener);
		// Header title and back button are hidden here, so the title set above is not visible.
		headerText.setVisibility(View.GONE);
		headerBackButton.setVisibility(View.GONE);
		
		// Events for footer buttons
		rightFooterLayout = (RelativeLayout) this.findViewById(R.id.footer_btn_right_rel);
		rightFooterButton = (ImageView) this.findViewById(R.id.footer_btn_right);
		rightFooterLayout.setOnClickListener(this.rightClickListener);
		leftFooterLayout= (RelativeLayout) this.findViewById(R.id.footer_btn_left_rel);
		leftFooterButton= (ImageView) this.findViewById(R.id.footer_btn_left);
		leftFooterLayout.setOnClickListener(this.leftClickListener);
		
		// Set the pager with an adapter
		pagerAdapter = new TutorialPagerAdapter(this.getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.activity_tutorial_pager);
		viewPager.setAdapter(pagerAdapter);
		
		// Bind the page indicator to the pager
		pageIndicator = (CirclePageIndicator) this.findViewById(R.id.indicator);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setCurrentItem(0);
	}

	@Override
	public void clearViews() {
		this.headerBackButton = null;
		
		this.rightFooterLayout = null;
		this.rightFooterButton = null;
		this.leftFooterLayout = null;
		this.leftFooterButton = null;
	}

	@Override
	public void initDefaults() {
		// Defaults run before the extras are read, so any extra supplied replaces them.
		this.pageKey = this.getResources().getString(R.string.menu_id_8500);
		this.headerTitle = "";
		this.fromSetting = false;
	}
	
	public void resetState() {
		this.headerTitle = null;
		this.fromSetting = false;
	}

	public boolean isFromSetting() {
		return fromSetting;
	}

	@Override
	public void onBackPressed() {
		if (this.fromSetting) {
			this.finish();
		} else {
			// The dialog's positive button exits the app through TutorialQuitDialogListener.
			showAlertResWithListeners(R.string.system_alert, R.string.alert_msg_quit_app, true, true, new TutorialQuitDialogListener(this), null);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tutorial);
		this.initDefaults();
		
		this.savedState = this.getIntent().getExtras();
		// With extras present, a missing isFromSetting reads as false and a missing string key as
		// null.
		if (this.savedState != null) {
			this.headerTitle = savedState.getString("targetHeaderTitle");
			this.pageKey = this.savedState.getString("pageID");
			this.fromSetting = this.savedState.getBoolean("isFromSetting");
		}
		
		this.initViews();
		// Example: tutorial finished before and a normal launch gives true && true, so the queue
		// page opens and finish is called first so this screen does not stay in the task.
		if (isTutorialShowed() && !fromSetting) {
			Intent intent = new Intent(this, QueueWebActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(intent);
			// turn off animation
			overridePendingTransition(R.anim.hold, R.anim.hold);
		}
	}

	@Override
	public void onDestroy() {
		// Views are released and state reset before the base class runs its own teardown.
		this.clearViews();
		this.resetState();
		super.onDestroy();
	}
}
