package com.jh.placerTemplate.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jh.common.collect.BaseCollectFragment;
import com.jh.eventControler.EventControler;
import com.jh.organizationinterface.data.OrganizationResponseData;
import com.jh.placerTemplate.analytical.layout.LayoutControllerImpl;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.event.UpdateLayoutEvent;
import com.jh.placerTemplate.placer.Placer;
import com.jh.placerTemplate.placer.WidgetControler;

/**
 * 主界面的首页：按布局画出首页控件和底部菜单栏；布局、菜单更新后主界面和首页一起重画。
 */
public class TabFragment extends BaseCollectFragment {

	private LinearLayout content;
	private boolean isOrganization;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView scrollView = new ScrollView(getActivity());
		// content is the ScrollView's only child, since a ScrollView accepts just one direct
		// child.
		content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(content);
		// The first draw happens on creation. Later redraws come from UpdateLayoutEvent.
		draw();
		EventControler.getDefault().register(this);
		return scrollView;
	}

	@Override
	public void onDestroyView() {
		// Paired with the register in onCreateView, so a destroyed view receives no more layout
		// events.
		EventControler.getDefault().unregister(this);
		WidgetControler.getInstance(getActivity()).clean();
		super.onDestroyView();
	}

	private void draw() {
		FragmentActivity activity = getActivity();
		// Widgets are cleared before each draw so a redraw does not keep those from the previous
		// layout. They are then notified to load their data.
		WidgetControler.getInstance(activity).clean();
		Placer.draw(content, null, null);
		WidgetControler.getInstance(activity).notifyData();
	}

	/** 重新画首页 */
	public void refresh() {
		// Skips when the view is not yet created or the fragment is detached, because draw needs
		// both.
		if (content != null && getActivity() != null) {
			draw();
		}
	}

	/** 用户是否在组织中 */
	public boolean getIsOrganization() {
		return isOrganization;
	}

	public void setDataOrganization(boolean status, OrganizationResponseData data, int position) {
		isOrganization = status;
	}

	/**
	 * 下载了新的布局和菜单：重新读取，主界面按新菜单重建标签，首页重画
	 */
	public void onEventMainThread(UpdateLayoutEvent event) throws InterruptedException {
		// The cached layout and menu are released first so the redraws below read the new ones.
		LayoutControllerImpl.release();
		MenuControllerImpl.release();
		// Only a MainActivity host rebuilds its tabs. Any other host just redraws this page.
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).reDraw();
		}
		refresh();
	}
}
