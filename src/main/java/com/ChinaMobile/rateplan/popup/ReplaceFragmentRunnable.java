/*
 * Runs after replaceFragment posts it. It replaces the child page in content_fragment with the
 * given fragment and then closes the menu if it is on screen.
 */
package com.ChinaMobile.rateplan.popup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ChinaMobile.R;

class ReplaceFragmentRunnable implements Runnable {
    final Fragment fragment;
    final boolean animate;
    final RatePlanMenuFragment owner;
    
    ReplaceFragmentRunnable(final RatePlanMenuFragment owner, final Fragment fragment, final boolean animate) {
        this.owner = owner;
        this.fragment = fragment;
        this.animate = animate;
    }
    
    @Override
    public void run() {
        final FragmentTransaction transaction = this.owner.getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.content_fragment, this.fragment);
        // Transition 0 is TRANSIT_NONE, so the swap is not animated.
        transaction.setTransition(0);
        // The entry goes on the back stack, so the back key or PopChildStackRunnable can remove it
        // later.
        transaction.addToBackStack((String)null);
        transaction.commit();
        if (this.owner.popupMenu != null) {
            // The menu closes only if it is on screen; animate chooses between the animated path
            // and the instant one.
            if (this.owner.popupMenu.isShown()) {
                if (this.animate) {
                    this.owner.animateMenu(false);
                }
                else {
                    this.owner.setMenuVisible(false);
                }
            }
        }
        // Set at the end, so the toggle works again even when the menu was already hidden.
        this.owner.animationIdle = true;
    }
}
