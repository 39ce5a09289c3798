/*
 * Counts launches and the time of first launch in shared preferences, and shows a rate-the-app
 * dialog on launches that pass the threshold. The dialog can also be opened directly. The static
 * preferences field is assigned only in app_launched, and the dialog's button and checkbox
 * listeners write through it, so app_launched must run in the process before showRateDialog is
 * used.
 */
package com.rendanix.android.animalfamilysounds.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rendanix.android.animalfamilysounds.R;
import com.rendanix.android.animalfamilysounds.preferences.AndroidPreferences;

public class AndroidAppRate {
    private static AndroidPreferences preferences;

    public static void app_launched(Activity context) {

        preferences = new AndroidPreferences(context.getSharedPreferences("MyPrefsFileAnimalFamlily", Context.MODE_PRIVATE));
        // Once the flag is set, no counting or date tracking happens at all.
        if (preferences.getBoolean("rate_dontshowagain")) {
            return;
        }

        // Increment launch counter
        int launch_count = preferences.getInt("rate_launchcount");
        // A stored count of zero or less, including the reset to 0 after a dialog, restarts
        // counting at 1.
        if (launch_count <= 0) {
            launch_count = 1;
        } else {
            launch_count += 1;
        }
        preferences.setKey("rate_launchcount", launch_count);

        // Get date of first launch
        long date_firstLaunch = preferences.getLong("rate_datefirstlaunch");
        // The first-launch time is written only once, and only while no positive value is stored.
        if (date_firstLaunch <= 0) {
            date_firstLaunch = System.currentTimeMillis();
            preferences.setKey("rate_datefirstlaunch", date_firstLaunch);
        }

        // The time offset is zero, so only the count matters while the clock has not moved back.
        // For example, launch one gives a count of 1 and no dialog. Launch two gives 2, so the
        // dialog shows and the count goes back to 0. Launch three then gives 1 again, so the
        // dialog appears every second launch.
        if ((launch_count >= 2)
                && System.currentTimeMillis() >= (date_firstLaunch + 0)) {
            showRateDialog(context);
            // Resetting to 0 makes the next launch start over at 1 through the branch above.
            preferences.setKey("rate_launchcount", 0);
        }

    }

    public static void showRateDialog(final Activity context) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context);

        myAlertDialog.setTitle(context.getResources().getString(R.string.rate_title));
        myAlertDialog.setMessage(context.getResources().getString(R.string.rate_message));

        // No parent is given because the dialog attaches the inflated checkbox layout through
        // setView.
        View checkboxLayout = LayoutInflater.from(context).inflate(R.layout.rate_checkbox, null);
        CheckBox dontShowAgain = checkboxLayout
                .findViewById(R.id.checkbox_rate_checkbox);
        myAlertDialog.setView(checkboxLayout);

        myAlertDialog.setPositiveButton(context.getResources().getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=com.rendanix.android.animalfamily")));
                        } catch (ActivityNotFoundException e) {
                        }
                        // Stored even when no store app could open the link.
                        preferences.setKey("rate_dontshowagain", true);
                    }
                });

        myAlertDialog.setNegativeButton(context.getResources().getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog, leaving whatever flag the checkbox already
                    // wrote.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        // Each toggle writes the flag right away, so unchecking clears it again, even before any
        // button is pressed.
        dontShowAgain
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        preferences.setKey("rate_dontshowagain", isChecked);
                    }
                });

        myAlertDialog.show();
    }
}
