/*
 * Walks Android view trees to enable or disable every descendant of a container, and sizes a
 * ListView so that it shows all adapter items at once. Both are static helpers that work directly
 * on the given views.
 */
package com.ChinaMobile.helpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ViewUtil
{
    /**
     * Depth-first: each child is set, and nested ViewGroups are recursed into. The root itself
     * keeps its current state.
     */
    public static void setChildrenEnabled(ViewGroup root, boolean enabled)
    {

        int count = root.getChildCount();

        for (int i = 0; i < count; i++) {

            View view = root.getChildAt(i);
            view.setEnabled(enabled);

            if (view instanceof ViewGroup)
            {
                setChildrenEnabled((ViewGroup) view, enabled);
            }
            else if (view instanceof ListView)
            {
                view.setEnabled(enabled);
                ListView listView = (ListView) view;

                int listChildCount = listView.getChildCount();

                for (int j = 0; j < listChildCount; j++)
                {
                    listView.getChildAt(j).setEnabled(enabled);
                }
            }
        }
    }
    /**
     * Sets the list's height to the sum of its measured items, padding and dividers, so it needs
     * no scrolling of its own. For example, 3 items of 40px, padding 5+5 and 2px dividers give 10
     * + 120 + 2*2 = 134.
     */
    public static void fitListViewHeight(ListView listView)
    {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        // getWidth() is 0 before the list is laid out, which would cap items at zero width. Call
        // this after layout for the widths to be meaningful.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);

        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();

        for (int index = 0; index < listAdapter.getCount(); index++) {
            // Each item is created fresh with no recycled view, so every call inflates or binds
            // all items.
            View listItem = listAdapter.getView(index, null, listView);

            if (listItem instanceof ViewGroup)
            {
                listItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            listItem.measure(width, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between items, hence count minus one.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
