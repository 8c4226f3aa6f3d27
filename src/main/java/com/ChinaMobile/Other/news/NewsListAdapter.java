/*
 * Binds the fragment's parsed news lists to list rows, one row per entry in newsIds. Each row gets
 * a banner image from the drawables array, the image caches or a deferred download, plus a colored
 * tag and title built from the matching color, type and title entries. Rows whose id is already in
 * the read-history database lose the indicator image and the bold title, matching what
 * NewsItemClickListener does on tap.
 */
package com.ChinaMobile.Other.news;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;

class NewsListAdapter extends BaseAdapter {
    final WhatsNewFragment fragment;

    NewsListAdapter(WhatsNewFragment whatsNewFragment) {
        fragment = whatsNewFragment;
    }

    @Override
    public int getCount() {
        // Zero once onDestroyView has nulled the lists, so a late redraw binds no rows.
        return fragment.newsIds != null ? fragment.newsIds.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        // Item and id are both just the position; row data is looked up by that index in the
        // fragment's lists.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(MyApplication.getAppContext());
        final View view = layoutInflater.inflate(R.layout.fragment_other_whatsnew_main_list_item, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.other_whatsnew_des_image);
        final TextView textViewType = (TextView) view.findViewById(R.id.other_whatsnew_des_text_type);
        final TextView textView = (TextView) view.findViewById(R.id.other_whatsnew_des_text);
        final ImageView imageView_header = (ImageView) view.findViewById(R.id.other_whatsnew_banner_header);
        final ImageView imageView_footer = (ImageView) view.findViewById(R.id.other_whatsnew_banner_footer);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.other_whatsnew_image_banner_progressBar);
        // A header banner shows only above the first row and a footer only below the last; with a
        // single item both are visible.
        if (position == 0) {
            imageView_header.setVisibility(View.VISIBLE);
        } else {
            imageView_header.setVisibility(View.GONE);
        }

        if (position == fragment.newsIds.size() - 1) {
            imageView_footer.setVisibility(View.VISIBLE);
        } else {
            imageView_footer.setVisibility(View.GONE);
        }
        final ImageView imageView_banner = (ImageView) view.findViewById(R.id.other_whatsnew_image_banner);
        // With no drawable yet, the cache is tried first. A hit is stored back in the slot, when
        // the array exists, for later binds.
        if (fragment.drawables == null || fragment.drawables[position] == null) {
            Bitmap bitmap = fragment.getCachedBitmap(fragment.imageUrls.get(position));
            if (bitmap == null) {
                // Both cache tiers missed, so the download is deferred and DrawableSetRunner later
                // sets the image on this banner view.
                fragment.loadImageDelayed(position, imageView_banner, progressBar);
            } else {
                BitmapDrawable drawable = new BitmapDrawable(fragment.getResources(), bitmap);
                if (fragment.drawables != null) {
                    fragment.drawables[position] = drawable;
                }
                imageView_banner.setImageDrawable(drawable);
            }
        } else {
            // A ready drawable means no load is pending, so the spinner is hidden.
            progressBar.setVisibility(View.GONE);
            imageView_banner.setImageDrawable(fragment.drawables[position]);
        }

        imageView.setVisibility(View.VISIBLE);

        // Color.parseColor throws IllegalArgumentException for an empty or malformed color string,
        // and nothing here catches it.
        imageView.setBackgroundColor(Color.parseColor(fragment.colors.get(position)));
        textViewType.setText(fragment.types.get(position));
        textViewType.setTextColor(Color.parseColor(fragment.colors.get(position)));
        textView.setText(fragment.titles.get(position));
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        // A count above zero means the id was tapped before; -1 from a failed query leaves the
        // unread styling.
        if (fragment.dbHelper != null && fragment.dbHelper.databaseExists() && fragment.dbHelper.countNewsId(fragment.newsIds.get(position)) > 0) {
            imageView.setVisibility(View.INVISIBLE);
            textView.setTypeface(Typeface.DEFAULT);
        }
        return view;
    }
}
