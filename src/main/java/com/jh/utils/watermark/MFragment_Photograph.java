/*
 * Hosts the camera preview. After onCreateView inflates mView, onViewCreated finds the preview
 * container and calls initView. For any photograph_type other than -1, initView sizes the focus
 * marker, moves CameraImpl's shared main view into this container and queues a CameraTask. The
 * capture button, photoBtnClick and onPause all notify the CameraTask.class monitor that the task
 * holds during setup; onPause sets CameraImpl's cancel flag first. Taps move a focus marker that
 * hides itself two seconds later.
 */
package com.jh.utils.watermark;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.pelmedor.commonlib.R;

/**
 * 功能描述:  相机的fragment
 *
 */
@SuppressLint("NewApi")
public class MFragment_Photograph extends Fragment
		implements
			View.OnTouchListener {

	/**
	 * fouceView and params are assigned only in initView when photograph_type is not -1, and
	 * onTouch writes to both.
	 */
	private ImageView fouceView;
	private RelativeLayout.LayoutParams params;// 浮层控件的布局样式

	private int screenWidth = 0;// 屏幕的宽度

	private int FACEVIEWWIDTH = 100;// 聚焦的浮层的宽度,单位为dp
	/**
	 * photograph_type, strs and tag are read by initView, so they must be set before onViewCreated
	 * runs. A type of -1 skips camera setup entirely.
	 */
	public int photograph_type;
	private RelativeLayout surfaceview;
	
	public String[] strs;
	public Object tag;// 界面填充好的对象   通过getphotograph  返回到外部
	
	private CameraTask cameraTask = null;//相机的主任务线程
	
	private View mView;


	/*
	 * 初始化相机像素的宽度，并获得屏幕的宽度。
	 * 
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	private int fouceViewRadiusWidth;// 聚焦的浮层的半径宽度
	private Handler mHandle;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The dp size is converted to pixels and halved. The result is used as the marker's width
		// and height and as the offset from the tap point. For example, at density 2, 100 dp is
		// 200 px, giving 100.
		fouceViewRadiusWidth = dip2px(getActivity(), FACEVIEWWIDTH) / 2;
		screenWidth = getScreenWidth(getActivity());
		// The handler schedules hideRun for the focus marker, so touch handling relies on
		// onActivityCreated having run.
		this.mHandle = new Handler();
	}

	
	
	/*
	 * (non-Javadoc)
	 * 初始化相机的预览控件
	 * @see
	 * android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		surfaceview = (RelativeLayout) mView.findViewById(R.id.surfaceview);
		// Computed here as well because in the fragment lifecycle onViewCreated runs before
		// onActivityCreated, and initView below already needs the size.
		fouceViewRadiusWidth = dip2px(getActivity(), FACEVIEWWIDTH) / 2;
		initView();
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 初始化相机的view的组建，若使用者定制拍照界面时，则需要重写此方法
	 */
	public void initView(){

		if(-1 != photograph_type){
			// Types 4 and 5 hide the manual capture button.
			if(4 == photograph_type || 5 == photograph_type){
				mView.findViewById(R.id.button).setVisibility(View.GONE);
			}
			fouceView = (ImageView) mView.findViewById(R.id.fouce_view);
			params = (android.widget.RelativeLayout.LayoutParams) fouceView.getLayoutParams();
			params.width = fouceViewRadiusWidth;
			params.height = fouceViewRadiusWidth;
			fouceView.setLayoutParams(params);

			mView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Notifies the CameraTask.class monitor, the same one CameraTask.doTask holds
					// while initialising the camera. The button then hides so it can be pressed
					// only once.
					synchronized(CameraTask.class){
						CameraTask.class.notify();
					}
					mView.findViewById(R.id.button).setVisibility(View.GONE);
				}
			});
			
			//获取相机的主要控件对象。
			View mySurfaceView = CameraImpl.newInstance().getMyMainView();
			// CameraImpl hands out one shared main view, so it is removed from any previous parent
			// first. A view cannot have two parents, and addView would throw otherwise.
			if (mySurfaceView != null && surfaceview != null) {
				try {
					if (mySurfaceView != null) {
						ViewGroup parent = (ViewGroup) mySurfaceView.getParent();
						if (parent != null) {
							parent.removeView(mySurfaceView);
						}
					}
					android.widget.RelativeLayout.LayoutParams relLayoutParams = 
							new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
					surfaceview.addView(mySurfaceView, relLayoutParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			cameraTask = new CameraTask((BasePhotographActivity)getActivity(), photograph_type, strs, tag,
					new CameraTask.CameraTaskCallback(){
				@Override
				public void success() {
					// Types 4, 5 and 6 only detach and remove the preview, leaving the activity
					// open. Other types clear CameraImpl's activity and finish the host activity,
					// but only while the fragment is still attached.
					if(4 == photograph_type || 5 == photograph_type || 6 == photograph_type){
						View mySurfaceView = CameraImpl.newInstance().getMyMainView();
						if (mySurfaceView != null && surfaceview != null) {
							surfaceview.removeView(mySurfaceView);
						}
						CameraImpl.newInstance().removeSurfaceView();
					}else{
						if(getActivity() != null){
							CameraImpl.newInstance().setCameraActivity(null);
							destoryFragment();
							getActivity().finish();
						}
					}
				}

				@Override
				public void fail(String errorMessage) {
					CameraImpl.newInstance().setCameraActivity(null);
					
				}
			});
			//开启为异步任务
			JHTaskExecutor.getInstance().addTask(cameraTask);
		}

	}

	/**
	 * 修改相机任务线程中的附属对象。如试图对象等
	 * 
	 * @param tag
	 * @Title modifyTaskTag
	 */
	public void modifyTaskTag(Object tag){
		// Does nothing until initView has created the task, that is, when photograph_type is -1 or
		// the view is not yet built.
		if(cameraTask != null){
			cameraTask.modifyTag(tag);
		}
	}

	/**
	 * 给外部通知唤醒线程的方法
	 *
	 */
	public void photoBtnClick(){
		synchronized(CameraTask.class){
			CameraTask.class.notify();
		}
	}

	public void modifyPhotoUI(){

		mView.findViewById(R.id.button).setVisibility(View.GONE);

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mView = getActivity().getLayoutInflater().inflate(R.layout.fragment_photograph, null);
		return mView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	/**
	 * 销毁相机拍照 的fragment 此时是 角色转变 fragment 角色转变为 activity
	 * 清除对 控件 以及 其 上属性的 引用 
	 */
	public void destoryFragment(){
		try {

			View mySurfaceView = CameraImpl.newInstance().getMyMainView();
			if (mySurfaceView != null && surfaceview != null) {
				surfaceview.removeView(mySurfaceView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 @Override    
	 public void onDestroy() { 
		try {
			// Stops focusing, detaches the shared preview view from this container and lets
			// CameraImpl reset its surface, so another fragment can attach the view later.
			CameraImpl.newInstance().stopSensorFocus();
			View mySurfaceView = CameraImpl.newInstance().getMyMainView();
			if (mySurfaceView != null && surfaceview != null) {
				surfaceview.removeView(mySurfaceView);
			}
			CameraImpl.newInstance().initSurface();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	  }
	
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onResume() {
		super.onResume();
		
	}
	@Override
	public void onPause() {
		super.onPause();
		// Unless the activity's tailoring flag is set, pausing sets CameraImpl's cancel flag and
		// then notifies the monitor. Anything woken by it sees cancel already set.
		if(!((BasePhotographActivity)getActivity()).tailoring){
			synchronized(CameraTask.class){
				CameraImpl.newInstance().cancel = true;
				CameraTask.class.notify();		
			}
		}
		
	}
	
	/*
	 * 点击处显示聚焦浮层，2秒后隐藏
	 * 
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int x = 0;
		int y = 0;
		switch (event.getAction()) {

			case MotionEvent.ACTION_UP :

				x = (int) event.getX();
				y = (int) event.getY();

				// A tap is used only if it is more than 5 px inside the left and right edges and
				// more than one marker size from the top; the lower bound is also measured against
				// screenWidth. Example: with a 100 px marker, a tap at (300, 400) gives margins of
				// 200 and 300.
				if (x > 5 && y > this.fouceViewRadiusWidth
						&& x < this.screenWidth - 5
						&& y < screenWidth - this.fouceViewRadiusWidth) {
					params.leftMargin = x - this.fouceViewRadiusWidth;
					params.topMargin = y - this.fouceViewRadiusWidth;
					fouceView.setLayoutParams(params);

					// If the marker is already shown, the pending hide is cancelled and posted
					// again, so the two seconds restart from this tap.
					if (fouceView.getVisibility() == View.VISIBLE) {
						mHandle.removeCallbacks(hideRun);
						mHandle.postDelayed(hideRun, 2000);
					} else {
						fouceView.setVisibility(View.VISIBLE);
						mHandle.postDelayed(hideRun, 2000);
					}
				}

				break;

		}
		
		// Returns true for every event, so this listener consumes the whole gesture.
		return true;
	}

	private Runnable hideRun = new Runnable() {
		@Override
		public void run() {
			fouceView.setVisibility(View.GONE);
		}
	};

	public static int dip2px(Context context, float dpValue) {
		if (context == null) {
			// With no context there is no density to read, so 1 is returned.
			return 1;
		} else {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncating rounds to the nearest pixel. For example, 100 dp at
			// density 1.5 gives 150.5, which truncates to 150.
			return (int) (dpValue * scale + 0.5f);
		}
	}

	/**
	 * 功能描述: 获得手机框体像素的宽度，单位px,
	 * 
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		return display.getWidth();
	}


}
