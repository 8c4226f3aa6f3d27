/*
 * When started, passes headerTitle to the enclosing RatePlanMenuFragment through selectValue and
 * stores it with MyApplication.setUserId; a null title is passed to neither.
 */
package com.ChinaMobile.Base;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.rateplan.popup.RatePlanMenuFragment;

public class ParentAwareFragment extends BaseFragment {

    public String headerTitle;

    @Override
    public void onStart() {
        super.onStart();

        RatePlanMenuFragment parentFragment = (RatePlanMenuFragment) this.getParentFragment();

        if(parentFragment != null) {
            if(headerTitle != null)
                parentFragment.selectValue(headerTitle);
        }

        if(headerTitle != null)
            MyApplication.setUserId(headerTitle);
    }
}
