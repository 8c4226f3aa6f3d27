/*
 * List adapter that draws one row per entry of the detail fragment's shopLocations, grouping
 * consecutive shops of the same district into one framed block. Each row's frame shape comes from
 * comparing its district with the rows above and below, and only row 0 carries the header
 * description, whose text depends on the fragment's listType. Taps on any row go through one
 * shared ShopListItemClickListener, which reads the row position from the cell layout's tag and
 * asks the fragment to open the map. Because the fragment's list is read on each call, a null list
 * yields zero rows.
 */
package com.ChinaMobile.Other.ShopLocations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.R;
import com.ChinaMobile.v2.utility.log.LogStubs;

class ShopListDetailAdapter extends BaseAdapter {
	final ShopLocationsDetailFragment detailFragment;
	/**
	 * One listener instance serves every row; it tells rows apart by the position stored as the
	 * cell tag.
	 */
	private View.OnClickListener itemClickListener = new ShopListItemClickListener(
			this);

	ShopListDetailAdapter(
			ShopLocationsDetailFragment shopLocationsDetailFragment) {
		this.detailFragment = shopLocationsDetailFragment;
	}

	@Override
	public int getCount() {
		return this.detailFragment.shopLocations != null ? this.detailFragment.shopLocations
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not a ShopLocation.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call and convertView is not reused, so every lookup
		// below targets the new row.
		View itemView = LayoutInflater.from(MyApplication.getAppContext()).inflate(
				R.layout.fragment_other_shop_locations_details_item, null);
		if (this.detailFragment.shopLocations != null) {
			ShopLocation shopLocation = this.detailFragment.shopLocations
					.get(position);
			TextView description = null;
			RelativeLayout listItem = null;
			TextView sectionTitle = null;
			LinearLayout itemLayout = null;
			ImageView divider = null, itemTop = null, itemBottom = null;
			TextView address = null;
			TextView officeHourTitle = null;
			TextView officeHour = null;
			RelativeLayout cellLayout;
			cellLayout = (RelativeLayout) itemView
					.findViewById(R.id.other_shop_locations_details_item_cell_layout);
			listItem = (RelativeLayout) itemView
					.findViewById(R.id.other_shop_locations_details_item_list_item);
			description = (TextView) itemView
					.findViewById(R.id.other_shop_locations_details_item_list_description);
			sectionTitle = (TextView) itemView
					.findViewById(R.id.other_shop_locations_details_item_list_section_title_layout_title);
			itemLayout = (LinearLayout) itemView
					.findViewById(R.id.other_shop_locations_details_item_list_item_layout);
			address = (TextView) itemView
					.findViewById(R.id.other_shop_locations_details_item_text_address);
			officeHourTitle = (TextView) itemView
					.findViewById(R.id.other_shop_locations_details_item_text_office_hour_title);
			officeHour = (TextView) itemView
					.findViewById(R.id.other_shop_locations_details_item_text_office_hour);
			divider = (ImageView) itemView
					.findViewById(R.id.other_shop_locations_details_item_divider);
			itemTop = (ImageView) itemView.findViewById(R.id.item_top);
			itemBottom = (ImageView) itemView.findViewById(R.id.item_bottom);

			// Only the first row shows the description banner; all later rows hide it.
			if (position != 0) {
				description.setVisibility(View.GONE);
			} else {
				// ShopListTypeAll has no case, so its row 0 keeps whatever text the layout gives
				// the description.
				switch (this.detailFragment.listType) {
				case ShopListTypeNear:
					description
							.setText(this.detailFragment
									.getResources()
									.getString(
											R.string.other_shop_locations_title_t1_r1));
					break;
				// District lists join the district string, the shop count and the stores string; a
				// list of 12 shops gives the district string, then " - 12 ", then the stores
				// string.
				case ShopListTypeHK:
					description
							.setText(this.detailFragment
									.getResources()
									.getString(
											R.string.other_shop_locations_HK_district)
									+ " - "
									+ this.detailFragment.shopLocations.size()
									+ " "
									+ this.detailFragment
											.getResources()
											.getString(
													R.string.other_shop_locations_stores));
					break;
				case ShopListTypeKL:
					description
							.setText(this.detailFragment
									.getResources()
									.getString(
											R.string.other_shop_locations_KL_district)
									+ " - "
									+ this.detailFragment.shopLocations.size()
									+ " "
									+ this.detailFragment
											.getResources()
											.getString(
													R.string.other_shop_locations_stores));
					break;
				case ShopListTypeNT:
					description
							.setText(this.detailFragment
									.getResources()
									.getString(
											R.string.other_shop_locations_NT_district)
									+ " - "
									+ this.detailFragment.shopLocations.size()
									+ " "
									+ this.detailFragment
											.getResources()
											.getString(
													R.string.other_shop_locations_stores));
					break;
				case ShopListTypeCC:
					description
							.setText(this.detailFragment
									.getResources()
									.getString(
											R.string.other_shop_locations_title_t3_r1));
					break;
				}

			}
			// Compound drawables are removed for every type but nearby, so only the nearby banner
			// keeps any drawable on the view.
			if (this.detailFragment.listType != ShopListType.ShopListTypeNear) {
				description.setCompoundDrawables(null, null, null, null);
			}
			sectionTitle.setText(shopLocation.district);
			address.setText(shopLocation.address);

			officeHourTitle.setText(this.detailFragment.getResources()
					.getString(R.string.other_shop_locations_office_hours));
			officeHour.setText(shopLocation.hours);
			// The cell type starts as Top and is refined by the neighbours: the same district
			// above makes it Middle and hides the repeated section title; a different district
			// below, or no row below, turns Top into Whole and Middle into Bottom and hides the
			// divider. For districts [A, A, B], row 0 stays Top, row 1 becomes Bottom and row 2
			// becomes Whole.
			ShopListCellType cellType = ShopListCellType.ShopListCellTypeTop;

			if (position > 0) {
				if (this.detailFragment.shopLocations.get(position - 1).district
						.equals(shopLocation.district)) {
					cellType = ShopListCellType.ShopListCellTypeMiddle;
					sectionTitle.setVisibility(View.GONE);
				}
			}

			if (position < this.detailFragment.shopLocations.size() - 1) {
				if (this.detailFragment.shopLocations
						.get(position + 1).district
						.equals(shopLocation.district)) {
					// The next row continues the same district, so the inner padding is dropped to
					// join the cells.
					listItem.setPadding(0, 0, 0, 0);
				} else {
					if (cellType == ShopListCellType.ShopListCellTypeTop) {
						cellType = ShopListCellType.ShopListCellTypeWhole;
					} else
						cellType = ShopListCellType.ShopListCellTypeBottom;
					divider.setVisibility(View.GONE);
				}
			} else {
				// Reached only for the last row, which closes its block the same way as a change
				// of district.
				if (position == this.detailFragment.shopLocations.size() - 1) {
					if (cellType == ShopListCellType.ShopListCellTypeTop) {
						cellType = ShopListCellType.ShopListCellTypeWhole;
					} else
						cellType = ShopListCellType.ShopListCellTypeBottom;
					divider.setVisibility(View.GONE);
				}
			}

			// Top and Whole show the top edge image, Bottom and Whole show the bottom one; Top and
			// Middle drop the item layout's padding.
			switch (cellType) {
			case ShopListCellTypeTop:
				itemTop.setVisibility(View.VISIBLE);
				itemLayout.setPadding(0, 0, 0, 0);
				break;
			case ShopListCellTypeMiddle:
				itemLayout.setPadding(0, 0, 0, 0);
				break;
			case ShopListCellTypeBottom:
				itemBottom.setVisibility(View.VISIBLE);
				break;
			default:
				itemTop.setVisibility(View.VISIBLE);
				itemBottom.setVisibility(View.VISIBLE);
			}
			LogStubs.logError("log", "9");
			// The tag carries the position that ShopListItemClickListener turns into the
			// list_position string for the map.
			cellLayout.setTag(position);
			cellLayout.setOnClickListener(this.itemClickListener);
		}
		return itemView;

	}
}
