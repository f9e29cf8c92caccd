/*
 * Stores the typed text as a new row in the notes table through DBHelper when save is pressed,
 * then closes the screen with a slide animation. Empty text closes the screen without adding a
 * row.
 */
package com.galromex.msnotes.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galromex.msnotes.R;
import com.galromex.msnotes.set.DBHelper;
import com.galromex.msnotes.set.GetNowTimeSet;

/**
 * New note. Save stores the text as EditActivity stores it (title = its first 18 characters) and
 * closes; an empty note is not stored.
 */
public class CreateActivity extends BasicActivity {
    private EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        et = (EditText) findViewById(R.id.et);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String notes = et.getText().toString();
                // Empty text skips the insert but still reaches finish below, so leaving with
                // nothing typed stores nothing.
                if (notes.length() > 0) {
                    ContentValues cv = new ContentValues();
                    // The title is the first 18 characters: "a note that is longer than eighteen"
                    // is stored with the title "a note that is lon", and a shorter text is its own
                    // title.
                    cv.put("title", notes.length() > 18 ? notes.substring(0, 18) : notes);
                    cv.put("notes", notes);
                    cv.put("bg", 0);
                    // Text in yyyy-MM-dd HH:mm:ss form, which ListViewSet sorts on.
                    cv.put("updatetime", GetNowTimeSet.getNow());
                    SQLiteDatabase db = new DBHelper(CreateActivity.this).getWritableDatabase();
                    db.insert("notes", null, cv);
                    db.close();
                }
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });
    }
}
