/*
 * Binds a list of cards to news rows, each showing one top story and three smaller stories. Titles
 * come from each card and its first three sub-cards. Dates, image URLs and detail fields come from
 * a flat list of maps in which each card owns four consecutive entries. getView inflates a row,
 * fills it and attaches click listeners that pass an entry index to jumpSCActivity, which opens
 * DataSCActivity with that entry's fields.
 */
package com.galromex.msnotes.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galromex.msnotes.R;
import com.galromex.msnotes.activity.DataSCActivity;
import com.galromex.msnotes.util.NetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Provides the view of a card from the model.
 * 
 */
public class NewsCardAdapter extends BaseAdapter {

    /**
     * Each card supplies four titles: its own description for the top story, and its first three
     * sub-cards for the smaller ones.
     */
    private List<Card> mCards;
    /**
     * Read in blocks of four per card: index position*4 is the top story and position*4+1 to +3
     * are the sub-stories, so this list must hold at least four times as many entries as mCards.
     */
    private ArrayList<HashMap<String, String>> mList;
    private Context mContext;
    private TextView newsCardDate;
    /**
     * Singleton shared by every adapter instance; imgByUrl uses it for every image.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    // 动态卡
    private RelativeLayout cardTop;
	private LinearLayout cardFirst,cardSecond,cardThird;

    public NewsCardAdapter(Context context, List<Card> cards, ArrayList<HashMap<String, String>> list) {
        this.mContext = context;
        this.mCards = cards;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // Only mCards sets the row count; mList is never checked against it, so a short mList
        // fails inside getView.
        return mCards.size(); // 显示的卡片条数
    }

    @Override
    public Object getItem(int i) {
        return mCards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The recycled view passed in is discarded and a fresh row is inflated on each call, so
        // the widget fields below always point at the most recently built row.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_news, null);
        newsCardDate = (TextView) view.findViewById(R.id.newsCardDate);
        //卡片背景
        cardTop=(RelativeLayout) view.findViewById(R.id.cardTop);
        cardFirst = (LinearLayout) view.findViewById(R.id.cardFirst);
        cardSecond = (LinearLayout) view.findViewById(R.id.cardSecond);
        cardThird = (LinearLayout) view.findViewById(R.id.cardThird);
        // 设置卡片新闻日期
        String date = NetUtil.dateToStr(mList.get(position*4+1).get("createtime"));
        newsCardDate.setText(date);

        //顶部卡片图片
        ImageView News_Pic = (ImageView) view.findViewById(R.id.cardTopPic);
        imgByUrl(News_Pic, mList, position*4);
        //顶部卡片文字
        TextView News_Title = (TextView) view.findViewById(R.id.cardTopTitle);
        News_Title.setText(mCards.get(position).getDescription());
        
        //第一个卡片图片
        ImageView News_Pic1 = (ImageView) view.findViewById(R.id.cardPicFirst);
        imgByUrl(News_Pic1, mList, position*4+1);
        //第一个卡片新闻标题
        TextView News_Title1 = (TextView) view.findViewById(R.id.cardTitleFirst);
        // The card must have at least three sub-cards, or this get fails.
        News_Title1.setText(mCards.get(position).getSubCards().get(0).getDescription());
        
        //第二个卡片图片
        ImageView News_Pic2 = (ImageView) view.findViewById(R.id.cardPicSecond);
        imgByUrl(News_Pic2, mList, position*4+2);
        //第二个卡片新闻标题
        TextView News_Title2 = (TextView) view.findViewById(R.id.cardTitleSecond);
        News_Title2.setText(mCards.get(position).getSubCards().get(1).getDescription());
        
        //第三个卡片图片
        ImageView News_Pic3 = (ImageView) view.findViewById(R.id.cardPicThird);
        imgByUrl(News_Pic3, mList, position*4+3);
        //第三个卡片新闻标题
        TextView News_Title3 = (TextView) view.findViewById(R.id.cardTitleThird);
        News_Title3.setText(mCards.get(position).getSubCards().get(2).getDescription());
        
        // position is final, so each listener keeps its own row's indices; for row 2, these four
        // listeners open entries 8, 9, 10 and 11.
        cardTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpSCActivity(position*4);
			}
		});
        cardFirst.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpSCActivity(position*4+1);
			}
		});
        cardSecond.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpSCActivity(position*4+2);
			}
		});
        cardThird.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpSCActivity(position*4+3);
			}
		});
        return view;
    }
    
	/**
	 * 从第8位开始按 yyyy-MM-dd 解析日期字符串，返回 Date。
	 */
	public static Date getNowDateShort(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Parsing starts at index 8, so the first eight characters are skipped; on a parse error
		// this overload returns null instead of throwing.
		ParsePosition pos = new ParsePosition(8);
		return formatter.parse(date, pos);
	}
	/**
	 * 加载url图片
	*/
	void imgByUrl(ImageView image, ArrayList<HashMap<String, String>> data, int position){
		// If the ico key is missing, toString throws a NullPointerException before any placeholder
		// is set.
		String imgUrl = data.get(position).get("ico").toString();
		// 设置新闻图标
		image.setTag(imgUrl);
		// The placeholder is shown first, so the view is never left empty while the loader fetches
		// the URL.
		image.setImageResource(R.drawable.imgloading);
		// 缓存image显示
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		imageLoader.displayImage(imgUrl, image);
		// 判断图片的地址是否存在
		if (!TextUtils.isEmpty(imgUrl)) {
			imageLoader.displayImage(imgUrl, image);
		}
	}
	
	/**
	 * 跳转到内容详情页
	 */
	void jumpSCActivity(int id){
		Intent topIntent = new Intent(mContext, DataSCActivity.class);
		// Each of title, ico and info must be present in the entry, or toString throws a
		// NullPointerException before the activity starts.
		topIntent.putExtra("title", mList.get(id).get("title").toString());
		topIntent.putExtra("ico", mList.get(id).get("ico").toString());
		topIntent.putExtra("info", mList.get(id).get("info").toString());
		// The cast requires the adapter to be built with an Activity context; calling
		// overridePendingTransition right after startActivity applies the popup animations to this
		// transition.
		mContext.startActivity(topIntent);
		((Activity) mContext).overridePendingTransition(R.anim.popup_enter,
				R.anim.popup_exit);
	}
	
}
