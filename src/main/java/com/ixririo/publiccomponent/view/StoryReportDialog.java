/*
 * Shows a bottom sheet of report-reason buttons for one story, then a confirmation dialog, then
 * sends the report to the server and shows the result in a toast. A button click is mapped to a
 * numeric report type. showReportDialog closes the sheet and asks for confirmation, and on OK
 * reportStroy picks one of two request classes by the story's article type and runs it. The story
 * given to the two-argument constructor is the state these steps share; without it, confirming
 * sends nothing.
 */
package com.ixririo.publiccomponent.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.CommonDialogBuilder;
import com.ixririo.publiccomponent.comment.net.NewReportStoryAPI;
import com.ixririo.publiccomponent.comment.net.ReportStoryAPI;
import com.ixririo.publiccomponent.netbase.BBStoryHttpResponseHandler;
import com.ixririo.publiccomponent.netbase.BBStoryRestClient;
import com.ixririo.publiccomponent.netbase.BBStoryServerAPI;
import com.pelmedor.commonlib.R;
import com.pelmedor.mvpPublicComponentInterface.model.BasicResponse;
import com.pelmedor.mvpPublicComponentInterface.model.MediaDTO;
import com.pelmedor.newsRecommendInterface.constants.NewsArticleType;

/**
 * 故事举报弹窗
 */
public class StoryReportDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private Button illegalButton;
	private Button jurisprudenceButton;
	private Button infringementButton;
	private Button otherButton;
	private Button cancleButton;
	private MediaDTO mStory;

	/**
	 * Delegates to the theme constructor so the views are built first, then keeps the story that a
	 * later report will send.
	 */
	public StoryReportDialog(Context context, MediaDTO story) {
		this(context, R.style.dialog_style);
		mContext = context;
		this.mStory = story;
	}

	/**
	 * Inflates the shared operation layout, relabels its add/share/edit/delete buttons as report
	 * reasons, and wires all five buttons to this listener. Used on its own, this constructor
	 * leaves mStory null.
	 */
	public StoryReportDialog(Context context, int theme) {
		super(context, theme);
		setCancelable(true);
		mContext = context;

		setContentView(R.layout.dialog_story_operate);
		// Full-width, content-height window, so the sheet spans the bottom edge of the screen.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		illegalButton = (Button) findViewById(R.id.story_operate_add);
		jurisprudenceButton = (Button) findViewById(R.id.story_operate_share);
		infringementButton = (Button) findViewById(R.id.story_operate_edit);
		otherButton = (Button) findViewById(R.id.story_operate_delete);
		cancleButton = (Button) findViewById(R.id.story_operate_cancle);

		illegalButton.setText(R.string.story_illegal);
		jurisprudenceButton.setText(R.string.story_jurisprudence);
		infringementButton.setText(R.string.story_infringement);
		otherButton.setText(R.string.story_other);

		infringementButton.setVisibility(View.VISIBLE);

		illegalButton.setOnClickListener(this);
		jurisprudenceButton.setOnClickListener(this);
		infringementButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		cancleButton.setOnClickListener(this);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_enterandout);
	}

	/**
	 * 控制侵权举报 按钮的显示
	 * 
	 * @param isShow
	 */
	public void controlillegalButtonShow(boolean isShow) {
		// Besides toggling visibility, this swaps backgrounds: hiding the illegal button gives the
		// infringement button the top-style selector, and showing it gives the middle one. The
		// other button gets the bottom-style selector either way.
		if (illegalButton != null) {
			illegalButton.setVisibility(isShow ? View.VISIBLE : View.GONE);

			otherButton.setBackgroundResource(R.drawable.dialog_bg_bottom_selector);
			infringementButton.setBackgroundResource(isShow ? R.drawable.dialog_bg_midue_selector : R.drawable.dialog_bg_top_selector);
		}

	}

	/**
	 * 控制违法举报 按钮的显示
	 * 
	 * @param isShow
	 */
	public void controljurisprudenceButtonShow(boolean isShow) {

		if (jurisprudenceButton != null) {
			jurisprudenceButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 控制不实信息 按钮的显示
	 * 
	 * @param isShow
	 */
	public void controlinfringementButtonShow(boolean isShow) {

		if (infringementButton != null) {
			infringementButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 控制其他举报 按钮的显示
	 * 
	 * @param isShow
	 */
	public void controlotherButtonShow(boolean isShow) {
		if (otherButton != null) {
			otherButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Maps each reused layout id to a report type: add→1 illegal, edit→2 infringement, share→3
		// jurisprudence, delete→0 other. For example, tapping the button labelled other sends type
		// 0. Cancel only closes the sheet.
		if (v.getId() == R.id.story_operate_add) {
			showReportDialog(1);
		} else if (v.getId() == R.id.story_operate_edit) {
			showReportDialog(2);
		} else if (v.getId() == R.id.story_operate_share) {
			showReportDialog(3);
		} else if (v.getId() == R.id.story_operate_delete) {
			showReportDialog(0);
		} else if (v.getId() == R.id.story_operate_cancle) {
			dismiss();
		}
	}

	private void showReportDialog(final int index) {
		// Closes the reason sheet before the confirmation opens, so only one dialog is on screen;
		// index is final so the OK callback can use it.
		this.dismiss();
		CommonDialogBuilder builder = new CommonDialogBuilder(mContext);
		// Titles the confirmation with the same string as the tapped button, because both follow
		// the same index mapping.
		if (index == 1)
			builder.setTitle(R.string.story_illegal);
		else if (index == 2)
			builder.setTitle(R.string.story_infringement);
		else if (index == 3)
			builder.setTitle(R.string.story_jurisprudence);
		else if (index == 0)
			builder.setTitle(R.string.story_other);
		builder.setMessage(R.string.report_story_msg);
		builder.setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(R.string.string_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Guards the theme-only constructor, where no story was given; in that case OK
				// sends no request.
				if (mStory != null) {
					reportStroy(index);
				}
			}
		});
		builder.show();
	}

	private void reportStroy(int type) {
		BBStoryServerAPI mBBStoryServerAPI;
		// Multimedia articles use the new API and pass the whole story; all other types send only
		// the story id.
		if (mStory.getaNewsStateType() == NewsArticleType.NEWSARTICLETYPE_NEW_MULTIMEDIA) {
			mBBStoryServerAPI = new NewReportStoryAPI(AppSystem.getInstance().getAppId(), mStory, type);
		} else {
			mBBStoryServerAPI = new ReportStoryAPI(AppSystem.getInstance().getAppId(), mStory.getId(), type);
		}
		// The handler pairs the request with this callback. The callback shows the success toast
		// only for a non-null response whose status is true, and the failure toast otherwise. It
		// shows neither if mContext is null.
		new BBStoryHttpResponseHandler(mBBStoryServerAPI, new BasicResponse.APIFinishCallback() {

			@Override
			public void onRemoteApiFinish(BasicResponse response, String displayErrMessage) {
				if (mContext != null) {
					if (response != null && response.getStatus()) {
						Toast.makeText(mContext, R.string.report_success, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, R.string.report_failed, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// Repeats the article-type check to pick the matching call: executeUrl for the multimedia
		// request, execute for the other. Keep both checks in step when adding types.
		if (mStory.getaNewsStateType() == NewsArticleType.NEWSARTICLETYPE_NEW_MULTIMEDIA) {
			BBStoryRestClient.executeUrl(mBBStoryServerAPI);
		} else {
			BBStoryRestClient.execute(mBBStoryServerAPI);
		}
	}

}
