/*
 * Displays one quote loaded by id from the database helper, lets the user move to neighbouring
 * quotes within the same list mode, and lets them flip the quote's favourite flag. onCreate reads
 * a string id and a list mode from the launching intent, and show then loads that record into
 * `item`. Every click handler reads `item`: the step buttons parse its id and ask the helper for
 * the adjacent id, and the heart writes the toggled flag back before redrawing the icon. onCreate
 * calls show before wiring the listeners, so `item` is set before any click can read it.
 */
package com.belvetix.MothersDayQuotes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvetix.MothersDayQuotes.helper.DataBaseHelper;
import com.belvetix.MothersDayQuotes.interfaces.Extras;
import com.belvetix.MothersDayQuotes.models.ItemModel;

/**
 * Shows one quote, steps to the next or previous one in the list mode it was opened from, and
 * toggles its favourite flag.
 */
public class ItemDetailActivity extends Activity {
    /**
     * Built with the activity itself as context while the object is constructed, before onCreate
     * runs; all three click handlers share this one helper.
     */
    private final DataBaseHelper db = new DataBaseHelper(this);
    private TextView tvTitle;
    private TextView tvDescription;
    private ImageView ivFavorite;
    /**
     * The quote on screen: show replaces it, and the favourite toggle changes it in place.
     */
    private ItemModel item;
    /**
     * List mode fixed at launch; it decides whether stepping walks every quote or only the
     * favourites.
     */
    private int mSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);
        ivFavorite = findViewById(R.id.ivFavorite);
        // Without the extra, the screen steps through all quotes.
        mSelection = getIntent().getIntExtra(Extras.SELECTION, Extras.ALL_LIST);
        show(getIntent().getStringExtra(Extras.DATA));

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The helper returns the next id in this mode, or 0 past the end; in all-quotes
                // mode 4 gives 5 and 10 gives 0, and on 0 the screen keeps its quote.
                showIfAny(db.getNextItemId(mSelection, Integer.parseInt(item.getId())));
            }
        });
        findViewById(R.id.btnPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIfAny(db.getPrevItemId(mSelection, Integer.parseInt(item.getId())));
            }
        });
        ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flip in memory first: showFavourite reads item.isFavorite(), so redrawing before
                // the flip would show the old state.
                item.setFavorite(!item.isFavorite());
                db.updateFavourite(item.getId(), item.isFavorite());
                showFavourite();
            }
        });
    }

    /**
     * 0 means there is no such quote: the screen stays on its quote.
     */
    private void showIfAny(int id) {
        if (id != 0) {
            show(String.valueOf(id));
        }
    }

    private void show(String id) {
        // Each step reloads the whole row, so the flag shown is the stored one and not a leftover.
        item = db.getRecordUsingid(id);
        tvTitle.setText(item.getTitle());
        tvDescription.setText(item.getDescription());
        showFavourite();
    }

    private void showFavourite() {
        ivFavorite.setImageResource(item.isFavorite()
                ? R.drawable.ic_detail_favourite_icon : R.drawable.ic_detail_unfavourite_icon);
    }
}
