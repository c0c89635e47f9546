/*
 * Shows one user's profile page. It reads a UserBasicDTO and a fromChat flag from the intent, asks
 * the event bus synchronously whether that user is already a friend, then builds the title bar, a
 * header, an optional footer and a key/value list. A network query refreshes the header and fills
 * the list, while a separate task loads a VIP badge. Delete, send card, edit remark, add friend,
 * visibility and edit-own-info actions are posted as events on EventControler, and their outcomes
 * come back through the onEvent methods and onActivityResult. isFriend and ownerId must be set
 * before initView runs, because view visibility is chosen from them once.
 */
package com.jh.publiccontact.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.jh.app.util.BaseToastV;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.image.ImageLoader;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.Components;
import com.jh.eventControler.EventControler;
import com.jh.fragment.JHBaseSkinActivity;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.publiccomtactinterface.event.AddFriendCallbackEvent;
import com.jh.publiccomtactinterface.event.AddFriendEvent;
import com.jh.publiccomtactinterface.event.ContactSetUserInfoEvent;
import com.jh.publiccomtactinterface.event.DeleteFriendEvent;
import com.jh.publiccomtactinterface.event.FinishUserDetailEvent;
import com.jh.publiccomtactinterface.event.IsFriendEvent;
import com.jh.publiccomtactinterface.event.ModifCommentEvent;
import com.jh.publiccomtactinterface.event.SendFriendCardEvent;
import com.jh.publiccomtactinterface.event.SetVisibilityPageEvent;
import com.jh.publiccomtactinterface.event.ToModifCommentEvent;
import com.jh.publiccomtactinterface.event.UpdateCommentEvent;
import com.jh.publiccomtactinterface.event.UpdateFriendEvent;
import com.jh.publiccomtactinterface.model.ContactDTO;
import com.jh.publiccomtactinterface.model.NewlyContactsDto;
import com.jh.publiccomtactinterface.model.UserBasicDTO;
import com.jh.publiccomtactinterface.model.UserDefineDTO;
import com.jh.publiccomtactinterface.model.User_InfoDTO;
import com.jh.publiccontact.adapter.UserInfoAdapter;
import com.jh.publiccontact.callback.IGetVipFlagInfoCallback;
import com.jh.publiccontact.callback.IQueryContactUserInfoCallback;
import com.jh.publiccontact.db.NewlyContactsHelperNew;
import com.jh.publiccontact.domain.QueryContactUserInfoReq;
import com.jh.publiccontact.domain.QueryContactUserInfoRes;
import com.jh.publiccontact.domain.UserInfo;
import com.jh.publiccontact.domain.VipFlagInfoDto;
import com.jh.publiccontact.interfaces.model.EventHandler;
import com.jh.publiccontact.task.GetVipFlagTask;
import com.jh.publiccontact.task.QueryContactUserInfoTask;
import com.jh.publiccontact.util.ContactActivityManager;
import com.jh.publiccontact.view.AlertView;
import com.jh.utils.NetUtils;
import com.pelmedor.commonlib.R;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 好友用户详情
 */
