/*
 * Drives EndlessListView through real measure and layout passes to check three things: it consults
 * the load-more check only at the end of the list, it shows the loading footer only when the check
 * says yes, and it stops asking while the footer shows.
 */
package com.selbevia.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndlessListViewTest {
    /**
     * The check returns allow and counts its calls in asked; as instance fields, both can be
     * changed by the test between scrolls while the lambda reads them.
     */
    boolean allow;
    int asked;

    /** Scrolls to the given row and lays the list out as a 480x320 screen would. */
    static void scrollTo(EndlessListView list, int row) {
        list.setSelection(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 320);
        // Idling the main looper runs work the list posted during layout before the test reads the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void footerShowsAtTheEndOnceTheCheckAllowsItAndOnlyOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        EndlessListView list = new EndlessListView(activity);
        String[] rows = new String[40];
        java.util.Arrays.fill(rows, "Row");
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setLoadMoreCheck(() -> {
            asked++;
            return allow;
        });
        activity.setContentView(list);
        allow = true;
        scrollTo(list, 0);
        assertEquals("not asked before the end", 0, asked);
        allow = false;
        scrollTo(list, rows.length);
        assertTrue(asked > 0);
        assertEquals(View.GONE, list.loadingIndicator.getVisibility());
        allow = true;
        // Scrolling away and back reaches the end again, this time with the check answering yes.
        scrollTo(list, 0);
        scrollTo(list, rows.length);
        assertEquals(View.VISIBLE, list.loadingIndicator.getVisibility());
        int askedWhenShown = asked;
        scrollTo(list, 0);
        scrollTo(list, rows.length);
        assertEquals("asked again while loading", askedWhenShown, asked);
        assertEquals(View.VISIBLE, list.loadingIndicator.getVisibility());
    }
}
