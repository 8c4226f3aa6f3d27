/*
 * Styles the grid held in activity.choiceCells and activity.choiceTextViews, both indexed
 * [step][slot] in the order of each step's "choices" list. A cell counts as chosen when its
 * "choice_id" equals that of activity.selectedChoices for the same step. For example, step 0 with
 * three choices and a chosen id of 7 in slot 1 gets slot 1 grey, bold and blue, and slots 0 and 2
 * white and black.
 */
package com.ChinaMobile.Main.iReserve;

import android.graphics.Color;
import android.graphics.Typeface;

import com.ChinaMobile.R;

import java.util.ArrayList;
import java.util.HashMap;

/** Shows the current selection: the chosen cell of each step highlighted, the others plain. */
class RefreshUiTask implements Runnable {
	final IReserveDetailsSelectHandsetActivity activity;

	RefreshUiTask(IReserveDetailsSelectHandsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Before the steps load or the cells are built, nothing is styled.
		if (activity.steps == null || activity.selectedChoices == null || activity.choiceCells == null) return;
		// The bound is the smaller of the step count and the built rows, so a step without cells
		// is never indexed.
		for (int i = 0; i < activity.steps.size() && i < activity.choiceCells.length; i++) {
			HashMap step = (HashMap) activity.steps.get(i);
			ArrayList choices = step == null ? null : (ArrayList) step.get("choices");
			if (choices == null || activity.choiceCells[i] == null) continue;
			// Only the real cells; the filler cells after choices.size() stay as they are.
			for (int j = 0; j < choices.size(); j++) {
				HashMap choice = (HashMap) choices.get(j);
				// Both ids go through toString, so each choice and the chosen one must carry
				// "choice_id", and an Integer matches its String form.
				if (choice != null && activity.selectedChoices[i] != null
						&& activity.selectedChoices[i].get("choice_id").toString()
								.equals(choice.get("choice_id").toString())) {
					activity.choiceCells[i][j].setBackgroundColor(Color.parseColor("#F4F4F4"));
					activity.choiceTextViews[i][j].setTypeface(Typeface.DEFAULT_BOLD);
					activity.choiceTextViews[i][j].setTextColor(Color.parseColor(activity.getResources()
							.getString(R.color.color_edit_blue)));
				} else {
					activity.choiceCells[i][j].setBackgroundColor(Color.WHITE);
					activity.choiceTextViews[i][j].setTypeface(Typeface.DEFAULT);
					activity.choiceTextViews[i][j].setTextColor(Color.BLACK);
				}
			}
		}
	}
}
