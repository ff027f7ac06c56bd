/*
 * Robolectric tests for the launcher list that count adapter items, read row views and capture the
 * intent a row tap starts. The controller is set up with each new test instance, so the activity
 * has been created and resumed, and its list filled in all-quotes mode, before a test body runs.
 * Row lookups first run queued main-thread work so that the views match the adapter most recently
 * set.
 */
package com.belvetix.MothersDayQuotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvetix.MothersDayQuotes.helper.DataBaseHelper;
import com.belvetix.MothersDayQuotes.interfaces.Extras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs onCreate and onResume, so createDatabase and the first showList have both
     * happened.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final RecyclerView list = activity.findViewById(R.id.recyclerView);

    private View row(int index) {
        // Without draining queued work, the children may still belong to an earlier adapter or not
        // be laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(index);
    }

    private String text(View row) {
        return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
    }

    private int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ivFavorite)).getDrawable()).getCreatedFromResId();
    }

    private Intent tap(View row) {
        row.performClick();
        // Robolectric records the started intent instead of launching the screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startListsEveryQuoteAndARowTapOpensIt() {
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("A mother's arms hold us first and let us go last.", text(row(0)));

        // Rows follow id order from 1, so index 2 is quote "3".
        Intent intent = tap(row(2));
        assertEquals(ItemDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra(Extras.DATA));
        assertEquals(Extras.ALL_LIST, intent.getIntExtra(Extras.SELECTION, -1));
    }

    @Test
    public void heartTapMarksTheQuoteThatFavouritesThenLists() {
        assertEquals(R.drawable.ic_detail_unfavourite_icon, icon(row(1)));
        // The heart sits in its own clickable view inside the row.
        row(1).findViewById(R.id.llFavoriteClcik).performClick();
        assertEquals(R.drawable.ic_detail_favourite_icon, icon(row(1)));
        assertTrue(new DataBaseHelper(activity).getRecordUsingid("2").isFavorite());

        activity.findViewById(R.id.btnFavourites).performClick();
        // Only quote 2 is marked, so favourites mode lists one row, and its tap carries
        // FAVOURITE_LIST.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Wherever my mother is, that place is home.", text(row(0)));
        Intent intent = tap(row(0));
        assertEquals("2", intent.getStringExtra(Extras.DATA));
        assertEquals(Extras.FAVOURITE_LIST, intent.getIntExtra(Extras.SELECTION, -1));

        // What the detail screen changes shows when the list comes back to the front.
        new DataBaseHelper(activity).updateFavourite("2", false);
        // Pause then resume fires onResume, which reloads favourites mode; the list is now empty.
        controller.pause().resume();
        assertEquals(0, list.getAdapter().getItemCount());
        activity.findViewById(R.id.btnAll).performClick();
        // Back in all-quotes mode, row 1 shows the cleared heart.
        assertEquals(R.drawable.ic_detail_unfavourite_icon, icon(row(1)));
    }
}
