package com.galromex.msnotes.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galromex.msnotes.R;

/**
 * Colour choice for EditActivity: the k-th of the eight colours sets result code 10*k (the tag of
 * its view in activity_dialog_color); back sets none.
 */
public class DialogColorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_color);
    }

    public void pick(View v) {
        setResult(Integer.parseInt((String) v.getTag()));
        finish();
    }
}
