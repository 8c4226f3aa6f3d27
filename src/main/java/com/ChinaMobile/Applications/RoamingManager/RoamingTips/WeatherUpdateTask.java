/*
 * Runnable posted to the UI thread after weather data is parsed; it shows the region at the shared
 * choice index.
 */
package com.ChinaMobile.Applications.RoamingManager.RoamingTips;

class WeatherUpdateTask implements Runnable{
    final RoamingWeatherFragment fragment;

    WeatherUpdateTask(RoamingWeatherFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showRegion(SelectionState.getInstance().getChoiceIndex());
    }
}
