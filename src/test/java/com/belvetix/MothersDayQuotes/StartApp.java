package com.belvetix.MothersDayQuotes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start command, not a test: starts the launcher under Robolectric, as Android would,
 * and prints each row that its screen shows, a heart marking the favourites. The screen is a tall
 * one, so that every quote shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        System.out.println(activity.getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int icon = shadowOf(((ImageView) row.findViewById(R.id.ivFavorite)).getDrawable()).getCreatedFromResId();
            System.out.println((icon == R.drawable.ic_detail_favourite_icon ? "♥ " : "  ")
                    + ((TextView) row.findViewById(R.id.tvTitle)).getText());
        }
    }
}
