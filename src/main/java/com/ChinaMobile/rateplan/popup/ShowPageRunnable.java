package com.ChinaMobile.rateplan.popup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ChinaMobile.Base.BaseActivity;
import com.ChinaMobile.R;
import com.ChinaMobile.pagelauncher.PageNavigator;

/**
 * Builds the page for pageId, puts it in content_fragment, then closes the menu. Any exception is
 * printed and dropped, including a host activity that is not a BaseActivity. In that case
 * animationIdle is still set so the toggle button works again.
 */
class ShowPageRunnable implements Runnable {
    final String pageId;
    final boolean animate;
    final RatePlanMenuFragment owner;
    
    ShowPageRunnable(final RatePlanMenuFragment owner, final String pageId, final boolean animate) {
        this.owner = owner;
        this.pageId = pageId;
        this.animate = animate;
    }
    
    @Override
    public void run() {
        try {
            final Fragment fragment = PageNavigator.getInstance().createFragment(this.pageId);
            final BaseActivity baseActivity = (BaseActivity)this.owner.getActivity();
            if (baseActivity != null) {
                baseActivity.hideProgress();
            }
            final FragmentTransaction transaction = this.owner.getChildFragmentManager().beginTransaction();
            transaction.add(R.id.content_fragment, fragment);
            transaction.setTransition(4097);
            transaction.addToBackStack((String)null);
            transaction.commit();
            if (this.owner.popupMenu != null) {
                if (this.owner.popupMenu.isShown()) {
                    // The close is animated only when the menu is on screen and animate is set.
                    // Otherwise the menu is hidden at once.
                    if (this.animate) {
                        this.owner.animateMenu(false);
                    }
                    else {
                        this.owner.setMenuVisible(false);
                    }
                }
                else {
                    this.owner.setMenuVisible(false);
                }
            }
            // Lets the toggle button work again.
            this.owner.animationIdle = true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.owner.animationIdle = true;
        }
    }
}
