/*
 * Describes one list row: an ItemType plus either a span or one or more MenuItemData, with a
 * cursor index over those items. getItem reads by position, and advance moves the cursor and wraps
 * at the end.
 */
package com.ChinaMobile.v2.view.root.holder;

import java.util.ArrayList;

public class RowData {

    private ItemType type;
    private ArrayList<MenuItemData> items;
    private int index;
    private int span;

    /**
     * Rows built this way have no item list, so getItem returns null and advance stays at 0.
     */
    public RowData(ItemType type, int span) {
        this.type = type;
        this.span = span;
        this.index = 0;
    }

    public RowData(ItemType type, MenuItemData item) {
        this.type = type;
        this.items = new ArrayList<>();
        this.items.add(item);
        this.span = 0;
        this.index = 0;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show up in this row.
     */
    public RowData(ItemType type, ArrayList<MenuItemData> items) {
        this.type = type;
        this.items = items;
        this.span = 0;
        this.index = 0;
    }

    public MenuItemData getItem(int index) {
        if (items != null && index < items.size())
            return items.get(index);
        else
            return null;
    }

    public ItemType getType() {
        return type;
    }

    public ArrayList<MenuItemData> getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    // Moves to the next item, wrapping back to the first one.
    public int advance() {
        if (items != null && index < items.size()) {
            index++;
        } else {
            index = 0;
        }

        // Example: with three items, index 2 becomes 3 above and is reset to 0 here; an empty list
        // also ends at 0.
        if (items != null && index >= items.size())
            index = 0;

        return index;
    }

    public int getSpan() {
        return span;
    }
}
