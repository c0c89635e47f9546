/*
 * Shows a feedback conversation as a chat-style list. Each row is inflated once, and its views are
 * cached in a holder stored as the row's tag so that recycled rows skip the findViewById lookups.
 * For each item, a non-empty parent id shows the app-side bubble with the app icon, and anything
 * else shows the user-side bubble with the user's head icon. Both bubbles cap the text width at
 * three fifths of the screen width. The adapter reads the list passed in, so changes to that list
 * show up after the adapter is notified.
 */
package com.jh.common.about.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.bean.FeedShowDTO;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.userinfo.UserInfoController;
import com.pelmedor.commonlib.R;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<FeedShowDTO> list;
	/**
	 * Read once in the constructor, so a head icon changed after the adapter is built is not shown
	 * until a new adapter is created.
	 */
	private String userHeadIcon = "";
	
	public FeedbackAdapter(Context context, List<FeedShowDTO> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		userHeadIcon = UserInfoController.getDefault().getBasicUserInfo().getHeadIcon();
	}
	
	@Override
	public int getCount() {
		// A null list is treated like an empty one, so the list shows no rows instead of throwing.
		return (null == list || list.isEmpty()) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; otherwise it defers to List.get, so an
		// out-of-range position still throws.
		return (null == list || list.isEmpty()) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		FeedBackViewHolder feedBackViewHolder =null;
		// A null convertView means a fresh row: inflate it and cache its six child views in a
		// holder set as the tag. A recycled row gets its holder back from the tag, so every reused
		// row must have been built through this branch.
		if (convertView == null) {
			view = inflater.inflate(R.layout.feedbacklayoutitem, null);	
			if (feedBackViewHolder == null) {
				feedBackViewHolder = new FeedBackViewHolder();
			}
			feedBackViewHolder.ll_app = (LinearLayout) view.findViewById(R.id.ll_app);
			feedBackViewHolder.ll_user = (LinearLayout) view.findViewById(R.id.ll_user);
			feedBackViewHolder.tv_app = (TextView) view.findViewById(R.id.tv_app);
			feedBackViewHolder.tv_user = (TextView) view.findViewById(R.id.tv_user);
			feedBackViewHolder.iv_user_pic = (ImageView) view.findViewById(R.id.iv_user_pic);
			feedBackViewHolder.iv_app_logo = (ImageView) view.findViewById(R.id.iv_app_logo);
			view.setTag(feedBackViewHolder);
		} else {
			view = convertView;
			feedBackViewHolder = (FeedBackViewHolder) view.getTag();
		}
		
		// Indexes the list directly; ListView only asks for positions below getCount, which is 0
		// when the list is null.
		FeedShowDTO feedShowDTO = list.get(position);
		// entries with a parent id are shown on the app side
		if(feedShowDTO.getParentId() != null && !feedShowDTO.getParentId().equalsIgnoreCase("") ){
			// Both visibilities are set on every bind because a recycled row may still show the
			// other side from its last item.
			feedBackViewHolder.ll_app.setVisibility(View.VISIBLE);
			feedBackViewHolder.ll_user.setVisibility(View.GONE);
			
			// limit the text width to 3/5 of the screen width
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// The multiplication and division are done in int before widening, so a 1080 px screen
			// gives 3240 / 5 = 648 px, and 1081 px also truncates to 648.
			float windowW = width * 3 / 5;
			feedBackViewHolder.tv_app.setMaxWidth((int) windowW);
			
			feedBackViewHolder.tv_app.setText(feedShowDTO.getContent());
			// The app side always shows the bundled icon resource, clipped to a circle, with the
			// default head picture as placeholder and on error.
			JHImageLoader.with(context).url(R.drawable.icon).asCircle()
					.placeHolder(R.drawable.icon_feedback_defaut_head_pic)
					.error(R.drawable.icon_feedback_defaut_head_pic).into(feedBackViewHolder.iv_app_logo);
		}else {
			feedBackViewHolder.ll_user.setVisibility(View.VISIBLE);
			feedBackViewHolder.ll_app.setVisibility(View.GONE);
			
			// limit the text width to 3/5 of the screen width
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			float windowW = width * 3 / 5;
			feedBackViewHolder.tv_user.setMaxWidth((int) windowW);
			
			feedBackViewHolder.tv_user.setText(feedShowDTO.getContent());
			// The user side loads the head icon URL cached at construction; an empty or failing
			// URL leaves the default head picture.
			JHImageLoader.with(context).url(userHeadIcon).asCircle()
					.placeHolder(R.drawable.icon_feedback_defaut_head_pic)
					.error(R.drawable.icon_feedback_defaut_head_pic).into(feedBackViewHolder.iv_user_pic);
		}
		
		return view;
	}

	static class FeedBackViewHolder {
		public LinearLayout ll_app;
		public LinearLayout ll_user;
		public TextView tv_app;
		public TextView tv_user;
		public ImageView iv_user_pic;
		public ImageView iv_app_logo;
	}
}
