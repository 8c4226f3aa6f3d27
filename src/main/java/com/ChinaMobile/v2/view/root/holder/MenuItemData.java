package com.ChinaMobile.v2.view.root.holder;

/**
 * One entry of the menu grid (a section header or a button): a MenuItem2 with no list type, plus the
 * tag as the item's ID, used to find the section an "opentab://N;tag" link scrolls to.
 */
public class MenuItemData extends MenuItem2 {

    private String id;

    public MenuItemData(String title, String subtitle, String color, String drawableId, String imageUrl, String extra, String link, String id, String trackId) {
        super(null, title, subtitle, color, drawableId, imageUrl, extra, link, trackId);
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
