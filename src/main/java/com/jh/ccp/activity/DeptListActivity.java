/*
 * Shows an organization's department tree in a list, either for browsing with a search button or,
 * when the "search_show_box" extra is true, as a picker whose checked users collect in a bottom
 * strip of avatars. onCreate builds the views, then initData reads the picker mode (addType) and
 * org id and either reuses the cached root tree in CCPAppinit.mDeptRootList, loads it from the
 * local database in LoadDeptListTask, or first syncs from the server through manuUpdate. Check
 * taps from the adapter go through setListener, which enforces the group size limit and keeps
 * mBotImages, the strip views and the parents' check marks in step. The confirm button turns the
 * selection into an activity result, a direct chat, a new group or a posted event, depending on
 * addType.
 */
package com.jh.ccp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToast;
import com.jh.app.util.BaseToastV;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.adapter.DeptListAdapter;
import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.DeptListElement;
import com.jh.ccp.bean.GetDeptUserInfoDTO;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.DeptInfoDao;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.intefaces.IGetDataCallBack;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.message.CCPMessageLisener;
import com.jh.ccp.message.DeptPositionListener;
import com.jh.ccp.message.protocol.CCPSocketApi;
import com.jh.ccp.utils.ContactCommUtil;
import com.jh.ccp.utils.DeptComparator;
import com.jh.ccp.utils.DeptInfoComparator;
import com.jh.ccp.utils.ImageLoader;
import com.jh.ccp.utils.NativeImageLoader;
import com.jh.ccp.utils.NetUtils;
import com.jh.ccp.utils.StringUtils;
import com.jh.ccp.view.HeaderView;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.fragment.JHBaseSkinActivity;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.publicintelligentsupersion.utils.PBSharedUtils;
import com.jh.templateinterface.event.OnSelectUserGroupEvent;
import com.jh.util.DensityUtil;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 通讯录列表
 */
public class DeptListActivity extends JHBaseSkinActivity {

	private static String CURRENT_ORGID = "";

	private JHTitleBar mActionBar;
	private Context mContext;
	private ListView lvGroup;
	/**
	 * Filled in by startGroupChat while the server request is pending, then given the returned id
	 * and stored by createListener.success, which reads its members.
	 */
	private GroupInfoDTO group = new GroupInfoDTO();
	private DeptListAdapter treeViewAdapter;
	/**
	 * Copy of the loaded root, made by LoadDeptListTask; setCacheData publishes it to the shared
	 * cache only when the org is the root org from appId.xml.
	 */
	private DeptListElement mRootElement;
	/**
	 * The list the adapter and the expand click listener are built on; initAdapterData clears it
	 * instead of replacing it, and the root element always sits at index 0.
	 */
	private ArrayList<DeptListElement> mRootList = new ArrayList<DeptListElement>();
	/**
	 * Read in initView from the "isChecked" preferences under the current user id, default true;
	 * it gates the header rows and titles in initData and picks the result codes on confirm.
	 */
	private boolean isDept = true;

	private MenuItem mRightTitle;

	private DeptComparator deptComparator;
	private DeptInfoComparator deptInfoComparator;

	private RelativeLayout mListLayout;
	private ProgressBar mProgressBar;

	/**
	 * Read from the "chatType" extra only in picker mode, otherwise 0. On confirm: 1 returns ids
	 * as JSON, 0 and 2 open a chat or create a group, 3 returns an id list with no size limit, 5
	 * posts an OnSelectUserGroupEvent.
	 */
	private int addType;
	private LinearLayout mBotLayout;
	private HorizontalScrollView mScrollView;
	private LinearLayout mChecklLayout;
	private Button btnConfirm;
	private boolean isShowCheckBox;

	private ProgressDialog progressDialog;
	private ProgressDialog progressDialogRefresh;

	private boolean isRelation;
	private SubMenu mSubMenu;
	private MenuItem refreshItem;

	/**
	 * Callback the adapter calls when a row's checkbox is tapped; setListener installs the only
	 * implementation.
	 */
	public interface OnElementCheckListener {
		public void OnElementCheck(View view, DeptListElement element,
				CheckBox checkBox);
	}

	@Override
	public void finish() {
		// In picker mode the create-group listener is registered on the singleton
		// CCPMessageHandler, so it is cleared here to stop later replies from reaching this
		// activity.
		if (isShowCheckBox) {
			CCPMessageHandler.getInstance().setOnCreateGroupListener(null);
		}
		super.finish();
	};

	/**
	 * Used by the create-group callbacks; it hops to the UI thread and only dismisses the dialog
	 * and shows the toast while the activity is not finishing.
	 */
	public void showToastOnUiThread(final int resid) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (progressDialog != null && !isFinishing()) {
					progressDialog.dismiss();
					showToast(resid);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_dept_list);
		mActionBar = (JHTitleBar) findViewById(R.id.deptlist_titlebar);
		// Order matters: initData uses the views found in initView, and initActionBar reads
		// isShowCheckBox, addType and mAlreadyCount, which initData sets.
		initView();
		initData();

