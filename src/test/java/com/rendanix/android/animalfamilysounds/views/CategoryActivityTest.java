/*
 * Robolectric tests of the category screen. tap performs a real grid click and builds whichever
 * activity that click started, so tests follow the actual navigation from the launcher screen into
 * a category and on into a family. The tests check the title, the grid's size, one cell's name and
 * picture, and that Up finishes the screen.
 */
package com.rendanix.android.animalfamilysounds.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanix.android.animalfamilysounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /** Taps a cell of the screen's grid and starts the activity that the tap asks for. */
    static Activity tap(Activity activity, int position) throws Exception {
        GridView grid = activity.findViewById(R.id.gridViewMain);
        // The click reaches the grid's item listener, and Robolectric only records the
        // startActivity it makes, so the started intent is read back on the next line.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The target class comes from the intent's component, so the test never names it; an
        // intent with no component fails here.
        Class<?> started = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(started.asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void tappingACategoryShowsItsFamilies() throws Exception {
        // Position 4 is Sea in the main grid's order Savannah, House, Farm, Forest, Sea, Insects.
        Activity sea = tap(MainActivityTest.launch(), 4);
        assertEquals(CategoryActivity.class, sea.getClass());
        assertEquals("Sea", ((CategoryActivity) sea).getSupportActionBar().getTitle());
        GridView grid = sea.findViewById(R.id.gridViewMain);
        assertEquals(11, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(3, null, grid);
        assertEquals("Dolphin", ((TextView) cell.findViewById(R.id.txtItem)).getText().toString());
        assertEquals(R.drawable.animal_dauphin_d,
                shadowOf(((ImageView) cell.findViewById(R.id.imgItem)).getDrawable()).getCreatedFromResId());

        // Position 3 is Forest.
        Activity forest = tap(MainActivityTest.launch(), 3);
        assertEquals(10, ((GridView) forest.findViewById(R.id.gridViewMain)).getAdapter().getCount());
    }

    @Test
    public void upLeavesTheCategory() throws Exception {
        Activity category = tap(MainActivityTest.launch(), 0);
        // android.R.id.home is the item id the Up button sends.
        shadowOf(category).clickMenuItem(android.R.id.home);
        assertTrue(category.isFinishing());
    }
}
