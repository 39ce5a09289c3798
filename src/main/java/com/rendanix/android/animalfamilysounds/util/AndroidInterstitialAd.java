/*
 * Counts how often it is constructed and requests an interstitial ad every third time, unless the
 * remove_ads flag is stored. The count is kept in shared preferences across screens and launches.
 * show() displays the ad only once it has finished loading.
 */
package com.rendanix.android.animalfamilysounds.util;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rendanix.android.animalfamilysounds.R;
import com.rendanix.android.animalfamilysounds.preferences.AndroidPreferences;

public class AndroidInterstitialAd {

    private AndroidPreferences preferences;
    private Activity context;
    private InterstitialAd interstitial;

    public AndroidInterstitialAd(Activity activityContext) {
        preferences = new AndroidPreferences(activityContext.getSharedPreferences("MyPrefsFileAnimalFamlily", Context.MODE_PRIVATE));
        this.context = activityContext;
        // With ads removed, interstitial stays null, so show() does nothing.
        if (preferences.getBoolean("remove_ads")) {
            return;
        }
        int launch_count = preferences.getInt("interstitial_ad_launch_count", 0);
        launch_count++;
        preferences.setKey("interstitial_ad_launch_count", launch_count);

        // For example, counts run 1, 2, then 3. At 3 an ad is requested and the count goes back to
        // 0, so the next request comes three constructions later.
        if (launch_count >= 3) {
            preferences.setKey("interstitial_ad_launch_count", 0);
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(context.getResources().getString(R.string.app_interstitial_ads));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }

    /**
     * If no ad was requested, or it has not loaded yet, the call is silently skipped.
     */
    public void show() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
