/*
 * Robolectric tests for listing, creating, editing, time-stamping, colouring and deleting notes.
 * Each test checks the list view and the rows helper, which returns each stored row as a
 * title|notes|bg|updatetime line.
 */
package com.galromex.msnotes;

import static com.galromex.msnotes.Screens.clickMenu;
import static com.galromex.msnotes.Screens.next;
import static com.galromex.msnotes.Screens.rows;
import static com.galromex.msnotes.Screens.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galromex.msnotes.activity.EditActivity;
import com.galromex.msnotes.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private static final String OLD = "2020-01-01 08:00:00";
    /**
     * Matches a fresh GetNowTimeSet stamp; a row that keeps OLD shows that a save wrote nothing.
     */
    private static final String NOW = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
    private final Context app = RuntimeEnvironment.getApplication();

    private static String rowText(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /** Hands the dialog's result back to the activity that started it for a result. */
    private static void returnResult(Activity dialog, Activity to) {
        shadowOf(to).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    private static EditActivity openFirstNote(MainActivity main) throws Exception {
        ListView lv = (ListView) main.findViewById(R.id.lv);
        // Row 0 is the newest note, and the tests that use this helper seed a single note.
        lv.performItemClick(null, 0, 0);
        return next(main);
    }

    @Test
    public void listsNotesNewestFirstWithTheirTimes() {
        seed(app, "older note", "2026-01-01 09:00:00");
        seed(app, "newer note", "2026-03-01 09:00:00");
        ListView lv = (ListView) Screens.startMain().findViewById(R.id.lv);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("newer note", rowText(lv, 0, R.id.item_txt));
        assertEquals("2026-03-01 09:00:00", rowText(lv, 0, R.id.item_time));
        assertEquals("older note", rowText(lv, 1, R.id.item_txt));
    }

    @Test
    public void createStoresANoteAndTheListShowsIt() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The empty text goes first: it must close the screen without adding a row, so only the
        // long note is stored.
        for (String text : new String[] {"", "a note that is longer than eighteen"}) {
            main.get().findViewById(R.id.tv_create).performClick();
            Activity create = next(main.get());
            ((EditText) create.findViewById(R.id.et)).setText(text);
            create.findViewById(R.id.btn_save).performClick();
            assertTrue(create.isFinishing());
        }
        // The list is checked after the main screen is paused and resumed, which is when it must
        // show the new note.
        main.pause().resume();
        // Exactly one row: the 35-character text is stored whole, with an 18-character title, bg 0
        // and a fresh time.
        assertTrue(rows(main.get()).matches("a note that is lon\\|a note that is longer than eighteen\\|0\\|" + NOW + "\n"));
        assertEquals("a note that is lon", rowText((ListView) main.get().findViewById(R.id.lv), 0, R.id.item_txt));
    }

    @Test
    public void editStoresTitleAndTimeAndAnUnchangedSaveWritesNothing() throws Exception {
        seed(app, "first", OLD);
        MainActivity main = Screens.startMain();
        EditActivity edit = openFirstNote(main);
        assertEquals("first", ((EditText) edit.findViewById(R.id.et)).getText().toString());
        ((EditText) edit.findViewById(R.id.et)).setText("twenty-five characters!!!");
        clickMenu(edit, R.id.editToolbar, R.id.btn_save);
        assertTrue(edit.isFinishing());
        String saved = rows(main);
        assertTrue(saved, saved.matches("twenty-five charac\\|twenty-five characters!!!\\|0\\|" + NOW + "\n"));

        // A second save with no change must leave the row exactly as before, time included.
        edit = openFirstNote(main);
        clickMenu(edit, R.id.editToolbar, R.id.btn_save);
        assertTrue(edit.isFinishing());
        assertEquals(saved, rows(main));
    }

    @Test
    public void timeStampLandsAtTheCursorAndUpCloses() throws Exception {
        seed(app, "abcdef", OLD);
        EditActivity edit = openFirstNote(Screens.startMain());
        EditText et = (EditText) edit.findViewById(R.id.et);
        // With the cursor after "abc", the stamp must go between "abc" and "def" instead of being
        // appended.
        et.setSelection(3);
        clickMenu(edit, R.id.editToolbar, R.id.btn_now);
        assertTrue(et.getText().toString().matches("abc" + NOW + "def"));
        // The toolbar's up item closes the editor.
        shadowOf(edit).clickMenuItem(android.R.id.home);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void pickedColourIsShownAndStoredAndBackChangesNothing() throws Exception {
        seed(app, "colour me", OLD);
        MainActivity main = Screens.startMain();
        EditActivity edit = openFirstNote(main);
        clickMenu(edit, R.id.editToolbar, R.id.btn_bg);
        Activity dialog = next(edit);
        // Backing out of the colour dialog sets no result code, so on save the note keeps bg 0 and
        // its old time.
        dialog.onBackPressed();
        returnResult(dialog, edit);
        clickMenu(edit, R.id.editToolbar, R.id.btn_save);
        assertEquals("colour me|colour me|0|" + OLD + "\n", rows(main));

        edit = openFirstNote(main);
        clickMenu(edit, R.id.editToolbar, R.id.btn_bg);
        dialog = next(edit);
        ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
        assertTrue(dialog.isFinishing());
        returnResult(dialog, edit);
        EditText et = (EditText) edit.findViewById(R.id.et);
        // The editor recolours its text field as soon as the result arrives, before any save.
        assertEquals(edit.getResources().getColor(R.color.change_newgreen), ((ColorDrawable) et.getBackground()).getColor());
        clickMenu(edit, R.id.editToolbar, R.id.btn_save);
        assertTrue(rows(main).matches("colour me\\|colour me\\|3\\|" + NOW + "\n"));
    }

    @Test
    public void deleteAsksAndOnlyConfirmDeletes() throws Exception {
        seed(app, "doomed", OLD);
        MainActivity main = Screens.startMain();
        ListView lv = (ListView) main.findViewById(R.id.lv);
        String before = rows(main);
        for (int button : new int[] {R.id.btn_del_cancel, R.id.btn_del_ok}) {
            // The long-click listener is called directly for row 0, the only note.
            lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
            Activity dialog = next(main);
            assertTrue(((TextView) dialog.findViewById(R.id.tv_del)).getText().toString().contains("doomed"));
            dialog.findViewById(button).performClick();
            assertTrue(dialog.isFinishing());
            // Cancel leaves the rows as they were; confirm removes the only note, leaving no rows
            // at all.
            assertEquals(button == R.id.btn_del_ok ? "" : before, rows(main));
        }
    }
}
