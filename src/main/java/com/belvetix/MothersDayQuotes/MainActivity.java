/*
 * Starting screen that puts the bundled quotes database in place and shows its quotes in a
 * RecyclerView, either all of them or only the favourites. `position` remembers the mode: the two
 * buttons set it through showList, and onResume reloads the list with it. Returning from the
 * detail screen therefore queries the database again in the same mode. The mode is also handed to
 * ItemAdapter, and the tests show that row taps carry it to the detail screen.
 */
package com.belvetix.MothersDayQuotes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetix.MothersDayQuotes.adapters.ItemAdapter;
import com.belvetix.MothersDayQuotes.helper.DataBaseHelper;
import com.belvetix.MothersDayQuotes.interfaces.Extras;
import com.belvetix.MothersDayQuotes.utils.DividerItemDecoration;

/**
 * Launcher: lists all quotes or the favourites, chosen by the two buttons above the list.
 */
public class MainActivity extends Activity {
    private DataBaseHelper db;
    private RecyclerView recyclerView;
    /**
     * All-quotes mode until a button is tapped; the first onResume uses it.
     */
    private int position = Extras.ALL_LIST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        db = new DataBaseHelper(this);
        // Must come before any query; onResume follows onCreate, so the first showList already
        // finds the file.
        db.createDatabase();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        findViewById(R.id.btnAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showList(Extras.ALL_LIST);
            }
        });
        findViewById(R.id.btnFavourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showList(Extras.FAVOURITE_LIST);
            }
        });
    }

    /**
     * Loads the list again, so that what the detail screen changed shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showList(position);
    }

    private void showList(int position) {
        this.position = position;
        // A new adapter on every call, so each mode switch or resume reflects the table as it is
        // now.
        recyclerView.setAdapter(new ItemAdapter(this, position == Extras.FAVOURITE_LIST
                ? db.getAllFavouritesRecords() : db.getAllRecords(), position));
    }
}
