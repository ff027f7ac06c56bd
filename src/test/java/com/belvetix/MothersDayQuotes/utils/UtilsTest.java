/*
 * Robolectric tests for BelvetixUtils and DividerItemDecoration. Network state is faked through
 * the shadow ConnectivityManager, and screen size through resource qualifiers. The divider check
 * lays a RecyclerView out by hand, draws once, and reads the private drawable by reflection to
 * compare its bounds.
 */
package com.belvetix.MothersDayQuotes.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetix.MothersDayQuotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void network(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null clears the active network; otherwise a Wi-Fi network is built whose detailed state
        // has the same name as the given state, marked available, so only the state varies between
        // cases.
        shadowOf(cm).setActiveNetworkInfo(state == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    @Test
    public void isNetworkConnectionOnlyWhenTheActiveNetworkIsConnected() {
        network(NetworkInfo.State.CONNECTED);
        // Only CONNECTED counts; a disconnected network or no network gives false.
        assertTrue(BelvetixUtils.isNetworkConnection(context));
        network(NetworkInfo.State.DISCONNECTED);
        assertFalse(BelvetixUtils.isNetworkConnection(context));
        network(null);
        assertFalse(BelvetixUtils.isNetworkConnection(context));
    }

    @Test
    public void isTabletForLargeAndXlargeScreensOnly() {
        // With the default qualifiers the screen is below large.
        assertFalse(new BelvetixUtils().isTablet(context));
        RuntimeEnvironment.setQualifiers("large");
        assertTrue(new BelvetixUtils().isTablet(context));
        RuntimeEnvironment.setQualifiers("xlarge");
        assertTrue(new BelvetixUtils().isTablet(context));
    }

    @Test
    public void dividerIsDrawnUnderTheRowAcrossThePaddedWidth() throws Exception {
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        // Padding of 8 in a width of 320 gives a drawing span from 8 to 312.
        parent.setPadding(8, 0, 8, 0);
        View child = new View(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(300, 100);
        params.bottomMargin = 4;
        parent.addView(child, params);
        parent.layout(0, 0, 320, 400);
        // Laid out by hand so the child's bottom is a known 200 without a measure pass.
        child.layout(8, 100, 312, 200);

        Field divider = DividerItemDecoration.class.getDeclaredField("mDivider");
        divider.setAccessible(true);
        // Both constructors must place their divider the same way.
        for (DividerItemDecoration decoration : new DividerItemDecoration[]{
                new DividerItemDecoration(context), new DividerItemDecoration(context, R.drawable.ic_detail_favourite_icon)}) {
            decoration.onDraw(new Canvas(), parent, new RecyclerView.State());
            Drawable drawable = (Drawable) divider.get(decoration);
            // Top is the child's bottom 200 plus its bottom margin 4, which gives 204; the height
            // is whatever the drawable reports.
            assertEquals(new Rect(8, 204, 312, 204 + drawable.getIntrinsicHeight()), drawable.getBounds());
        }
    }
}
