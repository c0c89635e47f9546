/*
 * Hosts one content fragment under a JHTitleBar whose back button closes the activity. onCreate
 * only builds the view. The first onResume posts a delayed message, and the handler then runs
 * initData. initData picks its content from three sources in order: a SideiItemDto in the
 * "fragment" extra, the static fragment field, or the "fragment$" and "componentName" string
 * extras. The first and third sources ask the named component's IShowFragment implementation for a
 * fragment. Every source ends in SwitchingNavigation, which swaps the fragment in content_frame.
 * Fragments can add their own views to the right side of the title bar through addActivityView.
 */
package com.jh.placerTemplate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jh.common.app.application.AppSystem;
import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.fragment.JHBaseSkinFragmentActivity;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IActivityLayout;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.jh.templateinterface.model.SideiItemDto;
import com.pelmedor.commonlib.R;

import skin.support.widget.SkinCompatSupportable;

public class RectangleContentActivity extends JHBaseSkinFragmentActivity implements IActivityLayout {

	private JHTitleBar titleBar;
	/**
	 * Static so callers can set a ready-made fragment before starting the activity; initData uses
	 * it only when there is no SideiItemDto extra.
	 */
	public static Fragment fragment;
	/**
	 * The fragment currently shown through the BaseFragment_ overload; it is the one told to exit
	 * on the next switch.
	 */
	private BaseFragment_ baseFragment;
	/**
	 * Set in onCreate and cleared on the first onResume, so initData is scheduled only once per
	 * activity instance.
	 */
	private boolean isFirst;
	private LinearLayout right_child_group;

	/**
	 * Ignores the message's what and content; any message delivered here loads the content.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			initData();
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placer_emplate_content_frame);
		initView();
		isFirst = true;
	}
	private void initData() {
		SideiItemDto mSideiItemDto = (SideiItemDto)getIntent().getSerializableExtra("fragment");
		// A SideiItemDto takes priority; its part name also becomes the title.
		if (mSideiItemDto != null) {
			switchRightFragment(mSideiItemDto);
		}else if(fragment != null){
			String title = getIntent().getStringExtra("title");
			setTitle(title);
			SwitchingNavigation(fragment);
		}else{
			String fragmentName = (String)getIntent().getSerializableExtra("fragment$");
			String componentName = (String)getIntent().getSerializableExtra("componentName");
			String title = (String)getIntent().getSerializableExtra("title");
			// If either name is missing, no fragment is loaded and the content area stays empty.
			if (fragmentName != null && componentName != null) {
				switchRightFragment(fragmentName, componentName,title);
			}
		}
	
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirst) {
			isFirst = false;
			// Delivered after 100 ms, so initData runs after onResume has returned.
			handler.sendEmptyMessageDelayed(0, 100);
		}
		Log.i("zjd", "onResume:" + System.currentTimeMillis());
	}

	/**
	 * 切换右边的fragment
	 * 
	 * @param itemDto
	 */
	public void switchRightFragment(SideiItemDto itemDto) {
		// The provider is looked up by the item's component name under the "IShowFragment" key,
		// and the currently shown baseFragment is passed to it.
		IShowFragment showFragment = (IShowFragment) ImplerControl.getInstance()
				.getImpl(itemDto.getComponentName(), "IShowFragment", null);
		SwitchingNavigation(showFragment.getFragment(itemDto, baseFragment));
		setTitle(itemDto.getPartName());
	}

	/**
	 * 切换右边的fragment
	 * 
	 * @param fragmentName
	 * @param componentName
	 */
	public void switchRightFragment(String fragmentName, String componentName,String title) {

		IShowFragment showFragment = (IShowFragment) ImplerControl.getInstance().getImpl(componentName,
				"IShowFragment", null);
		SwitchingNavigation(showFragment.getFragment(fragmentName, baseFragment));
		setTitle(title);
	}
	
	private void initView() {
		titleBar = (JHTitleBar) findViewById(R.id.titlebar);
		titleBar.setOnViewClick(new JHTitleBar.OnViewClickListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onRightClick() {

			}

			@Override
			public void onCenterClick() {

			}
		});
		applySkin();
	}

	public void setTitle(String text) {
		titleBar.setTitleText(text);
	}

	/**
	 * The old fragment gets fragmentExit before the replace. The new one is recorded as
	 * baseFragment only after commit returns, so an exception leaves the old reference in place
	 * even though it was already told to exit.
	 */
	public void SwitchingNavigation(BaseFragment_ fragment) {
		try {

			if (baseFragment != null) {
				baseFragment.fragmentExit();
			}

			getSupportFragmentManager().beginTransaction().remove(baseFragment);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
					fragment);
			ft.commit();
			baseFragment = fragment;
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("EnterpriseTemplateContentActivity", e.getMessage());
			}
		}
	}

	/**
	 * A plain Fragment is shown without calling fragmentExit on the previous one and without
	 * updating baseFragment; a null argument does nothing.
	 */
	public void SwitchingNavigation(Fragment fragment) {
		if (fragment == null) {
			return;
		}
		try {

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
					fragment);
			ft.commit();
		} catch (Exception e) {
			if (e.getMessage() != null) {
				Log.e("EnterpriseTemplateContentActivity", e.getMessage());
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Image loader clean-up runs after super.onDestroy, and any exception from either step is
		// only printed, so it does not propagate.
		try {
			super.onDestroy();
			ImageLoader.getInstance(AppSystem.getInstance().getContext()).clearTmpImageView(this);
			ImageLoader.getInstance(AppSystem.getInstance().getContext()).clearLoad();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addActivityView(View view, SkinCompatSupportable support) {
		// Views are dropped if the title bar has not been created yet.
		if (titleBar != null) {
			// The container is created once and set as the title bar's right view; later calls
			// append to it, so views appear in the order they were added.
			if (right_child_group == null) {
				right_child_group = new LinearLayout(this);
				right_child_group.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				titleBar.setRightView(right_child_group);
			}
			right_child_group.addView(view);
		}
	}
	
	@Override
	public void applySkin() {
		super.applySkin();
		// Refreshes the title bar as well, because it is skinned separately from the base class
		// views.
		if (titleBar != null) {
			titleBar.refrushSkinView(this);
		}
	}
}
