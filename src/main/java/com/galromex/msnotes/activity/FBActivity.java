package com.galromex.msnotes.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galromex.msnotes.R;

import java.util.HashMap;
import java.util.List;

/**
 * Feedback form. Only the connection and a non-blank suggestion are checked before submitting.
 */
public class FBActivity extends BasicActivity {
	private EditText et_um_name, et_um_email, et_um_content;
	private Button btn_um_submit;
	private String name = "", email = "", description = "";
	private String url = "http://notes.example/fback/fback.php";
	private List<HashMap<String, String>> getIdByList = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fb);
		et_um_content = (EditText) findViewById(R.id.et_um_content);
		et_um_email = (EditText) findViewById(R.id.et_um_email);
		et_um_name = (EditText) findViewById(R.id.et_um_name);
		btn_um_submit = (Button) findViewById(R.id.btn_um_submit);
		btn_um_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				name = et_um_name.getText().toString();
				email = et_um_email.getText().toString();
				description = et_um_content.getText().toString();

				if (isInternet()) {
					if (validate()) {
					}
				} else {
					Toast.makeText(FBActivity.this, "请确认网络已经打开", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

	}

	public boolean isInternet() {
		// getActiveNetworkInfo() returns null when there is no active network, which counts as
		// offline.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Name and email may be empty; only whitespace-only content is rejected.
	 */
	private boolean validate() {
		boolean isOk = false;
		String content = et_um_content.getText().toString();
		if (!content.trim().equals("")) {
			isOk = true;
		} else {
			Toast.makeText(FBActivity.this, "您还没填写建议", Toast.LENGTH_SHORT).show();
		}
		return isOk;
	}

}
