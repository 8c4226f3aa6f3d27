/*
 * Registers the tapped view for the fragment's context menu, then opens it through the hosting
 * activity, so getActivity must be non-null when the click arrives.
 */
package com.ChinaMobile.Other.Setting;

import android.view.View;

class FragmentContextMenuListener implements View.OnClickListener {
    final OtherSettingFragment fragment;

    FragmentContextMenuListener(OtherSettingFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onClick(View v) {
        fragment.registerForContextMenu(v);
        fragment.getActivity().openContextMenu(v);
    }
}
