/*
 * Builds a swipeable panel of action buttons: pages in a ViewPager, with a row of dot indicators
 * below, and taps routed either to local media, location and contact screens or to configured
 * business entries. On construction it fetches a list of BusinessTypeDto entries through
 * ImplerControl. With no list it shows one page of four fixed buttons. Otherwise the first page
 * pairs those fixed buttons with up to four entries, and for up to twenty entries later pages hold
 * up to eight more each. Every page is inflated from the same eight-slot layout and appended to a
 * shared list, which then backs the adapter and sets how many dots are drawn. Taps on configured
 * slots hand the entry's URL to ConstructedURLForJC, fixed buttons go through onClick, and a shot
 * callback from MediaUtils is relayed to whoever registered an OnShotClickListener.
 */
package com.jh.ccp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.activity.LocalContactsActivity;
import com.jh.ccp.activity.LocationActivity;
import com.jh.ccp.adapter.MorePagerAdapter;
import com.jh.ccp.selectpeopleforh5.utils.ConstructedURLForJC;
import com.jh.ccp.utils.FileUtils;
import com.jh.ccp.utils.MediaUtils;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.collect.BaseCollectActivity;
import com.jh.component.getImpl.ImplerControl;
import com.pelmedor.commonlib.R;
import com.pelmedor.cordovaInterface.Interface.IgetJCMessageOptions;
import com.pelmedor.cordovaInterface.constants.CordovaConstants;
import com.pelmedor.cordovaInterface.dto.BusinessTypeDto;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that holds the inflated panel as its child. It acts as the click listener for the
 * first page's fixed buttons and as MediaUtils.ShotOnClickListener, relaying onShot outward. All
 * three constructors run the same initView, so the panel is built the same way whether it is
 * created in code or from XML.
 */
