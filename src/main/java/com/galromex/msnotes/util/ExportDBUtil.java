package com.galromex.msnotes.util;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.galromex.msnotes.set.DBHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the notes database into the folder MSNotes on external storage.
 */
public class ExportDBUtil {
    private Context context;

    public ExportDBUtil(Context context) {
        this.context = context;
    }

    /** @return false, writing nothing, when there is no note yet or the copy fails */
    public boolean getDb() {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, "notes");
        db.close();
        return count > 0 && getDb4Email() != null;
    }

    /** @return the name of the copy in MSNotes, or null when the copy fails */
    public String getDb4Email() {
        File dir = new File(Environment.getExternalStorageDirectory(), "MSNotes");
        dir.mkdirs();
        try {
            InputStream in = new FileInputStream(context.getDatabasePath(DBHelper.DB_NAME));
            OutputStream out = new FileOutputStream(new File(dir, DBHelper.DB_NAME));
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return DBHelper.DB_NAME;
        } catch (IOException e) {
            return null;
        }
    }
}
