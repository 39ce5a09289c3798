/*
 * Robolectric tests of the more-apps screen. The list has nine rows, each with a numbered name, an
 * icon and star images, and a click on a row opens that app's store page. The menu holds three
 * items without More apps, and Up finishes the screen. The test rebinds the first row's view as
 * the eighth row, which checks that the adapter sets every star again on a reused row.
 */
package com.rendanix.android.animalfamilysounds.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.rendanix.android.animalfamilysounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    /**
     * The resource id the ImageView's drawable was created from, read through Robolectric's
     * drawable shadow.
     */
    private static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsNineAppsWithTheirStarsAndOpensTheirStorePage() {
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        assertEquals("More apps", activity.getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.list_view_more_apps);
        assertEquals(9, list.getAdapter().getCount());

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1. Animal Sounds", ((TextView) first
                .findViewById(R.id.text_view_list_view_more_apps_app_name)).getText().toString());
        assertEquals(R.drawable.ic_animal_sounds, image(first, R.id.image_view_list_view_more_apps_app_image));
        // The first row's fifth and fourth stars differ, so a rebound row that kept them would
        // fail the asserts below.
        assertEquals(R.drawable.star_2, image(first, R.id.image_view_list_view_more_apps_star_5));
        assertEquals(R.drawable.star_1, image(first, R.id.image_view_list_view_more_apps_star_4));

        // A recycled row takes the stars of its new rating.
        View eighth = list.getAdapter().getView(7, first, list);
        assertEquals("8. Crocodile Roulette", ((TextView) eighth
                .findViewById(R.id.text_view_list_view_more_apps_app_name)).getText().toString());
        // Both stars now show star_3, replacing the first row's star_2 and star_1.
        assertEquals(R.drawable.star_3, image(eighth, R.id.image_view_list_view_more_apps_star_5));
        assertEquals(R.drawable.star_3, image(eighth, R.id.image_view_list_view_more_apps_star_4));

        // Position 7 is the eighth app; its click starts a market link for that app's package.
        list.performItemClick(eighth, 7, 0);
        assertEquals("market://details?id=com.rendanix.android.crocodileroulette",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuOffersRateShareAboutAndUpGoesBack() {
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        // The three items are rate, share and about; More apps is left out on this screen.
        assertEquals(3, menu.size());
        assertNull(menu.findItem(R.id.more_apps));
        // select inflates a fresh menu of its own before picking the item.
        MainActivityTest.select(activity, R.id.rate);
        assertEquals("market://details?id=com.rendanix.android.animalfamilysounds",
                shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
