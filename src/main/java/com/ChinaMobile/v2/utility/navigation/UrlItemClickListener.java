package com.ChinaMobile.v2.utility.navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Url Item Click Listener Class
 * <p>
 * When item is clicked, it'll direct to target url.
 */
final class UrlItemClickListener implements AdapterView.OnItemClickListener {

    /* Item Click Event */
    final ArrayList urls;

    /**
     * Initial all values
     *
     * @param urls List
     */
    UrlItemClickListener(ArrayList urls) {
        // Raw list of URL strings indexed by adapter position, so it must line up with the
        // adapter's items.
        this.urls = urls;
    }

    /**
     * When item is clicked, it'll direct to target url.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        // Any failure, such as a position past the list end, a non-String element or no app for
        // the URL, is only printed, and the click does nothing.
        try {

            final Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse((String) this.urls.get(pos)));
            navigation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(navigation);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
