/*
 * Handles a tap on a popup menu item. A tap on the page that is already current only closes the
 * menu. A tap on the passcode-protected page asks PassCodeDispatcher first, and PasscodeCallback
 * continues once a result arrives. Any other page goes to PageNavigator, and if no activity is
 * started for it, it is shown as a child page of the fragment.
 */
package com.ChinaMobile.rateplan.popup;

import android.view.View;
import android.widget.AdapterView;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.pagelauncher.PageNavigator;
import com.ChinaMobile.v2.view.auth.passcode.PassCodeDispatcher;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final RatePlanMenuFragment owner;
    
    ItemClickListener(final RatePlanMenuFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // This is stored before the checks because PasscodeCallback later reads selectedPosition
        // to find the page that was tapped.
        this.owner.selectedPosition = position;
        // Missing or blank values are ignored, and so are taps made while a menu animation runs.
        if (this.owner.menuValues == null || this.owner.menuValues.get(position) == null || this.owner.menuValues.get(position).equals("") || this.owner.animating) {
            return;
        }
        if (!this.owner.currentValue.equals(this.owner.menuValues.get(position))) {
            // this page needs the passcode first
            if (this.owner.menuValues.get(position).equals(this.owner.getResources().getString(R.string.menu_id_1400))) {
                // Without a host activity the passcode request is skipped and the tap does
                // nothing.
                if ((BaseActivity)this.owner.getActivity() != null) {
                    PassCodeDispatcher.INSTANCE.postQuery(this.owner.getActivity(), new PasscodeCallback(this));
                }
                return;
            }
            // When presentActivity returns false, the page is added inside this fragment through
            // showPage.
            if (!PageNavigator.getInstance().presentActivity(this.owner.menuValues.get(position), this.owner.getActivity())) {
                this.owner.showPage(this.owner.menuValues.get(position), true);
            }
        }
        else {
            // The current page was tapped again, so nothing is opened and the menu just closes.
            this.owner.animateMenu(false);
        }
    }
}
