/*
 * Base adapter for a list split into sections. Subclasses override getSectionCount, getItemCount
 * and the view hooks, which return 0 or null here. Each call works out a row's kind by recomputing
 * the section boundaries from the item counts, so nothing is cached between calls. A null view
 * from any hook is replaced by an empty View built from the adapter's context.
 */
package com.ChinaMobile.CustomView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

// Rows: list header, then for each section a header, its items and a footer, then the list footer.
public class GroupedAdapter extends BaseAdapter {

	Context context;

	public Context getContext() {
		return context;
	}

	private View ensureView(View view) {
		if(view == null) {
			view = new View(getContext());
		}
		return view;
	}

	public View getSectionHeaderView(int section) {
		return null;
	}
	
	public GroupedAdapter() {
		super();
	}
	
	public GroupedAdapter(Context _context) {
		context = _context;
	}
	
	public View getItemView(SectionPosition position) {
		return null;
	}
	
	public int getSectionCount() {
		return 0;
	}
	
	public int getItemCount(int section) {
		return 0;
	}

	private Boolean isHeader(int position) {
		return position == 0;
	}

	private Boolean isFooter(int position) {
		return position == getCount() - 1;
	}

	private Boolean isSectionHeader(int position) {

		Boolean result = false;
		int sectionCount = getSectionCount();

		// The header of section s sits at 1 plus, for each earlier section, 2 plus that section's
		// item count. For example, item counts 3 and 1 put the headers at positions 1 and 6.
		for (int section = 0, previousItems = 0; !result && section < sectionCount; section++) {

			if (section > 0) {
				previousItems += 2 + getItemCount(section - 1);
			}

			if (position == previousItems + 1) {
				result = true;
			}
		}

		return result;
	}

	private Boolean isSectionFooter(int position) {

		Boolean result = false;
		int sectionCount = getSectionCount();

		for (int section = 0, previousItems = 0; !result && section < sectionCount; section++) {

			// The running total after section s is the position of its footer; item counts 3 and 1
			// give footers at 5 and 8.
			previousItems += 2 + getItemCount(section);

			if (position == previousItems) {
				result = true;
			}
		}
		return result;
	}

	private SectionPosition getSectionPosition(int position) {

		SectionPosition sectionPosition = new SectionPosition(this);
		int itemPosition = -1;
		int sectionPosition_ = -1;
		
		// Counts section headers up to position and counts items since the last header. The item
		// index restarts at -1 on a header, so the first item is 0. With counts 3 and 1, position
		// 7 gives section 1, item 0. Because isSectionHeader is called for each row, the cost
		// grows with position.
		for (int i = 0; i < position + 1; i++) {
			if (isSectionHeader(i)) {
				itemPosition = -1;
				sectionPosition_++;
			} else {
				itemPosition++;
			}
		}

		sectionPosition.setPosition(sectionPosition_, itemPosition);
		
		return sectionPosition;
	}

	public View getHeaderView() {
		return null;
	}

	public View getSectionFooterView(int section) {
		return null;
	}
	
	public View getFooterView() {
		return null;
	}
	
	@Override
	public int getCount() {
		
		// Two rows for the list header and footer, two per section, plus all items; item counts 3
		// and 1 give 10.
		int result = 2;

		int sectionCount = getSectionCount();
		result += sectionCount * 2;
		for (int section = 0; section < sectionCount; section++) {
			result += getItemCount(section);
		}

		return result;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The checks run in this order, so with no sections position 0 is the header and position
		// 1 the footer.
		if (isHeader(position)) {
			return ensureView(getHeaderView());
		} else if (isFooter(position)) {
			return ensureView(getFooterView());
		} else if (isSectionHeader(position)) {
			return ensureView(getSectionHeaderView(getSectionPosition(position).section));
		} else if (isSectionFooter(position)) {
			return ensureView(getSectionFooterView(getSectionPosition(position).section));
		} else {
			return ensureView(getItemView(getSectionPosition(position)));
		}
	}
}
