/*
 * Enum of animation resource id sets. Each constant holds two ids for an activity transition, four
 * for fragment enter, exit, pop enter and pop exit, or none for the platform default.
 */
package com.ChinaMobile.v2.utility.navigation;

import com.ChinaMobile.R;

public enum AnimType {
    /** 
     * Activity push animation 
     */
    ANIM_ACT_DEFAULT(new int[] { R.anim.slide_in_bottom, R.anim.hold }),

    /**
     * Fragment push & pop animation
     */
    ANIM_FRAG_DEFAULT(new int[] { R.anim.enter, R.anim.exit, R.anim.pop_enter,
            R.anim.pop_exit }),
            
    // default in-out animation such as activity
    ANIM_APP_DEFAULT(new int[] {}),

    ANIM_HOLD(new int[] { R.anim.hold, R.anim.hold, R.anim.hold, R.anim.hold });

    private int[] animResIds;
    
    AnimType(int[] animResArr) {
        this.animResIds = animResArr;
    }
    
    /**
     * Returns the stored array itself, not a copy; ANIM_APP_DEFAULT gives a zero-length array
     * rather than null.
     */
    public int[] getAnimResIds() {
        return this.animResIds;
    }
};
