package com.galromex.msnotes.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's sub-screens (news, feedback, about, ...).
 */
public class BasicActivity extends AppCompatActivity {
}
