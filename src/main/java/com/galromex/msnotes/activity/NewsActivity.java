/*
 * Downloads a news list and shows it as grouped cards. onCreate checks connectivity through
 * NetUtil and either starts NewsTask or shows an offline background. NewsTask plays a looping
 * loading animation and fetches the list with NewsSet.getData() off the main thread. It then hides
 * the animation and hands the list to listViewShow, which groups it into cards for
 * NewsCardAdapter. The animation reference ani is shared state: onPreExecute sets it, and both
 * onPostExecute and listViewShow read it.
 */
package com.galromex.msnotes.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.galromex.msnotes.R;
import com.galromex.msnotes.set.NewsSet;
import com.galromex.msnotes.util.NetUtil;
import com.galromex.msnotes.view.BaseCard;
import com.galromex.msnotes.view.Card;
import com.galromex.msnotes.view.NewsCardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsActivity extends BasicActivity {
	private Context mCtx;
	private ListView newsLV;
	private NewsCardAdapter newsAdapter;//listView适配器
	private ArrayList<HashMap<String, String>> list = null;
	private Bitmap bitmap = null;
	private AnimationDrawable ani;
	private LinearLayout pb, newsAllBase;
	private ImageView loading;
	private Thread thread = null;
	private NewsTask newsTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		newsAllBase = (LinearLayout) findViewById(R.id.newsAllBase);
		newsLV = (ListView) findViewById(R.id.newsLV);
		pb = (LinearLayout) findViewById(R.id.newsPb);
		loading = (ImageView) findViewById(R.id.loading);
		mCtx = this;

		if (NetUtil.isInternet(this)) {
			newsTask = new NewsTask();
			newsTask.execute();//进入加载页并进行数据加载
		} else {
			newsAllBase.setBackgroundResource(R.drawable.wifi_error);
			Toast.makeText(mCtx, "Sorry", 500).show();
		}

	}

	/**
	 * 进行数据展示
	 * 
	 * @param listData
	 *            在后台线程获得的数据
	 */
	private void listViewShow(ArrayList<HashMap<String, String>> listData) {
		// ani is assigned only in NewsTask.onPreExecute, so this method must be called only after
		// the task has started.
		if (ani.isRunning()) {
			ani.stop();
			pb.setVisibility(View.GONE);
		}

		if (listData == null) {
			newsAllBase.setBackgroundResource(R.drawable.sorry_nodata);
			Toast.makeText(mCtx, "Sorry", 500).show();
		} else {
			// list is stored first because getItems reads this field, not the parameter.
			list = listData;
			newsAdapter = new NewsCardAdapter(mCtx, getItems(), listData);
			newsLV.setAdapter(newsAdapter);
			newsLV.requestLayout();
			newsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 通过list数据准备各卡片基础数据
	 */
	private List<Card> getItems() {
		List<Card> mCards = new ArrayList<Card>();
		// Entries are taken in groups of four: the first becomes a Card, and the next three are
		// appended to it as BaseCards. With 10 entries, size is 2, indexes 0 to 7 are used, and
		// the last two entries are left out of the cards.
		int size = list.size() / 4;
		int n = 0;
		System.out.println("NewsFm --> " + size);

		for (int i = 0; i < size; i++) {
			Card mCard = new Card(list.get(n).get("title"));
			BaseCard mBaseCard1 = new BaseCard(list.get(n + 1).get("title"));
			BaseCard mBaseCard2 = new BaseCard(list.get(n + 2).get("title"));
			BaseCard mBaseCard3 = new BaseCard(list.get(n + 3).get("title"));
			n += 4;

			mCard.AppendCard(mBaseCard1);
			mCard.AppendCard(mBaseCard2);
			mCard.AppendCard(mBaseCard3);

			mCards.add(mCard);
		}
		return mCards;
	}

	// 暂停时释放线程引用
	@Override
	public void onPause() {
		super.onPause();
		if (thread != null) {
			thread = null;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (newsTask != null) {
			// cancel(true) may interrupt the background fetch. A cancelled AsyncTask skips
			// onPostExecute, so no views of the destroyed screen are touched.
			newsTask.cancel(true);
		}
	}

	/**
	 * 加载主程
	 *
	 */
	class NewsTask extends AsyncTask<ArrayList<HashMap<String, String>>, Integer, ArrayList<HashMap<String, String>>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pb.setVisibility(View.VISIBLE);
			loading.setBackgroundResource(R.drawable.anim_loading);
			ani = (AnimationDrawable) loading.getBackground();
			// setOneShot(false) makes the frames loop until stop() is called in onPostExecute or
			// listViewShow.
			ani.setOneShot(false);
			if (ani.isRunning()) {
				ani.stop();
				pb.setVisibility(View.GONE);
			}
			ani.start();
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(ArrayList<HashMap<String, String>>... params) {
			// A null result means no data; onPostExecute then shows the no-data background instead
			// of the list.
			return NewsSet.getData();
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			super.onPostExecute(result);
			if (ani.isRunning()) {
				ani.stop();
				pb.setVisibility(View.GONE);
			}
			if (result != null) {
				listViewShow(result);
			} else {
				newsAllBase.setBackgroundResource(R.drawable.sorry_nodata);
				Toast.makeText(mCtx, "Sorry!", 500).show();
			}
		}

	}
}
