/*
 * Robolectric tests for the database helper and the file it keeps in the application's database
 * directory, copied from a bundled asset by createDatabase. A test starts without that file, as
 * the count of 0 before the first createDatabase shows. The tests cover the copy and id-ordered
 * listing, how the favourite flag appears in every query, neighbour-id lookups in both list modes,
 * how deletion and upgrades reset the file, and whether repeated calls leave extra descriptors
 * open on it.
 */
package com.belvetix.MothersDayQuotes.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvetix.MothersDayQuotes.interfaces.Extras;
import com.belvetix.MothersDayQuotes.models.ItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    private final DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
    /**
     * Same path the helper uses; checked for existence and matched against open descriptors.
     */
    private final File file = RuntimeEnvironment.getApplication().getDatabasePath(DataBaseHelper.DATABASE_NAME);

    @Test
    public void createDatabaseCopiesTheAssetAndListsEveryRowInIdOrder() {
        // Before the copy, the count is 0 rather than an error.
        assertEquals(0, db.getCount());
        db.createDatabase();
        assertTrue(file.exists());
        assertEquals(10, db.getCount());
        List<ItemModel> all = db.getAllRecords();
        for (int i = 0; i < all.size(); i++) {
            // Row i has id i+1, so ids run 1 to 10 with no gaps in list order.
            assertEquals(String.valueOf(i + 1), all.get(i).getId());
        }
        assertEquals("Home", all.get(1).getTitle());
        assertEquals("Wherever my mother is, that place is home.", all.get(1).getDescription());
        assertFalse(all.get(1).isFavorite());
    }

    @Test
    public void favouriteFlagIsSeenByEveryQueryUntilCleared() {
        db.createDatabase();
        db.updateFavourite("4", true);
        List<ItemModel> favourites = db.getAllFavouritesRecords();
        assertEquals(1, favourites.size());
        assertEquals("Thanks", favourites.get(0).getTitle());
        assertTrue(favourites.get(0).isFavorite());
        assertTrue(db.getRecordUsingid("4").isFavorite());
        // Index 3 is quote 4 because of that ordering.
        assertTrue(db.getAllRecords().get(3).isFavorite());

        db.updateFavourite("4", false);
        assertEquals(0, db.getAllFavouritesRecords().size());
        assertFalse(db.getRecordUsingid("4").isFavorite());
        // An unknown id gives a model whose id is null, not a null model.
        assertNull(db.getRecordUsingid("99").getId());
    }

    @Test
    public void nextAndPreviousIdsInBothModesGiveZeroPastTheEnds() {
        db.createDatabase();
        db.updateFavourite("2", true);
        db.updateFavourite("6", true);
        db.openDatabase();
        // All mode steps one id at a time: from 4, next is 5 and previous is 3; 10 has no next and
        // 1 has no previous, both giving 0.
        assertEquals(5, db.getNextItemId(Extras.ALL_LIST, 4));
        assertEquals(0, db.getNextItemId(Extras.ALL_LIST, 10));
        assertEquals(3, db.getPrevItemId(Extras.ALL_LIST, 4));
        assertEquals(0, db.getPrevItemId(Extras.ALL_LIST, 1));
        // With only 2 and 6 marked, favourites mode jumps 2 to 6 over 3 to 5, and gives 0 beyond
        // either end.
        assertEquals(6, db.getNextItemId(Extras.FAVOURITE_LIST, 2));
        assertEquals(0, db.getNextItemId(Extras.FAVOURITE_LIST, 6));
        assertEquals(2, db.getPrevItemId(Extras.FAVOURITE_LIST, 6));
        assertEquals(0, db.getPrevItemId(Extras.FAVOURITE_LIST, 2));
        db.closeDataBase();
    }

    @Test
    public void deleteOrUpgradeThenCreateGivesAFreshCopy() {
        db.createDatabase();
        db.updateFavourite("1", true);
        // An upgrade to the same version keeps the file.
        db.onUpgrade(null, 1, 1);
        assertTrue(file.exists());
        // Deleting and copying again drops the flag set on quote 1.
        db.db_delete();
        assertFalse(file.exists());
        db.createDatabase();
        assertEquals(0, db.getAllFavouritesRecords().size());

        db.updateFavourite("1", true);
        // A version change removes the file itself, and the next createDatabase restores all 10
        // rows unmarked.
        db.onUpgrade(null, 1, 2);
        assertFalse(file.exists());
        db.createDatabase();
        assertEquals(0, db.getAllFavouritesRecords().size());
        assertEquals(10, db.getCount());
    }

    @Test
    public void repeatedQueriesAndTogglesKeepOneHandleOnTheFile() throws IOException {
        db.createDatabase();
        Runnable[] calls = {db::getAllRecords, db::getAllFavouritesRecords, db::getCount,
                () -> db.getRecordUsingid("3"), () -> db.updateFavourite("3", true)};
        for (Runnable call : calls) {
            // One run first, so any handle a call opens and keeps is in the baseline; five more
            // runs must not raise the count.
            call.run();
            long open = openHandles();
            for (int i = 0; i < 5; i++) {
                call.run();
            }
            assertEquals(open, openHandles());
        }
    }

    /** The descriptors that this process holds on the database file. */
    private long openHandles() throws IOException {
        // Linux-only: every entry under /proc/self/fd links to the file it holds open.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(file.toPath().toAbsolutePath());
                } catch (IOException e) {
                    // A descriptor closed between listing and reading counts as not matching.
                    return false;
                }
            }).count();
        }
    }
}
