/*
 * Runs each test once for NoOfCallSearchDialog and once for ShiftSessionSearchDialog under
 * Robolectric. Every test first calls open, which builds the screen, shows the dialog over the
 * given entries and drains the main looper; the helpers that type and read rows only work after
 * that. Picks reach the picked list through the listener, and the static flag on
 * OrderProcessExeActivity shows whether the dialog has closed.
 */
package com.application.bmc.cclpharma.mrbestmanagers.Utils;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.application.bmc.cclpharma.mrbestmanagers.Activities.OrderProcess.OrderProcessExeActivity;
import com.application.bmc.cclpharma.mrbestmanagers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Drives each dialog as its calling Activity does: shown over a list, typed into and tapped. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SearchDialogTest {

    /**
     * Searching "ev" in any case matches exactly two of these entries, "Evening Session" and
     * "Seven Calls", and no others.
     */
    private static final List<String> ENTRIES =
            asList("Morning Session", "Evening Session", "Seven Calls", "Night");

    @Parameters(name = "{0}")
    public static List<Object[]> dialogs() {
        // Each array holds the single constructor argument, and the name pattern labels each run
        // with that dialog name.
        return asList(new Object[] {"NoOfCallSearchDialog"}, new Object[] {"ShiftSessionSearchDialog"});
    }

    private final boolean noOfCall;
    private final List<String> picked = new ArrayList<>();
    private DialogFragment dialog;
    private ActivityController<OrderProcessExeActivity> screen;

    public SearchDialogTest(String dialogName) {
        // Any name other than NoOfCallSearchDialog selects ShiftSessionSearchDialog.
        noOfCall = dialogName.equals("NoOfCallSearchDialog");
    }

    private void open(List<String> entries) {
        // The static flag keeps its value from earlier tests, so it is cleared here; a later true
        // result then proves that this dialog set it.
        OrderProcessExeActivity.workingwithShowing = false;
        screen = Robolectric.buildActivity(OrderProcessExeActivity.class).setup();
        Activity activity = screen.get();
        // The dialogs take an ArrayList, and the list from asList is not one, so the entries are
        // copied.
        ArrayList<String> list = new ArrayList<>(entries);
        OnDealSearchSelectListener listener = picked::add;
        dialog = noOfCall ? new NoOfCallSearchDialog(listener, list) : new ShiftSessionSearchDialog(listener, list);
        dialog.show(activity.getFragmentManager(), "search");
        // Draining the looper commits the fragment transaction, so getView returns the inflated
        // layout afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView recycler() {
        return dialog.getView().findViewById(R.id.sectioned_recycler_view);
    }

    private void type(String text) {
        ((EditText) dialog.getView().findViewById(R.id.ed_searchItem)).setText(text);
        // The looper is drained after each edit so the recycler lays out the filtered rows before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView row(int index) {
        return recycler().getChildAt(index).findViewById(R.id.item_label);
    }

    private List<String> rows() {
        List<String> texts = new ArrayList<>();
        // getChildCount counts only the rows that are laid out, so rows returns what is on screen.
        for (int i = 0; i < recycler().getChildCount(); i++) {
            texts.add(row(i).getText().toString());
        }
        return texts;
    }

    @Test
    public void opensWithOneWholeRowPerEntryInOrder() {
        open(ENTRIES);

        assertEquals(ENTRIES, rows());
        for (int i = 0; i < ENTRIES.size(); i++) {
            TextView row = row(i);
            // This is the width left for text inside the padding; if it is at least the measured
            // label width, the label is not cut off.
            int textWidth = row.getWidth() - row.getTotalPaddingLeft() - row.getTotalPaddingRight();
            assertTrue(textWidth >= row.getPaint().measureText(ENTRIES.get(i)));
        }

        // A rotation re-creates the showing dialog, and its search field still takes text.
        screen.recreate();
        // Recreation creates a new fragment instance, so it is looked up again by its "search"
        // tag.
        dialog = (DialogFragment) screen.get().getFragmentManager().findFragmentByTag("search");
        assertTrue(dialog.getDialog().isShowing());
        type("a");
        type("");
    }

    @Test
    public void searchKeepsRowsContainingTheTextIgnoringCaseAndClearingBringsAllBack() {
        open(ENTRIES);

        type("ev");
        assertEquals(asList("Evening Session", "Seven Calls"), rows());
        // The filter is called with upper-case text to check that matching ignores case, after the
        // lower-case search typed above.
        List<String> filtered = noOfCall
                ? ((NoOfCallSearchDialog) dialog).filter("EV")
                : ((ShiftSessionSearchDialog) dialog).filter("EV");
        assertEquals(asList("Evening Session", "Seven Calls"), filtered);

        type("");
        assertEquals(ENTRIES, rows());
    }

    @Test
    public void tappingARowHandsItToTheCallerAndCloses() {
        open(ENTRIES);

        // Index 1 is "Evening Session", the only value expected in picked.
        row(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(asList("Evening Session"), picked);
        assertFalse(dialog.isAdded());
        assertTrue(OrderProcessExeActivity.workingwithShowing);
    }

    @Test
    public void crossIconClosesWithoutAPickAndATapOutsideDoesNot() {
        open(ENTRIES);

        // An ACTION_OUTSIDE event at the origin stands for a tap outside the dialog, which must
        // leave it added and showing.
        dialog.getDialog().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isAdded());
        assertTrue(dialog.getDialog().isShowing());

        dialog.getView().findViewById(R.id.img_cross_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isAdded());
        assertEquals(emptyList(), picked);
        assertTrue(OrderProcessExeActivity.workingwithShowing);
    }

    @Test
    public void showsNoRowsWhenNothingMatchesOrTheListIsEmpty() {
        open(ENTRIES);
        type("xyz");
        assertEquals(emptyList(), rows());

        // Calling open again replaces the screen and dialog; an empty list leaves the recycler
        // without an adapter until text is typed.
        open(new ArrayList<String>());
        assertNull(recycler().getAdapter());
        type("a");
        assertNotNull(recycler().getAdapter());
        assertEquals(emptyList(), rows());
    }
}
