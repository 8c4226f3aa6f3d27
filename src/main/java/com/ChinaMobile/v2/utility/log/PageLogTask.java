/*
 * Runnable posted by PageLogger that starts a PageLogSender for its page id only when HttpUtil
 * reports the network available.
 */
package com.ChinaMobile.v2.utility.log;

import com.ChinaMobile.v2.utility.http.HttpUtil;

class PageLogTask implements Runnable {

    final PageLogger owner;
    final String pageId;

    PageLogTask(PageLogger owner, String pageId) {
        this.owner = owner;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        if (HttpUtil.isNetworkAvailable())
            new PageLogSender(owner).execute(pageId);
    }
}
