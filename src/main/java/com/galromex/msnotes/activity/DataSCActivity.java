/*
 * Shows one news entry sent in by the activity that started it: the title and info text come from
 * the intent extras, and the picture is loaded from the ico extra.
 */
package com.galromex.msnotes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galromex.msnotes.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * One news entry: the "title" and "info" extras, and the "ico" picture.
 */
public class DataSCActivity extends BasicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datasc);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.scTitle)).setText(intent.getStringExtra("title"));
		((TextView) findViewById(R.id.scInfo)).setText(intent.getStringExtra("info"));
		ImageView pic = (ImageView) findViewById(R.id.scPic);
		// The loading picture stays in place until ImageLoader replaces it with the fetched image.
		pic.setImageResource(R.drawable.imgloading);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The shared ImageLoader gets a default configuration before displayImage is called on it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		imageLoader.displayImage(intent.getStringExtra("ico"), pic);
	}
}
