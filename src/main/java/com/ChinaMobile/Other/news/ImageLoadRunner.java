/*
 * Deferred starter for one row's image download: loadImageDelayed posts it to a Handler, and when
 * it runs it builds a fresh ImageLoadTask for the row's position, banner and progress bar.
 */
package com.ChinaMobile.Other.news;

import android.widget.ImageView;
import android.widget.ProgressBar;

class ImageLoadRunner implements Runnable {
    final WhatsNewFragment fragment;
    final int position;
    final ImageView view;
    final ProgressBar bar;
    ImageLoadRunner(final WhatsNewFragment wrapped, final int itemPosition, final ImageView itemImageView, final ProgressBar itemProgressBar) {
        fragment = wrapped;
        position = itemPosition;
        view = itemImageView;
        bar = itemProgressBar;
    }

    @Override
    public void run() {
        (new ImageLoadTask(fragment, fragment.getActivity(), position, view, bar)).execute(new String[0]);
    }
}
