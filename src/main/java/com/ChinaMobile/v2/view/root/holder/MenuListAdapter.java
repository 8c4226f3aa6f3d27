/*
 * Drives a RecyclerView of MenuItem2 rows that are either generic rows or banners. The row's
 * ListItemType code serves as the view type, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills the holder and stores the item in the container's tag. A
 * shared click listener reads that tag back to open the item's link and log its track id. Host,
 * list and loader are held weakly, and a collected list reports zero rows.
 */
package com.ChinaMobile.v2.view.root.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.LanguageLogger;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.widget.UrlStreamDownloader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    WeakReference<Object> host;
    private WeakReference<ArrayList<MenuItem2>> items;
    private WeakReference<UrlStreamDownloader> imageLoader;

    public MenuListAdapter(Object parent, ArrayList<MenuItem2> menuItems, UrlStreamDownloader urlStreamDownloader) {
        host = new WeakReference<>(parent);
        items = new WeakReference<>(menuItems);
        imageLoader = new WeakReference<>(urlStreamDownloader);
    }

    @Override
    public int getItemCount() {
        // Zero when the list is collected or empty, and otherwise the full size, whatever the row
        // types are.
        return (items != null && items.get() != null && items.get().size() > 0) ? (items.get().size()) : (0);
    }

    @Override
    public int getItemViewType(int position) {
        // Rows that cannot be read report the Generic code through getItemType.
        return getItemType(position).getCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder viewHolder = null;

        // Returns null for a code outside ListItemType. Layouts are inflated unattached because
        // RecyclerView attaches the view itself.
        if (type == ListItemType.Generic.getCode()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_menu_list_item_generic, viewGroup, false);
            viewHolder = new GenericViewHolder(view);
        } else if (type == ListItemType.Banner.getCode()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_menu_list_item_banner, viewGroup, false);
            viewHolder = new BannerViewHolder(view);

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MenuItem2 menuItem = getItem(position);

        if (menuItem != null) {
            if (viewHolder instanceof GenericViewHolder) {
                ((GenericViewHolder) viewHolder).title.setText(menuItem.getTitle());
                ((GenericViewHolder) viewHolder).title.setTextColor(Color.parseColor(menuItem.getColor()));

                // The subtitle's visibility is set on both paths, because a reused holder may
                // still have the subtitle hidden from an earlier row.
                if (menuItem.getSubtitle() == null || menuItem.getSubtitle().equals("")) {
                    ((GenericViewHolder) viewHolder).subtitle.setVisibility(View.GONE);
                } else {
                    ((GenericViewHolder) viewHolder).subtitle.setText(menuItem.getSubtitle());
                    ((GenericViewHolder) viewHolder).subtitle.setVisibility(View.VISIBLE);
                }

                // A non-empty URL is loaded through the shared loader. The item's colour must be a
                // string that Color.parseColor accepts.
                if (imageLoader != null && menuItem.getImageUrl() != null && !menuItem.getImageUrl().equals("")) {
                    imageLoader.get().loadImage(menuItem.getImageUrl(), ((GenericViewHolder) viewHolder).image);
                } else {
                    ((GenericViewHolder) viewHolder).image.setImageResource(Integer.valueOf("" + menuItem.getDrawableId()));
                }

                ((GenericViewHolder) viewHolder).container.setTag(menuItem);
                ((GenericViewHolder) viewHolder).container.setOnClickListener(clickListener);
            } else if (viewHolder instanceof BannerViewHolder) {
                // Without a URL, the banner image is set from the item's drawable name, or cleared
                // when it has none.
                if (imageLoader != null && menuItem.getImageUrl() != null && !menuItem.getImageUrl().equals("")) {
                    imageLoader.get().loadImage(menuItem.getImageUrl(), ((BannerViewHolder) viewHolder).image);
                } else if (menuItem.getDrawable() != null) {
                    ((BannerViewHolder) viewHolder).image.setImageResource(Integer.valueOf("" + menuItem.getDrawable()));
                } else {
                    ((BannerViewHolder) viewHolder).image.setImageDrawable(null);
                }

                ((BannerViewHolder) viewHolder).container.setTag(menuItem);
                ((BannerViewHolder) viewHolder).container.setOnClickListener(clickListener);
            }
        }
    }

    public ListItemType getItemType(int position) {
        // A null row or a collected list is treated as Generic.
        return (items != null && items.get() != null && getItem(position) != null) ? (getItem(position).getType()) : (ListItemType.Generic);
    }

    public MenuItem2 getItem(int position) {
        if (items != null && items.get() != null && items.get().size() > 0) {
            // Positions at or beyond the size give null, and onBindViewHolder then leaves the
            // holder unbound.
            return (position >= items.get().size()) ? null : (items.get().get(position));
        }

        return null;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // A null tag fails at getLink and a tag of another type fails at this cast, and
                // the catch below takes both.
                MenuItem2 item = (MenuItem2) view.getTag();

                String url = item.getLink();

                // Unlike the main menu listener, this one passes the link on even when it is null
                // or empty, and then logs the track id.
                PresentViewUtility.handleUrlScheme(host.get(), view, url);

                LanguageLogger.INSTANCE.logLanguage(((MenuItem2) view.getTag()).getTrackId(), null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
}
