/*
 * Drives a RecyclerView for the main menu from a list of RowData rows, and each row carries an
 * ItemType and one or more MenuItemData entries. getItemViewType turns a row's ItemType into its
 * code, and onCreateViewHolder inflates the layout and holder that match that code.
 * onBindViewHolder fills the holder from the row's items, choosing its branch by the holder's
 * class. Clickable views carry their MenuItemData in the view tag, so one shared listener can open
 * the item's link and log its track id. Host, list and image loader are held only weakly, and a
 * collected list reports no rows.
 */
package com.ChinaMobile.v2.view.root.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.common.DisplayUtil;
import com.ChinaMobile.v2.utility.log.LanguageLogger;
import com.ChinaMobile.v2.utility.navigation.PresentViewUtility;
import com.ChinaMobile.v2.widget.UrlStreamDownloader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MainMenuAdapter extends RecyclerView.Adapter {

    /**
     * Passed unchanged to PresentViewUtility.handleUrlScheme on each click, and held weakly so the
     * adapter does not keep it alive.
     */
    WeakReference<Object> host;
    private WeakReference<ArrayList<RowData>> items;
    private WeakReference<UrlStreamDownloader> imageLoader;

    public MainMenuAdapter(Object parent, ArrayList<RowData> menuItems, UrlStreamDownloader urlStreamDownloader) {
        // Only weak references are kept, so the caller must keep the list, host and loader
        // reachable while the menu is shown. The list is read live through the reference and not
        // copied.
        host = new WeakReference<>(parent);
        items = new WeakReference<>(menuItems);
        imageLoader = new WeakReference<>(urlStreamDownloader);
    }

    @Override
    public int getItemCount() {
        // Zero once the weakly held list has been collected.
        return (items != null && items.get() != null) ? (items.get().size()) : (0);
    }

    @Override
    public int getItemViewType(int position) {
        // When a row cannot be read, getItemType falls back to Margin's code, so
        // onCreateViewHolder still receives a code it handles.
        return getItemType(position).getCode();
    }

    /**
     * Returns the index of the first row holding a MenuItemData whose id equals trackId. A null or
     * empty trackId, an empty list, no match or any exception all return 0, which is the same
     * value as a match in the first row. Example: with rows [Margin with id "a", BtnBoxDouble with
     * ids "b" and "c"] and trackId "c", row 0 does not match and row 1 finds "c" at x = 1, so the
     * method returns 1.
     */
    public int findPosition(String trackId) {
        try {
            if (items != null && items.get() != null && items.get().size() > 0) {
                // Compare ID
                if (trackId != null && !trackId.equals("")) {
                    // Iterate every ItemType
                    for (int i = 0; i < items.get().size(); i++) {
                        ItemType itemType = getItemType(i);
                        // Bubble and the single, double and triple button boxes compare every item
                        // in the row and skip null items. Margin, Shortcut, MenuBtnNormal,
                        // MenuOnlineShop and MenuHeader rows compare only their first item. Any
                        // other type is not matched.
                        if (itemType == ItemType.Bubble || itemType == ItemType.BtnBoxSingle || itemType == ItemType.BtnBoxDouble || itemType == ItemType.BtnBoxTriple) {
                            // Check if any item inside container has the same ID
                            if (getItem(i) != null && getItem(i).getItems() != null && getItem(i).getItems().size() > 0) {
                                // x indexes the items within row i, and a match returns the row
                                // index i, not the item index.
                                for (int x = 0; x < getItem(i).getItems().size(); x++) {
                                    MenuItemData item = getItem(i).getItems().get(x);
                                    if (item != null) {
                                        if (trackId.equals(item.getId())) {
                                            return i;
                                        }
                                    }
                                }
                            }
                        } else if (itemType == ItemType.Margin || itemType == ItemType.Shortcut || itemType == ItemType.MenuBtnNormal || itemType == ItemType.MenuOnlineShop) {
                            // Check if the first item has the same ID
                            if (getItem(i) != null && trackId.equals(getItem(i).getItem(0).getId())) {
                                return i;
                            }
                        } else if (itemType == ItemType.MenuHeader) {
                            // Check if the first item has the same ID
                            if (getItem(i) != null && trackId.equals(getItem(i).getItem(0).getId())) {
                                return i;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // An exception while reading rows ends the search and falls through to the final
            // return of 0.
            ex.printStackTrace();
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Stays null when the type code matches none of the branches below. Each branch inflates
        // its layout into viewGroup without attaching it, because RecyclerView attaches the view
        // itself.
        RecyclerView.ViewHolder viewHolder = null;

        if (type == ItemType.Shortcut.getCode()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_menu_main_item_btn_shortcut, viewGroup, false);
            viewHolder = new ShortcutHolder(view);
        } else if (type == ItemType.BtnBoxSingle.getCode()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_menu_main_item_btn_box_single, viewGroup, false);
            viewHolder = new BtnSingleHolder(view);
        } else if (type == ItemType.BtnBoxDouble.getCode()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_menu_main_item_btn_box_double, viewGroup, false);
            viewHolder = new DoubleButtonViewHolder(view);
        } else if (type == ItemType.BtnBoxTriple.getCode()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_menu_main_item_btn_box_triple, viewGroup, false);
            viewHolder = new BtnBoxTripleHolder(view);
        } else if (type == ItemType.Bubble.getCode()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_menu_main_item_btn_bubble, viewGroup, false);
            viewHolder = new BubbleHolder(view);
        } else if (type == ItemType.Margin.getCode()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_menu_main_item_margin, viewGroup, false);
            viewHolder = new MarginHolder(view);
        } else if (type == ItemType.MenuHeader.getCode()) {
            // Header rows use MenuBtnNormalHolder with the header layout, so onBindViewHolder
            // binds them in its MenuBtnNormalHolder branch, while MenuBtnNormal rows get
            // MenuBtnHolder.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_menu_main_item_btn_menu_header, viewGroup, false);
            viewHolder = new MenuBtnNormalHolder(view);
        } else if (type == ItemType.MenuBtnNormal.getCode()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_menu_main_item_btn_menu_btn, viewGroup, false);
            viewHolder = new MenuBtnHolder(view);
        } else if (type == ItemType.MenuOnlineShop.getCode()) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.v2_menu_main_item_btn_menu_onlineshop, viewGroup, false);
            viewHolder = new MenuOnlineShopHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each branch reads fixed item slots: double rows need items 0 and 1, triple rows items 0
        // to 2, bubble rows the slot given by getIndex, and the other rows item 0. Each colour
        // must be a string that Color.parseColor accepts, such as #RRGGBB, because it throws
        // IllegalArgumentException on any other text.
        RowData menuItem = getItem(position);

        if (menuItem != null) {
            // Shortcut rows tag and wire the button, and they colour the icon background rather
            // than the label.
            if (viewHolder instanceof ShortcutHolder) {
                ((ShortcutHolder) viewHolder).button.setTag(menuItem.getItem(0));
                ((ShortcutHolder) viewHolder).button.setOnClickListener(clickListener);

                ((ShortcutHolder) viewHolder).label.setText(menuItem.getItem(0).getTitle());

                ((ShortcutHolder) viewHolder).bgIcon.setBackgroundColor(Color.parseColor(menuItem.getItem(0).getColor()));

                // A non-empty image URL is loaded through the shared loader, and otherwise the
                // icon shows the item's local drawable id. The image slots in the branches below
                // follow the same rule.
                if (imageLoader != null && menuItem.getItem(0) != null && menuItem.getItem(0).getImageUrl() != null && !menuItem.getItem(0).getImageUrl().equals("")) {
                    imageLoader.get().loadImage(menuItem.getItem(0).getImageUrl(), ((ShortcutHolder) viewHolder).icon);
                } else {
                    ((ShortcutHolder) viewHolder).icon.setImageResource(menuItem.getItem(0).getDrawableId());
                }
            } else if (viewHolder instanceof BtnSingleHolder) {
                ((BtnSingleHolder) viewHolder).button.setTag(menuItem.getItem(0));
                ((BtnSingleHolder) viewHolder).button.setOnClickListener(clickListener);

                ((BtnSingleHolder) viewHolder).label.setText(menuItem.getItem(0).getTitle());
                ((BtnSingleHolder) viewHolder).label.setTextColor(Color.parseColor(menuItem.getItem(0).getColor()));
                ((BtnSingleHolder) viewHolder).subLabel.setText(menuItem.getItem(0).getSubtitle());

                if (imageLoader != null && menuItem.getItem(0) != null && menuItem.getItem(0).getImageUrl() != null && !menuItem.getItem(0).getImageUrl().equals("")) {
                    imageLoader.get().loadImage(menuItem.getItem(0).getImageUrl(), ((BtnSingleHolder) viewHolder).icon);
                } else {
                    ((BtnSingleHolder) viewHolder).icon.setImageResource(menuItem.getItem(0).getDrawableId());
                }
            } else if (viewHolder instanceof DoubleButtonViewHolder) {
                ((DoubleButtonViewHolder) viewHolder).leftContainer.setBackgroundColor(Color.parseColor(menuItem.getItem(0).getColor()));
                ((DoubleButtonViewHolder) viewHolder).leftContainer.setTag(menuItem.getItem(0));
                ((DoubleButtonViewHolder) viewHolder).leftContainer.setOnClickListener(clickListener);

                ((DoubleButtonViewHolder) viewHolder).leftTitle.setText(menuItem.getItem(0).getTitle());
                ((DoubleButtonViewHolder) viewHolder).leftSubtitle.setText(menuItem.getItem(0).getSubtitle());

                ((DoubleButtonViewHolder) viewHolder).rightContainer.setBackgroundColor(Color.parseColor(menuItem.getItem(1).getColor()));
                ((DoubleButtonViewHolder) viewHolder).rightContainer.setTag(menuItem.getItem(1));
                ((DoubleButtonViewHolder) viewHolder).rightContainer.setOnClickListener(clickListener);

                ((DoubleButtonViewHolder) viewHolder).rightTitle.setText(menuItem.getItem(1).getTitle());
                ((DoubleButtonViewHolder) viewHolder).rightSubtitle.setText(menuItem.getItem(1).getSubtitle());

                // Each side chooses its image source on its own, so one side can load a URL while
                // the other shows a local drawable.
                if (imageLoader != null && menuItem.getItem(0) != null && menuItem.getItem(0).getImageUrl() != null && !menuItem.getItem(0).getImageUrl().equals("")) {
                    imageLoader.get().loadImage(menuItem.getItem(0).getImageUrl(), ((DoubleButtonViewHolder) viewHolder).leftImage);
                } else {
                    ((DoubleButtonViewHolder) viewHolder).leftImage.setImageResource(menuItem.getItem(0).getDrawableId());
                }

                if (imageLoader != null && menuItem.getItem(1) != null && menuItem.getItem(1).getImageUrl() != null && !menuItem.getItem(1).getImageUrl().equals("")) {
                    imageLoader.get().loadImage(menuItem.getItem(1).getImageUrl(), ((DoubleButtonViewHolder) viewHolder).rightImage);
                } else {
                    ((DoubleButtonViewHolder) viewHolder).rightImage.setImageResource(menuItem.getItem(1).getDrawableId());
                }
            } else if (viewHolder instanceof BtnBoxTripleHolder) {
                ((BtnBoxTripleHolder) viewHolder).button1.setBackgroundColor(Color.parseColor(menuItem.getItem(0).getColor()));
                ((BtnBoxTripleHolder) viewHolder).button1.setTag(menuItem.getItem(0));
                ((BtnBoxTripleHolder) viewHolder).button1.setOnClickListener(clickListener);

                ((BtnBoxTripleHolder) viewHolder).label1.setText(menuItem.getItem(0).getTitle());

                ((BtnBoxTripleHolder) viewHolder).button2.setBackgroundColor(Color.parseColor(menuItem.getItem(1).getColor()));
                ((BtnBoxTripleHolder) viewHolder).button2.setTag(menuItem.getItem(1));
                ((BtnBoxTripleHolder) viewHolder).button2.setOnClickListener(clickListener);

                ((BtnBoxTripleHolder) viewHolder).label2.setText(menuItem.getItem(1).getTitle());

                ((BtnBoxTripleHolder) viewHolder).button3.setBackgroundColor(Color.parseColor(menuItem.getItem(2).getColor()));
                ((BtnBoxTripleHolder) viewHolder).button3.setTag(menuItem.getItem(2));
                ((BtnBoxTripleHolder) viewHolder).button3.setOnClickListener(clickListener);

                ((BtnBoxTripleHolder) viewHolder).label3.setText(menuItem.getItem(2).getTitle());

                // Item 0 fills button1, label1 and icon1, item 1 fills the second set and item 2
                // the third, and each icon is resolved on its own.
                if (imageLoader != null && menuItem.getItem(0) != null && menuItem.getItem(0).getImageUrl() != null && !menuItem.getItem(0).getImageUrl().equals("")) {
                    imageLoader.get().loadImage(menuItem.getItem(0).getImageUrl(), ((BtnBoxTripleHolder) viewHolder).icon1);
                } else {
                    ((BtnBoxTripleHolder) viewHolder).icon1.setImageResource(menuItem.getItem(0).getDrawableId());
                }

                if (imageLoader != null && menuItem.getItem(1) != null && menuItem.getItem(1).getImageUrl() != null && !menuItem.getItem(1).getImageUrl().equals("")) {
                    imageLoader.get().loadImage(menuItem.getItem(1).getImageUrl(), ((BtnBoxTripleHolder) viewHolder).icon2);
                } else {
                    ((BtnBoxTripleHolder) viewHolder).icon2.setImageResource(menuItem.getItem(1).getDrawableId());
                }

                if (imageLoader != null && menuItem.getItem(2) != null && menuItem.getItem(2).getImageUrl() != null && !menuItem.getItem(2).getImageUrl().equals("")) {
                    imageLoader.get().loadImage(menuItem.getItem(2).getImageUrl(), ((BtnBoxTripleHolder) viewHolder).icon3);
                } else {
                    ((BtnBoxTripleHolder) viewHolder).icon3.setImageResource(menuItem.getItem(2).getDrawableId());
                }
            } else if (viewHolder instanceof BubbleHolder) {
                // Bubble rows show the one item chosen by the row's own index rather than slot 0,
                // and only the sub-label is clickable.
                int index = menuItem.getIndex();

                ((BubbleHolder) viewHolder).label.setText(menuItem.getItem(index).getTitle());

                ((BubbleHolder) viewHolder).subLabel.setText(menuItem.getItem(index).getSubtitle());
                ((BubbleHolder) viewHolder).subLabel.setTextColor(Color.parseColor(menuItem.getItem(index).getColor()));

                ((BubbleHolder) viewHolder).subLabel.setTag(menuItem.getItem(index));
                ((BubbleHolder) viewHolder).subLabel.setOnClickListener(clickListener);
            } else if (viewHolder instanceof MarginHolder) {
                ViewGroup.LayoutParams params = ((MarginHolder) viewHolder).margin.getLayoutParams();
                // Only the height changes. The row's span in dp is converted to pixels and cast to
                // int, which drops any fraction, and setting the params back makes the view lay
                // out again.
                params.height = (int) DisplayUtil.dpToPx(menuItem.getSpan());
                ((MarginHolder) viewHolder).margin.setLayoutParams(params);

            } else if (viewHolder instanceof MenuBtnNormalHolder) {
                ((MenuBtnNormalHolder) viewHolder).button.setTag(menuItem.getItem(0));
                ((MenuBtnNormalHolder) viewHolder).button.setOnClickListener(clickListener);

                ((MenuBtnNormalHolder) viewHolder).label.setText(menuItem.getItem(0).getTitle());

                // Visibility is set in every case because a reused holder may still have a hidden
                // icon from an earlier row. When there is neither a URL nor a drawable, the icon
                // is removed from the layout.
                if (imageLoader != null && menuItem.getItem(0) != null && menuItem.getItem(0).getImageUrl() != null && !menuItem.getItem(0).getImageUrl().equals("")) {
                    imageLoader.get().loadImage(menuItem.getItem(0).getImageUrl(), ((MenuBtnNormalHolder) viewHolder).icon);
                    ((MenuBtnNormalHolder) viewHolder).icon.setVisibility(View.VISIBLE);
                } else if (menuItem.getItem(0) != null && menuItem.getItem(0).getDrawable() != null) {
                    ((MenuBtnNormalHolder) viewHolder).icon.setImageResource(menuItem.getItem(0).getDrawableId());
                    ((MenuBtnNormalHolder) viewHolder).icon.setVisibility(View.VISIBLE);
                } else {
                    ((MenuBtnNormalHolder) viewHolder).icon.setVisibility(View.GONE);
                }

            } else if (viewHolder instanceof MenuBtnHolder) {
                ((MenuBtnHolder) viewHolder).button.setTag(menuItem.getItem(0));
                ((MenuBtnHolder) viewHolder).button.setOnClickListener(clickListener);

                ((MenuBtnHolder) viewHolder).label.setText(menuItem.getItem(0).getTitle());

                // Unlike header rows, plain menu buttons do not hide the icon, and without a URL
                // it is set from getDrawableId.
                if (imageLoader != null && menuItem.getItem(0) != null && menuItem.getItem(0).getImageUrl() != null && !menuItem.getItem(0).getImageUrl().equals("")) {
                    imageLoader.get().loadImage(menuItem.getItem(0).getImageUrl(), ((MenuBtnHolder) viewHolder).icon);
                } else {
                    ((MenuBtnHolder) viewHolder).icon.setImageResource(menuItem.getItem(0).getDrawableId());
                }

            } else if (viewHolder instanceof MenuOnlineShopHolder) {
                ((MenuOnlineShopHolder) viewHolder).button.setTag(menuItem.getItem(0));
                ((MenuOnlineShopHolder) viewHolder).button.setOnClickListener(clickListener);

                ((MenuOnlineShopHolder) viewHolder).button.setBackgroundColor(Color.parseColor(menuItem.getItem(0).getColor()));

                ((MenuOnlineShopHolder) viewHolder).label.setText(menuItem.getItem(0).getTitle());

                ((MenuOnlineShopHolder) viewHolder).subLabel.setText(menuItem.getItem(0).getSubtitle());

                if (imageLoader != null && menuItem.getItem(0) != null && menuItem.getItem(0).getImageUrl() != null && !menuItem.getItem(0).getImageUrl().equals("")) {
                    imageLoader.get().loadImage(menuItem.getItem(0).getImageUrl(), ((MenuOnlineShopHolder) viewHolder).icon);
                } else {
                    ((MenuOnlineShopHolder) viewHolder).icon.setImageResource(menuItem.getItem(0).getDrawableId());
                }
            }
        }
    }

    /**
     * Returns Margin when the list is collected, the row is null or reading it throws. This
     * default gives getItemViewType and findPosition a type they can handle for any position.
     */
    public ItemType getItemType(int position) {
        ItemType itemType = ItemType.Margin;

        try {
            if (items != null && items.get() != null && getItem(position) != null) {
                itemType = getItem(position).getType();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return itemType;
    }

    /**
     * onBindViewHolder and getItemType check for this null result before they read the row.
     */
    public RowData getItem(int position) {
        if (items != null && items.get() != null && items.get().size() > 0) {   // Make sure list is not null and got at least 1 item
            if (position > items.get().size()) {    // Return null if index greater than itemCount
                return null;
            } else {    // Index not greater than itemCount
                if (items.get().size() > 0) {   // Check itemCount greater than 0
                    return items.get().get(position);
                } else {    // Return null if itemCount is not greater than 0
                    return null;
                }
            }
        } else {    // Return null if list is null or does not got 1 item
            return null;
        }
    }

    /**
     * One listener is shared by every clickable view, and it depends on onBindViewHolder having
     * put a MenuItemData in the clicked view's tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // A tag of another type throws ClassCastException here, and a null tag fails at
                // getLink. The catch below takes both, so the click does nothing.
                MenuItemData item = (MenuItemData) view.getTag();

                String url = item.getLink();

                // If URL is not empty, handle the URL deep link
                if (url != null && !url.equals("")) {
                    PresentViewUtility.handleUrlScheme(host.get(), view, url);
                }

                // The track id is logged even when the link is empty and nothing was opened.
                LanguageLogger.INSTANCE.logLanguage(((MenuItemData) view.getTag()).getTrackId(), null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
}
