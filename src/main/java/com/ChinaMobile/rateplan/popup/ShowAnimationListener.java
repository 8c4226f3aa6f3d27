/*
 * Follows the menu's show animation. When it starts, it saves the selected label and marks the
 * fragment busy. When it ends, it marks the menu open and idle.
 */
package com.ChinaMobile.rateplan.popup;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final RatePlanMenuFragment owner;
    
    ShowAnimationListener(final RatePlanMenuFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onAnimationEnd(final Animation animation) {
        // menuOpen is set only when the animation ends, so dim taps during the opening animation
        // do nothing.
        this.owner.menuOpen = true;
        this.owner.animationIdle = true;
        this.owner.animating = false;
    }
    
    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public void onAnimationStart(final Animation animation) {
        // The label is saved before the menu appears, so HideAnimationListener can restore it
        // later.
        this.owner.swapSavedLabel(true);
        this.owner.animationIdle = false;
        this.owner.animating = true;
    }
}
