package com.galromex.msnotes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.Toolbar;

import com.galromex.msnotes.activity.MainActivity;
import com.galromex.msnotes.set.DBHelper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Drives the app's screens as a person would, and reads and seeds the notes table. */
final class Screens {

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static MainActivity clickMain(int itemId) {
        MainActivity main = startMain();
        clickMenu(main, R.id.action_bar, itemId);
        return main;
    }

    /** Fires an item of the activity's action bar menu (the window's own or a Toolbar). */
    static void clickMenu(Activity activity, int barId, int itemId) {
        Toolbar bar = (Toolbar) activity.findViewById(barId);
        assertTrue(bar.getMenu().performIdentifierAction(itemId, 0));
    }

    /** Starts, as the system would, the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static void seed(Context context, String notes, String time) {
        ContentValues cv = new ContentValues();
        cv.put("title", notes.length() > 18 ? notes.substring(0, 18) : notes);
        cv.put("notes", notes);
        cv.put("bg", 0);
        cv.put("updatetime", time);
        SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
        db.insert("notes", null, cv);
        db.close();
    }

    /** Every row as "title|notes|bg|updatetime", in id order. */
    static String rows(Context context) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        Cursor c = db.rawQuery("select title, notes, bg, updatetime from notes order by id", null);
        StringBuilder out = new StringBuilder();
        while (c.moveToNext()) {
            out.append(c.getString(0)).append('|').append(c.getString(1)).append('|')
                    .append(c.getInt(2)).append('|').append(c.getString(3)).append('\n');
        }
        c.close();
        db.close();
        return out.toString();
    }

    /** Runs the main looper until cond holds: background tasks post their results to it. */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(cond.getAsBoolean());
    }
}
