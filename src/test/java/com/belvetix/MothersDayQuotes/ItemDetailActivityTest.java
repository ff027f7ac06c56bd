/*
 * Robolectric tests that drive ItemDetailActivity with real clicks against the quotes database
 * copied from the bundled asset. Each test opens the screen with an intent carrying an id string
 * and a list mode, as a row tap would, and reads the title TextView to see which quote is shown.
 * They check loading by id, stepping with the ends holding still, stepping that skips quotes not
 * marked favourite, and that the heart both redraws and persists the flag.
 */
package com.belvetix.MothersDayQuotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvetix.MothersDayQuotes.helper.DataBaseHelper;
import com.belvetix.MothersDayQuotes.interfaces.Extras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {
    /**
     * Helper on the application context, separate from the screen's own; the flags it writes are
     * what the screen reads back.
     */
    private final DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Opens the screen with the intent that ItemAdapter builds for a row tap.
     */
    private ItemDetailActivity open(String id, int selection) {
        // The file must exist before onCreate queries it.
        db.createDatabase();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
                .putExtra(Extras.DATA, id).putExtra(Extras.SELECTION, selection);
        // setup() takes the activity through creation and resume, so the views are filled before
        // the first read.
        return Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
    }

    private String shown(ItemDetailActivity screen) {
        return ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * If the click found no neighbour, the title is unchanged and the same text comes back.
     */
    private String after(ItemDetailActivity screen, int button) {
        screen.findViewById(button).performClick();
        return shown(screen);
    }

    @Test
    public void showsTheQuoteOfTheGivenId() {
        ItemDetailActivity screen = open("3", Extras.ALL_LIST);
        assertEquals("Patience", shown(screen));
        assertEquals("She taught me to walk, then waited while I learned to run.",
                ((TextView) screen.findViewById(R.id.tvDescription)).getText().toString());
    }

    @Test
    public void nextAndPreviousStepByIdAndStayAtTheEnds() {
        ItemDetailActivity screen = open("2", Extras.ALL_LIST);
        // From 2, previous reaches 1; a second previous gets 0 and stays on "First love"; next
        // returns to 2.
        assertEquals("First love", after(screen, R.id.btnPrevious));
        assertEquals("First love", after(screen, R.id.btnPrevious));
        assertEquals("Home", after(screen, R.id.btnNext));

        // At 10 there is no next, so it stays on quote 10; previous then moves to 9.
        screen = open("10", Extras.ALL_LIST);
        assertEquals("Always", after(screen, R.id.btnNext));
        assertEquals("Light", after(screen, R.id.btnPrevious));
    }

    @Test
    public void favouritesModeSkipsQuotesThatAreNotFavourites() {
        // Flags go in before the screen opens; open's second createDatabase leaves them in place,
        // or the steps below would fail.
        db.createDatabase();
        db.updateFavourite("3", true);
        db.updateFavourite("7", true);
        ItemDetailActivity screen = open("3", Extras.FAVOURITE_LIST);
        // With only 3 and 7 marked, next skips 4 to 6 and lands on 7, the next press finds none
        // and stays, and previous skips straight back to 3.
        assertEquals("Kindness", after(screen, R.id.btnNext));
        assertEquals("Kindness", after(screen, R.id.btnNext));
        assertEquals("Patience", after(screen, R.id.btnPrevious));
    }

    @Test
    public void iconTapFlipsTheFavourite() {
        ItemDetailActivity screen = open("5", Extras.ALL_LIST);
        ImageView icon = screen.findViewById(R.id.ivFavorite);
        // Quote 5 starts unmarked; the drawable's source resource tells which icon is shown.
        assertEquals(R.drawable.ic_detail_unfavourite_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals(R.drawable.ic_detail_favourite_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Read back through the test's helper, so this checks what was stored and not just the
        // icon.
        assertTrue(db.getRecordUsingid("5").isFavorite());
        icon.performClick();
        assertFalse(db.getRecordUsingid("5").isFavorite());
    }
}
