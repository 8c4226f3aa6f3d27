/*
 * Shows the contact options screen: tapping the first row asks to call the hotline, the fourth row
 * opens live chat, and the second table opens the feedback form in ContactUsDetailsActivity. Each
 * tap is handled by a listener object that keeps a reference to this fragment and reads its fields
 * or resources.
 */
package com.ChinaMobile.Other.ContactUs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ChinaMobile.Base.ParentAwareFragment;
import com.ChinaMobile.R;

public class ContactUsFragment extends ParentAwareFragment {
    LinearLayout row1;
    LinearLayout row2;
    LinearLayout row3;
    RelativeLayout table1Row4;
    RelativeLayout table2;
    /**
     * Read by CallConfirmListener to build the tel: URI for the call.
     */
    String hotlineNumber = "12345678";
    private View.OnClickListener callListener = new CallClickListener(this);
    private View.OnClickListener detailsListener = new ContactDetailsClickListener(this);
    public View.OnClickListener liveChatListener = new LiveChatClickListener(this);
    
    /**
     * Stores the page key under pageID, which onCreate reads back into headerTitle.
     */
    public static ContactUsFragment newInstance(String pageKey) {
        ContactUsFragment fragment = new ContactUsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageID", pageKey);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // headerTitle is inherited from the base fragment; without arguments it falls back to the
        // menu_id_7800 resource string.
        headerTitle = getArguments() != null ? getArguments().getString("pageID") : getResources().getString(R.string.menu_id_7800);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_other_contact_us, container, false);

        // table1
        row1 = (LinearLayout) rootView.findViewById(R.id.other_contact_us_table1_r1);
        row1.setOnClickListener(callListener);
        // row2 and row3 are looked up but get no click listener here.
        row2 = (LinearLayout) rootView.findViewById(R.id.other_contact_us_table1_r2);
        row3 = (LinearLayout) rootView.findViewById(R.id.other_contact_us_table1_r3);
        table1Row4 = (RelativeLayout) rootView.findViewById(R.id.other_contact_us_table1_r4);
        table1Row4.setOnClickListener(liveChatListener);
        
        // table2
        table2 = (RelativeLayout) rootView.findViewById(R.id.other_contact_us_table2);
        table2.setOnClickListener(detailsListener);

        return rootView;
    }
    
}
