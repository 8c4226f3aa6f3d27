/*
 * Supplies banner pages to a view pager from a list of BannerItem entries, and reuses each page
 * view through a BannerItemHolder stored in its tag. With looping on, getCount reports
 * Integer.MAX_VALUE and wrapPosition folds every pager position back onto the list, so paging can
 * continue far past the last banner. getView loads the banner image and stores the folded index in
 * the image's tag, and the shared click listener reads that index to open the banner's link and
 * log its track id. Context, list, loader and pager are held only through weak references.
 */
package com.ChinaMobile.v2.view.root.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.base.adapter.BasePagerAdapter;
import com.ChinaMobile.v2.base.image.loader.ImageLoadListener;
import com.ChinaMobile.v2.utility.log.LanguageLogger;
import com.ChinaMobile.v2.utility.log.LogStubs;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.widget.CustomWrapContentHeightViewPager;
import com.ChinaMobile.v2.widget.UrlStreamDownloader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BannerPagerAdapter extends BasePagerAdapter {

    WeakReference<Context> context;
    private WeakReference<LayoutInflater> inflater;
    WeakReference<ArrayList<BannerItem>> items;
    private WeakReference<UrlStreamDownloader> imageLoader;
    private WeakReference<CustomWrapContentHeightViewPager> pager;

    /**
     * Off until setLoop is called, and it changes how both getCount and wrapPosition count pages.
     */
    private boolean loop;

    public BannerPagerAdapter(Context ctx, ArrayList<BannerItem> bannerItems, UrlStreamDownloader urlStreamDownloader, CustomWrapContentHeightViewPager viewPager) {
        context = new WeakReference<Context>(ctx);
        inflater = new WeakReference<LayoutInflater>((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        items = new WeakReference<ArrayList<BannerItem>>(bannerItems);
        imageLoader = new WeakReference<UrlStreamDownloader>(urlStreamDownloader);
        pager = new WeakReference<CustomWrapContentHeightViewPager>(viewPager);

        loop = false;
    }

    // Maps a pager position onto the banner list when looping
    private int wrapPosition(int position) {
        // With three banners and looping on, position 7 gives 7 % 3 = 1. With looping off the
        // position passes through unchanged, and an empty or collected list gives 0.
        return (items.get() != null && items.get().size() > 0) ? ((loop) ? (position % items.get().size()) : (position)) : (0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerItemHolder itemHolder;

        // A new page view gets its holder and click listener once, and a reused one only has its
        // image and tag bound again.
        if (convertView == null) {
            itemHolder = new BannerItemHolder();

            convertView = inflater.get().inflate(R.layout.v2_menu_main_item_banner, parent, false);
            itemHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_main_item_banner);
            itemHolder.image = (ImageView) convertView.findViewById(R.id.img_main_banner);
            itemHolder.image.setOnClickListener(clickListener);

            convertView.setTag(itemHolder);
        } else {
            itemHolder = (BannerItemHolder) convertView.getTag();
        }

        // An image is requested only when the loader and list are still reachable and the folded
        // slot holds a banner. The listener passed in only logs the load result.
        if (imageLoader.get() != null && items.get() != null && items.get().size() > 0 && items.get().get(wrapPosition(position)) != null) {
            imageLoader.get().loadImage(items.get().get(wrapPosition(position)).getImageUrl(), itemHolder.image, new ImageLoadListener() {
                @Override
                public void onImageLoaded(boolean state) {
                    LogStubs.logError("main banner onImageLoaded", "" + state);
                }
            });
        }

        // The click listener parses this tag back to an int, so it must hold the folded list index
        // and not the raw pager position.
        itemHolder.image.setTag(wrapPosition(position));

        return convertView;
    }

    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public BannerPagerAdapter setLoop(boolean flag) {
        loop = flag;
        return this;
    }

    // A looping pager reports a practically endless page count
    @Override
    public int getCount() {
        return (items != null && items.get() != null) ? ((loop) ? Integer.MAX_VALUE : items.get().size()) : 0;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The tag's text is parsed as an int. A missing or non-numeric tag throws, the
                // catch below takes it, and nothing is opened.
                int position = Integer.valueOf("" + view.getTag());

                if (items != null && items.get() != null && items.get().size() > 0) {
                    String url = items.get().get(position).getLink();

                    PresentViewUtility.handleUrlScheme(context.get(), view, url);

                    LanguageLogger.INSTANCE.logLanguage(items.get().get(position).getTrackId(), null);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
}
