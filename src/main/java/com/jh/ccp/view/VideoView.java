package com.jh.ccp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.ccp.bean.VideoInfo;
import com.jh.ccp.utils.ImageLoader;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.util.GsonUtil;

/**
 * 视频消息：缩略图、时长，发送中显示进度，暂停时显示“已暂停”
 */
public class VideoView extends FrameLayout {
	private final ImageView thumb;
	private final TextView state;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		thumb = new ImageView(context);
		state = new TextView(context);
		addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(state);
	}

	public void setContent(ChatEntity entity, boolean isScroll) {
		// The content JSON takes priority; the entity's own thumbnail and duration are used only
		// when it does not parse as VideoInfo.
		VideoInfo info = GsonUtil.parseMessage(entity.getContent(), VideoInfo.class);
		String thumbnail = info != null ? info.getThumbnail() : entity.getThumbnail();
		// While the list scrolls, no image is loaded, so the ImageView keeps whatever it last
		// showed.
		if (!isScroll && thumbnail != null) {
			ImageLoader.getInstance(getContext()).DisplayImage(thumbnail, thumb);
		}
		// Two single quotes follow the duration, so 12 is shown as 12''.
		state.setText((info != null ? info.getDuration() : entity.getDuration()) + "''");
	}

	public void setSendState(int visibility) {
		state.setVisibility(visibility);
	}

	public void setLoadVisible() {
		state.setVisibility(View.VISIBLE);
	}

	public void setProgress(int progress) {
		// Progress shares the TextView with the duration and overwrites it until setContent runs
		// again.
		state.setText(progress + "%");
	}

	public void setPauseVisible() {
		state.setVisibility(View.VISIBLE);
		state.setText("||");
	}
}
