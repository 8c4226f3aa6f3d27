package com.ChinaMobile.v2.view.root.holder;

/**
 * One page of the home banner pager: the image to show and the link a tap opens.
 */
public class BannerItem {

    // Resource from online
    private String imageUrl;
    private String extra;
    private String link;
    private String trackId;

    public BannerItem(String imageUrl, String extra, String link, String trackId) {
        this.imageUrl = imageUrl;
        this.extra = extra;
        this.link = link;
        this.trackId = trackId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTrackId() {
        return trackId;
    }
}
