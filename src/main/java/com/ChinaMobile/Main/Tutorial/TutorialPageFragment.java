/*
 * Shows one tutorial page: a header text, a footer text and a step image chosen by page index and
 * current app language, plus a start button on the last page. The index travels in the arguments
 * bundle from newInstance to onCreate. onCreateView inflates and binds the layout on every view
 * creation. onDestroyView drops the view references, since the pager can destroy a page's view
 * while keeping the fragment and rebuild it later.
 */
package com.ChinaMobile.Main.Tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ChinaMobile.CustomView.CustomResizableImageView;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.locale.LanguageManager;

public class TutorialPageFragment extends Fragment {
	/**
	 * Page index from the arguments, 0 to 5, or -1 when there are none; any value outside 0 to 4
	 * shows the last step.
	 */
	private int pageNum;
	
	private TextView headerText;
	private TextView footerText;
	private CustomResizableImageView pageImage;
	private Button startButton;

	/**
	 * Called from onDestroyView so views of a discarded hierarchy are not held; bindViews sets
	 * them again on the next onCreateView.
	 */
	public void clearViews() {
		this.headerText = null;
		this.footerText = null;
		this.pageImage = null; 
		this.startButton = null;
	}

	/**
	 * Looks up the views in the freshly inflated layout and fills them for pageNum, so it must run
	 * after onCreate has set pageNum.
	 */
	public void bindViews(View fragmentView) {	
		headerText = (TextView) fragmentView.findViewById(R.id.tutorial_main_header_text);
		footerText = (TextView) fragmentView.findViewById(R.id.tutorial_main_footer_text);
		pageImage = (CustomResizableImageView) fragmentView.findViewById(R.id.tutorial_main_img);
		startButton= (Button) fragmentView.findViewById(R.id.popup_login_btn_start);
		// The start button gets its label and listener on every page but is made visible only on
		// the last one.
		startButton.setText(this.getResources().getString(R.string.tutorial_main_footer_btn));
		startButton.setOnClickListener(startClickListener);
		
		// Language codes: 1 = simplified Chinese, 2 = traditional Chinese (HK), otherwise English
		switch (pageNum) {
			case 0: // Step 1
				headerText.setText(this.getResources().getString(R.string.tutorial_main_header_text_1));
				footerText.setText(this.getResources().getString(R.string.tutorial_main_footer_text_1));
				switch (LanguageManager.getCurrentLanguage()) {
					case 1:
						pageImage.setImageResource(R.drawable.wt_1_zhcn);
						break;
					case 2:
						pageImage.setImageResource(R.drawable.wt_1_zhhk);
						break;
					default:
						pageImage.setImageResource(R.drawable.wt_1_en);
						break;
				}
				// Steps 1 to 5 show the footer text and hide the start button; step 6 reverses
				// both.
				footerText.setVisibility(View.VISIBLE);
				startButton.setVisibility(View.GONE);
				break;
			case 1: // Step 2
				headerText.setText(this.getResources().getString(R.string.tutorial_main_header_text_2));
				footerText.setText(this.getResources().getString(R.string.tutorial_main_footer_text_2));
				switch (LanguageManager.getCurrentLanguage()) {
					case 1:
						pageImage.setImageResource(R.drawable.wt_2_zhcn);
						break;
					case 2:
						pageImage.setImageResource(R.drawable.wt_2_zhhk);
						break;
					default:
						pageImage.setImageResource(R.drawable.wt_2_en);
						break;
				}
				footerText.setVisibility(View.VISIBLE);
				startButton.setVisibility(View.GONE);
				break;
			case 2: // Step 3
				headerText.setText(this.getResources().getString(R.string.tutorial_main_header_text_3));
				footerText.setText(this.getResources().getString(R.string.tutorial_main_footer_text_3));
				switch (LanguageManager.getCurrentLanguage()) {
					case 1:
						pageImage.setImageResource(R.drawable.wt_3_zhcn);
						break;
					case 2:
						pageImage.setImageResource(R.drawable.wt_3_zhhk);
						break;
					default:
						pageImage.setImageResource(R.drawable.wt_3_en);
						break;
				}
				footerText.setVisibility(View.VISIBLE);
				startButton.setVisibility(View.GONE);
				break;
			case 3: // Step 4
				headerText.setText(this.getResources().getString(R.string.tutorial_main_header_text_4));
				footerText.setText(this.getResources().getString(R.string.tutorial_main_footer_text_4));
				switch (LanguageManager.getCurrentLanguage()) {
					case 1:
						pageImage.setImageResource(R.drawable.wt_4_zhcn);
						break;
					case 2:
						pageImage.setImageResource(R.drawable.wt_4_zhhk);
						break;
					default:
						pageImage.setImageResource(R.drawable.wt_4_en);
						break;
				}
				footerText.setVisibility(View.VISIBLE);
				startButton.setVisibility(View.GONE);
				break;
			case 4: // Step 5
				headerText.setText(this.getResources().getString(R.string.tutorial_main_header_text_5));
				footerText.setText(this.getResources().getString(R.string.tutorial_main_footer_text_5));
				switch (LanguageManager.getCurrentLanguage()) {
					case 1:
						pageImage.setImageResource(R.drawable.wt_5_zhcn);
						break;
					case 2:
						pageImage.setImageResource(R.drawable.wt_5_zhhk);
						break;
					default:
						pageImage.setImageResource(R.drawable.wt_5_en);
						break;
				}
				footerText.setVisibility(View.VISIBLE);
				startButton.setVisibility(View.GONE);
				break;
			// Reached for index 5 and also for -1 when the fragment had no arguments, so such a
			// fragment shows the final step with its start button.
			default: // Step 6
				headerText.setText(this.getResources().getString(R.string.tutorial_main_header_text_6));
				footerText.setText(this.getResources().getString(R.string.tutorial_main_footer_text_6));
				switch (LanguageManager.getCurrentLanguage()) {
					case 1:
						pageImage.setImageResource(R.drawable.wt_6_zhcn);
						break;
					case 2:
						pageImage.setImageResource(R.drawable.wt_6_zhhk);
						break;
					default:
						pageImage.setImageResource(R.drawable.wt_6_en);
						break;
				}
				footerText.setVisibility(View.GONE);
				startButton.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	/**
	 * Empty hook, called before bindViews in onCreateView.
	 */
	public void prepareViews() {
		
	}

	/**
	 * Empty hook, called after clearViews in onDestroyView.
	 */
	public void releaseResources() {

	}

	/**
	 * Built with this fragment at construction; the listener reaches the host activity through it.
	 */
	private View.OnClickListener startClickListener = new TutorialStartClickListener(this);

	/**
	 * Stores the index in the arguments rather than only a field, so a fragment the framework
	 * re-creates still gets its page; e.g. newInstance(2) shows step 3.
	 */
	public static TutorialPageFragment newInstance(int pageNum) {
		TutorialPageFragment fragment = new TutorialPageFragment();
		Bundle args = new Bundle();
		args.putInt("pageNum", pageNum);
		fragment.setArguments(args);
		
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getInt returns 0 when the bundle lacks the key, so only a missing bundle yields -1.
		pageNum = getArguments() != null ? getArguments().getInt("pageNum") : -1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the pager adds the returned view to its container itself.
		View fragmentView = inflater.inflate(R.layout.activity_tutorial_fragment, container, false);
		prepareViews();
		bindViews(fragmentView);
		return fragmentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// References are cleared before the base class tears down the view.
		this.clearViews();
		this.releaseResources();
		super.onDestroyView();
	}
}
