/*
 * Applies a downloaded image to its row's banner on the UI thread; loadImage posts it after the
 * background fetch has filled the drawables slot.
 */
package com.ChinaMobile.Other.news;

import android.widget.ImageView;

class DrawableSetRunner implements Runnable {
    final WhatsNewFragment fragment;
    final ImageView view;
    final int position;

    DrawableSetRunner(WhatsNewFragment whatsNewFragment, ImageView imageView, int imagePosition) {
        fragment = whatsNewFragment;
        view = imageView;
        position = imagePosition;
    }

    @Override
    public void run() {
        // The slot is read when this runs, not when it was posted, so it shows whatever drawable
        // the slot holds at that moment.
        if (view != null)
            view.setImageDrawable(fragment.drawables[position]);
    }
}
