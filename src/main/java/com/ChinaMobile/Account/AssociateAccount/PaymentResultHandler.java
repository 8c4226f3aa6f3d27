/*
 * Handler that turns a payment result message into a finish page on the activity. Only messages
 * whose what is 1 are handled, and their obj must be the result string. That string is parsed into
 * its result and status, which are both logged. The status is matched exactly as text and mapped
 * to a finish code passed to launchFinishPage.
 */
package com.ChinaMobile.Account.AssociateAccount;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ChinaMobile.v2.payment.alipay.app.sdk.result.AlipayResult;
import com.ChinaMobile.v2.utility.log.LogStubs;

class PaymentResultHandler extends Handler 
{
	 final AssociateBillPaymentActivity activity;
	
	 PaymentResultHandler(AssociateBillPaymentActivity activity)
	 {
		 this.activity = activity;
	 }
	 
     public void handleMessage(Message msg)
     {
         switch (msg.what)
         {
             case 1:
            	 
				 AlipayResult resultChannelInformation = new AlipayResult((String) msg.obj);
                 
                 LogStubs.logError("resultInfo", resultChannelInformation.getResult());

                 String resultStatus = resultChannelInformation.getResultStatus();

                 LogStubs.logError("resultStatus", resultStatus);

                 // result status
                 if (TextUtils.equals(resultStatus, "9000"))
                 {
                	 // Status codes map to finish codes: "9000" to 0, "8000" to -3, "6001" to -2.
                	 this.activity.launchFinishPage(0);
                 }
                 else if (TextUtils.equals(resultStatus, "8000"))
                 {
                	 this.activity.launchFinishPage(-3);
                 }
                 else if (TextUtils.equals(resultStatus, "6001"))
                 {
                	 this.activity.launchFinishPage(-2);
                 }
                 else
                 {
                	 // Any other status, including null, reaches launchFinishPage with -1.
                	 this.activity.launchFinishPage(-1);
                 }
                 break;
             default:
                 break;
         }
     }
}
