/*
 * Runs an EndlessListView inside a Robolectric activity as a JUnit test. It fills the list with 40
 * text rows and installs a LoadMoreCheck lambda that counts its calls in asked and answers with
 * allow. For each of three steps the loop sets allow, moves to the top and then to the end,
 * forcing a layout and draining the main looper after each move. It then prints whether the footer
 * view is visible. main wraps the test in JUnitCore so it can be started as a plain program.
 */
package example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selbevia.adapter.EndlessListView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example for programs that use EndlessListView: a list of 40 rows is scrolled to its end, first
 * while its LoadMoreCheck refuses, then while it allows loading, and once more after that. The
 * loading footer shows only once the check allows it, and only once.
 * Run: EndlessListExample (Robolectric plays the phone).
 */
@RunWith(RobolectricTestRunner.class)
public class EndlessListExample {
    boolean allow;
    /**
     * Never reset, so the printed count is cumulative over all three steps.
     */
    int asked;

    public static void main(String[] args) {
        // Exit status is 0 only when the test run succeeds.
        System.exit(new JUnitCore().run(EndlessListExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        EndlessListView list = new EndlessListView(activity);
        String[] rows = new String[40];
        for (int i = 0; i < rows.length; i++) rows[i] = "Row " + (i + 1);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setLoadMoreCheck(() -> {
            asked++;
            return allow;
        });
        activity.setContentView(list);
        for (String step : new String[]{"refuses", "allows", "allows again"}) {
            allow = !step.equals("refuses");
            // Returning to the top first means every step makes a new move to the end instead of
            // already being there.
            list.setSelection(0);
            scroll(list);
            list.setSelection(rows.length);
            scroll(list);
            // Takes the first child of the last child view on screen; the cast throws
            // ClassCastException if that view is not a ViewGroup.
            View footer = ((android.view.ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
            System.out.println("list: at the end of the list, the check " + step + " (asked " + asked
                    + " times so far): loading footer " + (footer.getVisibility() == View.VISIBLE ? "shows" : "hidden"));
        }
    }

    static void scroll(ListView list) {
        // A ListView makes its child views only during layout, so without this measure and layout
        // at 480x320 getChildAt would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 320);
        // Runs every task queued on the main looper, so callbacks the list posts have run before
        // the footer is read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
