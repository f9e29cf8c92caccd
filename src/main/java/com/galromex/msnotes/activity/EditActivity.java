/*
 * Shows one stored note for editing and writes changes back to the notes table. onCreate takes the
 * title passed in the launching intent, loads the matching row's id, text and background code, and
 * fills the editor. Toolbar actions insert a time string at the cursor, open DialogColorActivity
 * to pick a new background, or save. The background code is shared state: ybgColor keeps the
 * loaded value, while bgColor tracks the current one and is changed by onActivityResult. Save
 * compares both codes, along with the text, to decide whether to write.
 */
package com.galromex.msnotes.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.galromex.msnotes.R;
import com.galromex.msnotes.set.DBHelper;
import com.galromex.msnotes.set.GetNowTimeSet;

public class EditActivity extends AppCompatActivity{
    private EditText et;
    /**
     * Primary key of the loaded row. The save step updates by this id, not by title, so a changed
     * title still updates the same row.
     */
    int id;

    DBHelper dbHelper = null;
    SQLiteDatabase db = null;
    /**
     * Text as loaded. On save it is compared with the editor text to detect edits.
     */
    String strEtContent = null;
    String title = null;
    /**
     * Background code as stored, 0 to 8 (see applyBgColor). bgColor starts equal to it and differs
     * only after the color dialog returns a code.
     */
    int ybgColor = 0;
    int bgColor = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        Toolbar toolbar = (Toolbar)findViewById(R.id.editToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent getTitleIntent = getIntent();
        // getExtras() returns null when the intent carries no extras, and this line then throws,
        // so the launcher must pass a title extra.
        title=getTitleIntent.getExtras().getString("title");

        dbHelper = new DBHelper(this);
        db = dbHelper.getReadableDatabase();
        // Rows are matched by title, so two notes that share a title both match.
        Cursor c = db.rawQuery("select * from notes where title =?", new String[]{title});
        if(c.moveToFirst()){
            // Each pass moves i rows forward from the first row and then returns to it, so after
            // the loop the fields hold the last matching row. With one match, i is 0 and row 0 is
            // read. With no match the fields keep null and 0, which gives an empty editor on the
            // default background.
            for(int i=0;i<c.getCount();i++){
            c.move(i);
            id=c.getInt(c.getColumnIndex("id"));
            ybgColor = c.getInt(c.getColumnIndex("bg"));
            strEtContent = c.getString(c.getColumnIndex("notes"));
            c.moveToFirst();
            }
        }
        c.close();

        et = (EditText)findViewById(R.id.et);
        et.setText(strEtContent);
        // applyBgColor writes to et, so it must run after et is looked up above.
        applyBgColor(ybgColor);
        bgColor = ybgColor;

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch(item.getItemId()){
                    case R.id.btn_now:
                        // getSelectionStart is -1 when the field has no cursor. That case, and a
                        // cursor at the end, append the text instead of inserting it. For example,
                        // with "abcdef" and the cursor at 3, the string goes in before "d".
                        int index = et.getSelectionStart();
                        String text = GetNowTimeSet.getNow();
                        Editable edit = et.getEditableText();//获取EditText的文字
                        if (index < 0 || index >= edit.length())
                        edit.append(text);//append在后面添加
                        else
                        edit.insert(index, text);//insert开始的地方插入
                        break;

                    case R.id.btn_bg:
                        Intent dialogIntent = new Intent(EditActivity.this, DialogColorActivity.class);
                        // onActivityResult does not check request code 100; only the result code
                        // picks the color.
                        startActivityForResult(dialogIntent, 100);
                        break;

                    case R.id.btn_save:
                        // Nothing is written when both the text and the background match what was
                        // loaded; the screen just closes.
                        if(et.getText().toString().equals(strEtContent)
                            && bgColor == ybgColor){
                            finish();
                            overridePendingTransition(android.R.anim.slide_in_left,
                                                    android.R.anim.slide_out_right);
                        }else{
                            String notes,newTitle;
                            notes = et.getText().toString();
                            // The title is the first 18 characters of the note, or the whole note
                            // if it is shorter. A 25-character note gives its first 18 characters.
                            // Each inner branch yields that same string, because the else branches
                            // take title only when it already equals it.
                            if(notes.length()>18){
                                if(!notes.substring(0,18).equals(title)) {
                                    newTitle = notes.substring(0, 18);
                                }else{
                                    newTitle = title;
                                }
                            }else{
                                if(!notes.equals(title)) {
                                    newTitle = notes;
                                }else{
                                    newTitle = title;
                                }
                            }
                            // The database opened for reading in onCreate is replaced here by a
                            // writable one, which is closed after the update.
                            db = dbHelper.getWritableDatabase();
                            ContentValues cv = new ContentValues();
                            cv.put("updatetime", GetNowTimeSet.getNow());
                            cv.put("title", newTitle);
                            cv.put("notes", notes);
                            cv.put("bg", bgColor);
                            // Updates by the id read in onCreate. updatetime receives the string
                            // from GetNowTimeSet.getNow().
                            db.update("notes", cv, "id=?",new String[]{String.valueOf(id)});
                            cv.clear();
                            db.close();
                            finish();
                            overridePendingTransition(android.R.anim.slide_in_left,
                                        android.R.anim.slide_out_right);
                        }
                        break;
                }
                // Returning true marks every toolbar item as handled, including unknown ids.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) { // Respond to the action bar's Up/Home button
            // The Up arrow enabled in onCreate closes the screen without saving, with the same
            // slide animation as save.
            case android.R.id.home:
                finish();
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is read. Codes 10 to 80 map to color codes 1 to 8 (code / 10),
        // matching applyBgColor. Any other code, such as a cancelled dialog, leaves bgColor and the
        // background unchanged.
        switch (resultCode) {
            case 10:
                et.setBackgroundColor(getResources().getColor(R.color.change_red));
                bgColor=1;
                break;
            case 20:
                et.setBackgroundColor(getResources().getColor(R.color.change_green));
                bgColor=2;
                break;
            case 30:
                et.setBackgroundColor(getResources().getColor(R.color.change_newgreen));
                bgColor=3;
                break;
            case 40:
                et.setBackgroundColor(getResources().getColor(R.color.change_waterblue));
                bgColor=4;
                break;
            case 50:
                et.setBackgroundColor(getResources().getColor(R.color.change_darkblue));
                bgColor=5;
                break;
            case 60:
                et.setBackgroundColor(getResources().getColor(R.color.change_linepurple));
                bgColor=6;
                break;
            case 70:
                et.setBackgroundColor(getResources().getColor(R.color.change_lineyellow));
                bgColor=7;
                break;
            case 80:
                et.setBackgroundColor(getResources().getColor(R.color.change_purple));
                bgColor=8;
                break;
        }
    }


    /**
     * Sets the editor background from a stored code 0 to 8. Any other code leaves the background
     * as it was. Codes 1 to 8 match the values onActivityResult assigns.
     */
    private void applyBgColor(int bgColor){
        switch (bgColor){
            case 0:
                et.setBackgroundColor(getResources().getColor(R.color.change_default));
                break;
            case 1:
                et.setBackgroundColor(getResources().getColor(R.color.change_red));
                break;
            case 2:
                et.setBackgroundColor(getResources().getColor(R.color.change_green));
                break;
            case 3:
                et.setBackgroundColor(getResources().getColor(R.color.change_newgreen));
                break;
            case 4:
                et.setBackgroundColor(getResources().getColor(R.color.change_waterblue));
                break;
            case 5:
                et.setBackgroundColor(getResources().getColor(R.color.change_darkblue));
                break;
            case 6:
                et.setBackgroundColor(getResources().getColor(R.color.change_linepurple));
                break;
            case 7:
                et.setBackgroundColor(getResources().getColor(R.color.change_lineyellow));
                break;
            case 8:
                et.setBackgroundColor(getResources().getColor(R.color.change_purple));
                break;
        }
    }
}
