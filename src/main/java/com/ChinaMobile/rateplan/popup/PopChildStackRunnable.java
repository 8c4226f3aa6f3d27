/*
 * Runs after popChildFragment posts it. It removes every child page from the back stack and resets
 * the label and menu highlight to the first option.
 */
package com.ChinaMobile.rateplan.popup;

import android.support.v4.app.FragmentManager;

class PopChildStackRunnable implements Runnable {
    final RatePlanMenuFragment owner;
    
    PopChildStackRunnable(final RatePlanMenuFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        try {
            final FragmentManager childFragmentManager = this.owner.getChildFragmentManager();
            if (childFragmentManager.getBackStackEntryCount() > 0) {
                // Popping to the first entry's ID with flag 1 (POP_BACK_STACK_INCLUSIVE) removes
                // that entry as well, which empties the child stack.
                childFragmentManager.popBackStack(childFragmentManager.getBackStackEntryAt(0).getId(), 1);
            }
            this.owner.selectFirstOption();
        }
        catch (Exception ex) {
            // Any failure is printed and swallowed, so the posted task never throws on the looper.
            ex.printStackTrace();
        }
    }
}
