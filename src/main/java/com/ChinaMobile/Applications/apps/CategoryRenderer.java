/*
 * Rebuilds the fragment's category list on the UI thread from categoriesJson, replacing all
 * existing category views with freshly built ones.
 */
package com.ChinaMobile.Applications.apps;

import android.view.View;
import android.widget.ImageView;

import com.ChinaMobile.R;

import java.util.ArrayList;

import org.json.JSONObject;

class CategoryRenderer implements Runnable {
	CategoryRenderer(AppManagerFragment fragment) {
		this.fragment = fragment;
	}

	final AppManagerFragment fragment;

	@Override
	public void run() {
		fragment.categories = null;
		fragment.categories = new ArrayList();

		// clearViews may already have nulled these fields by the time this posted runnable runs,
		// hence the checks.
		if (fragment.contentLayout != null) {
			fragment.contentLayout.removeAllViews();
		}
		if (fragment.categoriesJson != null)
			for (int i = 0; i < fragment.categoriesJson.length(); i++)
				try {
					// Errors are caught per entry, so a bad category is skipped and the rest still
					// render.
					JSONObject categoryJson = (JSONObject) fragment.categoriesJson.get(i);
					AppCategory category = new AppCategory();
					View categoryView = category.createView(categoryJson);
					ImageView cell_shadow_up = (ImageView) categoryView.findViewById(R.id.fragment_apps_app_manager_cell_shadow_up);
					ImageView cell_shadow_bottom = (ImageView) categoryView.findViewById(R.id.fragment_apps_app_manager_cell_shadow_bottom);
					// Shadows separate stacked cells: with three categories, index 0 loses its top
					// shadow, indices 0 and 1 lose their bottom shadows, and only index 2 keeps
					// its bottom one.
					if (i == 0 && cell_shadow_up != null)
						cell_shadow_up.setVisibility(View.GONE);
					if (i < fragment.categoriesJson.length() - 1 && cell_shadow_bottom != null)
					{
						cell_shadow_bottom.setVisibility(View.GONE);
					}
					if (fragment.contentLayout != null) {
						fragment.contentLayout.addView(categoryView);
					}
					if (fragment.categories != null)
						fragment.categories.add(category);
				} catch (Exception e) {
					e.printStackTrace();
				}
	}
}
