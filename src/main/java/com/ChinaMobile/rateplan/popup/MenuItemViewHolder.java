/*
 * Holds a menu row's layout, icon and label views on the row's tag, so MenuAdapter can rebind a
 * recycled row without searching for its views again.
 */
package com.ChinaMobile.rateplan.popup;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MenuItemViewHolder {
    public RelativeLayout itemLayout;
    public ImageView iconView;
    public TextView labelView;
    final MenuAdapter adapter;
    
    public MenuItemViewHolder(final MenuAdapter adapter) {
        this.adapter = adapter;
    }
}
