/*
 * Static helpers for the options-menu actions and the banner. rate and share both build the store
 * link from MARKET_URI plus the running package name; moreApps opens the in-app list and about
 * shows a dialog with a single OK button.
 */
package com.rendanix.android.animalfamilysounds.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rendanix.android.animalfamilysounds.R;
import com.rendanix.android.animalfamilysounds.views.MoreAppsActivity;

/**
 * Actions of the options menus, and the banner ad of each screen.
 */
public class Util {

    private static final String MARKET_URI = "market://details?id=";

    public static void rate(Activity activity) {
        // If no app handles the market link, ActivityNotFoundException is caught and ignored, so
        // Rate does nothing rather than crash.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(MARKET_URI + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void moreApps(Activity activity) {
        activity.startActivity(new Intent(activity, MoreAppsActivity.class));
    }

    public static void share(Activity activity) {
        String appName = activity.getResources().getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app name, a space and the store link.
        intent.putExtra(Intent.EXTRA_TEXT, appName + " " + MARKET_URI + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent,
                activity.getResources().getString(R.string.share)));
    }

    public static void about(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.app_name))
                .setMessage(activity.getResources().getString(R.string.about_message))
                .setPositiveButton(activity.getResources().getString(R.string.button_ok), null)
                .show();
    }

    /**
     * Loads an ad request into the banner of the activity's layout.
     */
    public static void buildAdRequest(Activity activity) {
        // The activity's layout must already contain a view with id adView, so call this after the
        // content view is set.
        AdView adView = activity.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
