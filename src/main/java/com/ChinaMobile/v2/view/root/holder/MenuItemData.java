package com.ChinaMobile.v2.view.root.holder;

import com.ChinaMobile.MyApplication;

/**
 * One entry of the menu grid (a section header or a button). The drawable name is resolved to a
 * resource ID each time it is read, not at construction. The tag is the item's ID, used to find
 * the section an "opentab://N;tag" link scrolls to.
 */
public class MenuItemData {

    private String title;
    private String subtitle;

    // Text colour
    private String color;

    // Resource from local
    private String drawableName;

    // Resource from online
    private String imageUrl;
    private String extra;
    private String link;
    private String id;
    private String trackId;

    /**
     * The drawableId argument is stored as drawableName: it is a resource name, not a numeric ID.
     */
    public MenuItemData(String title, String subtitle, String color, String drawableId, String imageUrl, String extra, String link, String id, String trackId) {
        this.title = title;
        this.subtitle = subtitle;
        this.color = color;
        this.drawableName = drawableId;
        this.imageUrl = imageUrl;
        this.extra = extra;
        this.link = link;
        this.id = id;
        this.trackId = trackId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getColor() {
        return color;
    }

    /**
     * Returns the drawable's resource ID boxed as an Integer. Returns null when the name is null
     * or empty or the lookup throws. An unknown name makes getIdentifier return 0.
     */
    public Object getDrawable() {
        try {
            if (drawableName != null && !drawableName.equals("")) {
                return MyApplication.getAppContext().getResources().getIdentifier(drawableName, "drawable", MyApplication.getAppContext().getPackageName());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Same lookup as getDrawable, but it falls back to the transparent colour resource instead of
     * null, so the result can go straight to setImageResource.
     */
    public int getDrawableId() {
        try {
            if (drawableName != null && !drawableName.equals("")) {
                return MyApplication.getAppContext().getResources().getIdentifier(drawableName, "drawable", MyApplication.getAppContext().getPackageName());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return android.R.color.transparent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getId() {
        return id;
    }

    public String getTrackId() {
        return trackId;
    }
}
