package com.ChinaMobile.Main.EmailReminder;

/**
 * Chooses which branch EmailReminderDetailsActivity.onResponse takes: VIEW shows the prompt passed
 * in at start-up, SUBMIT handles the reply to the verify request.
 */
enum DetailsMode {
	VIEW, SUBMIT
}