public class UserDetailActivity extends JHBaseSkinActivity implements 
		View.OnClickListener {

	/** 修改备注请求码*/
	public static final int MODIFY_COMMENT = 1000;
	/**
	 * Profile passed in through the "userDetailDto" extra; it stays null when the extra is missing
	 * or of another type, and then the header keeps its layout defaults and no VIP task is
	 * started.
	 */
	private UserBasicDTO userDetailDto;
	private ListView userDetailList ;
	private JHTitleBar userDetailTitle;
	/** 是否已经成为好友*/
	boolean isFriend = false;
	private View userDetailHeader;
	private UserInfoAdapter adapter;
	private LinearLayout userDetailSendCard;
	private LinearLayout userDetailSettingName;
	private TextView userDetailDelete;
	private TextView userDetailUsername;
	/**
	 * Id of the viewed user, taken from the DTO; it stays null without one, and then the network
	 * query in onCreate is skipped.
	 */
	private String userId;
	private View userDetailFooter;
	private TextView sendMessage;
	private TextView addContact;
	/**
	 * Backing list shared with the adapter; initUserInfos clears and refills this same instance,
	 * so the adapter only needs notifyDataSetChanged rather than a new list.
	 */
	private List<UserInfo> userInfos;
	private Context mContext;
	private ImageView img_vip;
	private MenuItem delFriend;
	private MenuItem modifyComment;
	private MenuItem modifyInfo;
	private MenuItem sendCard;
	private MenuItem visibilitySetting;
	
	/** 是否为聊天页面进入*/
	private boolean fromChat;
	
	/** 用来控制，添加好友是否可点*/
	private boolean addFriendClickable=false;
	
	/**
	 * The order here matters: the bus registration, the extras, ownerId and the friend check must
	 * all come before initView, because initViewAdd and addUserFooter read ownerId, userId and
	 * isFriend to decide once what is visible.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.cc_view_user_info_detail);
		
		// Registered before anything is posted so the onEvent handlers below receive replies for
		// the whole lifetime of the page; onDestroy undoes it.
		EventControler.getDefault().register(this);
		// 初始化相关数据
		Intent intent = this.getIntent();
		Serializable obj = intent.getSerializableExtra("userDetailDto");
		fromChat = intent.getBooleanExtra("fromChat", false);
		if (obj != null && obj instanceof UserBasicDTO) {
			userDetailDto = (UserBasicDTO) obj;
			userId = userDetailDto.getUserId();
		}
		// Later code calls ownerId.equalsIgnoreCase, so this value has to be in place before
		// initView runs.
		this.ownerId = ContextDTO.getCurrentUserId();
		IsFriendEvent event = new IsFriendEvent();
		event.setUserId(userId);
		// Only the first subscriber result is used, cast to Boolean; with no subscriber the list
		// is empty and isFriend keeps its default false.
		List<Object> list = EventControler.getDefault().postEventSync(event);
		if(list!=null&&list.size()>0){
			Object obj2 = list.get(0);
			isFriend = (Boolean) obj2;
		}
		if (!TextUtils.isEmpty(userId)) {
			// The query runs asynchronously and its callback updates the header views and the
			// adapter created by initView.
			getUserInfoOnNet();
		}
		initView();
	}

	/**
	 * Current user's id; compared case-insensitively with userId to detect that the page shows the
	 * user's own profile.
	 */
	private String ownerId;//当前用户
	/** 获取网络接口数据*/
	private void getUserInfoOnNet(){
		QueryContactUserInfoReq qUserInfo=new QueryContactUserInfoReq();
		qUserInfo.setAppId(AppSystem.getInstance().getAppId());
		qUserInfo.setUserId(ownerId);
		qUserInfo.setVisitorId(userId);
		if(!NetUtils.isNetworkConnected(this)){
			showToast("网络连接不可用,操作失败");
			return;
		}
		QueryContactUserInfoTask task=new QueryContactUserInfoTask(qUserInfo, new IQueryContactUserInfoCallback() {
			@Override
			public void queryContactUserInfo(QueryContactUserInfoRes parseMessage) {
				if(parseMessage!=null&&parseMessage.isIsSuccess()){
					User_InfoDTO content=parseMessage.getContent();
					if(content!=null){
						reSetUserHeader(content);
						initUserInfos(content);
					}
				}
			}
		});
		// The task is handed to the executor provided by the base activity.
		excuteTask(task);
	}
	
	
	
	/**
	 * 初始化所有菜单
	 */
	private void hideAllMenu() {
		userDetailDelete.setVisibility(View.GONE);
		userDetailSendCard.setVisibility(View.GONE);
		userDetailSettingName.setVisibility(View.GONE);
	}
	
	/**
	 * 显示删除好友对话框
	 */
	private void showDeleteDialog() {
		AlertView alertView = new AlertView(this);
		alertView.setTitle(R.string.str_delete);
		alertView.setContent("是否删除此好友?");
		alertView.setCanceledOnTouchOutside(true);
		alertView.setOnConfirmListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				sendDelMessage();
			}
		});
		alertView.show();
	}
	
	/**
	 * 发送好友名片
	 */
	private void sendFriendCard() {
		SendFriendCardEvent sendFriendCardEvent = new SendFriendCardEvent();
		sendFriendCardEvent.setUserDetailDto(userDetailDto);
		sendFriendCardEvent.setContext(this);
		EventControler.getDefault().post(sendFriendCardEvent );
	}
	
	/**
	 * 删除好友
	 */
	private void sendDelMessage() {
		DeleteFriendEvent deleteFriendEvent = new DeleteFriendEvent();
		deleteFriendEvent.setContext(this);
		deleteFriendEvent.setUserDetailDto(userDetailDto);
		EventControler.getDefault().post(deleteFriendEvent );
	}
	
	
	/**
	 * 初始化变量
	 */
	private void initView(){
		userDetailList = (ListView)findViewById(R.id.user_detail_list);
		initViewAdd();
		addUserHeader();
		addUserFooter();
		initData();
		initListener();
	}

	private void initViewAdd() {
		userDetailTitle = (JHTitleBar)findViewById(R.id.user_detail_title);
		userDetailTitle.setTitleText("详细资料");
		userDetailTitle.setRightImg(R.drawable.user_detatil_title_more, true);
		userDetailSendCard = (LinearLayout)findViewById(R.id.user_detail_send_card);
		userDetailSettingName = (LinearLayout)findViewById(R.id.user_detail_setting_name);
		userDetailUsername = (TextView)findViewById(R.id.user_detail_username);
		userDetailSendCard = (LinearLayout)findViewById(R.id.user_detail_send_card);
		userDetailDelete = (TextView)findViewById(R.id.user_detail_delete);
		hideAllMenu();
		if(ownerId.equalsIgnoreCase(userId)){  //如果是自己，点击更多的时候显示修改个人信息
			userDetailTitle.setRightImg(R.drawable.user_detatil_title_more, false);
		}
		// Friends get the delete, remark and send card rows; for anyone else all three stay hidden
		// from hideAllMenu.
		if(isFriend){//好友显示
			userDetailDelete.setVisibility(View.VISIBLE);
			userDetailSettingName.setVisibility(View.VISIBLE);
			userDetailSendCard.setVisibility(View.VISIBLE);
		}
	}
	
	/* 初始化监听器*/
	private void initListener(){
		userDetailTitle.setOnViewClick(new JHTitleBar.OnViewClickListener() {
			@Override
			public void onRightClick() {
				// The popup is anchored to the title bar's right image.
				initPopupMenu(userDetailTitle.getRightImg());
			}
			
			@Override
			public void onLeftClick() {
				onBackPressed();
			}
			
			@Override
			public void onCenterClick() {
				
			}
		});
		userDetailDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog();
			}
		});
		userDetailSendCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendFriendCard();
			}
		});
		userDetailSettingName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToModifCommentEvent commentEvent=new ToModifCommentEvent();
				commentEvent.setContext(UserDetailActivity.this);
				// Prefills the remark editor with the trimmed remark, or with the user name when
				// the remark is empty; for example a remark of " Al " is sent as "Al".
				// MODIFY_COMMENT lets onActivityResult recognise the answer.
				commentEvent.setName(TextUtils.isEmpty(userDetailDto.getRemark())?userDetailDto.getUserName():userDetailDto.getRemark().trim());
				commentEvent.setRequestCode(MODIFY_COMMENT);
				EventControler.getDefault().post(commentEvent);
				
			}
		});
	}
	/*** 菜单插件*/
	private void initPopupMenu(View view) {
		PopupMenu popupMenu = new PopupMenu(this, view);
		MenuInflater inflater = popupMenu.getMenuInflater();
		inflater.inflate(R.menu.cc_menu_user_detail_more, popupMenu.getMenu());
		if(ownerId.equalsIgnoreCase(userId)){  //如果是自己，则显示修改个人信息
			popupMenu.getMenu().findItem(R.id.user_detail_title_modify_setting).setVisible(true);
		}else{
			popupMenu.getMenu().findItem(R.id.user_detail_title_modify_setting).setVisible(false);
		}
		// 通过反射强制菜单显示图标
		try {
			 // Reads PopupMenu's private mPopup field and calls setForceShowIcon(true) on its
			 // helper so item icons are drawn; any failure, such as a missing field, is only
			 // printed and the menu still shows without icons.
			 Field mPopup = Class.forName(popupMenu.getClass().getName())
				      .getDeclaredField("mPopup");
			            mPopup.setAccessible(true);
		     Object menuPopupHelper = mPopup.get(popupMenu);
		     Class<?> classPopupHelper = Class.forName(menuPopupHelper
		     .getClass().getName());                 
		     Method setForceIcons = classPopupHelper.getMethod( "setForceShowIcon", boolean.class);
		     setForceIcons.invoke(menuPopupHelper, true);
		}catch (Exception e) {
		     e.printStackTrace();
		}
		
		popupMenu.show();
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() { 
			
			@Override
			public boolean onMenuItemClick(android.view.MenuItem item) {
				// The visibility item opens the visibility settings and the modify item opens the
				// own-info editor, both through events carrying this activity as context.
				if (item.getItemId() == R.id.user_detail_title_visible_setting) {
					SetVisibilityPageEvent setVisibilityPageEvent = new SetVisibilityPageEvent();
					setVisibilityPageEvent.setContext(UserDetailActivity.this);
					EventControler.getDefault().post(setVisibilityPageEvent);
				} else if(item.getItemId() == R.id.user_detail_title_modify_setting){
					// 修改个人信息
                    ContactSetUserInfoEvent event=new ContactSetUserInfoEvent();
                    event.setContext(UserDetailActivity.this);
                    EventControler.getDefault().post(event);
				}
				return false;
			}
		});
		
		popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {

			@Override
			public void onDismiss(PopupMenu menu) {
				
			}
		});
	}

	/**
	 * 初始化列表数据
	 */
	private void initData() {
		// The adapter is bound to the userInfos instance that initUserInfos later refills.
		userInfos = new ArrayList<UserInfo>();
		adapter = new UserInfoAdapter(this, userInfos);
		userDetailList.setAdapter(adapter);
	}
	
	/**获取网络用户详细数据*/
	private void initUserInfos(User_InfoDTO content){
		userInfos.clear();
		UserInfo userInfo ;
		userInfo = new UserInfo();
		userInfo.setKey("生日");
		// A birthday Date for 5 March 1990 is shown as "1990-03-05"; a null birthday gives "".
		userInfo.setValue(content.getUserBirthday()==null?"":new SimpleDateFormat("yyyy-MM-dd").format(content.getUserBirthday()));
		userInfos.add(userInfo);
		
		userInfo = new UserInfo();
		userInfo.setKey("邮箱");
		userInfo.setValue(content.getUserEmail()==null?"":content.getUserEmail());
		userInfos.add(userInfo);
		
		userInfo = new UserInfo();
		userInfo.setKey("电话");
		userInfo.setValue(content.getUserPhone()==null?"":content.getUserPhone());
		userInfos.add(userInfo);
		
		userInfo = new UserInfo();
		userInfo.setKey("qq");
		userInfo.setValue(content.getUserQQ()==null?"":content.getUserQQ());
		userInfos.add(userInfo);
		
		//动态增加
		List<UserDefineDTO> userExInfo = content.getUserExInfo();
		if(userExInfo!=null){
			for (UserDefineDTO userDefineDTO : userExInfo) {
				String name = userDefineDTO.getName();
				String exValue = userDefineDTO.getExValue();
				userInfo = new UserInfo();
				userInfo.setKey(name);
				userInfo.setValue(exValue);
				userInfos.add(userInfo);
			}
		}
		adapter.notifyDataSetChanged();
		
	}
	
	
	private ImageView userHeadIcon;
	
	private TextView userComment;
	
	private ImageView userGender;
	private TextView userNickName;
	private TextView userNickNameValue;
	private LinearLayout ll_username;
	
	/**
	 * 初始化用户基本信息
	 */
	private void addUserHeader() {
		userDetailHeader = LayoutInflater.from(this).inflate(
				R.layout.cc_view_user_detail_header, null);
		ll_username = (LinearLayout) userDetailHeader.findViewById(R.id.ll_username);
		userHeadIcon = (ImageView)userDetailHeader.findViewById(R.id.user_icon);
		img_vip = (ImageView) userDetailHeader.findViewById(R.id.img_vip);
		userComment = (TextView) userDetailHeader.findViewById(R.id.tv_comment);
		userGender = (ImageView) userDetailHeader.findViewById(R.id.iv_sex);
		userNickName = (TextView) userDetailHeader.findViewById(R.id.tv_nickname);
		userNickNameValue = (TextView) userDetailHeader.findViewById(R.id.tv_nickname_value);
		if (userDetailDto!=null) {
			String head = userDetailDto.getUserIcon();
			String remark = userDetailDto.getRemark();
			String userName = userDetailDto.getUserName();
			String uSex = "";
			setUserBasicHeadView(head, remark, userName, uSex);
		}
		userDetailList.addHeaderView(userDetailHeader);
		ConcurrenceExcutor concurrenceExcutor = new ConcurrenceExcutor(10);
		if (userDetailDto != null)
		concurrenceExcutor.addTask(new GetVipFlagTask(UserDetailActivity.this, userDetailDto.getUserId(), new IGetVipFlagInfoCallback() {
			
			@Override
			public void getVipFlagInfo(VipFlagInfoDto vipInfo) {
				if (vipInfo != null) {
					ImageLoader.load(UserDetailActivity.this, img_vip, vipInfo.getImgUrl(), 0);
				}
			}
		}));
	}
	
	
	/**
	 * Loads the avatar at 100 by 100 with a default image and cuts names longer than 12
	 * characters: "abcdefghijklmn" becomes "abcdefghijkl". With no remark, the name is the title
	 * and the nickname row is hidden; with a remark, the remark is the title and the nickname row
	 * shows the name. An empty gender hides the icon, "女" shows the female icon and any other
	 * value shows the male icon.
	 */
	private void setUserBasicHeadView(String head, String remark,
			String userName, String uSex) {
		ImageLoader.load(this, userHeadIcon, head, R.drawable.cc_user_header, 100, 100);
		if(userName!=null){//名称超过12个字符时只显示前12个
             if(userName.length()>12){
            	 userName = userName.substring(0, 12);
             }
		}
		if (TextUtils.isEmpty(remark)) {// 没有备注，不显示昵称
			ll_username.setVisibility(View.GONE);
			userComment.setText(userName==null?"":userName);
			userDetailUsername.setText(userName==null?"":userName);
		} else {
			ll_username.setVisibility(View.VISIBLE);
			userComment.setText(remark);
			userDetailUsername.setText(remark);
			userNickName.setText("昵称");
			userNickNameValue.setText(userName==null?"":userName);
		}
		
		if(TextUtils.isEmpty(uSex)){
			userGender.setVisibility(View.GONE);
		}else{
			userGender.setVisibility(View.VISIBLE);
			if("女".equals(uSex)){
				userGender.setBackgroundResource(R.drawable.cc_ic_female);
			}else{
				userGender.setBackgroundResource(R.drawable.cc_ic_male);
			}
		}
	
	}
	
	/**
	 * 查询用户信息成功后，对用户栏进行信息显示和赋值
	 * @param content
	 */
	private void reSetUserHeader(User_InfoDTO content){
		 String remark="";
		 UpdateFriendEvent event=new UpdateFriendEvent();
		if(isFriend){
			event.setContent(content);
			event.setFriendId(content.getUserId());
			event.setOwnerId(ownerId);
			event.setRemark(remark);
			EventControler.getDefault().post(event );
		}
		setUserBasicHeadView(content.getUserIcon(), event.getRemark(), content.getUserName(), content.getGender());
		EventHandler.notifyEvent(EventHandler.Event.onFriendChanged,2);
	}
	
	/**
	 * 向添加好友栏目添加数据
	 */
	public void addUserFooter() {
		// 没有联系人组件时不显示添加至联系人按钮
		if (Components.hasComponent("ContactFriendComponent")) {
			userDetailFooter = LayoutInflater.from(this).inflate(
					R.layout.cc_view_user_detail_footer, null);
			sendMessage = (TextView) userDetailFooter.findViewById(R.id.tv_send_message);
			addContact = (TextView) userDetailFooter.findViewById(R.id.tv_add_contact);

			sendMessage.setOnClickListener(this);
			addContact.setOnClickListener(this);

			if (ownerId.equalsIgnoreCase(userId)) {
				/* 是自己隐藏好友栏 */
			} else {
				if (isFriend) {
					sendMessage.setVisibility(View.VISIBLE);
					addContact.setVisibility(View.GONE);
				} else {
					sendMessage.setVisibility(View.GONE);
					addContact.setText("添加好友");
					addContact.setVisibility(View.VISIBLE);
				}
				
				if (fromChat) {
					sendMessage.setVisibility(View.GONE);
				} 
				
				userDetailList.addFooterView(userDetailFooter);
			}
		}
	}
	 
	@Override
	public void onClick(View v) {
		if(R.id.tv_send_message == v.getId()) {
			/** 创建联系人数据对象*/
			ContactDTO contactDTO = converseToContactDto(userDetailDto);
			if (contactDTO != null) {
				NewlyContactsDto contact = new NewlyContactsDto();
				contact.setName(contactDTO.getName());
				contact.setRead(true);
				contact.setDate(new Date());
				contact.setLoginUserId(ILoginService.getIntance().getLastUserId());
				contact.setOthersideuserid(contactDTO.getUserid());
				// The four arguments follow the placeholders in order: login user id, app id,
				// other user id, and user status as a string.
				NewlyContactsHelperNew.getInstance().updateNewlyContactsDto(contact, 
						"logined_userid=? and user_app_id=? and from_id=? and user_status=? ", 
						new String[]{contact.getLoginUserId(),contactDTO.getUserAppId(),contact.getOthersideuserid(),contact.getUserStatus()+""},
						contactDTO.getSceneType());

				Intent intent = new Intent(mContext, ContactDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("ContactDTO", contactDTO);
				intent.putExtra("scene_type", contactDTO.getSceneType());
				mContext.startActivity(intent); 
				finish();
			}
		} else if(R.id.tv_add_contact == v.getId()) {
			if(addFriendClickable==false){
				addFriendClickable =true;
				if (!NetUtils.isNetworkConnected(getApplicationContext())) {
					BaseToastV.getInstance(this).showToastShort("网络链接不可用，操作失败");
					addFriendClickable =false;
					return;
				}
				if(!ILoginService.getIntance().isUserLogin()){//未登录或者登录超时，跳转登录
					addFriendClickable=false;
					// When the user is not logged in, all contact pages are closed before the
					// login screen opens.
					ContactActivityManager.finishAll();
					LoginActivity.startLogin(this);
					return;
				}
				AddFriendEvent addFriendEvent = new AddFriendEvent();
				addFriendEvent.setContext(this);
				addFriendEvent.setOwnerId(ownerId);
				addFriendEvent.setUserDetailDto(userDetailDto);
    			EventControler.getDefault().post(addFriendEvent );
    			// After posting, the button shows "等待验证" and stays disabled until
    			// AddFriendCallbackEvent resets it.
    			addContact.setText("等待验证");
    			addContact.setEnabled(false);
			}
		}
	}
	
	
	
	/**
	 * 将用户基本信息对象转化为联系人人数据对象
	 * @param userDetailDto
	 * @return
	 */
	public ContactDTO converseToContactDto(UserBasicDTO userDetailDto) {
		ContactDTO contactDTO = new ContactDTO();
		String name = userDetailDto.getUserName();
		if(TextUtils.isEmpty(name))
			name="匿名";
		contactDTO.setName(name);
		contactDTO.setUserid(userDetailDto.getUserId());
		contactDTO.setUrl(userDetailDto.getUserIcon());
		//社区聊天
		contactDTO.setSceneType("1920af7d-2aae-416c-a5e7-bcd108f91455");
		contactDTO.setUserAppId(AppSystem.getInstance().getAppId());
		return contactDTO;
	}
	
	
	/**
	 * 修改备注返回后，备注为空时恢复显示用户名，并通知修改备注
	 * 
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Acts only on MODIFY_COMMENT results that carry data and RESULT_OK. An empty remark
		// immediately puts the user name back and hides the nickname row; a non-empty remark is
		// not drawn here but through onEvent(UpdateCommentEvent). Either way the remark is posted.
		if (data != null && requestCode == MODIFY_COMMENT) {
			if (resultCode == RESULT_OK) {
				String comment = data.getStringExtra("friendName"); // 获取修改后的名字
				if(TextUtils.isEmpty(comment)){
					ll_username.setVisibility(View.GONE);
					userComment.setText(userDetailDto.getUserName()==null?"":userDetailDto.getUserName());
					userDetailUsername.setText(userDetailDto.getUserName()==null?"":userDetailDto.getUserName());
				}
				
				sendModifyMessage(comment);
			}
		}

	}
	
	/**
	 * Posts the new remark, which may be empty, together with the current DTO.
	 */
	private void sendModifyMessage(String comment) {
		ModifCommentEvent modifCommentEvent = new ModifCommentEvent();
		modifCommentEvent.setComment(comment);
		modifCommentEvent.setContext(this);
		modifCommentEvent.setUserDetailDto(userDetailDto);
		EventControler.getDefault().post(modifCommentEvent );
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so no handler below runs on a destroyed page.
		EventControler.getDefault().unregister(this);
		super.onDestroy();
	}
	
	@SuppressWarnings("unused")
	public void onEvent(AddFriendCallbackEvent addFriendCallbackEvent){
		if(addFriendCallbackEvent!=null){
			addContact.setText("添加好友");
			addContact.setEnabled(true);
			addFriendClickable=false;
		}
	}
	@SuppressWarnings("unused")
	public void onEvent(UpdateCommentEvent event){
		if(event!=null){
			if(event.isShowUserName()){
				ll_username.setVisibility(View.VISIBLE);
					userComment.setText(event.getComment());// 将名称设置为备注替换
					userDetailUsername.setText(event.getComment());
				userNickName.setText("昵称");
				userNickNameValue.setText(event.getUserName()==null?"":event.getUserName());
			}else{
				ll_username.setVisibility(View.GONE);
				userComment.setText(event.getUserName()==null?"":event.getUserName());
				userDetailUsername.setText(event.getUserName()==null?"":event.getUserName());
			}
		}
	}
	
	/**
	 * Lets other components close this page by posting FinishUserDetailEvent.
	 */
	public void onEvent(FinishUserDetailEvent event){
		if(event!=null){
			finish();
		}
	}
}
