/*
 * A tap on the dim overlay animates the menu closed, but only while the menu is open and a child
 * page is on the back stack to show beneath it.
 */
package com.ChinaMobile.rateplan.popup;

import android.view.View;

class DimClickListener implements View.OnClickListener {
    final RatePlanMenuFragment owner;
    
    DimClickListener(final RatePlanMenuFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.owner.menuOpen && this.owner.getChildFragmentManager().getBackStackEntryCount() > 0) {
            this.owner.animateMenu(false);
        }
    }
}
