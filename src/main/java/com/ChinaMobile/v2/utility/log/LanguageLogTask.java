/*
 * Runnable posted by LanguageLogger that hands the language code and the misc data to a new
 * LanguageLogSender when the network is available, and does nothing otherwise.
 */
package com.ChinaMobile.v2.utility.log;

import com.ChinaMobile.v2.utility.http.HttpUtil;

class LanguageLogTask implements Runnable {

    final LanguageLogger owner;
    final String languageCode;
    final Object miscData;

    LanguageLogTask(LanguageLogger owner, String languageCode, Object miscData) {
        this.owner = owner;
        this.languageCode = languageCode;
        this.miscData = miscData;
    }

    @Override
    public void run() {
        // miscData may be null. The varargs array still has two entries, and LanguageLogSender
        // checks the second one for null.
        if (HttpUtil.isNetworkAvailable())
            new LanguageLogSender(owner).execute(languageCode, miscData);
    }


}
