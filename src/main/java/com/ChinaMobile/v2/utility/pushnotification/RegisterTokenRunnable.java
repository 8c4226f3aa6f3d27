/*
 * Runnable posted by DeviceTokenRegistrar that starts a RegisterTokenTask for the token only when
 * the network is available. Otherwise nothing is saved, so a later refresh with the same token
 * tries again.
 */
package com.ChinaMobile.v2.utility.pushnotification;

import com.ChinaMobile.v2.utility.http.HttpUtil;

class RegisterTokenRunnable implements Runnable {

    final DeviceTokenRegistrar registrar;
    final String token;

    RegisterTokenRunnable(DeviceTokenRegistrar registrar, String token) {
        this.registrar = registrar;
        this.token = token;
    }

    @Override
    public void run() {
        if (HttpUtil.isNetworkAvailable()) {
            RegisterTokenTask registerTask = new RegisterTokenTask(registrar);
            registerTask.execute(token);
        }
    }
}
