package com.ChinaMobile.Other.PrepaidCardInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;

/** This is the prepaid card info page. */
public class PrepaidCardInfoFragment extends ParentAwareFragment {
	/** Stores references to the view components. */
	private TextView titleText;
	/**
	 * Only the two tables react to taps; the title view is just hidden.
	 */
	private RelativeLayout table2Layout, table3Layout;
	
	/** Handles all the click actions for the items and menu corresponding to them. */
	public View.OnClickListener table2ClickListener = new Table2ClickListener(this);
	public View.OnClickListener table3ClickListener = new Table3ClickListener(this);
	
	/** This method creates the instance of the fragment. */
	public static PrepaidCardInfoFragment newInstance(String key) {
		PrepaidCardInfoFragment frag = new PrepaidCardInfoFragment();
		
		Bundle args = new Bundle();
		// onCreate reads the pageID back as the header title.
		args.putString("pageID", key);
		frag.setArguments(args);
		
		return frag;
	}
	
	/** Binds the layout from xml to java code and attaches listeners to the button and items. */
	public void initViews(View root) {
		titleText = (TextView)root.findViewById(R.id.other_prepaid_card_info_table2_title);
		// The table 2 title is hidden each time the views are built.
		titleText.setVisibility(View.GONE);
		table2Layout = ((RelativeLayout) root.findViewById(R.id.other_prepaid_card_info_table2));
		table2Layout.setOnClickListener(table2ClickListener);
		table3Layout = ((RelativeLayout) root.findViewById(R.id.other_prepaid_card_info_table3));
		table3Layout.setOnClickListener(table3ClickListener);
	}
	
	/** This destroys the layout references when the view is detached from the parent activity. */
	public void clearViews() {
		// The clickable layouts are dropped so the fragment holds no reference to them after its
		// view is gone.
		table2Layout = null;
		table3Layout = null;
	}
	
	public void onPreInflate() {
		
	}
	
	public void releaseResources() {
		
	}
	
	/** This handles the operations when the fragment is created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Without arguments the title falls back to the menu_id_7400 string. With arguments it is
	    // the pageID, even when that is null.
	    headerTitle = getArguments() != null ? getArguments().getString("pageID") : getResources().getString(R.string.menu_id_7400);
    }
	
	/** This handles the operations when the fragment is inflated. */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_other_prepaid_card_info, container, false);
		// Hooks run in this order: onPreInflate, then initViews on the inflated root.
		onPreInflate();
		initViews(v);
	    return v;
    }
	 
	 /** This handles the operations when the fragment is destroyed. */
	 @Override
	 public void onDestroy() {
		 super.onDestroy();
	 }
	 
	 /** This clears all the views when it is detached from the parent activity. */
	 @Override
	 public void onDestroyView() {
		 // References are cleared and resources released before the superclass tears the view
		 // down.
		 clearViews();
		 releaseResources();
		 super.onDestroyView();
	 }
}
