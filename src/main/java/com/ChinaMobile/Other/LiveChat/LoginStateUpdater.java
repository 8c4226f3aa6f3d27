/*
 * Runnable run on the UI thread after the live-chat response is parsed; it copies remark1 and
 * remark2 into descText and openHrText when those views exist.
 */
package com.ChinaMobile.Other.LiveChat;

class LoginStateUpdater implements Runnable {
    final LiveChatFragment fragment;

    LoginStateUpdater(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        if (fragment.descText!= null) {
            fragment.descText.setText(fragment.remark1);
        }

        if (fragment.openHrText!= null) {
            fragment.openHrText.setText(fragment.remark2);
        }
    }
}
