/*
 * Robolectric tests of the launcher screen, plus helpers the other tests share. launch starts
 * whichever activity the manifest names as launcher; select runs one item through the activity's
 * own menu code; newDialog tells a fresh dialog from one already seen; pressBack and click send
 * keys and button presses. Each helper idles the main looper so that posted work runs before the
 * asserts. The rate-prompt tests count launches inside one test, relying on the state the screen
 * keeps between launches.
 */
package com.rendanix.android.animalfamilysounds.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.rendanix.android.animalfamilysounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the manifest names as the launcher, as Android does. */
    static Activity launch() throws Exception {
        // getLaunchIntentForPackage returns the intent for the package's MAIN/LAUNCHER activity,
        // so the entry class is never named here.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rendanix.android.animalfamilysounds");
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup().get();
    }

    /** Inflates the screen's options menu and selects one of its items. */
    static void select(Activity activity, int itemId) {
        // PopupMenu only supplies an empty Menu; the activity's onCreateOptionsMenu fills it
        // before the item is looked up.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown since the one given, or null. */
    static AlertDialog newDialog(AlertDialog before) {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog was ever shown, when the latest is the one passed in, or when it has
        // been dismissed; passing the last dialog seen asks whether this launch showed a new one.
        return latest == before || latest == null || !latest.isShowing() ? null : latest;
    }

    static void pressBack(Activity activity) {
        // Both down and up are sent because Activity handles Back when the key is released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsSixCategoriesInTheirFontOverTheirPicture() throws Exception {
        Activity activity = launch();
        GridView grid = activity.findViewById(R.id.gridViewMain);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            TextView name = cell.findViewById(R.id.txtItem);
            assertNotNull(name.getTypeface());
            names.add(name.getText().toString());
            ImageView picture = cell.findViewById(R.id.imgItem);
            assertNotNull(picture.getDrawable());
        }
        System.out.println("MainActivity shows the categories " + names);
        // The order here also fixes the grid positions that tap uses in the other tests.
        assertEquals(Arrays.asList("Savannah", "House", "Farm", "Forest", "Sea", "Insects"), names);
        assertEquals(R.drawable.category_sea, shadowOf(((ImageView) grid.getAdapter()
                .getView(4, null, grid).findViewById(R.id.imgItem)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Activity activity = launch();
        pressBack(activity);
        // The first Back shows a prompt; its negative button keeps the screen open.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        pressBack(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave", shadowOf(dialog).getTitle().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogShowsEverySecondLaunchUntilOkOpensTheStore() throws Exception {
        // Launches 2 and 4 show the prompt. After OK on launch 4, launches 5 and 6 show nothing.
        Activity first = launch();
        assertNull(newDialog(null));
        Activity second = launch();
        AlertDialog dialog = newDialog(null);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(second).getNextStartedActivity());

        launch();
        // The earlier dialog is passed so that it is not counted as new.
        assertNull(newDialog(dialog));
        Activity fourth = launch();
        AlertDialog again = newDialog(dialog);
        click(again, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.rendanix.android.animalfamily",
                shadowOf(fourth).getNextStartedActivity().getDataString());
        launch();
        launch();
        assertNull(newDialog(again));
    }

    @Test
    public void dontShowAgainBoxStopsThePromptsUntilUnticked() throws Exception {
        launch();
        launch();
        AlertDialog dialog = newDialog(null);
        CheckBox box = dialog.findViewById(R.id.checkbox_rate_checkbox);
        // Two clicks tick the box and then untick it, so this No leaves the prompts on and the
        // fourth launch shows one again.
        box.performClick();
        box.performClick();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        launch();
        launch();
        AlertDialog next = newDialog(dialog);
        ((CheckBox) next.findViewById(R.id.checkbox_rate_checkbox)).performClick();
        // With the box left ticked, No stops the prompts: the sixth launch shows none.
        click(next, DialogInterface.BUTTON_NEGATIVE);
        launch();
        launch();
        assertNull(newDialog(next));
    }

    @Test
    public void storeLinksWithNoStoreInstalledDoNotCrashAndOkStillStopsThePrompts() throws Exception {
        // With checkActivities on, starting an intent that nothing resolves throws, so the menu's
        // Rate must survive that. OK on the second launch still counts as an answer, and launch 4
        // shows no prompt.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        select(launch(), R.id.rate);
        launch();
        AlertDialog dialog = newDialog(null);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        launch();
        launch();
        assertNull(newDialog(dialog));
    }

    @Test
    public void optionsMenuRatesMoreAppsSharesAndAbout() throws Exception {
        Activity activity = launch();
        select(activity, R.id.rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.rendanix.android.animalfamilysounds", rate.getDataString());

        select(activity, R.id.more_apps);
        assertEquals(MoreAppsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The share intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        select(activity, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("Animal Family Sounds market://details?id=com.rendanix.android.animalfamilysounds",
                share.getStringExtra(Intent.EXTRA_TEXT));

        select(activity, R.id.about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals("Animal Family Sounds", shadowOf(about).getTitle().toString());
    }

    @Test
    public void bannerIsHandedAnAdRequest() throws Exception {
        Activity activity = launch();
        AdView banner = activity.findViewById(R.id.adView);
        // AdView keeps the request passed to loadAd in a private field named request; reading it
        // by reflection shows buildAdRequest ran for this screen.
        assertNotNull(ReflectionHelpers.getField(banner, "request"));
    }
}
