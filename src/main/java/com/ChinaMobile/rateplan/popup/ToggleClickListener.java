/*
 * A tap on the menu button animates the popup open when it is hidden and closed when it is shown.
 * Taps are ignored until animationIdle is true.
 */
package com.ChinaMobile.rateplan.popup;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final RatePlanMenuFragment owner;
    
    ToggleClickListener(final RatePlanMenuFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.owner.animationIdle) {
            this.owner.animateMenu(!this.owner.popupMenu.isShown());
        }
    }
}
