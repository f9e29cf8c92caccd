/*
 * Robolectric tests for the main menu's export, email export, share and about items. Each test
 * seeds notes as needed and clicks the item through Screens.clickMain. It then checks the toast,
 * the copy under MSNotes, or the intent that the activity started.
 */
package com.galromex.msnotes;

import static com.galromex.msnotes.Screens.next;
import static com.galromex.msnotes.Screens.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galromex.msnotes.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    /**
     * The place where ExportDBUtil writes its copy: notes.db in the MSNotes folder on external
     * storage.
     */
    private static File export() {
        return new File(Environment.getExternalStorageDirectory(), "MSNotes/notes.db");
    }

    private static MainActivity clickMain(int itemId, String... notes) {
        for (String text : notes) {
            // Every seeded note gets the same update time, because only the count matters here.
            seed(RuntimeEnvironment.getApplication(), text, "2026-01-01 09:00:00");
        }
        return Screens.clickMain(itemId);
    }

    /** The intent that a chooser started by the activity offers. */
    private static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the intent it actually offers in its EXTRA_INTENT extra.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void exportCopiesTheDatabaseWithItsNotes() {
        clickMain(R.id.menu_export, "one", "two");
        assertEquals("亲，数据以存入根目录", ShadowToast.getTextOfLatestToast());
        // Opens the exported copy rather than the app's own database, so a count of two proves the
        // file holds both notes.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(export().getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(2, DatabaseUtils.queryNumEntries(copy, "notes"));
        copy.close();
    }

    @Test
    public void exportWithNoNoteWritesNothing() {
        clickMain(R.id.menu_export);
        assertEquals("亲，您还没有写入任何信息哦...", ShadowToast.getTextOfLatestToast());
        // With no note, no copy is made: the file under MSNotes must not exist at all.
        assertFalse(export().exists());
    }

    @Test
    public void exportByEmailAttachesTheCopy() {
        Intent email = chosen(clickMain(R.id.menu_export4email, "one"));
        Uri stream = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment URI must point at the exported file, and that file must already exist
        // when the email is offered.
        assertEquals(export().getPath(), stream.getPath());
        assertTrue(export().isFile());
    }

    @Test
    public void shareOffersTheShareText() {
        MainActivity main = clickMain(R.id.menu_share);
        assertEquals(main.getString(R.string.share), chosen(main).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        Activity about = next(clickMain(R.id.menu_about));
        // AboutActivity sets a bare TextView as its content view, so the TextView is the first
        // child of android.R.id.content.
        TextView tv = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("MSNotes\n版本 1.0", tv.getText().toString());
    }
}
