/*
 * Binds a list of ChatEntity messages to chat rows, inflating a right-hand layout for sent
 * messages (issend 1) and a left-hand layout for received ones (issend 0). getView reuses a cached
 * ViewHolder, wires the row's click, long-click and touch listeners, then initMessageView hides
 * every content view and shows only the one that matches the entity's filetype, along with the
 * sender header, name, time label and send state. Taps come back through the inner listeners to
 * onMessageClick, which opens a screen or starts audio, while check mode sends the row position to
 * ChatActivity instead. The shared AudioPlayer singleton gets the same entity list and calls
 * notifyDataSetChanged, so playing rows redraw their animation.
 */
package com.jh.ccp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jh.app.util.BaseToastV;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.activity.ChatActivity;
import com.jh.ccp.activity.ContactDetailsActivity;
import com.jh.ccp.activity.MapViewActivity;
import com.jh.ccp.activity.PublishImgShowActivity;
import com.jh.ccp.activity.VideoPlayerActivity;
import com.jh.ccp.activity.VideoProgressActivity;
import com.jh.ccp.bean.AudioInfo;
import com.jh.ccp.bean.ContactInfo;
import com.jh.ccp.bean.NoticeLinkTypeDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.selectpeopleforh5.dto.FileViewDto;
import com.jh.ccp.selectpeopleforh5.interfaces.FileViewOnClickListener;
import com.jh.ccp.utils.AudioPlayer;
import com.jh.ccp.utils.CCPUtil;
import com.jh.ccp.utils.EmojiUtil;
import com.jh.ccp.utils.FileUtils;
import com.jh.ccp.utils.NetUtils;
import com.jh.ccp.utils.NewOnTouchListener;
import com.jh.ccp.utils.StringUtils;
import com.jh.ccp.utils.ThemeUtils;
import com.jh.ccp.utils.TimeUtils;
import com.jh.ccp.view.CardView;
import com.jh.ccp.view.FileView;
import com.jh.ccp.view.HeaderView;
import com.jh.ccp.view.LinkView;
import com.jh.ccp.view.LocationView;
import com.jh.ccp.view.PagingView;
import com.jh.ccp.view.PictrueView;
import com.jh.ccp.view.VideoView;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.cplusmessagecomponentinterface.interfaces.IGoToJCMsgDetail;
import com.jh.pfc.reflect.JHWebReflection;
import com.jh.util.DensityUtil;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdapter extends BaseAdapter {

	private static final String FILE_CONTENT = "content";
	private FileViewDto fileViewContent;
	
	/**
	 * Touch handler for the text bubble. The row position is read from the bubble's parent tag,
	 * which getView sets on every bind, so it stays correct after a row is recycled.
	 */
	class OnTextTouchListener implements View.OnTouchListener {

		private NewOnTouchListener listener;
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every event is consumed in check mode, so only the selection toggle reacts and
			// nothing else does.
			boolean isConsume = true;
			if(isCheckStyle){
				int action = event.getAction();
				if(MotionEvent.ACTION_UP == action){
					View llv = (View) v.getParent();
					// The cast needs the Context to be a ChatActivity; the same holds for every
					// other ChatActivity cast in this adapter.
					int selectPosition = (Integer)llv.getTag();
					((ChatActivity)con).setItemCheck(selectPosition);
				}
			}else{
				if(null == listener){
					// Created on first use and kept after that, so one NewOnTouchListener serves
					// every text row.
					listener = new NewOnTouchListener(con);
				}
				isConsume = listener.onTouch(v, event);
			}
			return isConsume;
		}

	}

	/**
	 * Opens contact details from a header tap. It reads two tags: the plain tag holds the row
	 * position, set in getView, and the Integer.MAX_VALUE tag holds 11 or -11, set in
	 * showChatInfo.
	 */
	class OnHeadClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (!isCheckStyle) {
				int iden = (Integer)v.getTag(Integer.MAX_VALUE);
				// showChatInfo sets 11 only when the entity has a header icon URL or a name.
				// Otherwise the tag is -11 and the user gets the "user not exist" toast.
				if(11 == iden){
					int chatIndex = (Integer)v.getTag();
					ChatEntity chatEntity = entities.get(chatIndex);
                    Bundle bundle = new Bundle();
                    bundle.putString("contact_details", "contact_details_id");
                    // This uses the same id choice as showChatInfo: ownerid for a message this
                    // side sent, fromid for a received one.
                    if(chatEntity.getIssend() == 1){
                        bundle.putSerializable("contact_details_id", chatEntity.getOwnerid());
                    }else{
                        bundle.putSerializable("contact_details_id", chatEntity.getFromid());
                    }

                    ContactDetailsActivity.startActivity(con, bundle);
				}else{
					showToast(R.string.str_user_not_exist);
				}
			}
		}
	}

	/**
	 * Bubble click handler. The position comes from the view's plain tag, set in getView or, for
	 * picture-text items, passed to StringUtils.
	 */
	class OnMesClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			if (isCheckStyle ) {
                 ((ChatActivity)con).setItemCheck(position);
			} else {
				onMessageClick(position,v);
			}
		}
		
	}
	
	/**
	 * Long presses on picture-text parts go straight to ChatActivity, which decides from the view
	 * whether to consume the event.
	 */
	public class PicTxtLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			return ((ChatActivity) con).onLongClick( v);
		}
	}
	
	/**
	 * The AudioPlayer calls this when playback state changes, so getView runs again and
	 * showAudioView can swap between the animated and static voice icons.
	 */
	class NewAudioAction implements AudioPlayer.AudioAction {

		@Override
		public void onNotify() {
			notifyDataSetChanged();
		}
	}
	
	/**
	 * The adapter never copies this list. Callers change it in place and then call
	 * notifyDataSetChanged.
	 */
	private ArrayList<ChatEntity> entities;
	private Context con;
	/**
	 * Caches userId to display name, filled by showChatInfo while rows are bound. It is read by
	 * setUserName and getUserName, so a user whose row has never been bound has no entry.
	 */
	private HashMap<String, String> names = new HashMap<String, String>();
	/**
	 * Static voice icons, indexed by issend: 0 is the themed left icon and 1 is the right icon.
	 */
	private ArrayList<Integer> normalIds = new ArrayList<Integer>();
	/**
	 * Animated voice icons, indexed by issend in the same way as normalIds.
	 */
	private ArrayList<Integer> aniIds = new ArrayList<Integer>();

	private View.OnClickListener reSendListener;
	private View.OnLongClickListener longClickListener;
	private View.OnClickListener headClickListener = new OnHeadClickListener();
	private View.OnTouchListener textTouchListener = new OnTextTouchListener();
	private View.OnClickListener mesClickListener = new OnMesClickListener();
	private PicTxtLongClickListener picTxtLongClickListener = new PicTxtLongClickListener();

	
	private AudioPlayer player;
	private boolean isCheckStyle;
	/**
	 * Points at the entity of the row bound most recently, and every initMessageView call
	 * overwrites it.
	 */
	private ChatEntity entity;
	private ChatContentDao contentDao;
	private AudioPlayer.AudioAction action = new NewAudioAction();
	private View.OnLongClickListener headLongClickListener;
	private boolean isNameVisible = true;
	private boolean isScroll = false;
	/**
	 * Chosen once per adapter, so every header it creates gets the same background index, nextInt
	 * + 1.
	 */
	private int nextInt;


	public ChatAdapter(Context con, ArrayList<ChatEntity> entities) {
		this.con = con;
		this.entities = entities;
		// Used only by showAudioView, which writes back audio URL and duration that it parsed from
		// content.
		this.contentDao = ChatContentDao.getInstance(con);
		player = AudioPlayer.getInstance(con);
		player.setOnAudioAction(action);
		player.setChatEntitys(entities);

		// The left icons come from ThemeUtils and the right icons are fixed resources, so only
		// received bubbles follow the theme.
		int left = ThemeUtils.getThemeDrawable(R.drawable.btn_vic_left_3_classic, con);
		normalIds.add(left);
		normalIds.add(R.drawable.btn_vic_right_3);
		
		int leftAni = ThemeUtils.getThemeDrawable(R.anim.animation_audio_left_play, con);
		aniIds.add(leftAni);
		aniIds.add(R.anim.animation_audio_right_play);
		
		//头像背景颜色随机，生成 0 到 10 之间的整数
		nextInt = new Random().nextInt(11);//背景 id 应为 该值 + 1
	}

	public boolean isScroll() {
		return isScroll;
	}

	/**
	 * Binding reads this flag. While it is true, GIF thumbnails show a placeholder, and VideoView
	 * and LinkView get it too.
	 */
	public void setScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	/**
	 * Applies to each row when it is next bound and to every later tap or touch. Existing rows
	 * keep their checkbox state until the list is refreshed.
	 */
	public void setCheckMode(boolean isCheckStyle) {
		this.isCheckStyle = isCheckStyle;
	}

	public boolean isCheckMode() {
		return isCheckStyle;
	}

	public void setOnReSendClickListener(View.OnClickListener clickListener) {
		reSendListener = clickListener;
	}

	public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}
	public void setHeadLongClickListener(View.OnLongClickListener headLongClickListener ) {
		this.headLongClickListener = headLongClickListener;
	}

	
	public void setNameVisible(boolean isNameVisible){
		this.isNameVisible = isNameVisible;
	}
	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the ChatEntity. Callers must index entities themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// issend doubles as the view type. BaseAdapter needs it to fall within 0 to
		// getViewTypeCount() - 1, so every entity must have issend 0 or 1.
		return entities.get(position).getIssend();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int issend = getItemViewType(position);
		if (convertView == null) {
			if (issend == 1) {
				// A holder is stored under a key that depends on its layout: MAX_VALUE for the
				// right layout and MIN_VALUE for the left. Any other issend leaves holder null.
				convertView = View.inflate(con, R.layout.chat_item_right_layout, null);
				holder = getHolder(convertView);
				convertView.setTag(Integer.MAX_VALUE,holder);
			} else if (issend == 0) {
				convertView = View.inflate(con, R.layout.chat_item_left_layout, null);
				holder = getHolder(convertView);
				convertView.setTag(Integer.MIN_VALUE,holder);
			}
		} else {
			if (issend == 1) {
				holder = (ViewHolder) convertView.getTag(Integer.MAX_VALUE);
			}else if (issend == 0) {
				holder = (ViewHolder) convertView.getTag(Integer.MIN_VALUE);
			}
		}
		if(null == holder){
			if (issend == 1) {
				holder = (ViewHolder) convertView.getTag(Integer.MAX_VALUE);
			}else if (issend == 0) {
				holder = (ViewHolder) convertView.getTag(Integer.MIN_VALUE);
			}
		}
		// The bubble's parent is the view that holds the position tag and the click listeners.
		// OnTextTouchListener reads this same tag through getParent.
		if(holder.text != null){
			View parentView = (View) holder.text.getParent();
			if(parentView != null){
				parentView.setTag(position);
				parentView.setOnLongClickListener(longClickListener);	
				parentView.setOnClickListener(mesClickListener);
			}
		}
		// Listeners are attached again on every bind because the recycled views may still carry
		// state from another position.
		holder.header.setTag(position);
		holder.header.setOnClickListener(headClickListener);
		holder.header.setOnLongClickListener(headLongClickListener);
		
		if(holder.text != null){
			holder.text.setOnTouchListener(textTouchListener);
		}
		
		// This must run after the tags are set, because the show methods rely on the listeners and
		// tags already attached above.
		initMessageView(holder, position);
		
		return convertView;
	}

	/**
	 * 
	 * @Description 加载聊天信息的展示界面
	 * @param holder
	 * @param position 
	 *
	 */
	private void initMessageView(ViewHolder holder, int position) {
		entity = entities.get(position);
		int type = entity.getFiletype();
		View headerView = (View) holder.header.getParent();
		// A negative filetype marks a notice row: the content is shown in the remind label, and
		// the header's parent is hidden along with the avatar.
		if(type < 0){
			holder.remind.setVisibility(View.VISIBLE);
			headerView.setVisibility(View.GONE);
			String content = entity.getContent();	
			holder.remind.setText(content);
		}else{
			holder.remind.setVisibility(View.GONE);
			headerView.setVisibility(View.VISIBLE);
			
			// Order matters here. The time label is written into remind before hideAllFileLayout
			// runs, and hideAllFileLayout does not touch remind. The hide must come before the
			// dispatch, because each show method makes only its own view visible.
			initCheckMode(holder, entity);
			
			showChatInfo(holder, entity);
			
			showRemindTime(holder.remind, position, entity);
			
			hideAllFileLayout(holder);
			
			// A filetype that is zero or more but matches none of these branches leaves every
			// content view hidden, and only the header, name and time label show.
			if(0 == type){
				showTextView(holder, entity);
			}else if(1 == type){
				showAudioView(holder, entity, position);
			}else if(2 == type){
				showPictrueView(holder, entity);
			}else if(3 == type ){
				showVideoView(holder, entity);
			}else if(6 == type){
				showLocationView(holder, entity);
			}else if(4 == type){
				showCardView(holder, entity);
			}else if(5 == type){
				showLinkView(holder, entity);
			}else if(7 == type){
				showPicTxtView(holder, entity,position);
			}else if(10 == type){
				showPagingView(holder, entity);
			}else if(11 == type){
				showFileView(holder, entity, position);
			}
		
		}
	}
	
	/**
	 * Returns null for a user id that no bound row has cached yet.
	 */
	public String getUserName(String userId){
		return names.get(userId);
	}

	/**
	 * 
	 * @Description 隐藏所有子VIEW
	 * @param holder 
	 *
	 */
	private void hideAllFileLayout(ViewHolder holder) {
		//隐藏时，同时一块隐藏父布局
		View voiceView = (View) holder.voice.getParent();
		// Recycled rows keep whatever the last type made visible, so every content view is reset
		// here before each bind.
		voiceView.setVisibility(View.GONE);
		if(holder.text != null){
			holder.text.setVisibility(View.GONE);
		}
		holder.picTxt.setVisibility(View.GONE);
		holder.pictrue.setVisibility(View.GONE);
		holder.video.setVisibility(View.GONE);
		holder.voiceTag.setVisibility(View.GONE);
		holder.card.setVisibility(View.GONE);
		holder.paging.setVisibility(View.GONE);
		holder.file.setVisibility(View.GONE);
		holder.location.setVisibility(View.GONE);
		holder.link.setVisibility(View.GONE);
		holder.time.setVisibility(View.GONE);
		holder.failImage.setVisibility(View.GONE);
		holder.loadBar.setVisibility(View.GONE);
		// Clearing the listener stops a recycled row from keeping a resend handler after the
		// message moves to a state that does not show the fail icon.
		holder.failImage.setOnClickListener(null);
	}


	private void showSendFailButton(ViewHolder holder, ChatEntity entity) {
		if(holder != null){
			holder.loadBar.setVisibility(View.GONE);
			holder.failImage.setVisibility(View.VISIBLE);
			// reSendListener reads the entity from this tag to know which message to resend.
			holder.failImage.setTag(entity);
			holder.failImage.setOnClickListener(reSendListener);
			int icon = R.drawable.ic_send_fail;
			holder.failImage.setImageResource(icon);
		}
	}


	private void showPicTxtView(ViewHolder holder, ChatEntity entity,int position) {
		holder.picTxt.setVisibility(View.VISIBLE);
		String content = entity.getContent();
		try {
			// StringUtils fills the picTxt layout from JSON content and attaches the given click
			// and long-click listeners with the position. If the JSON does not parse, the layout
			// is left visible but is not filled in.
			StringUtils.displayDefaltPicText( con, content, holder.picTxt, mesClickListener, picTxtLongClickListener, position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	private void showTextView(ViewHolder holder, ChatEntity entity) {
		if(holder.text != null){
			holder.text.setVisibility(View.VISIBLE);
			String content = entity.getContent();
			// Turns emoji codes in the plain text into image spans before the text is shown.
			SpannableString ss = EmojiUtil.getInstace().getEmoji(con, content);
			holder.text.setText(ss);
		}
		int send = entity.getIssend();
		// Received messages never show send state. For a sent one, isfail 0 shows the progress bar
		// and 1 shows the resend icon, and any other value shows neither.
		if(send == 1){
			int isFail = entity.getIsfail();
			if(isFail == 0){
				holder.loadBar.setVisibility(View.VISIBLE);
			}else if(isFail == 1){
				showSendFailButton(holder, entity);
			}
		}
	}
	
	

   private void showAudioView(ViewHolder holder, ChatEntity entity, int position) {
		View voiceView = (View) holder.voice.getParent();
		voiceView.setVisibility(View.VISIBLE);
		holder.time.setVisibility(View.VISIBLE);
		String filePath = entity.getLocalpath();
		// Without a local path, the audio URL and duration are parsed from JSON content, copied
		// into the entity and saved through contentDao. Later binds then skip this parse.
		if(TextUtils.isEmpty(filePath)){
			String content = entity.getContent();
			if(!TextUtils.isEmpty(content)){
				AudioInfo info = GsonUtil.fromJson(content, AudioInfo.class);
				if(info != null){
					entity.setLocalpath(info.getUrl());
					entity.setDuration(info.getDuration());
					contentDao.updateAudioInfo(entity);
				}
			}
		}
		int duration = entity.getDuration();
		String timeText =duration+"''";
		holder.time.setText(timeText);
		// The width grows with the duration in steps. For example, 5 s gives 40+25 = 65 dp, 25 s
		// gives 70+20*2 = 110 dp (integer division), and 40 s or more is fixed at 150 dp.
		if(duration < 10){
			duration = DensityUtil.dip2px(con, 40+(5*duration));
		}else if(duration < 40){
			duration = DensityUtil.dip2px(con, 70+20*(duration/10));
		}else{
			duration = DensityUtil.dip2px(con, 150f);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(duration,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		voiceView.setLayoutParams(params);
		int send = entity.getIssend();
		if(send == 1){
			int isFail = entity.getIsfail();
			if(isFail == 0){
				holder.loadBar.setVisibility(View.VISIBLE);
			}else if(isFail == 1){
				showSendFailButton(holder, entity);
			}
		}else{
			String url = entity.getLocalpath();
			// A received clip whose path is still a network URL starts a download and hides its
			// icon. Once the path is no longer a network URL, a later bind shows the icon.
			if(URLUtil.isNetworkUrl(url)){
				CCPAppinit.getInstance(con).executeDownloadTask(entity,null);
				holder.voice.setVisibility(View.GONE);
			}else{
				holder.voice.setVisibility(View.VISIBLE);
			}
			int isread = entity.getIsread();
			// The voice tag dot shows when isread is not 0; a value of 0 leaves it hidden.
			if(isread != 0){
				holder.voiceTag.setVisibility(View.VISIBLE);
			}
		}
		//重新设置播放状态
		if(player.isPlayingAudio() && player.getPlayIndex() == position ){
			holder.voice.setImageResource(aniIds.get(send));
			AnimationDrawable aniDraw = (AnimationDrawable) holder.voice
					.getDrawable();
			aniDraw.start();
		}else{
			holder.voice.setImageResource(normalIds.get(send));
		}
	}

	//圖片在列表中的展示
	private void showPictrueView(ViewHolder holder, ChatEntity entity) {
		holder.pictrue.setVisibility(View.VISIBLE);
		// The image is loaded unless the thumbnail is a GIF while the list is scrolling; in that
		// case a default GIF placeholder is shown. For example, "a.gif" with isScroll true gives
		// the placeholder, and "a.jpg" loads in either state.
		if(TextUtils.isEmpty(entity.getThumbnail()) || !entity.getThumbnail().contains(".gif") || !isScroll){
			holder.pictrue.setContent(entity);
		}else{
			holder.pictrue.setDefaultGif();
		}
		// The picture has its own loading overlay with progress, not the shared loadBar, and it is
		// shown only while a sent picture has isfail 0.
		holder.pictrue.setLoadVisible(View.GONE);
		int send = entity.getIssend();
		if(send == 1){
			int isFail = entity.getIsfail();
			if(isFail == 0){
				holder.pictrue.setLoadVisible(View.VISIBLE);
				int progress = entity.getProgress();
				holder.pictrue.setProgress(progress);
			}else if(isFail == 1){
				showSendFailButton(holder, entity);
			}
		}
	}
	
	
	@Override
	public void notifyDataSetChanged() {
		// Asks the VM for a garbage collection before each refresh, including refreshes that the
		// AudioPlayer callback starts.
		System.gc();
		super.notifyDataSetChanged();
	}

	private void showVideoView(ViewHolder holder, ChatEntity entity) {
		holder.video.setVisibility(View.VISIBLE);
		holder.video.setContent(entity, isScroll);
		holder.video.setSendState(View.GONE);
		int isFail = entity.getIsfail();
		int send = entity.getIssend();
		if(send == 1){
			// Video adds a third state: isfail 3 shows a pause control instead of progress or the
			// resend icon.
			if(isFail == 0){
				holder.video.setLoadVisible();
				int progress = entity.getProgress();
				holder.video.setProgress(progress);
			}else if(isFail == 3){
				holder.video.setPauseVisible();
			}else if(isFail == 1){
				showSendFailButton(holder, entity);
			}
		}
		
	}
	//地址类消息展示
	private void showLocationView(ViewHolder holder, ChatEntity entity) {
		holder.location.setVisibility(View.VISIBLE);
		holder.location.setContent(entity);
		int send = entity.getIssend();
		if(send == 1){
			int isFail = entity.getIsfail();
			if(isFail == 0){
				holder.loadBar.setVisibility(View.VISIBLE);
			}else if(isFail == 1){
				showSendFailButton(holder, entity);
			}
		}
	}
	
	//展示名片
	private void showCardView(ViewHolder holder, ChatEntity entity) {
		holder.card.setVisibility(View.VISIBLE);
		holder.card.setContent(entity);
		int send = entity.getIssend();
		if(send == 1){
			int isFail = entity.getIsfail();
			if(isFail == 0){
				holder.loadBar.setVisibility(View.VISIBLE);
			}else if(isFail == 1){
				showSendFailButton(holder, entity);
			}
		}
	}
	
	@SuppressLint("NewApi")
	private void showFileView(ViewHolder holder,final ChatEntity entity, int position) {
		holder.file.setVisibility(View.VISIBLE);
		
		String content = entity.getContent();
		FileViewDto fileViewDto = fileContentParse(content);
		holder.file.setContent(fileViewDto,entity);
		
		String fileName = fileViewDto.getFileName();
		// The extension is taken including the dot, and is empty when the file name has no dot.
		int dotIndex = fileName.lastIndexOf(".");
		String substring = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
		boolean fileVisible = holder.file.setfileState(substring,entity.getMessageid());
		if(fileVisible)
			holder.file.setFile_state("已下载");	
		else 
			holder.file.setFile_state("未下载");
		
		FileViewOnClickListener listener = holder.file.getOnClickListener();
		System.out.println("getMessageid=="+entity.getMessageid()+"/////listener=="+listener);
		// The listener is cached by message id only when the row is bound. downLoadFile looks it
		// up there, so clicking a file row that has not been bound does nothing.
		listenerMapnew.put(entity.getMessageid(), listener);
		int send = entity.getIssend();
		if(send == 1){
			int isFail = entity.getIsfail();
			if(isFail == 0){
				holder.loadBar.setVisibility(View.VISIBLE);
			}else if(isFail == 1){
				showSendFailButton(holder, entity);
			}
		}

	}
	/**
	 * Parses the file message JSON. showFileView reads getFileName from the result directly, so
	 * content must parse to a non-null FileViewDto.
	 */
	private FileViewDto fileContentParse(String content){
		FileViewDto fileViewDto = GsonUtil.parseMessage(content, FileViewDto.class);
		return fileViewDto ;
	}
	
	
	@SuppressLint("NewApi")
	private void showPagingView(ViewHolder holder, ChatEntity entity ) {
		holder.paging.setVisibility(View.VISIBLE);
		holder.paging.setContent(entity);
		// This runs after showChatInfo has set the avatar, so the system default image replaces it
		// for messages from that sender id.
		if(entity.getFromid().equals("jhsystemmessage")){
			holder.header.setImageResource(R.drawable.defaultsystemmsg);
		}
		int send = entity.getIssend();
		if(send == 1){
			int isFail = entity.getIsfail();
			if(isFail == 0){
				holder.loadBar.setVisibility(View.VISIBLE);
			}else if(isFail == 1){
				showSendFailButton(holder, entity);
			}
		}
	}
	

	
	private void showLinkView(ViewHolder holder, ChatEntity entity){
		holder.link.setVisibility(View.VISIBLE);
		holder.link.setContent(entity ,isScroll);
		int send = entity.getIssend();
		if(send == 1){
			int isFail = entity.getIsfail();
			if(isFail == 0){
				holder.loadBar.setVisibility(View.VISIBLE);
			}else if(isFail == 1){
				showSendFailButton(holder, entity);
			}
		}
	}

	@SuppressLint("NewApi")
	private ViewHolder getHolder(View view){
		ViewHolder holder = new ViewHolder();
		holder.header = (HeaderView) view.findViewById(R.id.iv_header_view);
		holder.name = (TextView) view.findViewById(R.id.iv_friend_name);
		holder.remind = (TextView) view.findViewById(R.id.tv_remind);
		holder.time = (TextView) view.findViewById(R.id.iv_time);
		holder.checkBox = (ImageView) view.findViewById(R.id.cb_select);
		holder.text = (TextView)view.findViewById(R.id.tv_text);
		// The extra line spacing is px2dip of 20 applied as spacing, not 20 px. The letter spacing
		// is set only on API 21 and up, where TextView.setLetterSpacing exists.
		int lineSpace = DensityUtil.px2dip(con, 20);
		holder.text.setLineSpacing(lineSpace, 1f);
		if(apiController()){
			holder.text.setLetterSpacing(0.08f);
		}
		holder.voice = (ImageView) view.findViewById(R.id.iv_voice);
		holder.voiceTag = (ImageView) view.findViewById(R.id.iv_voice_tag);
		holder.failImage = (ImageView) view.findViewById(R.id.iv_state);
		holder.loadBar = (ProgressBar) view.findViewById(R.id.progress_state);
		holder.pictrue = (PictrueView) view.findViewById(R.id.media_view);
		holder.video = (VideoView) view.findViewById(R.id.video_view);
		holder.card = (CardView) view.findViewById(R.id.card_view);
		holder.paging = (PagingView) view.findViewById(R.id.paging_view);
		holder.file = (FileView) view.findViewById(R.id.file_view);
		holder.location = (LocationView) view.findViewById(R.id.location_view);
		holder.link = (LinkView) view.findViewById(R.id.link_view);
		holder.picTxt = (LinearLayout) view.findViewById(R.id.picTxt_view);
		// Every holder takes its header color from the single random nextInt, so all avatars in
		// one adapter share a color index from 1 to 11.
		holder.header.setBackgroundColor(con,(nextInt+1));
		return holder;
	}
	
	/**
	 * Caches one row's child views. Both layouts must provide these ids; name, text and the others
	 * checked for null elsewhere may be missing.
	 */
	public static class ViewHolder{
		public HeaderView header;
		public TextView name;
		public ImageView checkBox;
		public TextView remind;
		public TextView text;
		public ImageView voice;
		public ImageView voiceTag;
		public ImageView failImage;
		public PictrueView pictrue;
		public VideoView video;
		public CardView card;
		public PagingView paging;
		public FileView file;
		public LocationView location;
		public LinkView link;
		public LinearLayout picTxt;
		public ProgressBar loadBar;
		public TextView time;
	}

	/**
	 * Message id to the FileView click listener, filled in showFileView and read in downLoadFile.
	 * Entries stay here for the adapter's lifetime.
	 */
	private Map<String, FileViewOnClickListener> listenerMapnew = new HashMap<String, FileViewOnClickListener>();

	public void onMessageClick(int position,View v){
		ChatEntity chatEntity = entities.get(position);
		String content = chatEntity.getContent();
		int type = chatEntity.getFiletype();
		// Link, card, location, notice and file types are handled without checking storage.
		// Picture, picture-text, audio and video need storage, and when hasSD is false, any type
		// not handled above shows the no-storage toast.
		if(5 == type){
			startLinkActivity(content);
		}else if(4 == type){
			startContactDetail(content, chatEntity.getIssend());
		}else if(6 == type){
			startMapActivity(chatEntity);
		}else if(10 == type){//公共号推送的信息
			goToPagingDetail(chatEntity, content);
		}else if(11 == type){//点击查看文件详情
			downLoadFile(chatEntity, content);
		}else if(FileUtils.hasSD()){
			if(2 == type || 7 == type){
				startImageShow(chatEntity, v);
			}else if(1 == type){
				// The player is given the position, and that same index is compared in
				// showAudioView to show the animation.
				player.startAudio(position,con);
			}else if(3 == type){
				startVideoPlayer(chatEntity);
			}
		}else{
			int strId = R.string.str_toast_no_storage_hide;
			showToast(strId);
		}
	}
	private void goToPagingDetail(ChatEntity chatEntity, String content) {
		// The detail screen comes from the component registry and may be missing, in which case
		// the click does nothing. The Context must be an Activity.
		IGoToJCMsgDetail mIPublicRedEvent =  ((IGoToJCMsgDetail) ImplerControl.getInstance().getImpl("CPlusMessage", "IGoToJCMsgDetail", null));
		if(mIPublicRedEvent != null){
			JSONObject strInfo = null;
			try {
				strInfo = new JSONObject(content);
				// The JSON content is extended with the message id and the current time at the
				// click, not the message date, before it is passed on.
				strInfo.put("msgId", chatEntity.getMessageid());
				strInfo.put("createTime", System.currentTimeMillis());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			mIPublicRedEvent.goToJCMsgDetail((Activity) con, strInfo.toString());
		}
	}

	private void downLoadFile(ChatEntity chatEntity, String content) {
		FileViewDto fileViewDto = fileContentParse(content);
		// Uses the listener that was cached when this row's FileView was last bound.
		FileViewOnClickListener fileViewOnClickListener = listenerMapnew.get(chatEntity.getMessageid());	
		if(fileViewOnClickListener != null){
			System.out.println("点击fileViewOnClickListener=="+fileViewOnClickListener.hashCode());
			fileViewOnClickListener.onClick(fileViewDto,chatEntity);
		}
	}

	private void startMapActivity(ChatEntity chatEntity) {
		Intent i = new Intent(con, MapViewActivity.class);
		i.putExtra("chat", chatEntity);
		con.startActivity(i);
	}
	
	//或直接调用播放器
	private void startVideoPlayer(ChatEntity chatEntity){
		String filePath = chatEntity.getLocalpath();
		// Remote videos need a network connection and go to the progress screen, while local files
		// are played directly.
		if(URLUtil.isNetworkUrl(filePath)){
			boolean networkConnected = NetUtils.isNetworkConnected(con);
			if(networkConnected){
				Intent i = new Intent(con, VideoProgressActivity.class);
				i.putExtra("result", chatEntity);
				con.startActivity(i);
			}else{
				showToast(R.string.str_no_network);
			}
		}else{
			// API 11 and up uses the in-app player; older devices hand the path to CCPUtil.
			if (Build.VERSION.SDK_INT >= 11) {
				Intent i = new Intent(con, VideoPlayerActivity.class);
				i.putExtra("result", chatEntity);
				con.startActivity(i);
			} else {
				CCPUtil.playVideo(con, filePath);
			}
		}
	}
	
	private void startImageShow(ChatEntity chatEntity, View v){
		//跳转至图片展示界面
		Bundle bundle = new Bundle();
		bundle.putString("imgShow", "chatShow");
		bundle.putString("chatId", chatEntity.getChatid());
		bundle.putString("msgId", chatEntity.getMessageid());
		// The picture index comes from the keyed tag on the clicked view, and it is 0 when no such
		// tag is set, for example on plain picture bubbles.
		Object tag = v.getTag(Integer.MAX_VALUE);
		if(tag == null){
			tag = 0;
		}
		bundle.putInt("index", (Integer)tag);
		PublishImgShowActivity.startViewPicToChat(con, bundle);
	}
	
	private void startContactDetail(String content, int issend){
		// Only the card's name and number are passed on. The details screen gets them as a bean,
		// marked as a card, along with whether this side sent it.
		ContactInfo info = GsonUtil.fromJson(content, ContactInfo.class);
		UserInfoDTO dto = new UserInfoDTO();
		dto.setName(info.getName());
		dto.setTelPhone(info.getNumber());
		
		Bundle bundle = new Bundle();
		bundle.putString("contact_details", "contact_details_card");
		bundle.putBoolean("contact_myself_send", (issend == 1) );
		bundle.putSerializable("contact_details_bean", dto);
        ContactDetailsActivity.startActivity(con, bundle);
	}
	
	
	
	/**
	 * 
	 * @Description 启动链接界面，当前为内置webview
	 * @param content 
	 *
	 */
	private void startLinkActivity(String content){
		// The link JSON is parsed only for its URL, which then opens in the app's web view through
		// reflection.
		NoticeLinkTypeDTO linkTypeDTO = GsonUtil.fromJson(content, NoticeLinkTypeDTO.class);
		JHWebViewData data = new JHWebViewData();
		data.setUrl(linkTypeDTO.getUrl());
		
		JHWebReflection.startJHWebview(con, data);
		
	}
	
	/**
	 * 显示消息
	 * @param strId
	 */
	private void showToast(int strId) {
		BaseToastV.getInstance(con).showToastShort(con.getString(strId));		
	}



	private void showRemindTime(TextView remind, int position , ChatEntity chatEntity) {
		long clockTime = 0;
		Date date = chatEntity.getDate();
		// The first row always shows its time. Each later row shows it only when TimeUtils reports
		// a difference from the row above of 3 or more.
		if(position > 0){
			ChatEntity previousEntity = entities.get(position-1);
			Date preDate = previousEntity.getDate();
			clockTime = TimeUtils.getTimeDifference(date, preDate);
		}
		boolean isShowClockTime = clockTime >= 3|| position == 0;
		if(isShowClockTime){
			remind.setVisibility(View.VISIBLE);
			
			String sendtime = TimeUtils.formatDateTime(date,con);

			remind.setText(sendtime);
		}else{
			remind.setVisibility(View.GONE);
		}
	}
	



	private void initCheckMode(ViewHolder holder, ChatEntity entity) {
		if(isCheckStyle){ 
			if(holder.text != null){
				holder.text.setFocusable(false);
			}
			
			holder.checkBox.setVisibility(View.VISIBLE);
			// In check mode the checkbox background reflects the entity's isCheck flag.
			// setItemCheck in ChatActivity is expected to update the flag and refresh.
			int drawable = R.drawable.cbx_selcet_naormal;
			boolean ischeck = entity.isCheck();
			if(ischeck){
				drawable = R.drawable.cbx_selcet_pressed_classic;
			}
			holder.checkBox.setBackgroundResource(drawable);
		}else{
			if(holder.text != null){
				holder.text.setFocusable(true);
			}
			
			holder.checkBox.setVisibility(View.GONE);
		}
	}

	private void showChatInfo(ViewHolder holder, ChatEntity entity) {
		int send = entity.getIssend();
		entity.getFromid();
		String userId;
		// The avatar and cached name belong to fromid for received messages and to ownerid for
		// sent ones. OnHeadClickListener uses the same rule.
		if(send == 0){
			userId = entity.getFromid();
		}else{
			userId = entity.getOwnerid();
		}
		String url = entity.getHeaderIcon();
		// If both the icon URL and the name are empty, the header is blanked and flagged -11 and
		// no name is cached, so head clicks show a toast instead of opening details.
		if(TextUtils.isEmpty(url) && TextUtils.isEmpty(entity.getName())){
			holder.header.setTag(Integer.MAX_VALUE,-11);
			holder.header.setImageResource("", "");
		} else{
			holder.header.setTag(Integer.MAX_VALUE, 11);
			names.put(userId, entity.getName());
			holder.header.setImageResource(url,entity.getName());
		}
		if(null != holder.name ){
			setUserName(entity, userId, holder.name);
		}
		
	}

	private void setUserName(ChatEntity entity, String userId, TextView tv) {
		int chatType = entity.getChattype();
		int send = entity.getIssend();
		boolean visible = true;
		// Only received messages are touched. Sent rows keep the name view as the layout or the
		// last bind left it.
		if(send ==0){  //对方发送的消息
			// The name shows only when chattype is 0 and names are turned on. The text comes from
			// the cache, or from the empty-name string if none is cached.
			if(chatType == 0 && isNameVisible){
				tv.setVisibility(View.VISIBLE);
			}else{
				tv.setVisibility(View.GONE);
				visible = false;
			}
			if(visible){   //名字显示的时候才进行设值
				String name = names.get(userId);
				if(TextUtils.isEmpty(name)){
					tv.setText(R.string.str_empty_name);
				}else{
					tv.setText(name);
				}
			}
		}
	}

	/**
	 * API 21 is the first level that has TextView.setLetterSpacing, which getHolder calls behind
	 * this check.
	 */
	private boolean apiController() {
		return android.os.Build.VERSION.SDK_INT >= 21;
	}
	
}
