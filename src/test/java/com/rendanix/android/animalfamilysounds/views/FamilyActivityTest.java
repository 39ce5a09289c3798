/*
 * Robolectric tests of the family screen, reached through the category grid. The @Before hooks
 * give every MediaPlayer a one-second length and keep the newest one in player, so assertShows
 * checks the sound the screen started last. shownPage finds the page whose left edge equals the
 * pager's scrollX, which matches PagedView laying page p out at p times its width. The tests also
 * drive the arrows, a swipe, destroy, a replay tap and the interstitial counter in shared
 * preferences.
 */
package com.rendanix.android.animalfamilysounds.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanix.android.animalfamilysounds.R;
import com.rendanix.android.animalfamilysounds.animations.PagedView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FamilyActivityTest {

    /**
     * Replaced by each new MediaPlayer, so a test that needs an earlier player copies it to a
     * local first.
     */
    private MediaPlayer player;

    @Before
    public void registerSounds() {
        // Robolectric's MediaPlayer plays only what it is told of: each sound lasts one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Runs for players the activity creates itself, which the test could not reach otherwise.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
    }

    /** Opens the family at index of the category, as CategoryActivity's grid does. */
    private static FamilyActivity open(String category, int index) throws Exception {
        // Builds the category screen straight from an intent, skipping the main screen; the cast
        // fails if the cell opens any screen other than FamilyActivity.
        Intent intent = new Intent().putExtra(CategoryActivity.EXTRA_CATEGORY_NAME, category);
        Activity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        return (FamilyActivity) CategoryActivityTest.tap(activity, index);
    }

    /** The page that the pager shows. */
    private static View shownPage(FamilyActivity activity) {
        PagedView pager = activity.findViewById(R.id.pagedView);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // While a scroll animation is still running no page may line up, and the
            // AssertionError below is thrown.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page is shown");
    }

    private static int picture(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertShows(FamilyActivity activity, String name, int sound) {
        assertEquals(name, activity.getSupportActionBar().getTitle());
        // The raw resource the player was created from.
        assertEquals(sound, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
    }

    @Test
    public void familyPageShowsFatherMotherBabyAndPlaysTheSound() throws Exception {
        FamilyActivity activity = open("Savannah", 2);
        assertShows(activity, "Elephant", R.raw.sound_elephant);
        View page = shownPage(activity);
        assertEquals(R.drawable.animal_elephant_d, picture(page, R.id.image_animal_daddy));
        assertEquals(R.drawable.animal_elephant_m, picture(page, R.id.image_animal_mummy));
        assertEquals(R.drawable.animal_elephant_b, picture(page, R.id.image_animal_baby));
        assertEquals("Father", ((TextView) page.findViewById(R.id.text_animal_daddy)).getText().toString());
        assertEquals("Mother", ((TextView) page.findViewById(R.id.text_animal_mummy)).getText().toString());
        assertEquals("Baby", ((TextView) page.findViewById(R.id.text_animal_baby)).getText().toString());
    }

    @Test
    public void silentFamilyShowsTheNoSoundToast() throws Exception {
        // Giraffe, at Savannah index 7, has no sound, so the screen shows the no_animal_sound
        // toast instead.
        FamilyActivity activity = open("Savannah", 7);
        assertEquals("Giraffe", activity.getSupportActionBar().getTitle());
        assertEquals(activity.getString(R.string.no_animal_sound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstFamilyPlaysItsOwnSound() throws Exception {
        assertShows(open("Farm", 0), "Donkey", R.raw.sound_ane);
    }

    @Test
    public void arrowsAndSwipesPageThroughTheCategory() throws Exception {
        FamilyActivity activity = open("Farm", 0);
        View left = activity.findViewById(R.id.left);
        View right = activity.findViewById(R.id.right);
        // The first family hides the left arrow; the last family hides the right one, checked at
        // the end.
        assertEquals(View.INVISIBLE, left.getVisibility());
        MediaPlayer donkey = player;
        right.performClick();
        assertShows(activity, "Duck", R.raw.sound_canard);
        // END is the released state, so paging frees the previous page's player and the new page
        // gets a new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(donkey).getState());
        assertEquals(View.VISIBLE, left.getVisibility());
        left.performClick();
        assertShows(activity, "Donkey", R.raw.sound_ane);
        assertEquals(View.INVISIBLE, left.getVisibility());

        PagedView pager = activity.findViewById(R.id.pagedView);
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // The finger moves right to left. Scrolling starts once a move passes the slop and adds
        // the distance of each move, but ACTION_UP adds nothing, so scrollX ends at width-50. Both
        // rounding and a leftward fling then pick page 1, Duck, for any width above 100.
        int[] xs = {pager.getWidth() - 20, pager.getWidth() - 60, pager.getWidth() / 2, 30, 20};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * i, action, xs[i], y, 0));
        }
        // The sound changes as soon as the page does; the one-second idle lets the settle
        // animation finish, so shownPage finds a page that is lined up.
        assertShows(activity, "Duck", R.raw.sound_canard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.animal_canard_d, picture(shownPage(activity), R.id.image_animal_daddy));

        // Index 9 is Chicken, the last family in Farm.
        FamilyActivity last = open("Farm", 9);
        assertShows(last, "Chicken", R.raw.sound_poule);
        assertEquals(View.INVISIBLE, last.findViewById(R.id.right).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.left).getVisibility());
    }

    @Test
    public void leavingReleasesThePlayer() throws Exception {
        // Opened with only the category name; destroying the screen must release the player it
        // made.
        Robolectric.buildActivity(FamilyActivity.class, new Intent()
                .putExtra(FamilyActivity.EXTRA_CATEGORY_NAME, "Farm")).setup().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void tapReplaysTheSoundOnceItHasStopped() throws Exception {
        FamilyActivity activity = open("Forest", 3);
        // Two seconds outlast the one-second sound, so the player has stopped before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(player.isPlaying());
        shownPage(activity).findViewById(R.id.frame_layout_baby).performClick();
        assertShows(activity, "Bear", R.raw.sound_ours);
    }

    @Test
    public void everyThirdOpeningLoadsAnInterstitialUnlessAdsAreRemoved() throws Exception {
        // The counter reads 1, then 2, then goes back to 0 on the third opening, the one that
        // loads the interstitial.
        SharedPreferences preferences = open("Sea", 0).getSharedPreferences("MyPrefsFileAnimalFamlily", 0);
        assertEquals(1, preferences.getInt("interstitial_ad_launch_count", -1));
        open("Sea", 1);
        assertEquals(2, preferences.getInt("interstitial_ad_launch_count", -1));
        FamilyActivity third = open("Sea", 2);
        assertEquals(0, preferences.getInt("interstitial_ad_launch_count", -1));
        third.onBackPressed();
        assertTrue(third.isFinishing());

        // commit writes at once, so the next opening already sees remove_ads; with it set, the
        // counter is never written.
        preferences.edit().clear().putBoolean("remove_ads", true).commit();
        open("Sea", 0);
        assertFalse(preferences.contains("interstitial_ad_launch_count"));
    }
}