		initActionBar();
		initListener();
	}

	@SuppressLint("WrongViewCast")
	private void initView() {
		mActionBar.setTitleText(getString(R.string.str_dept));
		deptComparator = new DeptComparator();
		deptInfoComparator = new DeptInfoComparator();

		initAlert();

		mListLayout = (RelativeLayout) findViewById(R.id.list_layout);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		lvGroup = (ListView) findViewById(R.id.list_view);
		mBotLayout = (LinearLayout) findViewById(R.id.bot_layout);

		mScrollView = (HorizontalScrollView) findViewById(R.id.already_added_list);
		mChecklLayout = (LinearLayout) findViewById(R.id.check_layout);
		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		// Starts at zero; setCount rewrites this label whenever the selection changes.
		btnConfirm.setText(mContext.getString(R.string.str_confirm) + "(0)");

		lvGroup.setOnScrollListener(new LvScrollEvent());
		setConfirmBtnListener();
		SharedPreferences sp = mContext.getSharedPreferences("isChecked", 0);
		// isDept must be known here, before initData decides which header rows to add.
		isDept = sp.getBoolean(OrgUserInfoDTO.getInstance().getUserId(), true);
	}

	@SuppressWarnings("deprecation")
	private void addContactHeadView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_header_contacts, null);
		HeaderView hvHeader = (HeaderView) view
				.findViewById(R.id.header_view);
		TextView tvName = (TextView) view.findViewById(R.id.tv_user_name);
		hvHeader.setImageResource(R.drawable.ic_dept_list);
		hvHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));
		tvName.setText(getResources().getString(R.string.str_contact_model));
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ContactsEditActivity.startContactsEditActivity(mContext,
						mUserIds, addType);
			}
		});
		lvGroup.addHeaderView(view);
	}

	@SuppressWarnings("deprecation")
	private void addGroupHeadView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_header_contacts, null);
		HeaderView hvHeader = (HeaderView) view
				.findViewById(R.id.header_view);
		TextView tvName = (TextView) view.findViewById(R.id.tv_user_name);
		view.findViewById(R.id.line).setVisibility(View.VISIBLE);
		hvHeader.setImageResource(R.drawable.ic_group);
		hvHeader.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));
		tvName.setText(getResources().getString(R.string.str_group_contact));
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(mContext, GroupListActivity.class);
				mIntent.putExtra("group_show_icon", false);
				mContext.startActivity(mIntent);
			}
		});
		lvGroup.addHeaderView(view);
	}

	/**
	 * progressDialog covers group creation and progressDialogRefresh covers the server sync; both
	 * close on back but not on an outside touch.
	 */
	private void initAlert() {

		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getResources().getString(
				R.string.str_group_creating));

		progressDialogRefresh = new ProgressDialog(mContext);
		progressDialogRefresh.setCanceledOnTouchOutside(false);
		progressDialogRefresh.setCancelable(true);
		progressDialogRefresh.setMessage("更新中...");
	}

	/**
	 * Ids already in the target (from the "contact_list" extra in picker mode); used to prune or
	 * pre-check rows, passed to ContactsEditActivity and appended to new group members.
	 */
	private ArrayList<String> mUserIds = new ArrayList<String>();

	private void setConfirmBtnListener() {
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Nothing picked yet: only a toast, no result and no finish.
				if (mBotImages == null || mBotImages.size() == 0) {
					showToast(R.string.str_check_null);
					return;
				}

				// Only user rows give ids; rows without an object are skipped.
				ArrayList<String> ids = new ArrayList<String>();
				for (DeptListElement element : mBotImages) {
					if (null == element.getObject()) {
						continue;
					}
					if (element.getObject() instanceof UserInfoDTO) {
						UserInfoDTO info = (UserInfoDTO) element.getObject();
						ids.add(info.getUserId());
					}
				}

				String json = GsonUtil.toJson(ids);
				// Type 1 returns the ids as a JSON string under "result", with result code 100
				// when isDept is true and 301 otherwise.
				if (1 == addType) {
					Intent data = new Intent();
					data.putExtra("result", json);
					if (isDept){
						DeptListActivity.this.setResult(100, data);
					}else{
						DeptListActivity.this.setResult(301, data);
					}
					DeptListActivity.this.finish();
				} else if (0 == addType || 2 == addType) {
					// One pick with at most one already-present member opens a one-to-one chat;
					// for example with a "search_check_count" of 0 and one user checked it opens
					// that user's chat, while two checked users go to group creation.
					if (mBotImages.size() == 1 && mAlreadyCount <= 1) {
						if (mBotImages.get(0).getObject() != null
								&& mBotImages.get(0).getObject() instanceof UserInfoDTO) {
							UserInfoDTO info = (UserInfoDTO) mBotImages.get(0)
									.getObject();
							ChatActivity.startChatActivity(mContext,
									1,
									info.getUserId());
							DeptListActivity.this.finish();
						}
					} else {
						// The check also appends the existing members from mUserIds to ids, so it
						// must run before startGroupChat builds the member list.
						if (checkDataBeforeStartGroupChat(ids)) {
							startGroupChat(ids);
						}
					}
				} else if (3 == addType) {// 可见范围
					// Type 3 returns the ids as a string ArrayList, not JSON, with result code 101
					// when isDept is true and 301 otherwise.
					Intent data = new Intent();
					data.putStringArrayListExtra("result", ids);
					if (isDept){
						DeptListActivity.this.setResult(101, data);
					}else{
						DeptListActivity.this.setResult(301, data);
					}
					DeptListActivity.this.finish();
				} else if (5 == addType) {
					// Ids and names are added together, so both lists share the same order.
					OnSelectUserGroupEvent onSelectUserGroupEvent = new OnSelectUserGroupEvent();
					List<String> selectIds = new ArrayList<String>();
					List<String> selectNames = new ArrayList<String>();
					for (DeptListElement element : mBotImages) {
						if (null == element.getObject()) {
							continue;
						}
						if (element.getObject() instanceof UserInfoDTO) {
							UserInfoDTO info = (UserInfoDTO) element.getObject();
							selectIds.add(info.getUserId());
							selectNames.add(info.getName());
						}
					}
					onSelectUserGroupEvent.setSelectUserIdList(selectIds);
					onSelectUserGroupEvent.setSelectUserNameList(selectNames);
					// Reads the "C+UserSync" key from appId.xml; "0" (any case) sets the flag to
					// "1", any other value sets it to "0".
					String value = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+UserSync");
					if("0".equalsIgnoreCase(value)){
						onSelectUserGroupEvent.setCanuseCCPSelectpeople("1");
					}else{
						onSelectUserGroupEvent.setCanuseCCPSelectpeople("0");
					}
					EventControler.getDefault().post(onSelectUserGroupEvent);
					finish();
				}
			}	
		});
	}

	/**
	 * Returns false with a toast when the current user already created 10 or more groups in the
	 * local database. Otherwise it returns true and mutates ids by appending every existing member
	 * except the current user.
	 */
	private boolean checkDataBeforeStartGroupChat(ArrayList<String> ids) {
		boolean result = true;
		String myId = OrgUserInfoDTO.getInstance().getUserId();
		List<GroupInfoDTO> gList = GroupDao.getInstance(mContext)
				.findMySelfCreateGroups(myId);
		if (gList.size() >= 10) {
			showToast(R.string.str_create_group_max);
			result = false;
		} else {
			if (mUserIds != null && mUserIds.size() != 0) {
				for (int i = 0; i < mUserIds.size(); i++) {
					if (!mUserIds.get(i).equals(myId)) {
						ids.add(mUserIds.get(i));
					}
				}
			}
		}
		return result;
	}

	/**
	 * Puts the current user first in the member list, sends createGroup over the socket and fills
	 * the local group record; the server reply arrives later in createListener. For example picks
	 * a and b plus existing member c give ids [me, a, b, c] and a count of 4.
	 */
	private void startGroupChat(ArrayList<String> ids) {
		if (!NetUtils.isNetworkConnected(mContext)) {
			showToast(R.string.str_no_network);
			return;
		}

		// Dismissed by showToastOnUiThread in either create callback, or below if sending throws.
		progressDialog.show();
		ids.add(0, OrgUserInfoDTO.getInstance().getUserId());
		String name = getGroupName();

		String members = GsonUtil.toJson(ids);
		List<UserInfoDTO> images = new ArrayList<UserInfoDTO>();
		for (int i = 0; i < mBotImages.size(); i++) {
			DeptListElement element = mBotImages.get(i);
			if (element.getObject() != null
					&& element.getObject() instanceof UserInfoDTO) {
				images.add((UserInfoDTO) element.getObject());
			}
		}

		String url = OrgUserInfoDTO.getInstance().getHeaderIcon();

		try {
			// Registered only in picker mode, matching the clearing in finish.
			if (isShowCheckBox) {
				CCPMessageHandler.getInstance().setOnCreateGroupListener(
						createListener);
			}
			CCPSocketApi.getInstance(mContext).createGroup(name, url, members);
		} catch (Exception e) {
			showToast(R.string.str_group_initiate_failed);
			progressDialog.dismiss();
		}

		group.setOwnerid(OrgUserInfoDTO.getInstance().getUserId());
		group.setManagerid(OrgUserInfoDTO.getInstance().getUserId());
		group.setCreateTime(new Date());

		// The stored photo url comes from the member ids, replacing the current user's header icon
		// url that was sent with the request.
		url = CCPMessageHandler.getInstance().createGroupUrl(ids);
		group.setPhotoUrl(url);
		group.setGroupName(name);
		group.setCount(ids.size());
		group.setNameVisible(true);
		group.setMembers(members);
	}

	/**
	 * Current user's name plus the group suffix string, or the plain group label when the name is
	 * empty.
	 */
	private String getGroupName() {
		String name;
		name = OrgUserInfoDTO.getInstance().getName();
		if (TextUtils.isEmpty(name)) {
			name = getString(R.string.str_group_contact);
		} else {
			name += getString(R.string.str_the_group);
		}
		return name;
	}

	/**
	 * On success it shows the toast, saves an invitation notice naming the other members, stores
	 * the group under the server id, opens the group chat with type 0 and closes this screen.
	 */
	private CCPMessageLisener.OnCreateGroupListener createListener = new CCPMessageLisener.OnCreateGroupListener() {

		@Override
		public void success(String groupid, String time) {
			DeptListActivity.this
					.showToastOnUiThread(R.string.str_group_create_success);
			String name = mContext.getString(R.string.str_invisit_group);
			String content = String.format(name,
					createUserName(group.getMembers()));
			String guid = GUID.getGUID();
			CCPMessageHandler.getInstance().saveNotifyMessage(content, time,
					groupid, guid);
			group.setGroupId(groupid);
			GroupDao.getInstance(mContext).addGroup(group);
			ChatActivity.startChatActivity(mContext,
					0, groupid);
			DeptListActivity.this.finish();
		}

		@Override
		public void fail() {
			DeptListActivity.this.showToastOnUiThread(R.string.str_no_network);
		}
	};

	/**
	 * Adds the header count because ListView positions include header rows; with two headers,
	 * adapter position 5 becomes selection 7. Negative positions are ignored.
	 */
	private DeptPositionListener positionListener = new DeptPositionListener() {
		@Override
		public void onMyPositionChange(int position) {
			if (null != lvGroup && position > -1) {
				lvGroup.setSelection(lvGroup.getHeaderViewsCount() + position);
			}
		}
	};

	private void initData() {

		SharedPreferences mySharedPreferences = mContext
				.getSharedPreferences("isChecked", Context.MODE_PRIVATE);
		// Whether checking a department also walks nested sub-departments; with it off only the
		// department's direct user rows change.
		isRelation = mySharedPreferences.getBoolean("isRelation", false);

		isShowCheckBox = getIntent().getBooleanExtra("search_show_box", false);
		if (isShowCheckBox) {
			// These extras are read only in picker mode; in browse mode mUserIds stays empty and
			// addType and mAlreadyCount stay 0.
			mUserIds = getIntent().getStringArrayListExtra("contact_list");
			mAlreadyCount = getIntent().getIntExtra("search_check_count", 0);
			addType = getIntent().getIntExtra("chatType", 0);
			CCPMessageHandler.getInstance().setOnCreateGroupListener(
					createListener);
			if (isDept) {
				if (1 == addType || 2 == addType) {
					addContactHeadView();
					mActionBar.setTitleText(getString(R.string.str_group_add_user));
				} else if (3 == addType) {
					addContactHeadView();
					mActionBar.setTitleText(getString(R.string.str_visual_range));
					
				} else if (0 == addType) {
					addContactHeadView();
					addGroupHeadView();
					mActionBar.setTitleText(getString(R.string.str_group_initiate));
				}else if(5 == addType){
					
					mActionBar.setTitleText(getString(R.string.str_group_select));
				}
			}
		}
		// Type 3 may confirm with an empty pick; other types stay disabled until setCount enables
		// them.
		btnConfirm.setEnabled(addType == 3 ? true : false);
		mBotLayout.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);

		if (isShowCheckBox) {
			// The 48dp bottom padding keeps the bottom bar from covering the last rows.
			int height = DensityUtil.dip2px(mContext, 48);
			mListLayout.setPadding(0, 0, 0, height);
		} else {
			mListLayout.setPadding(0, 0, 0, 0);
		}
		orgId = getIntent().getStringExtra("user_group_orgid");
		// Type 5 compares the requested org with the last synced org saved for the logged-in user;
		// a non-empty, different org is synced from the server first, otherwise the tree is built
		// from local data.
		if(addType == 5){
			PBSharedUtils pbSharedUtils = PBSharedUtils.getInstance();
			String allId = pbSharedUtils.getObject("current_org_id" + ILoginService.getIntance().getLastUserId(), null, String.class);
			String allIds = pbSharedUtils.getObject("user_group_ids" + ILoginService.getIntance().getLastUserId(), null, String.class);
			if(TextUtils.isEmpty(allIds) || !allIds.contains(orgId))
				allIds = "," + orgId;
			
			pbSharedUtils.saveObject("user_group_ids" + ILoginService.getIntance().getLastUserId(), allIds);
			if(!TextUtils.isEmpty(orgId) && !orgId.equals(allId))
			{
				manuUpdate();
			}
			else
			{
				initAdapterData(orgId);
			}
		}else{
			// All other types always show the root org named in appId.xml.
			initAdapterData(AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
		}
	}

	/**
	 * Lets LoadDeptListTask fall back to one server sync when local data yields no root; after
	 * that sync an empty result just shows the list.
	 */
	private boolean manuUpdate = false;
	private String orgId = "";
	private String depId = "";
	/**
	 * Rebuilds the adapter on every call, since the sync callback calls this again. A non-root org
	 * is always loaded by LoadDeptListTask; the root org uses a copyElement(null) of the cached
	 * root when the cache is filled. Picker modes other than 5 prune or pre-check rows from
	 * mUserIds, then the root is opened by running the adapter's expand handler for position 0
	 * with its expanded flag first cleared.
	 */
	private void initAdapterData(String orgId)
	{

		mRootList.clear();
		treeViewAdapter = new DeptListAdapter(mContext, mRootList, isShowCheckBox);
		lvGroup.setAdapter(treeViewAdapter);
		treeViewAdapter.setPositionListener(positionListener);
		setListener();
		String rootOrgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
		// A null orgId fails this test and is loaded by the task.
		if (!rootOrgId.equalsIgnoreCase(orgId)) {
			hideSomeView();
			excuteTask(new LoadDeptListTask(orgId));
			return;
		}
		if (CCPAppinit.mDeptRootList == null
				|| CCPAppinit.mDeptRootList.size() == 0) {
			hideSomeView();
			excuteTask(new LoadDeptListTask(orgId));
		} else {
			DeptListElement element = CCPAppinit.mDeptRootList.get(0)
					.copyElement(null);
			if (null != element) {
				if (isShowCheckBox && addType != 5) {
					List<DeptListElement> list = element.getChildList();
					removeAlreadyHaveData(list);
				}
				mRootList.add(element);
				treeViewAdapter.notifyDataSetChanged();

				DeptListAdapter.TreeElementIconClickListener mtest = new DeptListAdapter.TreeElementIconClickListener(
						mContext, mRootList, treeViewAdapter, 0,
						positionListener, isShowCheckBox ? false : true);
				mRootList.get(0).setExpanded(false);
				mtest.onClick(null);
			}
		}
	}
	
	/**
	 * Department taps toggle the department and cascade to its rows; user taps toggle one user and
	 * update the parent's mark. Adding is refused past CCPAppinit's getGroupMax, except in type 3.
	 */
	private void setListener() {
		treeViewAdapter
				.setElementCheckListener(new OnElementCheckListener() {

					@Override
					public void OnElementCheck(View v,
							DeptListElement element, CheckBox checkBox) {
						if (element == null || element.getObject() == null) {
							return;
						}
						if (element.getObject() instanceof DeptInfoDTO) {
							boolean isChecked = element.isChecked();
							// Only checking needs the limit. mWillCheckCount counts the unchecked
							// users the cascade would add: with a max of 50, 10 in the strip, 5
							// already present and 40 unchecked below, 55 > 50 gives a toast and
							// nothing changes.
							if (!isChecked && 3 != addType) {
								if (element.isHasChild()) {
									mWillCheckCount = 0;
									checkWillCheckCount(
											element.getChildList(), isRelation);
								}
								if (mBotImages.size() + mAlreadyCount
										+ mWillCheckCount 
										> CCPAppinit
												.getInstance(mContext)
												.getGroupMax()) {
									String notice = String
											.format(mContext.getResources()
													.getString(
															R.string.str_group_max),
													String.valueOf(CCPAppinit
															.getInstance(
																	mContext)
															.getGroupMax()));
									BaseToastV.getInstance(mContext)
											.showToastShort(notice);
									mWillCheckCount = 0;
									return;
								}
							}
							// The checkbox and the element are flipped together so the row matches
							// the model before notifyDataSetChanged.
							checkBox.setChecked(isChecked ? false : true);
							element.setChecked(isChecked ? false : true);
							if (element.isHasChild()) {
								LinkedList<DeptListElement> tempList = element
										.getChildList();
								setElementCheckStatu(tempList, isRelation,
										isChecked ? false : true);
							}

						} else if (element.getObject() instanceof UserInfoDTO) {
							UserInfoDTO userInfo = (UserInfoDTO) element
									.getObject();
							boolean isChecked = element.isChecked();
							if (!isChecked) {
								// Uses >= because this tap adds one: with a max of 50, 5 present
								// and 45 picked, the sum is 50 and the tap is refused.
								if ((3 != addType && mAlreadyCount + mBotImages.size() >= CCPAppinit
										.getInstance(mContext).getGroupMax())) {
									String notice = String.format(
											mContext.getResources().getString(
													R.string.str_group_max),
											String.valueOf(CCPAppinit
													.getInstance(mContext)
													.getGroupMax()));
									BaseToastV.getInstance(mContext)
											.showToastShort(notice);
									return;
								}

								element.setChecked(isChecked ? false : true);

								addHeadView(v, element, userInfo);

								// Marks the parent checked once all its children are checked;
								// unchecking a user below clears the parent's mark instead.
								checkChildIsAllCheck(element);

							} else {
								element.setChecked(isChecked ? false : true);

								removeHeadView(element);
								checkChildIsNotCheck(element);

							}

						}
						// Both branches change check state, so the list always redraws here.
						treeViewAdapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Looks one level up only: the parent is unchecked as soon as any sibling is unchecked, and
	 * the loop stops at the first one.
	 */
	private void checkChildIsNotCheck(DeptListElement element) {
		DeptListElement tempElement = element.getParent();
		if (null == tempElement) {
			return;
		}
		LinkedList<DeptListElement> tempList = tempElement.getChildList();
		int k = 0;
		for (int i = 0; i < tempList.size(); i++) {
			DeptListElement e = tempList.get(i);

			if (!e.isChecked()) {
				k++;
				break;
			}
		}

		if (k > 0 && tempElement != null) {
			tempElement.setChecked(false);
		}
	}

	/**
	 * Looks one level up only: the parent becomes checked when every child, department or user, is
	 * checked.
	 */
	private void checkChildIsAllCheck(DeptListElement element) {
		DeptListElement tempElement = element.getParent();
		if (null == tempElement) {
			return;
		}
		LinkedList<DeptListElement> tempList = tempElement.getChildList();
		int k = 0;
		for (int i = 0; i < tempList.size(); i++) {
			DeptListElement e = tempList.get(i);
			if (e.isChecked()) {
				k++;
			}
		}

		if (tempElement != null && k == tempList.size()) {
			tempElement.setChecked(true);
		}
	}

	/**
	 * Adds to mWillCheckCount, which the caller resets to 0, one for each unchecked user row;
	 * direct children are always counted, deeper levels only when isLoop is true.
	 */
	private void checkWillCheckCount(LinkedList<DeptListElement> tempList,
			boolean isLoop) {
		for (int i = 0; i < tempList.size(); i++) {
			DeptListElement element = tempList.get(i);
			if (null != element.getObject()
					&& element.getObject() instanceof UserInfoDTO) {
				if (!element.isChecked()) {
					mWillCheckCount++;
				}

			}

			if (isLoop && element.isHasChild()) {
				checkWillCheckCount(element.getChildList(), isLoop);
			}

		}
	}

	/**
	 * User rows are always set and added to or removed from the strip; department rows are set,
	 * and their children visited, only when isLoop is true. The null view passed to addHeadView
	 * skips the fly animation.
	 */
	private void setElementCheckStatu(LinkedList<DeptListElement> tempList,
			boolean isLoop, boolean isChecked) {
		for (int i = 0; i < tempList.size(); i++) {
			DeptListElement element = tempList.get(i);
			if (isLoop) {
				element.setChecked(isChecked);
			}
			if (null != element.getObject()
					&& element.getObject() instanceof UserInfoDTO) {
				UserInfoDTO userInfo = (UserInfoDTO) element.getObject();
				if (isChecked) {
					addHeadView(null, element, userInfo);
				} else {
					removeHeadView(element);
				}
				element.setChecked(isChecked);
			}

			if (isLoop && element.isHasChild()) {
				setElementCheckStatu(element.getChildList(), isLoop, isChecked);
			}
		}
	}

	/**
	 * Members already in the target, from "search_check_count"; they count toward the group limit
	 * but are not in mBotImages.
	 */
	private int mAlreadyCount = 0;
	private int mWillCheckCount = 0;

	/**
	 * Picker mode writes the count and max into the right title and then the relation label, which
	 * tapping toggles; browse mode shows the search image instead.
	 */
	public boolean initActionBar() {
		if (isShowCheckBox) {
			if (3 != addType) {
				mAlreadyCount += mBotImages.size();
				mActionBar.setRightText(mAlreadyCount + "/"
						+ CCPAppinit.getInstance(mContext).getGroupMax(),
						R.color.darkorchid, true);
			}
			if (isRelation) {
				mActionBar.setRightText(
						getResources().getString(R.string.str_relation),
						R.color.darkorchid, true);
			} else {
				mActionBar.setRightText(
						getResources().getString(R.string.str_relation),
						R.color.darkorchid, true);
			}
		} else {
			mActionBar.setRightImg(R.drawable.theme_search_all,
					true);
		}
		return false;
	}

	/**
	 * One right click handler serves both modes, telling them apart by whether the right image is
	 * visible: search in browse mode, otherwise toggle and save isRelation.
	 */
	private void initListener() {
		mActionBar.setOnViewClick(new JHTitleBar.OnViewClickListener() {
			
			@Override
			public void onRightClick() {
				if (mActionBar.getRightImgVisibility() == View.VISIBLE) {
					Intent mIntent = new Intent(mContext,
							SearchUserInfoActivity.class);
					mIntent.putExtra("search_show_box", false);
					startActivity(mIntent);
					overridePendingTransition(R.anim.push_up_in,
							R.anim.push_up_out);
				}else{
					if (isRelation) {
						isRelation = false;
					} else {
						isRelation = true;
					}
					saveState();
				}
			}
			
			@Override
			public void onLeftClick() {
				DeptListActivity.this.finish();
			}
			
			@Override
			public void onCenterClick() {
				
			}
		});
	}

	/**
	 * Falls back to the root org from appId.xml when no org id came with the intent.
	 */
	private void manuUpdate() {
		if(TextUtils.isEmpty(orgId))
		{
			manuUpdate(AppSystem.getInstance().readXMLFromAssets(
					"appId.xml", "orgId"));
		}
		else
		{
			manuUpdate(orgId);
		}
	}
	
	/**
	 * Hides the refresh item and shows the dialog while CCPAppinit fetches departments and users
	 * for the org. For type 5, success saves the first returned department id (empty if none)
	 * under "current_Dep_Id" plus user and org, which LoadDeptListTask reads, before rebuilding
	 * the list, then marks the org as synced. Failure shows the server's message.
	 */
	private void manuUpdate(String sourceOrgId) {
		setActionBarLoadingVisible(true);
		progressDialogRefresh.show();
		CCPAppinit.getInstance().getWXDepartAndUserDatas(
				new IGetDataCallBack() {

					@Override
					public void getDataSuccess(Object results) {
						progressDialogRefresh.dismiss();
						setActionBarLoadingVisible(false);
						if(addType == 5){
							GetDeptUserInfoDTO getDeptUserInfoDTO = (GetDeptUserInfoDTO)results;
							String tmpDepId = "";
							if(getDeptUserInfoDTO != null && getDeptUserInfoDTO.getDeptListInfo() != null && getDeptUserInfoDTO.getDeptListInfo().size() > 0 ){
								tmpDepId = getDeptUserInfoDTO.getDeptListInfo().get(0).getDeptId();
							}
							PBSharedUtils pbSharedUtils = PBSharedUtils.getInstance();
							pbSharedUtils.saveObject("current_Dep_Id" + ILoginService.getIntance().getLastUserId() + orgId, tmpDepId);
							initAdapterData(orgId);
							pbSharedUtils.saveObject("current_org_id" + ILoginService.getIntance().getLastUserId(), orgId);
						}else{
							initAdapterData(AppSystem.getInstance().readXMLFromAssets(
									"appId.xml", "orgId"));
						}
						
					}

					@Override
					public void getDataFailed(String errmsg) {
						progressDialogRefresh.dismiss();
						BaseToast.getInstance(DeptListActivity.this, errmsg)
								.show();
						setActionBarLoadingVisible(false);
					}
				}, sourceOrgId);
	}

	/**
	 * 加载中时隐藏刷新菜单项
	 * 
	 * @param isloading
	 *            是否正在加载
	 */
	public void setActionBarLoadingVisible(boolean isloading) {
		// refreshItem may be null, in which case nothing changes.
		if (refreshItem != null) {
			refreshItem.setVisible(!isloading);
		}
	}

	/**
	 * Writes to the same "isChecked" file and "isRelation" key that initData reads; commit writes
	 * synchronously.
	 */
	private void saveState() {
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"isChecked", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean("isRelation", isRelation);
		editor.commit();
	}

	@SuppressWarnings("deprecation")
	private View insertImage(final DeptListElement element, UserInfoDTO user) {
		final View view = LayoutInflater.from(mContext).inflate(
				R.layout.view_check_image, null);
		HeaderView imageView = (HeaderView) view
				.findViewById(R.id.item_header_view);
		if (TextUtils.isEmpty(user.getHeaderIcon())) {
			if (TextUtils.isEmpty(user.getRealName())) {
				imageView.setImageResource(R.drawable.ic_contact_picture);
				imageView.setBackgroundColor(mContext.getResources().getColor(
						R.color.transparent));
			}else{
				imageView.setImageResource(user.getHeaderIcon(),user.getName());
			}
			
		} else {
			imageView.setImageResource(user.getHeaderIcon(),user.getName());
		}


		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mBotImages.remove(element);
				element.setChecked(false);

				// The element can also be a top-level row, so the matching mRootList entry is
				// unchecked too.
				if (mRootList.indexOf(element) != -1) {
					mRootList.get(mRootList.indexOf(element)).setChecked(false);
				}
				ContactCommUtil.setAlphaAnim((View) view, false);
				mChecklLayout.removeView(view);
				treeViewAdapter.notifyDataSetChanged();
				setCount();
			}
		});

		return view;
	}

	/**
	 * Duplicates are ignored through contains. Each avatar is inserted just before the layout's
	 * last child, so that child stays last and avatar i in mBotImages is child i.
	 */
	private void addHeadView(final View view, DeptListElement element,
			UserInfoDTO user) {
		if (!mBotImages.contains(element)) {
			mBotImages.add(element);
			mChecklLayout.addView(insertImage(element, user),
					mChecklLayout.getChildCount() - 1);

			// The fly animation starts from the tapped row and ends at the confirm button, using
			// the 40dp cached bitmap when present, else the default picture.
			if (null != view) {
				int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
				view.getLocationInWindow(start_location);// 获取被点击视图在窗口中的X、Y坐标（也是动画开始的坐标）
				ImageView phototImg = new ImageView(mContext);
				phototImg.setImageResource(R.drawable.ic_contact_picture);
				if (!TextUtils.isEmpty(user.getHeaderIcon())) {
					Bitmap bitmap = ImageLoader.getInstance(mContext)
							.getMemoryCache().get(user.getHeaderIcon());
					if (null != bitmap) {
						int dp = DensityUtil.dip2px(mContext, 40);
						bitmap = NativeImageLoader.getNewBitmap(bitmap, dp, dp);
						phototImg.setImageBitmap(bitmap);
					}
				}
				ContactCommUtil.setAnim(DeptListActivity.this, phototImg,
						start_location, btnConfirm);
			}
			setCount();

			// Delayed so the new avatar is laid out before the strip scrolls to its right end.
			mHandler.sendEmptyMessageDelayed(0, 100);
		}
	}

	/**
	 * Relies on avatar order matching mBotImages order to remove the right child; when only the
	 * trailing child remains no view is removed.
	 */
	private void removeHeadView(DeptListElement element) {
		if (mBotImages.contains(element) && null != element) {
			int index = mBotImages.indexOf(element);
			mBotImages.remove(element);
			if (mChecklLayout.getChildCount() != 1) {
				ContactCommUtil
						.setAlphaAnim(mChecklLayout.getChildAt(index), false);
				mChecklLayout.removeViewAt(index);
			}
			setCount();
		}
	}

	/**
	 * Count is picks plus already-present members: 3 present, 2 picked and max 50 give "5/50" with
	 * confirm enabled. Type 3 skips the limit, and the button text shows only the picks.
	 */
	private void setCount() {
		int count = mBotImages.size() + mAlreadyCount;
		if (3 != addType) {
			if (mRightTitle != null) {
				mRightTitle
						.setTitle(count
								+ "/"
								+ CCPAppinit.getInstance(mContext)
										.getGroupMax());
			}
			btnConfirm.setEnabled(mBotImages.size() > 0
					&& count <= CCPAppinit.getInstance(mContext)
							.getGroupMax());
			
		}
		btnConfirm.setText(String.format("%s(%s)",
				mContext.getString(R.string.str_confirm), mBotImages.size()));
	}

	/**
	 * Message 0 scrolls the strip fully right so the newest avatar is visible.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
				break;
			}
		}
	};

	/**
	 * Checked user rows in pick order; ids sent on confirm come from here.
	 */
	private ArrayList<DeptListElement> mBotImages = new ArrayList<DeptListElement>();

	/**
	 * Sets the adapter's isScroll during a fling and clears it with one redraw when scrolling
	 * stops; a touch scroll leaves the flag as it was.
	 */
	class LvScrollEvent implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {
			switch (arg1) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				if (treeViewAdapter.isScroll) {
					treeViewAdapter.isScroll = false;
					treeViewAdapter.notifyDataSetChanged();
				}
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				treeViewAdapter.isScroll = true;
				break;
			default:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Only the root org's tree is cached, replacing CCPAppinit.mDeptRootList with a one-item list
	 * holding mRootElement.
	 */
	private void setCacheData(String orgId) {
		if(AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId")
		.equals(orgId)){
			LinkedList<DeptListElement> tempList = new LinkedList<DeptListElement>();
			if (null != mRootElement) {
				tempList.add(mRootElement);
			}
			CCPAppinit.mDeptRootList = tempList;
		}
	}

	/**
	 * doTask builds the tree into element; success or fail then updates the views, and success
	 * reads element to decide between showing it and a server sync.
	 */
	class LoadDeptListTask extends BaseTask {

		private DeptListElement element;

		private String orgId;

		public LoadDeptListTask(String orgId) {
			this.orgId = orgId;
		}

		@Override
		public void doTask() throws JHException {
			// A non-root org uses the department id saved for this user and org during the sync as
			// its root.
			if (!AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId").equals(orgId))
			{
				PBSharedUtils pbSharedUtils = PBSharedUtils.getInstance();
				String depId = pbSharedUtils.getObject("current_Dep_Id" + ILoginService.getIntance().getLastUserId() + orgId, null, String.class);
				List<DeptInfoDTO> deptList = DeptInfoDao.getInstance(mContext)
						.getSignleDeptInfo(depId);
				if (null != deptList && deptList.size() > 0) {
					element = new DeptListElement(deptList.get(0).getDeptId(),
							deptList.get(0).getDeptName(), true, false, null,
							deptList.get(0), false);
					ContactCommUtil.getEelement(mContext, element,
							deptComparator, deptInfoComparator);
					mRootElement = element.copyElement(null);
					if (null != mRootElement) {
						setCacheData(orgId);
					}
				}
				return;
			}
			// The root org takes the first department returned by getDeptInfo("0").
			List<DeptInfoDTO> deptList = DeptInfoDao
					.getInstance(mContext).getDeptInfo("0");

				if (null != deptList && deptList.size() > 0) {
					element = new DeptListElement(deptList.get(0).getDeptId(),
							deptList.get(0).getDeptName(), true, false, null,
							deptList.get(0), false);
					ContactCommUtil.getEelement(mContext, element,
							deptComparator, deptInfoComparator);
					mRootElement = element.copyElement(null);
					if (null != mRootElement) {
						setCacheData(orgId);
					}
				}
		}

		@Override
		public void fail(String errorMessage) {
			showSomeView();
		}

		@Override
		public void success() {
			// Same display path as the cached branch of initAdapterData; a missing root triggers
			// one server sync before the empty list is shown.
			if (null != element) {
				if (isShowCheckBox && addType != 5) {
					removeAlreadyHaveData(element.getChildList());
				}
				showSomeView();
				mRootList.add(element);
				treeViewAdapter.notifyDataSetChanged();
				DeptListAdapter.TreeElementIconClickListener mtest = new DeptListAdapter.TreeElementIconClickListener(
						mContext, mRootList, treeViewAdapter, 0,
						positionListener, isShowCheckBox ? false : true);
				mRootList.get(0).setExpanded(false);
				mtest.onClick(null);
			} else {
				if (!manuUpdate) {
					manuUpdate = true;
					manuUpdate();
				} else {
					showSomeView();
				}
			}
		}

	}

	/**
	 * Walks the whole subtree. Outside type 3 rows whose id is in mUserIds are removed; in type 3
	 * those rows are pre-checked, put in the strip with their ancestors expanded, and the current
	 * user's row is removed. Removal waits until after the index loop so indices stay valid, and
	 * children are visited even for rows about to go.
	 */
	private void removeAlreadyHaveData(List<DeptListElement> list) {

		List<DeptListElement> removeList = new ArrayList<DeptListElement>();
		for (int i = 0; i < list.size(); i++) {
			DeptListElement element = list.get(i);
			if (3 != addType) {
				if (mUserIds.contains(element.getId())) {
					removeList.add(element);
				}
			}else{

				if (mUserIds.contains(element.getId())) {
					element.setChecked(true);
					if (null != element.getObject()
							&& element.getObject() instanceof UserInfoDTO) {
						UserInfoDTO userInfo = (UserInfoDTO) element
								.getObject();
						addHeadView(null, element, userInfo);
						expandParentElement(element.getParent());
						
					}
				}
				
				
				if (OrgUserInfoDTO.getInstance().getUserId().contains(element.getId())) {
					removeList.add(element);
				}
			}
			
			if (element.isHasChild()) {
				removeAlreadyHaveData(element.getChildList());
			}
		}

		for (int i = 0; i < removeList.size(); i++) {
			list.remove(removeList.get(i));
		}
	}
	
	/**
	 * Expands each ancestor up to, but not including, the level 0 root.
	 */
	private void expandParentElement(DeptListElement element){
		if(element != null && element.getLevel() != 0){
			element.setExpanded(true);
			expandParentElement(element.getParent());
		}
	}

	/**
	 * INVISIBLE keeps the list's space while the progress bar shows; showSomeView uses GONE for
	 * the bar.
	 */
	private void hideSomeView() {
		mProgressBar.setVisibility(View.VISIBLE);
		lvGroup.setVisibility(View.INVISIBLE);
	}

	private void showSomeView() {
		mProgressBar.setVisibility(View.GONE);
		lvGroup.setVisibility(View.VISIBLE);
	}

	/**
	 * A 201 result for request 200 is passed on as 101 in type 3 and as 100 otherwise, and this
	 * screen closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 200 && resultCode == 201) {
			if (3 == addType) {
				setResult(101, data);
				finish();
			} else {
				setResult(100, data);
				finish();
			}

		}
	}

	/**
	 * Turns the member JSON into a comma-joined name list without the current user, e.g. ids [me,
	 * a, b] give "nameA,nameB"; ids missing from the local database are skipped, and an empty
	 * string comes back when none are found.
	 */
	public String createUserName(String json) {
		ArrayList<String> users = StringUtils.json2List(json);
		String id = OrgUserInfoDTO.getInstance().getUserId();
		if (!TextUtils.isEmpty(id)) {
			users.remove(id);
		}
		List<UserInfoDTO> infos = UserInfoDao.getInstance(this)
				.getUserInfosByIds(users);
		String userName = "";
		if (infos.size() > 0) {
			userName = infos.get(0).getName();
			for (int i = 1; i < infos.size(); i++) {
				userName += "," + infos.get(i).getName();
			}
		}
		return userName;
	}
}
