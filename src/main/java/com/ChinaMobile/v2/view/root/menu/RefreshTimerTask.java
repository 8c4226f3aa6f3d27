/*
 * Runs on the Timer's thread each tick and calls refreshBubbles unless onStop has set paused.
 */
package com.ChinaMobile.v2.view.root.menu;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

	final MenuFragment2 fragment;

	RefreshTimerTask(MenuFragment2 menuFragment2) {
		this.fragment = menuFragment2;
	}

	@Override
	public void run() {
		if (!fragment.paused) {
			fragment.refreshBubbles();
		}
	}
}
