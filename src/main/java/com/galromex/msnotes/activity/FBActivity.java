/*
 * Collects a name, an email and a suggestion and posts them to a feedback endpoint. The submit
 * button copies the three fields into instance strings and checks for an active network and a
 * non-blank suggestion. It then starts FBTask, which reads those strings on a background thread
 * and closes the screen once the send succeeds.
 */
package com.galromex.msnotes.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galromex.msnotes.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class FBActivity extends BasicActivity {
	private EditText et_um_name, et_um_email, et_um_content;
	private Button btn_um_submit;
	/**
	 * Filled on each submit click before FBTask starts; the task reads these strings, not the
	 * views.
	 */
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
						new FBTask().execute();
					}
				} else {
					Toast.makeText(FBActivity.this, "请确认网络已经打开", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

	}

	/**
	 * True only when an active network exists and reports itself connected. With no network the
	 * info is null and the result is false.
	 */
	public boolean isInternet() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Only the suggestion is required. Whitespace-only text fails with a toast, while name and
	 * email may be empty.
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

	/**
	 * Posts name, email and description to url as a UTF-8 form; closes the screen on a 200 answer.
	 */
	class FBTask extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// URLEncoder turns spaces into + and escapes & and =, so a name "a b" is sent as
				// name=a+b and no field value can break the form.
				byte[] form = ("name=" + URLEncoder.encode(name, "UTF-8")
						+ "&email=" + URLEncoder.encode(email, "UTF-8")
						+ "&description=" + URLEncoder.encode(description, "UTF-8")).getBytes("UTF-8");
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form);
				out.close();
				// Only status 200 counts as sent. Any other code, or an IOException from
				// connecting or writing, returns false.
				return conn.getResponseCode() == 200;
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean sent) {
			// Runs on the main thread. Success thanks the user and closes the screen; failure
			// keeps the form open so the user can retry.
			if (sent) {
				Toast.makeText(FBActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(FBActivity.this, "发送失败，请稍后再试", Toast.LENGTH_LONG).show();
			}
		}
	}
}
