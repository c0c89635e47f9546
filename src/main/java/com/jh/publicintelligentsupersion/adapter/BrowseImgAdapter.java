/*
 * Pages a ViewPager through images, built either from tagged pictures or from plain URLs; the
 * constructor chosen fixes the mode through isSetTag and leaves the other list null. Both
 * constructors read the screen size once, and tagged pages use it to size each bitmap before
 * drawing the picture's rectangles over it. Each page view carries its position as a tag, which
 * getItemPosition compares with the activity's current index so that a data refresh rebuilds only
 * the visible page. A tap on any image goes to the OnImgListener, and currentImage follows the
 * page the pager reports as primary.
 */
package com.jh.publicintelligentsupersion.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jh.jhpicture.imageload.config.SingleConfig;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.publicintelligentsupersion.R;
import com.jh.publicintelligentsupersion.activity.BrowseImgActivity;
import com.jh.publicintelligentsupersion.model.TagPic;
import com.jh.publicintelligentsupersion.utils.ImgHandleUtils;

import java.util.ArrayList;
import java.util.List;

public class BrowseImgAdapter extends PagerAdapter {
	/**
	 * True only for the tagged-picture constructor; instantiateItem uses it to choose the
	 * bitmap-and-rectangles path over plain URL loading.
	 */
	private boolean isSetTag = false;    //是否绘制标签
	private OnImgListener mOnImgListener;
	private ImageView currentImage;
	private Context mContext;
	private ArrayList<TagPic> tagPics; //图片
	private List<String> urls;
	/**
	 * Pixel size of the default display, filled by getSysNum and used as the bounds when fitting
	 * tagged bitmaps.
	 */
	public int width = 0;        //屏幕宽
	public int height = 0;       //屏幕高

	/**
	 * The context must be a BrowseImgActivity: getSysNum casts it to Activity and getItemPosition
	 * casts it to BrowseImgActivity.
	 */
	public BrowseImgAdapter(ArrayList<TagPic> tagPics, Context context, OnImgListener mOnImgListener) {
		this.mContext = context;
		this.tagPics = tagPics;
		urls = null;
		isSetTag = true;
		this.mOnImgListener = mOnImgListener;
		//获取屏幕尺寸
		getSysNum(context);
	}

	public BrowseImgAdapter(List<String> urls, Context context, OnImgListener mOnImgListener) {
		this.urls = urls;
		tagPics = null;
		this.mContext = context;
		isSetTag = false;
		this.mOnImgListener = mOnImgListener;
		//获取屏幕尺寸
		getSysNum(context);

	}



	@Override
	public int getCount() {
		// Each constructor nulls the other list, so only one branch adds; a null list yields zero
		// pages.
		int count = 0;
		if (urls != null) {
			count = urls.size();
		}
		if (tagPics != null) {
			count = tagPics.size();
		}
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		final View v = LayoutInflater.from(mContext).inflate(R.layout.layout_browse_img, null);
		// getItemPosition reads this position tag back to recognise the current page.
		v.setTag(position);
		final ImageView iv = (ImageView) v.findViewById(R.id.iv_img);
		iv.getLayoutParams();
		// Tagged pictures are loaded as a bitmap so the view can be resized and annotated before
		// display; plain URLs are loaded straight into the view.
		if (isSetTag) {
			JHImageLoader
                    .with(mContext)
                    .url(tagPics.get(position).getEleUrl())
                    .toAdaptWidth(width)
                    .placeHolder(R.drawable.ic_public_place_img)
                    .error(R.drawable.ic_public_place_img)
                    .asBitmap(new SingleConfig.BitmapListener() {
                        @Override
                        public void onSuccess(Bitmap b) {
                            // A null bitmap falls back to the placeholder and keeps the current
                            // layout size.
                            if (null == b) {
                                iv.setImageResource(R.drawable.ic_public_place_img);
                            } else {

                                ViewGroup.LayoutParams param = iv.getLayoutParams();
                                // Picks the fitting side by comparing the bitmap's aspect ratio with the screen's:
                                // the wide case fits the screen width, the other fits the screen
                                // height, and the other side keeps the bitmap's aspect ratio. For
                                // example, a 1080 px screen width and an 800x600 bitmap give a
                                // height of 1080 / 800 * 600 = 810.
                                if ((float) b.getWidth() / b.getHeight() > (float) width / height) {
                                    param.width = width;
                                    param.height = (int) ((float) width / b.getWidth() * b.getHeight());
                                } else {
                                    param.height = height;
                                    param.width = (int) ((float) height / b.getHeight() * b.getWidth());
                                }
                                iv.setLayoutParams(param);
                                // An empty picData list shows the bitmap as it is; otherwise
                                // ImgHandleUtils draws the rectangles and sets the result on iv
                                // itself.
                                if (tagPics.get(position).getPicData().size() == 0) {
                                    iv.setImageBitmap(b);
                                } else {
                                    ImgHandleUtils.drawRectangles(b,
                                            tagPics.get(position).getPicData(), iv);
                                }
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });

		} else {
            JHImageLoader.with(mContext).url(urls.get(position)).scale(2).placeHolder(R.drawable.ic_public_place_img)
                    .error(R.drawable.ic_public_place_img).into(iv);
		}

		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnImgListener != null) {
					mOnImgListener.imgClick();
				}
			}
		});
		// The page is added here and removed in destroyItem, which matches it by the same view
		// object returned below.
		container.addView(v);
		// This holds the most recently instantiated page until setPrimaryItem records the
		// visible page.
		currentImage = iv;
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Replaces whatever instantiateItem last stored, so getCurrentImage returns the visible
		// page's image once the pager settles.
		currentImage = (ImageView) ((View) object).findViewById(R.id.iv_img);
	}

	public ImageView getCurrentImage() {
		return currentImage;
	}

	@Override
	public int getItemPosition(Object object) {
		View view = (View) object;
		int currentPage = ((BrowseImgActivity) mContext).getCurrentPagerIdx();
		// POSITION_NONE makes notifyDataSetChanged destroy and re-create this page while every
		// other page keeps its view. Example: with current index 2, only the view tagged 2 is
		// rebuilt.
		if (currentPage == (int) (view.getTag())) {
			return POSITION_NONE;
		} else {
			return POSITION_UNCHANGED;
		}
	}

	/**
	 * The context must be an Activity for this cast to succeed; the pixel size is read once and
	 * not refreshed on later calls unless this is called again.
	 */
	public void getSysNum(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;

	}

	public interface OnImgListener {
		void imgClick();
	}
}
