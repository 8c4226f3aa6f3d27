package com.ChinaMobile.Main.iReserve;

/**
 * A tap on a plan (a view tagged with its row index) chooses it, by the same rule as a tap on its
 * row or tick box. The screen builds it but sets it on no view.
 */
class PlanClickListener extends ChoiceClickListener {

	PlanClickListener(IReserveDetailsSelectServicePlanActivity activity) {
		super(activity);
	}
}