public class FunctionLayout extends FrameLayout implements View.OnClickListener,
		MediaUtils.ShotOnClickListener {

	/**
	 * The context given to the constructor. getMoreViewCount casts it to Activity during
	 * construction, and startActivity casts it to BaseCollectActivity when card or location is
	 * tapped, so any other kind of context throws ClassCastException.
	 */
	private Context con;

	/**
	 * Root inflated from function_layout2. It is added as this layout's child and contains both
	 * the ViewPager and the dot row.
	 */
	private View view;
	/**
	 * Dot indicators, one per page and in page order, so the dot at index i is the one updated
	 * when page i is selected.
	 */
	private ArrayList<ImageView> mPoints;
	private LinearLayout mPointsLayout;
	private ViewPager mMorePaper;
	/**
	 * Page views in swipe order. The page builders append to it, and its size fixes both the
	 * adapter's page count and the number of dots, so it must be complete before the adapter and
	 * the dots are created.
	 */
	private ArrayList<View> views;
	/**
	 * Inflater obtained from the Activity in getMoreViewCount. The three page builders inflate
	 * through it, so they can only run after it is set.
	 */
	private LayoutInflater li;
	/**
	 * The four fixed buttons of the first page. initViewOptions or pagerOneDeal assigns them,
	 * while pagerTwoDeal and pagerThreeDeal declare locals with the same names, so these fields
	 * keep pointing at the first page's buttons.
	 */
	private ImageView mTakeimage;
	private ImageView mTakevideo;
	private ImageView mTakelocation;
	private ImageView mTakecard;

	/**
	 * Receiver for onShot. It stays null until setOnShotClickListener is called.
	 */
	private OnShotClickListener shotClickListener;
	/**
	 * Shows the image or video prompt for the two fixed media buttons. It is created before any
	 * page is built.
	 */
	private MediaUtils mediaUtils;

	public FunctionLayout(Context context) {
		super(context);
		initView(context);
	}

	public FunctionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FunctionLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Builds the whole panel once per instance: pages first, then the adapter, the page listener
	 * and the dots. The order matters because both the adapter and the dot count read the finished
	 * views list.
	 */
	private void initView(Context context) {
		con = context;
		mediaUtils = new MediaUtils(con);
		// Inflated without a parent, so the addView call below is what attaches it to this
		// FrameLayout.
		view = View.inflate(context, R.layout.function_layout2, null);
		mMorePaper = (ViewPager) view.findViewById(R.id.more_paper);
		views = new ArrayList<View>();
		// Fills views from the configured options. Nothing may read views before this call
		// returns.
		initViewPager();
		mPointsLayout = (LinearLayout) view.findViewById(R.id.ll_points);
		addView(view);
		// The adapter is given the views list built above, so its pages are exactly those views,
		// in the same order.
		MorePagerAdapter adapter = new MorePagerAdapter(context, views);
		mMorePaper.setAdapter(adapter);
		// This listener reads mPoints, which is only assigned further down. It therefore depends
		// on no page being selected before the dots exist.
		mMorePaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Exactly one dot, the one whose index equals the selected page, gets the focus
				// image, and every other dot is reset. With three pages, selecting page 1 makes
				// dots 0 and 2 normal and dot 1 focused.
				for (int i = 0; i < mPoints.size(); i++) {
					ImageView point = mPoints.get(i);
					if (i == arg0) {
						point.setImageResource(R.drawable.biaoqing_dot_focus);
					} else {
						point.setImageResource(R.drawable.biaoqing_dot_normal);
					}
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// One dot is created per page. With no options, with four or fewer entries, or with more
		// than twenty, there is only one page and so one dot.
		mPoints = new ArrayList<ImageView>();
		int count = views.size();
		for (int i = 0; i < count; i++) {
			ImageView iv;
			// The first dot starts focused because the pager opens on page 0 and onPageSelected
			// has not yet fired.
			if (i == 0) {
				iv = getPointsView(true);

			} else {
				iv = getPointsView(false);

			}
			mPointsLayout.addView(iv);
			mPoints.add(iv);

		}

	}

	/**
	 * Looks up an IgetJCMessageOptions implementation through ImplerControl by component name and
	 * interface name, then asks it for the entries. If no implementation is found, options stays
	 * null and the fallback page is built. A null return from getJCMessageOptionsData leads to the
	 * same page.
	 */
	private void initViewPager() {
		IgetJCMessageOptions JCMessageOptions = (IgetJCMessageOptions) ImplerControl
				.getInstance().getImpl(
						CordovaConstants.CORDOVA_COMPONENT_NAME,
						"IgetJCMessageOptions", null);
		List<BusinessTypeDto> options = null;
		if (JCMessageOptions != null) {
			options = JCMessageOptions.getJCMessageOptionsData();
		}
		getMoreViewCount(options);
	}

	/**
	 * 根据配置项数量生成各页
	 */
	private void getMoreViewCount(List<BusinessTypeDto> options) {
		// The cast means this runs only for an Activity context. The inflater stored here is the
		// one the page builders rely on.
		li = ((Activity) con).getLayoutInflater();
		if (options == null) {// 异常时只显示拍照 录像 地点 名片四个按钮
			View pagerOne = li.inflate(R.layout.function_layout_pagerview, null);
			views.add(pagerOne);
			// Only this path uses initViewOptions, and it produces a single page and therefore a
			// single dot.
			initViewOptions(pagerOne);
		} else {
			// Adding 4 counts the four fixed buttons that take up half of the first page.
			// pagerCount is the number of full eight-slot pages and count is the number of slots
			// used on the last partial page. For 7 entries, 11 slots give pagerCount 1 and count
			// 3. For 3 entries, 7 slots give pagerCount 0 and count 7.
			int pagerCount = (options.size() + 4) / 8;
			int count = (options.size() + 4) % 8;

			// The first page is built for every non-null list, including an empty one and one
			// longer than twenty entries.
			pagerOneDeal(options, pagerCount, count);

			// Five to twelve entries need exactly one more page, which holds entries 4 through at
			// most 11.
			if (options.size() <= 12 && options.size() > 4) {
				pagerTwoDeal(options, pagerCount, count);
			}
			// Thirteen to twenty entries need two more pages. More than twenty matches neither
			// range, so only the first page with entries 0 to 3 is shown.
			if (options.size() <= 20 && options.size() > 12) {
				pagerTwoDeal(options, pagerCount, count);
				// The third page receives the list from index 8 onward, so its reads of indices 4
				// to 11 land on entries 12 to 19. With 15 entries the sublist has 7 items, and
				// count 3 reads sublist positions 4, 5 and 6, which are entries 12, 13 and 14.
				pagerThreeDeal(options.subList(8, options.size()), pagerCount, count);
			}

		}

	}

	/**
	 * 第一页不包含配置按钮时的处理
	 */
	private void initViewOptions(View view) {

		// Wires the four fixed buttons with their own selectors and sets this view as their
		// listener, so taps reach onClick.
		mTakeimage = (ImageView) view.findViewById(R.id.iv_take_image);
		mTakevideo = (ImageView) view.findViewById(R.id.iv_take_video);
		mTakelocation = (ImageView) view.findViewById(R.id.iv_take_location);
		mTakecard = (ImageView) view.findViewById(R.id.iv_take_card);

		TextView tv_type1 = (TextView) view.findViewById(R.id.tv_type1);
		TextView tv_type2 = (TextView) view.findViewById(R.id.tv_type2);
		TextView tv_type3 = (TextView) view.findViewById(R.id.tv_type3);
		TextView tv_type4 = (TextView) view.findViewById(R.id.tv_type4);

		mTakeimage.setBackgroundDrawable(con.getResources().getDrawable(
				R.drawable.selector_btn_image));
		mTakevideo.setBackgroundDrawable(con.getResources().getDrawable(
				R.drawable.selector_btn_video));
		mTakelocation.setBackgroundDrawable(con.getResources().getDrawable(
				R.drawable.selector_btn_location));
		mTakecard.setBackgroundDrawable(con.getResources().getDrawable(
				R.drawable.selector_btn_card));
		// Only the four type labels are hidden. The iv_name image slots keep whatever the layout
		// gives them and get no listener.
		tv_type1.setVisibility(View.GONE);
		tv_type2.setVisibility(View.GONE);
		tv_type3.setVisibility(View.GONE);
		tv_type4.setVisibility(View.GONE);
		mTakeimage.setOnClickListener(this);
		mTakevideo.setOnClickListener(this);
		mTakelocation.setOnClickListener(this);
		mTakecard.setOnClickListener(this);

	}

	// 12--20
	private void pagerThreeDeal(List<BusinessTypeDto> options, int pagerCount,
			int count) {
		// Builds the third page. pagerCount and count come from the full list while options is the
		// sublist starting at entry 8, so index 4 here is entry 12.
		View pagerThree = li.inflate(R.layout.function_layout_pagerview, null);
		views.add(pagerThree);

		// These locals shadow the fields of the same names, so the first page's buttons stored in
		// the fields are left untouched.
		ImageView mTakeimage = (ImageView) pagerThree
				.findViewById(R.id.iv_take_image);
		ImageView mTakevideo = (ImageView) pagerThree
				.findViewById(R.id.iv_take_video);
		ImageView mTakelocation = (ImageView) pagerThree
				.findViewById(R.id.iv_take_location);
		ImageView mTakecard = (ImageView) pagerThree
				.findViewById(R.id.iv_take_card);

		TextView tv_take_image = (TextView) pagerThree
				.findViewById(R.id.tv_take_image);
		TextView tv_take_video = (TextView) pagerThree
				.findViewById(R.id.tv_take_video);
		TextView tv_take_location = (TextView) pagerThree
				.findViewById(R.id.tv_take_location);
		TextView tv_take_card = (TextView) pagerThree
				.findViewById(R.id.tv_take_card);

		ImageView iv_name1 = (ImageView) pagerThree.findViewById(R.id.iv_name1);
		TextView tv_type1 = (TextView) pagerThree.findViewById(R.id.tv_type1);
		ImageView iv_name2 = (ImageView) pagerThree.findViewById(R.id.iv_name2);
		TextView tv_type2 = (TextView) pagerThree.findViewById(R.id.tv_type2);
		ImageView iv_name3 = (ImageView) pagerThree.findViewById(R.id.iv_name3);
		TextView tv_type3 = (TextView) pagerThree.findViewById(R.id.tv_type3);
		ImageView iv_name4 = (ImageView) pagerThree.findViewById(R.id.iv_name4);
		TextView tv_type4 = (TextView) pagerThree.findViewById(R.id.tv_type4);
		// pagerCount above 2 means n + 4 is at least 24, so there are at least twenty entries.
		// This page is only built for up to twenty, so this is the exactly-twenty case, where all
		// eight slots are filled.
		if (pagerCount > 2) {
			count = 0;
		}
		// count is how many slots this page fills. Case k fills the first k slots in the order
		// image, video, location, card, then iv_name1 to iv_name4, and hides the rest. Count 0
		// here means a full page.
		switch (count) {
		case 0:
			// A full page: sublist positions 4 to 11, which are entries 12 to 19, fill all eight
			// slots.
			moreView04 = options.get(4);
			tv_take_image.setText(moreView04.getType());
			setDrawable(mTakeimage, moreView04.getType());

			moreView05 = options.get(5);
			tv_take_video.setText(moreView05.getType());
			setDrawable(mTakevideo, moreView05.getType());

			moreView06 = options.get(6);
			tv_take_location.setText(moreView06.getType());
			setDrawable(mTakelocation, moreView06.getType());

			moreView07 = options.get(7);
			tv_take_card.setText(moreView07.getType());
			setDrawable(mTakecard, moreView07.getType());

			moreView08 = options.get(8);
			tv_type1.setText(moreView08.getType());
			setDrawable(iv_name1, moreView08.getType());
			moreView09 = options.get(9);
			tv_type2.setText(moreView09.getType());
			setDrawable(iv_name2, moreView09.getType());
			moreView010 = options.get(10);
			tv_type3.setText(moreView010.getType());
			setDrawable(iv_name3, moreView010.getType());
			moreView011 = options.get(11);
			tv_type4.setText(moreView011.getType());
			setDrawable(iv_name4, moreView011.getType());

			// Each listener reads its field when tapped, not when it is created, so it opens
			// whatever entry the field holds at tap time. No other builder writes these fields.
			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView04.getUrl());
				}
			});
			mTakevideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView05.getUrl());
				}
			});
			mTakelocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView06.getUrl());
				}
			});
			mTakecard.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView07.getUrl());
				}
			});
			iv_name1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView08.getUrl());
				}
			});
			iv_name2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView09.getUrl());
				}
			});
			iv_name3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView010.getUrl());
				}
			});
			iv_name4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView011.getUrl());
				}
			});

			break;
		// One entry on this page (thirteen in total): only the image slot stays, showing sublist
		// position 4. Every other slot and label is hidden.
		case 1:
			mTakevideo.setVisibility(View.GONE);
			tv_take_video.setVisibility(View.GONE);
			mTakelocation.setVisibility(View.GONE);
			tv_take_location.setVisibility(View.GONE);
			mTakecard.setVisibility(View.GONE);
			tv_take_card.setVisibility(View.GONE);

			iv_name1.setVisibility(View.GONE);
			tv_type1.setVisibility(View.GONE);
			iv_name2.setVisibility(View.GONE);
			tv_type2.setVisibility(View.GONE);
			iv_name3.setVisibility(View.GONE);
			tv_type3.setVisibility(View.GONE);
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);

			// This writes the moreView field. It is separate from the final local of the same name
			// in pagerTwoDeal's case 1.
			moreView = options.get(4);
			tv_take_image.setText(moreView.getType());
			setDrawable(mTakeimage, moreView.getType());
			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView.getUrl());
				}
			});

			break;
		// Two entries on this page (fourteen in total): image and video show sublist positions 4
		// and 5.
		case 2:

			mTakelocation.setVisibility(View.GONE);
			tv_take_location.setVisibility(View.GONE);
			mTakecard.setVisibility(View.GONE);
			tv_take_card.setVisibility(View.GONE);

			iv_name1.setVisibility(View.GONE);
			tv_type1.setVisibility(View.GONE);
			iv_name2.setVisibility(View.GONE);
			tv_type2.setVisibility(View.GONE);
			iv_name3.setVisibility(View.GONE);
			tv_type3.setVisibility(View.GONE);
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);

			moreView24 = options.get(4);
			tv_take_image.setText(moreView24.getType());
			setDrawable(mTakeimage, moreView24.getType());

			moreView25 = options.get(5);
			tv_take_video.setText(moreView25.getType());
			setDrawable(mTakevideo, moreView25.getType());
			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView24.getUrl());
				}
			});
			mTakevideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView25.getUrl());
				}
			});
			break;
		// Three entries on this page (fifteen in total): image, video and location show sublist
		// positions 4 to 6. The card slot and the whole second row are hidden.
		case 3:
			mTakecard.setVisibility(View.GONE);
			tv_take_card.setVisibility(View.GONE);
			iv_name1.setVisibility(View.GONE);
			tv_type1.setVisibility(View.GONE);
			iv_name2.setVisibility(View.GONE);
			tv_type2.setVisibility(View.GONE);
			iv_name3.setVisibility(View.GONE);
			tv_type3.setVisibility(View.GONE);
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);

			moreView34 = options.get(4);
			tv_take_image.setText(moreView34.getType());
			setDrawable(mTakeimage, moreView34.getType());

			moreView35 = options.get(5);
			tv_take_video.setText(moreView35.getType());
			setDrawable(mTakevideo, moreView35.getType());

			moreView36 = options.get(6);
			tv_take_location.setText(moreView36.getType());
			setDrawable(mTakelocation, moreView36.getType());

			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView34.getUrl());
				}
			});
			mTakevideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView35.getUrl());
				}
			});
			mTakelocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView36.getUrl());
				}
			});

			break;
		// Four entries on this page fill the top row. They are held in final locals that the
		// anonymous listeners capture directly, and those locals shadow the fields of the same
		// names that pagerOneDeal writes.
		case 4:
			iv_name1.setVisibility(View.GONE);
			tv_type1.setVisibility(View.GONE);
			iv_name2.setVisibility(View.GONE);
			tv_type2.setVisibility(View.GONE);
			iv_name3.setVisibility(View.GONE);
			tv_type3.setVisibility(View.GONE);
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);

			final BusinessTypeDto moreView44 = options.get(4);
			tv_take_image.setText(moreView44.getType());
			setDrawable(mTakeimage, moreView44.getType());
			final BusinessTypeDto moreView45 = options.get(5);
			tv_take_video.setText(moreView45.getType());
			setDrawable(mTakevideo, moreView45.getType());
			final BusinessTypeDto moreView46 = options.get(6);
			tv_take_location.setText(moreView46.getType());
			setDrawable(mTakelocation, moreView46.getType());
			final BusinessTypeDto moreView47 = options.get(7);
			tv_take_card.setText(moreView47.getType());
			setDrawable(mTakecard, moreView47.getType());
			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView44.getUrl());
				}
			});
			mTakevideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView45.getUrl());
				}
			});
			mTakelocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView46.getUrl());
				}
			});
			mTakecard.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView47.getUrl());
				}
			});
			break;
		// Five entries on this page: the top row plus iv_name1, from sublist positions 4 to 8.
		case 5:
			iv_name2.setVisibility(View.GONE);
			tv_type2.setVisibility(View.GONE);
			iv_name3.setVisibility(View.GONE);
			tv_type3.setVisibility(View.GONE);
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);

			moreView54 = options.get(4);
			tv_take_image.setText(moreView54.getType());
			setDrawable(mTakeimage, moreView54.getType());
			moreView55 = options.get(5);
			tv_take_video.setText(moreView55.getType());
			setDrawable(mTakevideo, moreView55.getType());
			moreView56 = options.get(6);
			tv_take_location.setText(moreView56.getType());
			setDrawable(mTakelocation, moreView56.getType());
			moreView57 = options.get(7);
			tv_take_card.setText(moreView57.getType());
			setDrawable(mTakecard, moreView57.getType());

			moreView58 = options.get(8);
			tv_type1.setText(moreView58.getType());
			setDrawable(iv_name1, moreView58.getType());
			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView54.getUrl());
				}
			});
			mTakevideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView55.getUrl());
				}
			});
			mTakelocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView56.getUrl());
				}
			});
			mTakecard.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView57.getUrl());
				}
			});
			iv_name1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView58.getUrl());
				}
			});
			break;
		// Six entries on this page: the top row plus iv_name1 and iv_name2.
		case 6:
			iv_name3.setVisibility(View.GONE);
			tv_type3.setVisibility(View.GONE);
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);

			moreView64 = options.get(4);
			tv_take_image.setText(moreView64.getType());
			setDrawable(mTakeimage, moreView64.getType());

			moreView65 = options.get(5);
			tv_take_video.setText(moreView65.getType());
			setDrawable(mTakevideo, moreView65.getType());

			moreView66 = options.get(6);
			tv_take_location.setText(moreView66.getType());
			setDrawable(mTakelocation, moreView66.getType());

			moreView67 = options.get(7);
			tv_take_card.setText(moreView67.getType());
			setDrawable(mTakecard, moreView67.getType());

			moreView68 = options.get(8);
			tv_type1.setText(moreView68.getType());
			setDrawable(iv_name1, moreView68.getType());

			moreView69 = options.get(9);
			tv_type2.setText(moreView69.getType());
			setDrawable(iv_name2, moreView69.getType());

			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView64.getUrl());
				}
			});
			mTakevideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView65.getUrl());
				}
			});
			mTakelocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView66.getUrl());
				}
			});
			mTakecard.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView67.getUrl());
				}
			});
			iv_name1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView68.getUrl());
				}
			});
			iv_name2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView69.getUrl());
				}
			});
			break;
		// Seven entries on this page: every slot except iv_name4, from sublist positions 4 to 10.
		case 7:
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);

			moreView74 = options.get(4);
			tv_take_image.setText(moreView74.getType());
			setDrawable(mTakeimage, moreView74.getType());

			moreView75 = options.get(5);
			tv_take_video.setText(moreView75.getType());
			setDrawable(mTakevideo, moreView75.getType());
			moreView76 = options.get(6);
			tv_take_location.setText(moreView76.getType());
			setDrawable(mTakelocation, moreView76.getType());
			moreView77 = options.get(7);
			tv_take_card.setText(moreView77.getType());
			setDrawable(mTakecard, moreView77.getType());
			moreView78 = options.get(8);
			tv_type1.setText(moreView78.getType());
			setDrawable(iv_name1, moreView78.getType());
			moreView79 = options.get(9);
			tv_type2.setText(moreView79.getType());
			setDrawable(iv_name2, moreView79.getType());
			moreView710 = options.get(10);
			tv_type3.setText(moreView710.getType());
			setDrawable(iv_name3, moreView710.getType());
			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView74.getUrl());
				}
			});
			mTakevideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView75.getUrl());
				}
			});
			mTakelocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView76.getUrl());
				}
			});
			mTakecard.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView77.getUrl());
				}
			});
			iv_name1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView78.getUrl());
				}
			});
			iv_name2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView79.getUrl());
				}
			});
			iv_name3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView710.getUrl());
				}
			});
			break;

		// For thirteen to twenty entries count is 0 to 7, so this default is not reached from
		// getMoreViewCount.
		default:
			break;

		}
	}

	/**
	 * Chooses an image slot's background by comparing the entry's type label with nine fixed
	 * strings, each mapped to its own selector. A label that matches none leaves the background as
	 * it was, and a null label throws NullPointerException because equals is called on it.
	 */
	private void setDrawable(ImageView imageView, String type) {
		if (type.equals("流程")) {
			imageView.setBackgroundDrawable(con.getResources().getDrawable(
					R.drawable.selector_btn_liucheng));
		} else if (type.equals("协同")) {
			imageView.setBackgroundDrawable(con.getResources().getDrawable(
					R.drawable.selector_btn_xietong));
		} else if (type.equals("日记")) {
			imageView.setBackgroundDrawable(con.getResources().getDrawable(
					R.drawable.selector_btn_riji));
		} else if (type.equals("日程")) {
			imageView.setBackgroundDrawable(con.getResources().getDrawable(
					R.drawable.selector_btn_richeng));
		} else if (type.equals("会议")) {
			imageView.setBackgroundDrawable(con.getResources().getDrawable(
					R.drawable.selector_btn_huiyi));
		} else if (type.equals("知识")) {
			imageView.setBackgroundDrawable(con.getResources().getDrawable(
					R.drawable.selector_btn_zhishi));
		} else if (type.equals("任务")) {
			imageView.setBackgroundDrawable(con.getResources().getDrawable(
					R.drawable.selector_btn_renwu));
		} else if (type.equals("收藏")) {
			imageView.setBackgroundDrawable(con.getResources().getDrawable(
					R.drawable.selector_btn_shoucang));
		} else if (type.equals("客户")) {
			imageView.setBackgroundDrawable(con.getResources().getDrawable(
					R.drawable.selector_btn_kehu));
		}
	}

	/**
	 * Builds the first page: the four fixed buttons with their own selectors wired to onClick,
	 * plus up to four entries from the start of the list in iv_name1 to iv_name4.
	 */
	private void pagerOneDeal(List<BusinessTypeDto> options, int pagerCount,
			int count) {
		View pagerOne = li.inflate(R.layout.function_layout_pagerview, null);
		views.add(pagerOne);
		mTakeimage = (ImageView) pagerOne.findViewById(R.id.iv_take_image);
		mTakevideo = (ImageView) pagerOne.findViewById(R.id.iv_take_video);
		mTakelocation = (ImageView) pagerOne.findViewById(R.id.iv_take_location);
		mTakecard = (ImageView) pagerOne.findViewById(R.id.iv_take_card);
		// The first page's fixed buttons always get their built-in selectors, regardless of the
		// options.
		mTakeimage.setBackgroundDrawable(con.getResources().getDrawable(
				R.drawable.selector_btn_image));
		mTakevideo.setBackgroundDrawable(con.getResources().getDrawable(
				R.drawable.selector_btn_video));
		mTakelocation.setBackgroundDrawable(con.getResources().getDrawable(
				R.drawable.selector_btn_location));
		mTakecard.setBackgroundDrawable(con.getResources().getDrawable(
				R.drawable.selector_btn_card));
		ImageView iv_name1 = (ImageView) pagerOne.findViewById(R.id.iv_name1);
		TextView tv_type1 = (TextView) pagerOne.findViewById(R.id.tv_type1);
		ImageView iv_name2 = (ImageView) pagerOne.findViewById(R.id.iv_name2);
		TextView tv_type2 = (TextView) pagerOne.findViewById(R.id.tv_type2);
		ImageView iv_name3 = (ImageView) pagerOne.findViewById(R.id.iv_name3);
		TextView tv_type3 = (TextView) pagerOne.findViewById(R.id.tv_type3);
		ImageView iv_name4 = (ImageView) pagerOne.findViewById(R.id.iv_name4);
		TextView tv_type4 = (TextView) pagerOne.findViewById(R.id.tv_type4);
		// Four or more entries (pagerCount at least 1) fill all four entry slots with entries 0 to
		// 3. Any further entries go to later pages.
		if (pagerCount > 0) {
			count = 0;
		}
		// With fewer than four entries, count equals the list size plus 4: one entry gives 5, two
		// give 6, three give 7. An empty list gives 4, which has no case, so the entry slots keep
		// their inflated state and get no listener.
		switch (count) {
		// Entries 0 to 3 in order go to iv_name1 to iv_name4, and each slot opens its own entry's
		// URL.
		case 0:
			moreView84 = options.get(0);
			tv_type1.setText(moreView84.getType());
			setDrawable(iv_name1, moreView84.getType());
			moreView85 = options.get(1);
			tv_type2.setText(moreView85.getType());
			setDrawable(iv_name2, moreView85.getType());
			moreView86 = options.get(2);
			tv_type3.setText(moreView86.getType());
			setDrawable(iv_name3, moreView86.getType());
			moreView87 = options.get(3);
			tv_type4.setText(moreView87.getType());
			setDrawable(iv_name4, moreView87.getType());
			iv_name1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView84.getUrl());
				}
			});
			iv_name2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView85.getUrl());
				}
			});
			iv_name3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView86.getUrl());
				}
			});
			iv_name4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView87.getUrl());
				}
			});
			break;
		// One entry: only iv_name1 shows entry 0, and the other three slots and labels are hidden.
		case 5:
			iv_name2.setVisibility(View.GONE);
			tv_type2.setVisibility(View.GONE);
			iv_name3.setVisibility(View.GONE);
			tv_type3.setVisibility(View.GONE);
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);
			moreView2 = options.get(0);
			tv_type1.setText(moreView2.getType());
			setDrawable(iv_name1, moreView2.getType());
			iv_name1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView2.getUrl());
				}
			});
			break;
		// Two entries: iv_name1 and iv_name2 show entries 0 and 1.
		case 6:
			iv_name3.setVisibility(View.GONE);
			tv_type3.setVisibility(View.GONE);
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);
			moreView4 = options.get(0);
			tv_type1.setText(moreView4.getType());
			setDrawable(iv_name1, moreView4.getType());
			moreView5 = options.get(1);
			tv_type2.setText(moreView5.getType());
			setDrawable(iv_name2, moreView5.getType());

			iv_name1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView4.getUrl());
				}
			});
			iv_name2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView5.getUrl());
				}
			});
			break;
		// Three entries: iv_name4 is hidden. These fields share names with the final locals in
		// pagerThreeDeal's case 4, which shadow them there, so the two never collide.
		case 7:
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);
			moreView44 = options.get(0);
			tv_type1.setText(moreView44.getType());
			setDrawable(iv_name1, moreView44.getType());

			moreView45 = options.get(1);
			tv_type2.setText(moreView45.getType());
			setDrawable(iv_name2, moreView45.getType());

			moreView46 = options.get(2);
			tv_type3.setText(moreView46.getType());
			setDrawable(iv_name3, moreView46.getType());

			iv_name1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView44.getUrl());
				}
			});
			iv_name2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView45.getUrl());
				}
			});
			iv_name3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView46.getUrl());
				}
			});
			break;

		}
		// Wired after the switch so the fixed buttons reach onClick whatever count was, including
		// the empty-list case.
		mTakeimage.setOnClickListener(this);
		mTakevideo.setOnClickListener(this);
		mTakelocation.setOnClickListener(this);
		mTakecard.setOnClickListener(this);

	}

	/**
	 * Each field holds the entry behind one configured slot and is read by an anonymous listener
	 * at tap time. Unlike non-final locals, fields can be read from those listeners. No field is
	 * written by two of the page builders, so building a later page never redirects a slot on an
	 * earlier one.
	 */
	private BusinessTypeDto moreView;
	private BusinessTypeDto moreView2;
	private BusinessTypeDto moreView4;
	private BusinessTypeDto moreView5;
	private BusinessTypeDto moreView24;
	private BusinessTypeDto moreView25;
	private BusinessTypeDto moreView34;
	private BusinessTypeDto moreView35;
	private BusinessTypeDto moreView36;
	private BusinessTypeDto moreView44;
	private BusinessTypeDto moreView45;
	private BusinessTypeDto moreView46;
	private BusinessTypeDto moreView47;
	private BusinessTypeDto moreView54;
	private BusinessTypeDto moreView55;
	private BusinessTypeDto moreView56;
	private BusinessTypeDto moreView57;
	private BusinessTypeDto moreView58;
	private BusinessTypeDto moreView64;
	private BusinessTypeDto moreView65;
	private BusinessTypeDto moreView66;
	private BusinessTypeDto moreView67;
	private BusinessTypeDto moreView68;
	private BusinessTypeDto moreView69;
	private BusinessTypeDto moreView74;
	private BusinessTypeDto moreView75;
	private BusinessTypeDto moreView76;
	private BusinessTypeDto moreView77;
	private BusinessTypeDto moreView78;
	private BusinessTypeDto moreView79;
	private BusinessTypeDto moreView710;
	private BusinessTypeDto moreView84;
	private BusinessTypeDto moreView85;
	private BusinessTypeDto moreView86;
	private BusinessTypeDto moreView87;

	/**
	 * The first eight fields are written only by pagerThreeDeal's full page. The rest, from
	 * moreView0102 onward, are written only by pagerTwoDeal.
	 */
	private BusinessTypeDto moreView04;
	private BusinessTypeDto moreView05;
	private BusinessTypeDto moreView06;
	private BusinessTypeDto moreView07;
	private BusinessTypeDto moreView08;
	private BusinessTypeDto moreView09;
	private BusinessTypeDto moreView010;
	private BusinessTypeDto moreView011;
	private BusinessTypeDto moreView0102;
	private BusinessTypeDto moreView0112;
	private BusinessTypeDto moreView042;
	private BusinessTypeDto moreView052;
	private BusinessTypeDto moreView062;
	private BusinessTypeDto moreView072;
	private BusinessTypeDto moreView082;
	private BusinessTypeDto moreView092;
	private BusinessTypeDto moreView242;
	private BusinessTypeDto moreView252;
	private BusinessTypeDto moreView342;
	private BusinessTypeDto moreView352;
	private BusinessTypeDto moreView362;
	private BusinessTypeDto moreView442;
	private BusinessTypeDto moreView452;
	private BusinessTypeDto moreView462;
	private BusinessTypeDto moreView542;
	private BusinessTypeDto moreView552;
	private BusinessTypeDto moreView562;
	private BusinessTypeDto moreView572;
	private BusinessTypeDto moreView582;
	private BusinessTypeDto moreView642;
	private BusinessTypeDto moreView652;
	private BusinessTypeDto moreView662;
	private BusinessTypeDto moreView672;
	private BusinessTypeDto moreView682;
	private BusinessTypeDto moreView692;
	private BusinessTypeDto moreView742;
	private BusinessTypeDto moreView752;
	private BusinessTypeDto moreView762;
	private BusinessTypeDto moreView772;
	private BusinessTypeDto moreView782;
	private BusinessTypeDto moreView792;
	private BusinessTypeDto moreView7102;

	/**
	 * Builds the second page from entries 4 to 11 of the full list. It runs for five to twenty
	 * entries.
	 */
	private void pagerTwoDeal(List<BusinessTypeDto> options, int pagerCount,
			int count) {
		View pagerTwo = li.inflate(R.layout.function_layout_pagerview, null);
		views.add(pagerTwo);

		// These locals shadow the fields of the same names, so the first page's fixed buttons stay
		// in the fields.
		ImageView mTakeimage = (ImageView) pagerTwo
				.findViewById(R.id.iv_take_image);
		ImageView mTakevideo = (ImageView) pagerTwo
				.findViewById(R.id.iv_take_video);
		ImageView mTakelocation = (ImageView) pagerTwo
				.findViewById(R.id.iv_take_location);
		ImageView mTakecard = (ImageView) pagerTwo
				.findViewById(R.id.iv_take_card);

		TextView tv_take_image = (TextView) pagerTwo
				.findViewById(R.id.tv_take_image);
		TextView tv_take_video = (TextView) pagerTwo
				.findViewById(R.id.tv_take_video);
		TextView tv_take_location = (TextView) pagerTwo
				.findViewById(R.id.tv_take_location);
		TextView tv_take_card = (TextView) pagerTwo
				.findViewById(R.id.tv_take_card);

		ImageView iv_name1 = (ImageView) pagerTwo.findViewById(R.id.iv_name1);
		TextView tv_type1 = (TextView) pagerTwo.findViewById(R.id.tv_type1);
		ImageView iv_name2 = (ImageView) pagerTwo.findViewById(R.id.iv_name2);
		TextView tv_type2 = (TextView) pagerTwo.findViewById(R.id.tv_type2);
		ImageView iv_name3 = (ImageView) pagerTwo.findViewById(R.id.iv_name3);
		TextView tv_type3 = (TextView) pagerTwo.findViewById(R.id.tv_type3);
		ImageView iv_name4 = (ImageView) pagerTwo.findViewById(R.id.iv_name4);
		TextView tv_type4 = (TextView) pagerTwo.findViewById(R.id.tv_type4);
		// pagerCount above 1 means at least twelve entries, so this page is full. Below that,
		// count equals the list size minus 4: with 7 entries count is 3, and entries 4, 5 and 6
		// fill image, video and location.
		if (pagerCount > 1) {
			count = 0;
		}
		// Uses the same slot order and hiding rule as pagerThreeDeal, but indexes the full list.
		switch (count) {
		// Full page: entries 4 to 11 fill all eight slots. This covers twelve entries and every
		// larger list that reaches this method.
		case 0:
			moreView042 = options.get(4);
			tv_take_image.setText(moreView042.getType());
			setDrawable(mTakeimage, moreView042.getType());

			moreView052 = options.get(5);
			tv_take_video.setText(moreView052.getType());
			setDrawable(mTakevideo, moreView052.getType());

			moreView062 = options.get(6);
			tv_take_location.setText(moreView062.getType());
			setDrawable(mTakelocation, moreView062.getType());

			moreView072 = options.get(7);
			tv_take_card.setText(moreView072.getType());
			setDrawable(mTakecard, moreView072.getType());

			moreView082 = options.get(8);
			tv_type1.setText(moreView082.getType());
			setDrawable(iv_name1, moreView082.getType());
			moreView092 = options.get(9);
			tv_type2.setText(moreView092.getType());
			setDrawable(iv_name2, moreView092.getType());
			moreView0102 = options.get(10);
			tv_type3.setText(moreView0102.getType());
			setDrawable(iv_name3, moreView0102.getType());
			moreView0112 = options.get(11);
			tv_type4.setText(moreView0112.getType());
			setDrawable(iv_name4, moreView0112.getType());

			// These listeners read fields that only this method writes, resolved when the slot is
			// tapped.
			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView042.getUrl());
				}
			});
			mTakevideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView052.getUrl());
				}
			});
			mTakelocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView062.getUrl());
				}
			});
			mTakecard.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView072.getUrl());
				}
			});
			iv_name1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView082.getUrl());
				}
			});
			iv_name2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView092.getUrl());
				}
			});
			iv_name3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView0102.getUrl());
				}
			});
			iv_name4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView0112.getUrl());
				}
			});
			break;
		// One entry on this page (five in total): only the image slot stays, showing entry 4.
		case 1:
			mTakevideo.setVisibility(View.GONE);
			tv_take_video.setVisibility(View.GONE);
			mTakelocation.setVisibility(View.GONE);
			tv_take_location.setVisibility(View.GONE);
			mTakecard.setVisibility(View.GONE);
			tv_take_card.setVisibility(View.GONE);

			iv_name1.setVisibility(View.GONE);
			tv_type1.setVisibility(View.GONE);
			iv_name2.setVisibility(View.GONE);
			tv_type2.setVisibility(View.GONE);
			iv_name3.setVisibility(View.GONE);
			tv_type3.setVisibility(View.GONE);
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);

			// A final local capturing entry 4, distinct from the moreView field that
			// pagerThreeDeal writes.
			final BusinessTypeDto moreView = options.get(4);
			tv_take_image.setText(moreView.getType());
			setDrawable(mTakeimage, moreView.getType());
			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView.getUrl());
				}
			});

			break;
		// Two entries on this page (six in total): image and video show entries 4 and 5.
		case 2:

			mTakelocation.setVisibility(View.GONE);
			tv_take_location.setVisibility(View.GONE);
			mTakecard.setVisibility(View.GONE);
			tv_take_card.setVisibility(View.GONE);

			iv_name1.setVisibility(View.GONE);
			tv_type1.setVisibility(View.GONE);
			iv_name2.setVisibility(View.GONE);
			tv_type2.setVisibility(View.GONE);
			iv_name3.setVisibility(View.GONE);
			tv_type3.setVisibility(View.GONE);
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);

			moreView242 = options.get(4);
			tv_take_image.setText(moreView242.getType());
			setDrawable(mTakeimage, moreView242.getType());

			moreView252 = options.get(5);
			tv_take_video.setText(moreView252.getType());
			setDrawable(mTakevideo, moreView252.getType());

			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView242.getUrl());
				}
			});
			mTakevideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView252.getUrl());
				}
			});
			break;
		// Three entries on this page (seven in total): image, video and location show entries 4 to
		// 6. The card slot and the second row are hidden.
		case 3:

			mTakecard.setVisibility(View.GONE);
			tv_take_card.setVisibility(View.GONE);

			iv_name1.setVisibility(View.GONE);
			tv_type1.setVisibility(View.GONE);
			iv_name2.setVisibility(View.GONE);
			tv_type2.setVisibility(View.GONE);
			iv_name3.setVisibility(View.GONE);
			tv_type3.setVisibility(View.GONE);
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);

			moreView342 = options.get(4);
			tv_take_image.setText(moreView342.getType());
			setDrawable(mTakeimage, moreView342.getType());

			moreView352 = options.get(5);
			// Set first so that, if entry 5's label matches none of setDrawable's strings, the
			// video slot shows the image selector rather than the layout's default.
			mTakevideo.setBackgroundDrawable(con.getResources().getDrawable(
					R.drawable.selector_btn_image));
			tv_take_video.setText(moreView352.getType());
			setDrawable(mTakevideo, moreView352.getType());

			moreView362 = options.get(6);
			tv_take_location.setText(moreView362.getType());
			setDrawable(mTakelocation, moreView362.getType());

			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView342.getUrl());
				}
			});
			mTakevideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView352.getUrl());
				}
			});
			mTakelocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView362.getUrl());
				}
			});

			break;
		// Four entries on this page (eight in total) fill the top row, and the whole second row is
		// hidden.
		case 4:

			iv_name1.setVisibility(View.GONE);
			tv_type1.setVisibility(View.GONE);
			iv_name2.setVisibility(View.GONE);
			tv_type2.setVisibility(View.GONE);
			iv_name3.setVisibility(View.GONE);
			tv_type3.setVisibility(View.GONE);
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);

			moreView442 = options.get(4);
			tv_take_image.setText(moreView442.getType());
			setDrawable(mTakeimage, moreView442.getType());

			moreView452 = options.get(5);
			tv_take_video.setText(moreView452.getType());
			setDrawable(mTakevideo, moreView452.getType());

			moreView462 = options.get(6);
			tv_take_location.setText(moreView462.getType());
			setDrawable(mTakelocation, moreView462.getType());

			// Writes the plain moreView47 field. pagerThreeDeal's case 4 uses a final local of
			// that name instead, so the two do not collide.
			moreView47 = options.get(7);
			tv_take_card.setText(moreView47.getType());
			setDrawable(mTakecard, moreView47.getType());

			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView442.getUrl());
				}
			});
			mTakevideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView452.getUrl());
				}
			});
			mTakelocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView462.getUrl());
				}
			});
			mTakecard.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView47.getUrl());
				}
			});

			break;
		// Five entries on this page (nine in total): the top row plus iv_name1 showing entry 8.
		case 5:
			iv_name2.setVisibility(View.GONE);
			tv_type2.setVisibility(View.GONE);
			iv_name3.setVisibility(View.GONE);
			tv_type3.setVisibility(View.GONE);
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);

			moreView542 = options.get(4);
			tv_take_image.setText(moreView542.getType());
			setDrawable(mTakeimage, moreView542.getType());
			moreView552 = options.get(5);
			tv_take_video.setText(moreView552.getType());
			setDrawable(mTakevideo, moreView552.getType());
			moreView562 = options.get(6);
			tv_take_location.setText(moreView562.getType());
			setDrawable(mTakelocation, moreView562.getType());
			moreView572 = options.get(7);
			tv_take_card.setText(moreView572.getType());
			setDrawable(mTakecard, moreView572.getType());

			moreView582 = options.get(8);
			tv_type1.setText(moreView582.getType());
			setDrawable(iv_name1, moreView582.getType());
			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView542.getUrl());
				}
			});
			mTakevideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView552.getUrl());
				}
			});
			mTakelocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView562.getUrl());
				}
			});
			mTakecard.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView572.getUrl());
				}
			});
			iv_name1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView582.getUrl());
				}
			});
			break;
		// Six entries on this page (ten in total): the top row plus iv_name1 and iv_name2, showing
		// entries 8 and 9.
		case 6:
			iv_name3.setVisibility(View.GONE);
			tv_type3.setVisibility(View.GONE);
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);

			moreView642 = options.get(4);
			tv_take_image.setText(moreView642.getType());
			setDrawable(mTakeimage, moreView642.getType());

			moreView652 = options.get(5);
			tv_take_video.setText(moreView652.getType());
			setDrawable(mTakevideo, moreView652.getType());

			moreView662 = options.get(6);
			tv_take_location.setText(moreView662.getType());
			setDrawable(mTakelocation, moreView662.getType());

			moreView672 = options.get(7);
			tv_take_card.setText(moreView672.getType());
			setDrawable(mTakecard, moreView672.getType());

			moreView682 = options.get(8);
			tv_type1.setText(moreView682.getType());
			setDrawable(iv_name1, moreView682.getType());

			moreView692 = options.get(9);
			tv_type2.setText(moreView692.getType());
			setDrawable(iv_name2, moreView692.getType());

			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView642.getUrl());
				}
			});
			mTakevideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView652.getUrl());
				}
			});
			mTakelocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView662.getUrl());
				}
			});
			mTakecard.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView672.getUrl());
				}
			});
			iv_name1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView682.getUrl());
				}
			});
			iv_name2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView692.getUrl());
				}
			});
			break;
		// Seven entries on this page (eleven in total): every slot except iv_name4, showing
		// entries 4 to 10.
		case 7:
			iv_name4.setVisibility(View.GONE);
			tv_type4.setVisibility(View.GONE);

			moreView742 = options.get(4);
			tv_take_image.setText(moreView742.getType());
			setDrawable(mTakeimage, moreView742.getType());

			moreView752 = options.get(5);
			tv_take_video.setText(moreView752.getType());
			setDrawable(mTakevideo, moreView752.getType());
			moreView762 = options.get(6);
			tv_take_location.setText(moreView762.getType());
			setDrawable(mTakelocation, moreView762.getType());
			moreView772 = options.get(7);
			tv_take_card.setText(moreView772.getType());
			setDrawable(mTakecard, moreView772.getType());
			moreView782 = options.get(8);
			tv_type1.setText(moreView782.getType());
			setDrawable(iv_name1, moreView782.getType());
			moreView792 = options.get(9);
			tv_type2.setText(moreView792.getType());
			setDrawable(iv_name2, moreView792.getType());
			moreView7102 = options.get(10);
			tv_type3.setText(moreView7102.getType());
			setDrawable(iv_name3, moreView7102.getType());
			mTakeimage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView742.getUrl());
				}
			});
			mTakevideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView752.getUrl());
				}
			});
			mTakelocation.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView762.getUrl());
				}
			});
			mTakecard.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView772.getUrl());
				}
			});
			iv_name1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView782.getUrl());
				}
			});
			iv_name2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView792.getUrl());
				}
			});
			iv_name3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ConstructedURLForJC.getUrl(con, moreView7102.getUrl());
				}
			});
			break;

		// For the ranges this method is called with, count stays between 0 and 7, so this default
		// is not reached.
		default:
			break;

		}
	}

	/**
	 * Creates one dot with wrap-content size and equal padding on all four sides, derived from 4
	 * through CommonUtils.dp2px. Passing true picks the focused image.
	 */
	private ImageView getPointsView(boolean state) {
		ImageView iv = new ImageView(con);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int padding = CommonUtils.dp2px(con, 4);
		iv.setLayoutParams(params);
		iv.setPadding(padding, padding, padding, padding);
		int imgResId = state ? R.drawable.biaoqing_dot_focus
				: R.drawable.biaoqing_dot_normal;
		iv.setImageResource(imgResId);
		return iv;
	}

	/**
	 * Handles the first page's fixed buttons, told apart by view id. Card and location open local
	 * activities for a result with no storage check. Image and video need external storage;
	 * without it, every other id gets the no-storage toast.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.iv_take_card == id) {
			// The host activity receives the contacts result under request code 4, and the
			// location result under code 5.
			startActivity(LocalContactsActivity.class, 4);
		} else if (R.id.iv_take_location == id) {
			startActivity(LocationActivity.class, 5);
		} else if (FileUtils.hasSD()) {
			if (R.id.iv_take_image == id) {
				// A non-empty shot URL from CCPAppinit is passed to showImageAlert as true. An
				// empty or null URL passes false, since TextUtils.isEmpty treats null as empty.
				String ret = CCPAppinit.getInstance(getContext())
						.getCCPShotUrl();
				mediaUtils.showImageAlert(!TextUtils.isEmpty(ret));
			} else if (R.id.iv_take_video == id) {
				mediaUtils.showVideoAlert();
			}
		} else {
			showToast(R.string.str_toast_no_storage_hide);
		}
	}

	/**
	 * Implemented by the owner to hear about shots that MediaUtils reports through onShot.
	 */
	public interface OnShotClickListener {

		public void onShotClick();

	}

	/**
	 * Must be called before onShot can fire, because onShot calls the listener without a null
	 * check.
	 */
	public void setOnShotClickListener(OnShotClickListener listener) {
		this.shotClickListener = listener;
	}

	/**
	 * Toggles between VISIBLE and GONE. A view that is INVISIBLE becomes VISIBLE.
	 */
	public void changeVisible() {
		int visible = this.getVisibility();
		this.setVisibility(visible == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/**
	 * Resolves the string resource through the stored context and shows it as a short toast via
	 * BaseToastV.
	 */
	private void showToast(int resid) {
		BaseToastV.getInstance(con).showToastShort(con.getString(resid));
	}
	
	/**
	 * Starts the given activity for a result from the host. The host must be a
	 * BaseCollectActivity, or the cast throws ClassCastException.
	 */
	private void startActivity(Class<?> activityClass, int requestCode) {
		Intent i = new Intent(con, activityClass);
		((BaseCollectActivity) con).startActivityForResult(i, requestCode);
	}
	
	/**
	 * Relays the MediaUtils shot callback to the registered listener, and throws
	 * NullPointerException if none was set.
	 */
	@Override
	public void onShot() {
		shotClickListener.onShotClick();
	}
}
