/*
 * Shows a welcome guide made of image pages loaded from the assets "guide" folder, with a dot
 * indicator and a skip button that counts down. onCreate reads the page count, then runs initView,
 * initData and initPage in that order, and starts a once-per-second handler. When the countdown
 * ends or a button is tapped, gotoMainActivity opens the main screen, or first waits for a
 * MultiDexEvent if the dex is not yet loaded. startMainActivity either hands off to
 * AfterStartpageUtil or opens the activity class configured for the layout type.
 */
package com.jh.startpage.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.callback.ICallBack;
import com.jh.component.format.Format;
import com.jh.component.format.FormatConfigLoader;
import com.jh.eventControler.EventControler;
import com.jh.fragment.JHBaseActivity;
import com.jh.menu.view.linear.MoreMenuView;
import com.jh.multidex.MultiDexApplication;
import com.jh.multidex.event.MultiDexEvent;
import com.jh.startpage.fviewflipper.FlipperGallery;
import com.jh.startpage.service.ServiceImpl_modify;
import com.jh.utils.AfterStartpageUtil;
import com.jh.utils.YJViewUtils;
import com.pelmedor.commonlib.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 欢迎引导界面
 * 
 */
public class GuideActivity$ extends JHBaseActivity {

	/** 滚动栏 */
	private ViewFlipper vp_guide;
	/** 轮播list */
	private List<View> list;
	/** 点容器 */
	private LinearLayout ll_point;
	/** 图片轮播管理器 */
	private FlipperGallery gallery;
	/** 上一个点索引 */
	private int lastPosition;
	/** 点击进入 */
	private TextView btnGuide;
	/** 引导页图片张数 */
	private int size;
	/**
	 * Initialised in onCreate and again just before each main-screen launch. onDestroy resets the
	 * static ServiceImpl_modify.initService flag.
	 */
	private ServiceImpl_modify serviceImpl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		Intent intent = getIntent();
		// When the "num" extra is missing, size is 0, so no pages or dots are built.
		size = intent.getIntExtra("num", 0);
		// 初始化资源
		list = new ArrayList<View>();
		// Order matters. initView must set btnGuide before the handler's first tick writes to it.
		// initData fills list before initPage sizes the dots from it.
		initView();
		initData();
		initPage();

