package com.ChinaMobile.Main.EmailReminder;

/**
 * Holds the e-mail reminder for the current showing. release() drops it when the reminder screen
 * is left, so the next reminder starts from a new instance.
 */
public class EmailReminderManager {
	private static EmailReminderManager instance;

	public static synchronized EmailReminderManager getInstance() {
		if (instance == null) {
			instance = new EmailReminderManager();
		}
		return instance;
	}

	public void release() {
		synchronized (EmailReminderManager.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
