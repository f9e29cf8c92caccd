/*
 * Reads the title and updatetime of every row in the notes table and returns them as maps keyed
 * "title" and "time", newest first, for the note list.
 */
package com.galromex.msnotes.set;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows for the note list: every note, most recently updated first, with its "title" and "time".
 */
public class ListViewSet {
    private Context context;

    public ListViewSet(Context context) {
        this.context = context;
    }

    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        // updatetime is yyyy-MM-dd HH:mm:ss text, so sorting it as text sorts it by time. Notes
        // with equal times fall back to id, with later inserts first.
        Cursor c = db.rawQuery("select title, updatetime from notes order by updatetime desc, id desc", null);
        while (c.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", c.getString(0));
            map.put("time", c.getString(1));
            list.add(map);
        }
        c.close();
        db.close();
        return list;
    }
}