		serviceImpl = new ServiceImpl_modify();
		serviceImpl.initService(this);
		handler.sendEmptyMessageDelayed(1,1000);
	}

	/** 倒计时剩余秒数，归零后自动进入主界面 */
	private int curTime = 5;
	/**
	 * Countdown trace: the label starts at 5. At 1s it shows 5 and curTime drops to 4, and so on,
	 * until at 5s it shows 1, curTime reaches 0 and gotoMainActivity runs.
	 */
	private  Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1){
				btnGuide.setText("跳过  "+curTime+"S");
				curTime--;
				if (curTime> 0) {
					handler.sendEmptyMessageDelayed(1,1000);
				}else {
					gotoMainActivity();
				}
			}
		}
	};



	private void initData() {
		AssetManager as = getAssets();
		String list_dir[] = null;
		try {
			// If listing fails, list_dir stays null. The for-each below then throws inside the
			// try, and every page is skipped.
			list_dir = as.list("guide");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		for (int i = 0; i < size; i++) {
			RelativeLayout vp_guide_item = (RelativeLayout) View.inflate(this,
					R.layout.vp_guide_item, null);
			ImageView iv_guide = (ImageView) vp_guide_item
					.findViewById(R.id.iv_guide);
			// Only the last page gets the extra enter button, and only when
			// YJViewUtils.isYJComponent() is true.
			if(i == size -1 && YJViewUtils.isYJComponent()){
				initOpenNextBtn(vp_guide_item, R.id.btn_yijie_guide);
			}
			Drawable drawable = null;

			try {
				// 资源名形如 xxx_序号.扩展名，按序号匹配第 i+1 张
				for (String draw : list_dir) {
					// Example: "guide_3.png" splits to "3.png" and then "3", which matches i=2. A
					// name without "_" throws before later names are checked, so that page is
					// skipped.
					String drawStr = draw.split("_")[1].split("\\.")[0];
					if (String.valueOf(i + 1).equals(drawStr)) {
						drawable = MoreMenuView.formAssert(this, "guide/"+draw);
						break;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Pages without a matched image are dropped, so list can be shorter than size, and the
			// dots follow list.
			if (drawable == null) {
				continue;
			}
			
			// The cast assumes the asset loaded as a BitmapDrawable. Any other Drawable type
			// throws ClassCastException here, outside the try.
			BitmapDrawable bd = (BitmapDrawable) drawable;
			if (bd != null) {
				Bitmap bm = bd.getBitmap();
				if (bm != null) {
					iv_guide.setImageBitmap(bm);
				// 为集合添加元素
				list.add(vp_guide_item);
				}
			}
			
		}

	}
	
	/**
	 * 初始化进入主界面的按钮
	 * @param currView 按钮所在的View，为null时从Activity中查找
	 * @param viewId 按钮id
	 */
	private void initOpenNextBtn(View currView,int viewId){
		
		View openNextBtn;
		if(currView == null){
			openNextBtn = findViewById(viewId);
		}else{
			openNextBtn = currView.findViewById(viewId);
		}
		openNextBtn.setVisibility(View.VISIBLE);
		openNextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancels the pending tick so the countdown cannot call gotoMainActivity a second
				// time.
				handler.removeMessages(1);
				gotoMainActivity();
			}
		});
	}
	
	private void gotoMainActivity(){
		// When the dex is not loaded, it shows a toast and registers for events. onEventMainThread
		// then finishes the launch.
		if (MultiDexApplication.dexLoad) {
			serviceImpl.initService(this);
			startMainActivity();
		} else {
			// dex未加载完时，等待加载完成事件后跳转
			try {
			Toast.makeText(AppSystem.getInstance().getContext(), "正在初始化", Toast.LENGTH_SHORT).show();
				EventControler.getDefault().register(this);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 监听接收是否加载完dex eventbus方式
	 * @param event
	 */
	public void onEventMainThread(MultiDexEvent event) {
		serviceImpl.initService(this);
		startMainActivity();
	}

	/**
	 * 初始化资源
	 */
	private void initView() {
		vp_guide = (ViewFlipper) findViewById(R.id.vp_guide);
		ll_point = (LinearLayout) findViewById(R.id.ll_point);
		btnGuide = (TextView) findViewById(R.id.btn_continue_guide);
		btnGuide.setText("跳过  "+curTime+"S");
		initOpenNextBtn(null, R.id.btn_continue_guide);
	}

	/**
	 * 启动 主界面
	 */
	private void startMainActivity() {
		ICallBack<String> iCallBack = new ICallBack<String>() {
			
			@Override
			public void success(boolean b) {
				if(b){
					finish();
				}
			}
			
			@Override
			public void fail(String message) {
				
			}
		};
		
		// When this returns true, the utility takes over, and the callback finishes this activity
		// only on success(true).
		if(!AfterStartpageUtil.checkIsHaveAfterStartpage(this, iCallBack)) {
			Intent intent = new Intent();
			//通过布局类型，设置选取主页面
			HashMap<String,Format> format =FormatConfigLoader.newInstance().getFormats();
			// The layoutType value from appId.xml keys the format map. The Format's activity class
			// name is then loaded by reflection. If the class is not found, this activity stays
			// open.
			String appID = AppSystem.getInstance().readXMLFromAssets("appId.xml","layoutType");
			Format currformat = format.get(appID);
			String className = currformat.getActivity();
			Class<?> clas = null;
			try {
				clas = Class.forName(className);
				intent.setClass(this, clas);
				startActivity(intent);
				finish();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
    }

	private void initPage() {
		if(YJViewUtils.isYJComponent()){
			initOpenNextBtn(null, R.id.tv_continue_guide);
		}
		
		// Builds one dot per loaded page. Only dot 0 starts enabled, which matches lastPosition's
		// initial 0.
		for (int i = 0; i < list.size(); i++) {
			// 3-2-1.初始化点View对象
			ImageView point = new ImageView(this);
			// 3-2-2.设置宽高
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// 3-2-3.设置右边距
			params.rightMargin = 20;
			point.setLayoutParams(params);
			// 3-2-4.设置背景选择器
			point.setBackgroundResource(YJViewUtils.isYJComponent()?R.drawable.point_yijie_bg
					:R.drawable.point_bg);
			// 3-2-5.默认选择第0个
			if (i == 0) {
				point.setEnabled(true);
			} else {
				point.setEnabled(false);
			}
			// 3-2-6.添加到容器
			ll_point.addView(point);
		}
		if(!YJViewUtils.isYJComponent()){
			ll_point.setVisibility(View.VISIBLE);
		}else{
			ll_point.setVisibility(View.GONE);
		}
		
		// 6.初始化图片轮播管理器
		gallery = new FlipperGallery(this, vp_guide, list);
		gallery.setPageChangeListener(new FlipperGallery.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// 8.1.position:newIndex
				// 8.2.计算出当前页面的索引
				int newIndex = position % list.size();
				// 8.3.切换选中状态
				// 8.3.1.设置新索引为选中状态
				ll_point.getChildAt(newIndex).setEnabled(true);
				// 8.3.2.设置旧索引为未选中
				ll_point.getChildAt(lastPosition).setEnabled(false);
				// 8.4.修改lastPosition
				lastPosition = newIndex;
			}

		});
	}

	@Override
	protected void onDestroy() {
		// Drops any pending countdown tick so it cannot fire after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		try {
			EventControler.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ServiceImpl_modify.initService = false;//退出去除全局变量
		super.onDestroy();
	}

}
