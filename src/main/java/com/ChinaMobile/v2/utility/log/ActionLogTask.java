/*
 * Runnable posted by ActionLogger that, when the network is available, starts an ActionLogSender
 * with the page id, a combined code and the custom data as JSON text.
 */
package com.ChinaMobile.v2.utility.log;

import com.ChinaMobile.v2.utility.http.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

class ActionLogTask implements Runnable {

    final ActionLogger owner;
    final String pageId;
    final String actionCode;
    final HashMap custData;

    ActionLogTask(ActionLogger owner, String pageId, String actionCode, HashMap custData) {
        this.owner = owner;
        this.pageId = pageId;
        this.actionCode = actionCode;
        this.custData = custData;
    }

    @Override
    public void run() {
        // For pageId "home" and actionCode "tap", the code sent is "home-tap". A null custData
        // becomes "", and any other map becomes its JSON text. With no network the entry is
        // dropped.
        if (HttpUtil.isNetworkAvailable())
            new ActionLogSender(owner).execute(pageId, pageId + "-" + actionCode, custData == null ? "" : new JSONObject(custData).toString());
    }
}
