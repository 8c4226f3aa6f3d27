/*
 * Opens the tapped refill guide item in PrepaidCardInfoWebViewActivity as HTML, then logs the page
 * visit under the refill guide id.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.PageLogger;

/** This is the item click handler for the ListView. */
class RefillGuideItemClickListener implements AdapterView.OnItemClickListener {
	final RefillGuideFragment fragment;
	
	RefillGuideItemClickListener(RefillGuideFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        // position indexes contents and rawItems, which parseResponse fills in step with titles,
        // so all three lists have the same size.
        if (fragment.titles != null) {
	        Intent intent = new Intent(MyApplication.getAppContext(), PrepaidCardInfoWebViewActivity.class);
	        intent.putExtra("targetURL", "");
	        intent.putExtra("targethtmlData", fragment.contents.get(position));
	        intent.putExtra("targetHeaderTitle", fragment.getResources().getString(R.string.menu_str_7430));
	        intent.putExtra("pageID", fragment.getResources().getString(R.string.menu_id_7430));
	        intent.putExtra("responseStr", fragment.rawItems.get(position));
	        // isURL false makes the activity load targethtmlData as HTML, and isShowFooter false
	        // hides its footer.
	        intent.putExtra("isURL", false);
	        intent.putExtra("isShowFooter", false);
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        fragment.startActivityForResult(intent, 1);
	        // slide_in_bottom here pairs with the slide_out_bottom the activity plays when it
	        // closes.
	        fragment.getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
	        PageLogger.INSTANCE.logPage(fragment.getResources().getString(R.string.menu_id_7430));
        }
	}
}
