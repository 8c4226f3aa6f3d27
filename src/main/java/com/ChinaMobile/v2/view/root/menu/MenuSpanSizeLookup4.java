/*
 * Gives each grid row its width in spans from its ItemType. Margin rows and any type not listed
 * take the full span count, and the others read a per-type integer resource. It also returns the
 * full span count while the adapter does not exist yet.
 */
package com.ChinaMobile.v2.view.root.menu;

import android.support.v7.widget.GridLayoutManager;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.view.root.holder.ItemType;

class MenuSpanSizeLookup4 extends GridLayoutManager.SpanSizeLookup {

    final MenuFragment3 menuFragment;

    MenuSpanSizeLookup4(MenuFragment3 menuFragment){
        super();
        this.menuFragment = menuFragment;
    }

    @Override
    public int getSpanSize(int pos) {
        // The cast to GridLayoutManager holds because initView casts the same object when
        // installing this lookup.
        if(menuFragment.menuAdapter != null){
            ItemType type = menuFragment.menuAdapter.getItemType(pos);
            // The full span count puts a margin on its own line: with grid_rows set to 4, a Margin
            // row spans 4.
            if(type == ItemType.Margin)
                return ((GridLayoutManager) menuFragment.layoutManager).getSpanCount();
            else if(type == ItemType.Shortcut)
                return menuFragment.getResources().getInteger(R.integer.grid_span_shortcut);
            else if(type == ItemType.Bubble)
                return menuFragment.getResources().getInteger(R.integer.grid_span_bubble);
            else if (type == ItemType.BtnBoxSingle || type == ItemType.BtnBoxDouble || type == ItemType.BtnBoxTriple)
                return menuFragment.getResources().getInteger(R.integer.grid_span_btnBox);
            else if(type == ItemType.MenuHeader)
                return menuFragment.getResources().getInteger(R.integer.grid_span_menu_header);
            else if(type == ItemType.MenuBtnNormal)
                return menuFragment.getResources().getInteger(R.integer.grid_span_menu_btn);
            else if(type == ItemType.MenuOnlineShop)
                return menuFragment.getResources().getInteger(R.integer.grid_span_menu_online);

            // Reached for any type not listed above.
            return ((GridLayoutManager) menuFragment.layoutManager).getSpanCount();
        }
        else {
            return ((GridLayoutManager)menuFragment.layoutManager).getSpanCount();
        }
    }
}
