/*
 * Follows the menu's hide animation. When it starts, the menu is marked closed and busy. When it
 * ends, the popup and overlay are hidden, the menu button comes back, the content is enabled again
 * and the fragment is marked idle.
 */
package com.ChinaMobile.rateplan.popup;

import android.view.View;
import android.view.animation.Animation;

import com.ChinaMobile.helpers.ViewUtil;

class HideAnimationListener implements Animation.AnimationListener {
    final RatePlanMenuFragment owner;
    
    HideAnimationListener(final RatePlanMenuFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onAnimationEnd(final Animation animation) {
        // Puts back the label saved when the menu opened, or else the label of the current page's
        // option.
        this.owner.swapSavedLabel(false);
        this.owner.popupMenu.setVisibility(View.GONE);
        this.owner.dimView.setVisibility(View.GONE);
        this.owner.menuButtonIcon.setVisibility(View.VISIBLE);
        // Undoes the disabling that animateMenu applied when the animation began.
        ViewUtil.setChildrenEnabled(this.owner.contentFrame, true);
        this.owner.animationIdle = true;
        this.owner.animating = false;
    }
    
    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
    
    @Override
    public void onAnimationStart(final Animation animation) {
        // menuOpen drops as soon as the animation starts, so DimClickListener ignores taps while
        // the menu slides away.
        this.owner.menuOpen = false;
        this.owner.animationIdle = false;
        this.owner.animating = true;
    }
}
