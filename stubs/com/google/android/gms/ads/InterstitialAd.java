/*
 * Stand-in for the ad SDK's interstitial, which no registry here serves. An ad is loaded once a
 * request is given after the ad unit id; show() displays nothing, as no ad server is called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;

    private AdRequest request;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId != null) {
            request = adRequest;
        }
    }

    public boolean isLoaded() {
        return request != null;
    }

    public void show() {
    }
}
