/*
 * Holds, in a single-constant enum shared across the process, whether the form and query screens
 * may open and the alert text shown when they may not. Both flags start false and both messages
 * null until their setters run. The landing click listeners read them on each tap.
 */
package com.ChinaMobile.Service.SIMReplacement;

public enum SimReplacementState {
	INSTANCE;

	private boolean formEnabled, queryEnabled;
	
	private String formAlertMessage, queryAlertMessage;

	public void setFormAlertMessage(String formAlertMessage) {
		this.formAlertMessage = formAlertMessage;
	}

	public void setFormEnabled(boolean formEnabled) {
		this.formEnabled = formEnabled;
	}
	
	public boolean isFormEnabled() {
		return this.formEnabled;
	}

	public void setQueryAlertMessage(String queryAlertMessage) {
		this.queryAlertMessage = queryAlertMessage;
	}

	public void setQueryEnabled(boolean queryEnabled) {
		this.queryEnabled = queryEnabled;
	}

	public boolean isQueryEnabled() {
		return queryEnabled;
	}

	public String getFormAlertMessage() {
		return formAlertMessage;
	}

	public String getQueryAlertMessage() {
		return queryAlertMessage;
	}
}
