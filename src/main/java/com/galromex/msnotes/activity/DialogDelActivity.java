/*
 * Shows a dialog that names the note title from the titleDel extra. Confirm deletes the matching
 * rows from the notes table and closes; cancel only closes.
 */
package com.galromex.msnotes.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.galromex.msnotes.R;
import com.galromex.msnotes.set.DBHelper;

/**
 * Asks to confirm deleting the notes titled by the "titleDel" extra; cancel deletes nothing.
 */
public class DialogDelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_del);
        // Final, so that both click listeners below can read it.
        final String titleDel = getIntent().getStringExtra("titleDel");
        ((TextView) findViewById(R.id.tv_del)).setText("删除便签“" + titleDel + "”？");
        findViewById(R.id.btn_del_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase db = new DBHelper(DialogDelActivity.this).getWritableDatabase();
                // Rows are matched by title, not by id. Every note whose title equals titleDel is
                // removed, including other notes that share the same first 18 characters.
                db.delete("notes", "title=?", new String[]{titleDel});
                db.close();
                finish();
            }
        });
        findViewById(R.id.btn_del_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
