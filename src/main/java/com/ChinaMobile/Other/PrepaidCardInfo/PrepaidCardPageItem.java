/*
 * Fragment for one card page: it shows the card drawable at its position and keeps its dim state
 * across view re-creation, so the pager can dim cards before or after their views exist.
 */
package com.ChinaMobile.Other.PrepaidCardInfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One card of PrepaidCardInfoDetailsActivity's pager: the card image
 * PrepaidCardInfoDetailsActivity.drawables[position]. setSelected(true) dims it (a neighbouring
 * card); false shows it in full (the current card).
 */
public class PrepaidCardPageItem extends Fragment {
	private ImageView imageView;
	private boolean dimmed;

	/**
	 * The position goes into the arguments Bundle, which the framework restores when it re-creates
	 * the fragment.
	 */
	public static PrepaidCardPageItem create(int position) {
		PrepaidCardPageItem item = new PrepaidCardPageItem();
		Bundle args = new Bundle();
		args.putInt("position", position);
		item.setArguments(args);
		return item;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int position = getArguments().getInt("position");
		imageView = new ImageView(inflater.getContext());
		imageView.setAdjustViewBounds(true);
		// With no drawables, or a position past their end, the view stays empty instead of
		// throwing.
		if (PrepaidCardInfoDetailsActivity.drawables != null && position < PrepaidCardInfoDetailsActivity.drawables.length) {
			imageView.setImageDrawable(PrepaidCardInfoDetailsActivity.drawables[position]);
		}
		// A dim state set by setSelected before this view existed is applied here.
		imageView.setAlpha(dimmed ? 0.5f : 1f);
		return imageView;
	}

	@Override
	public void onDestroyView() {
		// With the view gone, a later setSelected only stores the flag, and the next onCreateView
		// applies it.
		imageView = null;
		super.onDestroyView();
	}

	public void setSelected(boolean dimmed) {
		this.dimmed = dimmed;
		if (imageView != null) {
			imageView.setAlpha(dimmed ? 0.5f : 1f);
		}
	}
}
