/*
 * Restyles the choice cells of IReserveDetailsSelectDeviceActivity from selectedChoices: for item
 * i, the cell whose choice_id matches selectedChoices[i] gets a light grey background with bold
 * blue text, and every other real cell gets white with plain black text.
 */
package com.ChinaMobile.Main.iReserve;

import android.graphics.Color;
import android.graphics.Typeface;

import com.ChinaMobile.R;

import java.util.ArrayList;
import java.util.HashMap;

/** Shows the current selection: the chosen cell of each item highlighted, the others plain. */
class UiUpdateRunnable implements Runnable {
	final IReserveDetailsSelectDeviceActivity activity;

	UiUpdateRunnable(IReserveDetailsSelectDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Before the step data and the cell views exist there is nothing to style.
		if (activity.items == null || activity.selectedChoices == null || activity.itemLayouts == null) return;
		// Bounded by both items and itemLayouts, so extra items beyond the built layouts are
		// skipped rather than indexed.
		for (int i = 0; i < activity.items.size() && i < activity.itemLayouts.length; i++) {
			ArrayList choices = (ArrayList) ((HashMap) activity.items.get(i)).get("choices");
			if (choices == null || activity.itemLayouts[i] == null) continue;
			// Only the real cells; the padding cells after choices.size() stay as they are.
			for (int j = 0; j < choices.size(); j++) {
				HashMap choice = (HashMap) choices.get(j);
				// Ids are compared as strings, so 5 and "5" match; a null selectedChoices[i] means
				// no choice, and all of that item's cells stay plain.
				if (choice != null && activity.selectedChoices[i] != null
						&& activity.selectedChoices[i].get("choice_id").toString()
								.equals(choice.get("choice_id").toString())) {
					activity.itemLayouts[i][j].setBackgroundColor(Color.parseColor("#F4F4F4"));
					activity.itemTexts[i][j].setTypeface(Typeface.DEFAULT_BOLD);
					activity.itemTexts[i][j].setTextColor(Color.parseColor(activity.getResources()
							.getString(R.color.color_edit_blue)));
				} else {
					activity.itemLayouts[i][j].setBackgroundColor(Color.WHITE);
					activity.itemTexts[i][j].setTypeface(Typeface.DEFAULT);
					activity.itemTexts[i][j].setTextColor(Color.BLACK);
				}
			}
		}
	}
}
