package com.ChinaMobile.Other.ContactUs;

import android.view.View;

import com.ChinaMobile.v2.utility.navigation.PageInfo;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;

class LiveChatClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;
    
    LiveChatClickListener(ContactUsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        
        // finish() only marks the activity as finishing. getActivity() still returns it on the
        // next line, where it serves as the context for opening live chat.
        fragment.getActivity().finish();
        PresentViewUtility.handleUrlScheme(fragment.getActivity(), null, "openpage://" + PageInfo.P_FUNC_LiveChat.getPageId());
        
    }
}
