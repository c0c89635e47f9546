package com.jh.publicintelligentsupersion.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.jh.publicintelligentsupersion.adapter.BrowseImgAdapter;
import com.jh.publicintelligentsupersion.model.TagPic;

import java.util.ArrayList;

/**
 * 看图：左右翻页看一组图片（地址或带标注的图片），点图片关闭。
 */
public class BrowseImgActivity extends Activity implements BrowseImgAdapter.OnImgListener {
	public static final String URLS = "urls";
	public static final String TAG_PICS = "tagPics";
	public static final String INDEX = "index";

	private ViewPager mPager;

	/**
	 * Sets only URLS and INDEX; the caller has to put TAG_PICS on the intent.
	 */
	public static void startBrowseImgActivity(Context context, ArrayList<String> urls, int index) {
		Intent intent = new Intent(context, BrowseImgActivity.class);
		intent.putStringArrayListExtra(URLS, urls);
		intent.putExtra(INDEX, index);
		context.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPager = new ViewPager(this);
		setContentView(mPager);
		// Tagged pictures take precedence; the URL list is used only when TAG_PICS is absent.
		ArrayList<TagPic> tagPics = (ArrayList<TagPic>) getIntent().getSerializableExtra(TAG_PICS);
		BrowseImgAdapter adapter = tagPics != null ? new BrowseImgAdapter(tagPics, this, this)
				: new BrowseImgAdapter(getIntent().getStringArrayListExtra(URLS), this, this);
		mPager.setAdapter(adapter);
		// Starts at INDEX, or at the first page when INDEX is absent.
		mPager.setCurrentItem(getIntent().getIntExtra(INDEX, 0));
	}

	/**
	 * Valid only after onCreate has created mPager.
	 */
	public int getCurrentPagerIdx() {
		return mPager.getCurrentItem();
	}

	@Override
	public void imgClick() {
		finish();
	}
}
