package com.ChinaMobile.Main.EmailReminder;

/**
 * Chooses which branch EmailReminderActivity.onResponse takes: VIEW shows the prompt passed in at
 * start-up, SUBMIT handles the reply to the e-mail change.
 */
enum EmailMode {
	VIEW, SUBMIT
}
