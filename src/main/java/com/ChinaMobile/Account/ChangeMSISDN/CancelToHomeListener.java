package com.ChinaMobile.Account.ChangeMSISDN;

import android.content.DialogInterface;
import android.content.Intent;

import com.ChinaMobile.MyApplication;
import com.ChinaMobile.v2.view.root.RootAppCompatActivity;

public class CancelToHomeListener implements DialogInterface.OnCancelListener {
    final ChangeMSISDNConfirmActivity activity;

    public CancelToHomeListener(ChangeMSISDNConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Intent intent = new Intent(MyApplication.getAppContext(), RootAppCompatActivity.class);
        // 65536 is FLAG_ACTIVITY_NO_ANIMATION and 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so the root
        // comes forward without a transition and the screens above it close.
        intent.addFlags(65536);
        intent.addFlags(67108864);
        this.activity.startActivity(intent);
    }
}
