package com.jh.jhstyle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * 状态页：内容区没有网络或没有数据时代替内容显示的提示。
 * 显示与隐藏由调用方 setVisibility 控制，这里决定显示哪种提示。
 */
public class JHStateView extends LinearLayout {

	private TextView messageView;
	private TextView hintView;
	/** 调用方设置的无数据提示，为空时用默认文字 */
	private String noDataText;

	public JHStateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JHStateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(getResources().getColor(R.color.jhstyle_state_background));
		LayoutInflater.from(context).inflate(R.layout.jhstyle_state_view, this, true);
		messageView = (TextView) findViewById(R.id.jhstyle_state_message);
		hintView = (TextView) findViewById(R.id.jhstyle_state_hint);
	}

	/**
	 * 设置无数据时的提示文字；正在显示无数据提示时立即更新
	 */
	public void setNoDateText(String text) {
		// Compared with the old no-data text before noDataText changes. If the no-network message
		// is showing, it is kept.
		boolean showingNoData = TextUtils.equals(messageView.getText(), getNoDataText());
		noDataText = text;
		if (showingNoData) {
			messageView.setText(getNoDataText());
		}
	}

	/**
	 * 显示无网络提示
	 *
	 * @param showRefreshHint 是否同时显示"点击屏幕重新加载"（点击由调用方的 setOnClickListener 处理）
	 */
	public void setNoNetWorkShow(boolean showRefreshHint) {
		messageView.setText(R.string.jhstyle_state_no_network);
		// GONE rather than INVISIBLE, so the hidden hint takes no space in the centered column.
		hintView.setVisibility(showRefreshHint ? View.VISIBLE : View.GONE);
	}

	/**
	 * 显示无数据提示（setNoDateText 设置的文字，没有设置时为"暂无数据"）
	 *
	 * @param showRefreshHint 是否同时显示"点击屏幕重新加载"（点击由调用方的 setOnClickListener 处理）
	 */
	public void setNoDataShow(boolean showRefreshHint) {
		messageView.setText(getNoDataText());
		hintView.setVisibility(showRefreshHint ? View.VISIBLE : View.GONE);
	}

	private String getNoDataText() {
		// Null or empty falls back to the default string resource.
		return TextUtils.isEmpty(noDataText) ? getResources().getString(R.string.jhstyle_state_no_data) : noDataText;
	}
}
