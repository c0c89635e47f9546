/*
 * Shows a pinyin-sorted contact list where the user picks people one at a time or several at once.
 * The picks go back to a web page as a JavaScript call string posted on the event bus. A static
 * starter stores the preselected ids, mode, event tag and select type before launch, so the
 * activity reads them from static fields rather than the Intent. Users load on a background task
 * from the local user table, or from the shared cache in CCPAppinit when that cache is non-empty.
 * Each loaded user whose id was preselected is checked and gets a chip in a horizontal strip. The
 * images list and the strip's children stay in the same order, and confirm, search and back
 * navigation all read the selection from images.
 */
package com.jh.ccp.selectpeopleforh5.activity;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.jh.app.util.BaseTask;
import com.jh.app.util.BaseToastV;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.activity.BaseActivity;
import com.jh.ccp.activity.ChatActivity;
import com.jh.ccp.activity.GroupListActivity;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SelectPeopleDto;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.message.CCPMessageLisener;
import com.jh.ccp.message.protocol.CCPSocketApi;
import com.jh.ccp.selectpeopleforh5.adapter.ContactsEditAdapterForH5;
import com.jh.ccp.selectpeopleforh5.utils.ContactsInfoUtils;
import com.jh.ccp.utils.ContactCommUtil;
import com.jh.ccp.utils.ImageLoader;
import com.jh.ccp.utils.NativeImageLoader;
import com.jh.ccp.utils.NetUtils;
import com.jh.ccp.utils.PinyinComparator;
import com.jh.ccp.view.HeaderView;
import com.jh.ccp.view.SideBarView;
import com.jh.chatPlatformInterface.dto.selectedPeopleDto;
import com.jh.common.app.application.AppSystem;
import com.jh.common.dialog.ProgressDialog;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.util.DensityUtil;
import com.jh.util.GUID;
import com.jh.util.GsonUtil;
import com.jh.webviewinterface.event.SelectPeopleForH5Event;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 通讯录选择页面
 * 单选多选类型，位于"selectType"字段
 */
public class ContactsEditActivityForH5 extends BaseActivity {
    /**
     * Shared group record that startGroupChat fills in and createListener.success completes with
     * the server's group id before saving it; being static, it outlives any single instance.
     */
    private static GroupInfoDTO group = new GroupInfoDTO();
    /**
     * Preselected user ids set by startContactsEditActivity; initData replaces null with an empty
     * list, and dealShowData checks and chips every loaded user whose id is in it.
     */
    private static ArrayList<String> mUserIds = new ArrayList<String>();
    /**
     * Copied into the posted SelectPeopleForH5Event and into goBack's intent, so the receiver can
     * match the result to the request that opened this screen.
     */
    private static int eventTag;
    /**
     * "0" routes taps to moreSelectPeople (several picks); any other value, including null, routes
     * to singleSelectPeopleClick.
     */
    private static String selectType;
    public static final String USERS_KEY = "musers_key";
    public static final String WEBVIEW_KEY = "mwebview_key";
    /**
     * Rows shown by the adapter, with starred clones first and then everyone sorted by pinyin; a
     * ListView position minus the header count indexes into this list.
     */
    private ArrayList<UserInfoDTO> userList = new ArrayList<UserInfoDTO>();
    /**
     * Clones of star-marked users with sort letter "☆", prepended to userList, so a starred user
     * has two row objects: one in the star section and one under its letter.
     */
    private List<UserInfoDTO> mMarkUserList = new ArrayList<UserInfoDTO>();
    private ContactsEditAdapterForH5 adapter;
    private Button btnConfirm;
    private MenuItem mRightTitle;
    private SideBarView mSideBar;
    private ListView mSortListView;
    private TextView mDialog;
    private LinearLayout mFrameLayout;
    private TextView mFrameTextView;
    private PinyinComparator pinyinComparator;
    /**
     * Current selection, kept in the same order as the chips in mChecklLayout; removeHeadView
     * relies on that to remove the chip at the same index.
     */
    private ArrayList<UserInfoDTO> images = new ArrayList<UserInfoDTO>();
    private HorizontalScrollView mScrollView;
    private LinearLayout mChecklLayout;
    private String ownerid;
    private UserInfoDao userDao;
    /**
     * Number of preselected ids; moreSelectPeople adds it to images.size() for the group-size
     * limit, and it is passed as search_check_count.
     */
    private int mAlreadyCount = 0;
    private ProgressDialog progressDialog;
    /**
     * Message code dealShowData uses when running on the loading task, so chips are added on the
     * handler's thread instead.
     */
    private static final int ADD_HEADVIEW = 101;
    /**
     * Read from the "isChecked" preferences under the current user id, defaulting to true;
     * department and group header rows are added only when it is false.
     */
    private boolean isDept = true;
    /**
     * Caller's mode; 3 leaves the confirm button's layout enabled state alone, skips the
     * group-size limit, and makes the department result return 101 instead of 100.
     */
    private static int addType;

    /**
     * Dismisses the progress dialog and shows the toast through runOnUiThread, so the create-group
     * listener callbacks can report without touching views from another thread.
     */
    public void showToastOnUiThread(final int resid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                showToast(resid);
            }
        });
    }

    /**
     * Arguments go into static fields, not Intent extras, so a later call overwrites them for any
     * open instance; context must be an Activity or the cast throws, and the request code is 200.
     */
    public static void startContactsEditActivity(Context context, ArrayList<String> mUserIds, int addType, int tag, String chooseType) {
        ContactsEditActivityForH5.mUserIds = mUserIds;
        ContactsEditActivityForH5.addType = addType;
        eventTag = tag;
        selectType = chooseType;
        Intent i = new Intent(context, ContactsEditActivityForH5.class);
        ((Activity) context).startActivityForResult(i, 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_edit);
        initView();
    }

    /**
     * Order matters: the action bar must exist before initData sets titles, views must be found
     * before listeners are attached, and initData runs last because it adds headers, sets the
     * adapter and starts loading.
     */
    private void initView() {
        initActionBar();
        pinyinComparator = new PinyinComparator();
        userDao = UserInfoDao.getInstance(ContactsEditActivityForH5.this);
        ownerid = OrgUserInfoDTO.getInstance().getUserId();
        initAlert();
        SharedPreferences sp = mContext.getSharedPreferences("isChecked", 0);
        // Keyed by the current user's id, so each signed-in user keeps their own department-header
        // preference.
        isDept = sp.getBoolean(OrgUserInfoDTO.getInstance().getUserId(), true);
        mSortListView = (ListView) findViewById(R.id.list_view);
        mSideBar = (SideBarView) findViewById(R.id.sidebar);
        mSideBar.removeTopIcon();
        mDialog = (TextView) findViewById(R.id.dialog);
        mFrameLayout = (LinearLayout) findViewById(R.id.frame_tag);
        mFrameTextView = (TextView) findViewById(R.id.frame_tv_tag);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        // The label starts as the layout text plus "(0)"; setCount later replaces it with the
        // confirm string and the current selection size.
        btnConfirm.setText(btnConfirm.getText() + "(" + 0 + ")");
        if (3 != addType) {
            btnConfirm.setEnabled(true);
        }
        setConfirmBtnListener();
        mSortListView.setOnScrollListener(new LvScrollEvent());
        mScrollView = (HorizontalScrollView) findViewById(R.id.already_added_list);
        mChecklLayout = (LinearLayout) findViewById(R.id.check_layout);
        mSideBar.setTextView(mDialog);
        mSideBar.setOnTouchingLetterChangedListener(new onTouchingLetterChangedListen());
        mSortListView.setOnItemClickListener(new onItemClickListen());
        // Registered here and cleared in onDestroy, so the shared message handler only calls back
        // while this screen exists.
        CCPMessageHandler.getInstance().setOnCreateGroupListener(createListener);
        initData();
    }

    /**
     * 添加部门头部
     */
    private void addDeptHeadView() {
        // Header row leading to the department picker with the current preselection; its result
        // comes back as request 300 with result code 301, which onActivityResult forwards to this
        // activity's caller.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_header_contacts, null);
        HeaderView hvHeader = (HeaderView) view.findViewById(R.id.header_view);
        TextView tvName = (TextView) view.findViewById(R.id.tv_user_name);
        hvHeader.setImageResource(R.drawable.ic_dept);
        hvHeader.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        tvName.setText(getResources().getString(R.string.str_dept));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DeptListActivityForH5.class);
                intent.putStringArrayListExtra("contact_list", mUserIds);
                intent.putExtra("search_check_count", mAlreadyCount);
                intent.putExtra("chatType", addType);
                intent.putExtra("search_show_box", true);
                ContactsEditActivityForH5.this.startActivityForResult(intent, 300);
            }
        });
        // initData calls this before setAdapter, which ListView required for header views before
        // API 19.
        mSortListView.addHeaderView(view);
    }

    /**
     * 添加群组头部
     */
    private void addGroupHeadView() {
        // Group header row; it opens the group list with icons hidden and expects no result back.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_header_contacts, null);
        HeaderView hvHeader = (HeaderView) view.findViewById(R.id.header_view);
        TextView tvName = (TextView) view.findViewById(R.id.tv_user_name);
        View vLine = view.findViewById(R.id.line);
        vLine.setVisibility(View.VISIBLE);
        hvHeader.setImageResource(R.drawable.ic_group);
        hvHeader.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        tvName.setText(getResources().getString(R.string.str_group_contact));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GroupListActivity.class);
                intent.putExtra("group_show_icon", false);
                mContext.startActivity(intent);
            }
        });
        mSortListView.addHeaderView(view);
    }

    private void initAlert() {
        // Can be dismissed with back but not by touching outside; startGroupChat shows it and the
        // listener callbacks dismiss it.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        progressDialog.setMessage(getResources().getString(R.string.str_group_creating));
    }

    private void setConfirmBtnListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds parallel id and name lists in selection order. The DTO becomes Gson JSON
                // wrapped as "javascript:setSelectCCPFunction(<json>);", posted with eventTag so
                // the matching web view can run it, and then the screen closes.
                ArrayList<String> ids = new ArrayList<String>();
                ArrayList<String> names = new ArrayList<String>();
                for (UserInfoDTO info : images) {
                    ids.add(info.getUserId());
                    names.add(info.getName());
                }
                SelectPeopleDto selectPeopleDto = new SelectPeopleDto();
                selectPeopleDto.setSelectUserIdList(ids);
                selectPeopleDto.setSelectUserNameList(names);

                // The flag is inverted: "0" in the asset config yields "1", and any other value,
                // including a missing one, yields "0".
                String value = AppSystem.getInstance().readXMLFromAssets("appId.xml", "C+UserSync");
                if ("0".equalsIgnoreCase(value)) {
                    selectPeopleDto.setCanuseCCPSelectpeople("1");
                } else {
                    selectPeopleDto.setCanuseCCPSelectpeople("0");
                }
                SelectPeopleForH5Event event = new SelectPeopleForH5Event();
                StringBuffer bufUrl = new StringBuffer();
                bufUrl.append("javascript:");
                bufUrl.append("setSelectCCPFunction(");
                bufUrl.append(GsonUtil.format(selectPeopleDto));
                bufUrl.append(")");
                bufUrl.append(";");

                event.setUrl(bufUrl.toString());
                event.setTag(eventTag);
                EventControler.getDefault().post(event);
                ContactsEditActivityForH5.this.finish();
            }
        });
    }

    /**
     * 检查用户数据，创建群组数量
     */
    private boolean checkDataBeforeStartGroupChat(ArrayList<String> ids) {
        // Returns false with a toast once the owner has created 10 or more groups. Otherwise it
        // appends every preselected id except the owner's to ids; for example, mUserIds [owner, a,
        // b] gives ids [a, b].
        List<GroupInfoDTO> gList = GroupDao.getInstance(mContext).findMySelfCreateGroups(ownerid);
        if (gList.size() >= 10) {
            showToast(R.string.str_create_group_max);
            return false;
        } else {
            if (mUserIds == null || mUserIds.size() == 0)
                return true;
            for (int i = 0; i < mUserIds.size(); i++) {
                if (mUserIds.get(i).equals(ownerid))
                    continue;
                ids.add(mUserIds.get(i));
            }
        }
        return true;
    }

    /**
     * 开始群聊
     */
    private void startGroupChat(ArrayList<String> ids) {
        // Without a network only a toast is shown. Otherwise the request is sent and the shared
        // group record is filled for the success callback, which reads its members and saves it.
        if (!NetUtils.isNetworkConnected(mContext)) {
            showToast(R.string.str_no_network);
        } else {
            progressDialog.show();
            // The owner is inserted first, so ids [a, b] become [owner, a, b], the member JSON
            // lists all three, and the group count is 3.
            ids.add(0, ownerid);
            String members = GsonUtil.toJson(ids);
            String url = OrgUserInfoDTO.getInstance().getHeaderIcon();
            String name = getGroupName();
            try {
                // Registers again right before sending, so the callback for this request reaches
                // this activity's listener.
                CCPMessageHandler.getInstance().setOnCreateGroupListener(createListener);
                CCPSocketApi.getInstance(mContext).createGroup(name, url, members);
                group.setOwnerid(ownerid);
                group.setManagerid(ownerid);
                group.setCreateTime(new Date());
                // Replaces the owner's icon url used in the request with a photo url built from
                // the member ids for the locally stored group.
                url = CCPMessageHandler.getInstance().createGroupUrl(ids);
                group.setGroupName(name);
                group.setPhotoUrl(url);
                group.setCount(ids.size());
                group.setMembers(members);
                group.setNameVisible(true);
            } catch (Exception e) {
                showToast(R.string.str_group_initiate_failed);
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The owner's name plus the group suffix string, or the generic group string when the name is
     * null or empty.
     */
    private String getGroupName() {
        String name = OrgUserInfoDTO.getInstance().getName();
        if (!TextUtils.isEmpty(name)) {
            name = name + getString(R.string.str_the_group);
        } else {
            name = getString(R.string.str_group_contact);
        }
        return name;
    }

    private void initActionBar() {
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowTitleEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("请选择人员");
    }

    private void initData() {
        // Modes 1 and 2 and mode 3 differ only in the title; mode 0 also gets the group header.
        // Every listed mode shows the star icon in the side bar.
        if (1 == addType || 2 == addType) {
            if (!isDept) {
                addDeptHeadView();
            }
            mSideBar.addStarIcon();
            mActionBar.setTitle(getString(R.string.str_group_add_user));
        } else if (3 == addType) {
            if (!isDept) {
                addDeptHeadView();
            }
            mActionBar.setTitle(getString(R.string.str_visual_range));
            mSideBar.addStarIcon();
        } else if (addType == 0) {
            if (!isDept) {
                addDeptHeadView();
                addGroupHeadView();
            }
            mSideBar.addStarIcon();
        }
        if (userList != null) {
            adapter = new ContactsEditAdapterForH5(mContext, selectType);
            mSortListView.setAdapter(adapter);
        }
        if (mUserIds == null)
            mUserIds = new ArrayList<String>();
        // Accumulated rather than assigned; since initData runs once per onCreate, this equals the
        // preselection size.
        mAlreadyCount += mUserIds.size();
        // The shared cache is used directly when it has entries; otherwise the local user table is
        // queried on a background task.
        if (CCPAppinit.mMarkUserList == null || CCPAppinit.mMarkUserList.size() == 0) {
            excuteTask(new LoadUserInfoListTask());
        } else {
            getUserDataFromCache();
        }
    }

    /**
     * Drops the owner and reuses the cached objects without sorting. Their checked flags are
     * therefore set on shared objects, which is why onDestroy clears them.
     */
    private void getUserDataFromCache() {
        List<UserInfoDTO> temp = new ArrayList<UserInfoDTO>();
        for (int i = 0; i < CCPAppinit.mMarkUserList.size(); i++) {
            UserInfoDTO user = CCPAppinit.mMarkUserList.get(i);
            if (!user.getUserId().equals(ownerid)) {
                temp.add(user);
            }
        }
        userList.clear();
        userList.addAll(dealShowData(temp, false));

        adapter.updateListView(userList);
    }


    /**
     * 数据整理
     */
    private List<UserInfoDTO> dealShowData(List<UserInfoDTO> templist, boolean isInThread) {
        List<UserInfoDTO> removeList = new ArrayList<UserInfoDTO>();
        for (int i = 0; i < templist.size(); i++) {
            if (3 == addType) {// 可见范围

                if (mUserIds.contains(templist.get(i).getUserId())) {
                    templist.get(i).setChecked(true);
                    if (isInThread) {
                        Message msg = new Message();
                        msg.what = ADD_HEADVIEW;
                        msg.obj = templist.get(i);
                        mHandler.sendMessage(msg);
                    } else {
                        addHeadView(templist.get(i));
                    }
                }
                removeList.add(templist.get(i));

            } else {// 正常模式

                if (mUserIds.contains(templist.get(i).getUserId())) {
                    templist.get(i).setChecked(true);
                    if (isInThread) {
                        Message msg = new Message();
                        msg.what = ADD_HEADVIEW;
                        msg.obj = templist.get(i);
                        mHandler.sendMessage(msg);
                    } else {
                        addHeadView(templist.get(i));
                    }
                }
                removeList.add(templist.get(i));


            }

        }
        return removeList;
    }

    /**
     * 创建选中头像view
     */
    private View insertImage(final UserInfoDTO user) {
        // Builds one chip for the strip. The default picture is used only when the user has
        // neither an icon url nor a real name; otherwise the view gets the icon url and name.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_check_image, null);
        HeaderView imageView = (HeaderView) view.findViewById(R.id.item_header_view);
        if (TextUtils.isEmpty(user.getHeaderIcon())) {

            if (TextUtils.isEmpty(user.getRealName())) {
                imageView.setImageResource(R.drawable.ic_contact_picture);
                imageView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            } else {
                imageView.setImageResource(user.getHeaderIcon(), user.getName());
            }
        } else {
            imageView.setImageResource(user.getHeaderIcon(), user.getName());
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a chip deselects that user: it leaves images, the row flags are cleared
                // by id, and this chip view is removed by reference rather than by index.
                images.remove(user);
                user.setChecked(false);
                // The chip may refer to a user no longer in userList, so the index is looked up
                // first to avoid passing -1. Passing true makes setUserCheckForSingleSelect set the
                // user to unchecked.
                if (userList.indexOf(user) != -1) {
                    setUserCheckForSingleSelect(userList.indexOf(user), true);
                }
                ContactCommUtil.setAlphaAnim(view, false);
                mChecklLayout.removeView(view);
                adapter.updateListView(userList);
                setCount();
            }
        });
        return view;
    }

    /**
     * 添加选中头像
     */
    private void addHeadView(UserInfoDTO data) {
        // Skips users already in images, so repeated calls add one chip. The chip goes in at
        // childCount - 1, before the strip's last child, which keeps chip i matching images index
        // i.
        if (!images.contains(data)) {
            images.add(data);
            mChecklLayout.addView(insertImage(data), (mChecklLayout.getChildCount() - 1));
            setCount();
            // Message 0 scrolls the strip to its right end after 100 ms, once the new chip has
            // been laid out, so the newest pick is visible.
            mHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    /**
     * 移除选中头像
     */
    private void removeHeadView(UserInfoDTO data) {
        if (images.contains(data) && data != null) {
            // The index is read before images shrinks because it is also the chip's position in
            // mChecklLayout. When the strip holds only its trailing child, no view is removed.
            int index = images.indexOf(data);
            images.remove(data);
            if (mChecklLayout.getChildCount() != 1) {
                ContactCommUtil.setAlphaAnim(mChecklLayout.getChildAt(index), false);
                mChecklLayout.removeViewAt(index);
            }
            setCount();
        }
    }

    private void setCount() {
        // The label shows only images.size(); preselected ids counted in mAlreadyCount do not
        // appear, so two picks show "(2)".
        int i = images.size() + mAlreadyCount;
        if (addType != 3)
            btnConfirm.setEnabled(true);
        btnConfirm.setText(String.format("%s(%s)", mContext.getString(R.string.str_confirm), images.size()));
    }

    private CCPMessageLisener.OnCreateGroupListener createListener = new CCPMessageLisener.OnCreateGroupListener() {

        @Override
        public void success(String groupid, String time) {
            showToastOnUiThread(R.string.str_group_create_success);
            String name = mContext.getString(R.string.str_invisit_group);
            String content = String.format(name, createUserName(group.getMembers()));
            CCPMessageHandler.getInstance().saveNotifyMessage(content, time, groupid, GUID.getGUID());
            group.setGroupId(groupid);
            GroupDao.getInstance(mContext).addGroup(group);
            ChatActivity.startChatActivity(mContext, 0, groupid);
            finish();
        }

        @Override
        public void fail() {
            showToastOnUiThread(R.string.str_no_network);
        }

    };

    /**
     * Bound to the thread that creates the activity, so both cases run on the UI thread:
     * ADD_HEADVIEW adds a chip posted from the loading task, and 0 scrolls the chip strip to its
     * end.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_HEADVIEW:
                    if (msg.obj != null && msg.obj instanceof UserInfoDTO) {
                        addHeadView((UserInfoDTO) msg.obj);
                    }
                    break;
                case 0:
                    mScrollView.fullScroll(View.FOCUS_RIGHT);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters first so the shared handler does not call back into a destroyed screen.
        CCPMessageHandler.getInstance().setOnCreateGroupListener(null);
        // Cached users are shared objects that this screen may have checked, so their flags are
        // reset for the next screen that uses the cache.
        if (CCPAppinit.mMarkUserList != null && CCPAppinit.mMarkUserList.size() != 0) {
            for (int i = 0; i < CCPAppinit.mMarkUserList.size(); i++) {
                CCPAppinit.mMarkUserList.get(i).setChecked(false);
            }
        }
        super.onDestroy();
    }

    /**
     * Flies an avatar from the tapped row to the confirm button. A bitmap already in the memory
     * cache is resized to 40dp (80 px at density 2); otherwise the default picture flies.
     */
    private void btnConfirmAnim(View view, int index) {
        int[] start_location = new int[2];
        view.getLocationInWindow(start_location);
        ImageView phototImg = new ImageView(mContext);
        phototImg.setImageResource(R.drawable.ic_contact_picture);
        if (!TextUtils.isEmpty(userList.get(index).getHeaderIcon())) {
            Bitmap bitmap = ImageLoader.getInstance(mContext).getMemoryCache().get(userList.get(index).getHeaderIcon());
            if (bitmap != null) {
                int newSize = DensityUtil.dip2px(mContext, 40);
                Bitmap resizedBitmap = NativeImageLoader.getNewBitmap(bitmap, newSize, newSize);
                phototImg.setImageBitmap(resizedBitmap);
            }
        }
        // The cast requires mContext to be this activity instance.
        ContactCommUtil.setAnim((ContactsEditActivityForH5) mContext, phototImg, start_location, btnConfirm);
    }

    private void singleSelectPeopleClick(View view, int position) {

        // Header rows come first in the ListView, so with both department and group headers,
        // position 5 maps to index 3.
        int index = position - mSortListView.getHeaderViewsCount();// 原始数据集的实际位置
        boolean isChecked = userList.get(index).isChecked();
        // Clears every chip and the whole selection before acting, so single mode never holds more
        // than one pick.
        mChecklLayout.removeViews(0, images.size());
        images.clear();
        if (!isChecked) {
            if (images != null) {// 已选人员数量
                if (addType != 3 && mAlreadyCount + images.size() >= 99999999) {
                    String notice = String.format(mContext.getResources().getString(R.string.str_group_max), CCPAppinit.getInstance(ContactsEditActivityForH5.this).getGroupMax());
                    BaseToastV.getInstance(mContext).showToastShort(notice);// 群成员不能大于
                } else {

                    btnConfirmAnim(view, index);
                    // In single mode this checks every row with the tapped id and unchecks all
                    // other rows.
                    setUserCheckOrNot(index, isChecked);
                    adapter.updateListView(userList);
                    addHeadView(userList.get(index));

                }
            }
        } else {
            // images is already empty here, so removeHeadView below finds nothing and the label is
            // reset to 0 directly.
            setUserCheckForSingleSelect(index, isChecked);
            adapter.updateListView(userList);
            removeHeadView(userList.get(index));
            btnConfirm.setText(String.format("%s(%s)", mContext.getString(R.string.str_confirm), 0));
        }
    }

    /**
     * Multi-select toggle. Checking is refused with a toast when preselected plus selected reaches
     * the group maximum, except in mode 3; for example, with a max of 50, 10 preselected and 40
     * picked, 50 >= 50 blocks the next pick.
     */
    private void moreSelectPeople(View view, int position) {
        int index = position - mSortListView.getHeaderViewsCount();// 原始数据集的实际位置
        boolean isChecked = userList.get(index).isChecked();
        if (!isChecked) {
            if (images != null) {// 已选人员数量
                if (addType != 3 && mAlreadyCount + images.size() >= CCPAppinit.getInstance(ContactsEditActivityForH5.this).getGroupMax()) {
                    String notice = String.format(mContext.getResources().getString(R.string.str_group_max), CCPAppinit.getInstance(ContactsEditActivityForH5.this).getGroupMax());
                    BaseToastV.getInstance(mContext).showToastShort(notice);// 群成员不能大于
                } else {
                    btnConfirmAnim(view, index);
                    setUserCheckOrNot(index, isChecked);
                    adapter.updateListView(userList);
                    addHeadView(userList.get(index));
                }
            }
        } else {
            setUserCheckOrNot(index, isChecked);
            adapter.updateListView(userList);
            removeHeadView(userList.get(index));
        }
    }

    /**
     * Matches rows by user id because a starred user has two row objects. With "0" only the
     * matching rows flip to !isChecked; otherwise the others are also set to isChecked, which is
     * false when selecting.
     */
    private void setUserCheckOrNot(int index, boolean isChecked) {
        for (int i = 0; i < userList.size(); i++) {
            String uid = userList.get(i).getUserId();
            if ("0".equals(selectType)) {
                if (uid.equals(userList.get(index).getUserId())) {
                    userList.get(i).setChecked(!isChecked);
                }
            } else {
                if (uid.equals(userList.get(index).getUserId())) {
                    userList.get(i).setChecked(!isChecked);
                } else {
                    userList.get(i).setChecked(isChecked);
                }
            }

        }

    }
    /**
     * Flips only rows with the target id and leaves other rows alone; the chip handler passes true
     * so those rows become unchecked.
     */
    private void setUserCheckForSingleSelect(int index, boolean isChecked) {

        for (int i = 0; i < userList.size(); i++) {
            String uid = userList.get(i).getUserId();
            if (uid.equals(userList.get(index).getUserId())) {
                userList.get(i).setChecked(!isChecked);
            }
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search icon always stays in the action bar; tapping it hands the list and current
        // selection to the search screen.
        SubMenu sub = menu.addSubMenu(getResources().getString(R.string.str_search));
        sub.setIcon(R.drawable.ic_menu_search);
        sub.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        sub.getItem().setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                gotoSearch();
                return false;
            }
        });
        if (addType != 3) {

        }
        return true;
    }

    /**
     * Star clones are left out so each user goes to search once. The list travels through
     * ContactsInfoUtils storage rather than the Intent, and the search result returns as request
     * 200 with result code 201.
     */
    private void gotoSearch() {
        Intent intent = new Intent(mContext, SearchUserInfoActivityForH5.class);
        intent.putExtra("search_show_box", true);
        ArrayList<UserInfoDTO> temp = new ArrayList<UserInfoDTO>();
        for (int i = 0; i < userList.size(); i++) {
            if (!userList.get(i).getSortLetters().equals("☆"))
                temp.add(userList.get(i));
        }
        new ContactsInfoUtils(mContext, "ccp_userinfodto").setDataList("userinfodto", temp);
        intent.putExtra("chatType", addType);
        intent.putExtra("selectType", selectType);
        // Total count including the preselection, so the search screen can apply the same group
        // limit.
        intent.putExtra("search_check_count", mAlreadyCount + images.size());
        intent.putStringArrayListExtra("search_check_userid", getCheckUserIds());
        startActivityForResult(intent, 200);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    /**
     * Ids in selection order, or an empty list when nothing is selected.
     */
    private ArrayList<String> getCheckUserIds() {
        ArrayList<String> checkIdList = new ArrayList<String>();
        if (images != null && images.size() != 0) {
            for (int i = 0; i < images.size(); i++) {
                checkIdList.add(images.get(i).getUserId());
            }
        }
        return checkIdList;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button has an action, but true is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            goBack();
        }

        return true;
    }

    /**
     * Instead of returning to the previous screen, this opens the department picker with a
     * one-entry placeholder contact list, mode 0, the event tag and the current picks, then closes
     * this screen.
     */
    private void goBack() {
        ArrayList<String> ids = null;
        ArrayList<String> names = null;
        ArrayList<String> userIds=new ArrayList<String> ();
        userIds.add("");
        Intent intent = new Intent(ContactsEditActivityForH5.this, DeptListActivityForH5.class);
        intent.putStringArrayListExtra("contact_list",userIds);
        intent.putExtra("search_check_count", userIds.size());
        intent.putExtra("chatType", 0);
        intent.putExtra("search_show_box", true);
        intent.putExtra(WEBVIEW_KEY, eventTag);
        // images is assigned only at its declaration, so this always builds the lists, which are
        // empty when nothing is selected.
        if (images != null || images.size() != 0) {
            ids = new ArrayList<String>();
            names = new ArrayList<String>();
            for (UserInfoDTO info : images) {
                ids.add(info.getUserId());
                names.add(info.getName());
            }
        }
        selectedPeopleDto dto = new selectedPeopleDto();
        dto.setSelectUserIdList(ids);
        dto.setSelectUserNameList(names);
        // Passes selectType along so the department picker keeps the same single or multi mode.
        dto.setIsSingleChange(selectType);
        Bundle bundle = new Bundle();
        bundle.putSerializable(USERS_KEY, dto);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Sets each user's sort letter. A user with star mark 1 is also cloned with "☆" into
     * mMarkUserList, so the original keeps its letter and the two rows stay separate objects.
     */
    private void setListDataSortLetters(List<UserInfoDTO> list) {
        for (int i = 0; i < list.size(); i++) {
            UserInfoDTO userInfo = list.get(i);
            if (userInfo != null) {
                ContactCommUtil.setSingleSortLetters(userInfo);
                if (userInfo.getStarMark() == 1) {// 设置了星标
                    UserInfoDTO temp = userInfo.clone();
                    temp.setSortLetters("☆");
                    mMarkUserList.add(temp);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The search screen returns the full chosen id list. Every chip is removed, each row's
        // flag is set by id membership, and chips are re-added in the returned order.
        if (requestCode == 200 && resultCode == 201) {
            ArrayList<String> checkIdList = data.getStringArrayListExtra("search_check_userid");
            if (checkIdList != null && checkIdList.size() != 0) {
                if (images != null && images.size() != 0) {
                    // Iterates over a copy because removeHeadView removes from images while the
                    // loop runs.
                    List<UserInfoDTO> temp = new ArrayList<UserInfoDTO>();
                    for (int i = 0; i < images.size(); i++) {
                        temp.add(images.get(i));
                    }
                    for (int i = 0; i < temp.size(); i++) {
                        removeHeadView(temp.get(i));
                    }
                }

                for (int i = 0; i < userList.size(); i++) {
                    if (checkIdList.contains(userList.get(i).getUserId())) {
                        userList.get(i).setChecked(true);
                    } else {
                        userList.get(i).setChecked(false);
                    }
                }
                for (int i = 0; i < checkIdList.size(); i++) {
                    for (int j = 0; j < userList.size(); j++) {
                        if (checkIdList.get(i).equals(userList.get(j).getUserId())) {
                            addHeadView(userList.get(j));
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(0, 200);
                }

                adapter.updateListView(userList);
            }
        } else if (requestCode == 300 && resultCode == 301) {
            if (3 == addType) {
                setResult(101, data);
                finish();
            } else {
                setResult(100, data);
                finish();
            }

        }
    }

    class LoadUserInfoListTask extends BaseTask {

        @Override
        public void doTask() throws JHException {
            // Loads everyone except the current user and marks preselected users, with chips
            // posted through mHandler. It assigns sort letters, sorts by pinyin, and puts the
            // sorted star clones first; on failure nothing is done and the list stays empty.
            List<UserInfoDTO> templist = userDao.getUserInfoExceptMyself("");
            userList.clear();
            userList.addAll(dealShowData(templist, true));
            setListDataSortLetters(userList);
            // 数据排序
            Collections.sort(userList, pinyinComparator);
            Collections.sort(mMarkUserList, pinyinComparator);
            userList.addAll(0, mMarkUserList);
        }

        @Override
        public void fail(String errorMessage) {
        }

        @Override
        public void success() {
            adapter.updateListView(userList);
        }
    }

    /**
     * 滚动事件
     */
    class LvScrollEvent implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Converts to a data index. While a header is at the top the index is negative, and
            // the floating section label is hidden.
            firstVisibleItem = firstVisibleItem - mSortListView.getHeaderViewsCount();// 原始数据集的实际位置
            if (userList != null && firstVisibleItem >= 0 && firstVisibleItem < userList.size()) {
                if (mFrameLayout != null && mFrameTextView != null) {
                    mFrameLayout.setVisibility(View.VISIBLE);
                    String sortStr = userList.get(firstVisibleItem).getSortLetters();
                    // Star clones show the star-mark string instead of the raw "☆" symbol.
                    if (sortStr.equals("☆")) {
                        mFrameTextView.setText(R.string.str_star_mark);
                    } else {
                        mFrameTextView.setText(sortStr);
                    }
                }
            } else {
                if (mFrameLayout != null)
                    mFrameLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // While a fling runs the adapter's isScroll flag is set; when scrolling stops it is
            // cleared and the list is redrawn once.
            if (adapter != null) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // 停止滚动
                        if (adapter.isScroll) {
                            adapter.isScroll = false;
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case SCROLL_STATE_FLING:
                        // 手指离开屏幕后惯性滑动
                        adapter.isScroll = true;
                        break;
                }
            }
        }
    }

    /**
     * 侧边栏触摸事件
     */
    class onTouchingLetterChangedListen implements SideBarView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            String strTop = mContext.getResources().getString(R.string.str_top_contact);
            // The top entry jumps to position 0, the first row including any header. A letter
            // jumps to the adapter's first row for that character, shifted past the headers; -1
            // means no section and nothing happens.
            if (s.equals(strTop)) {
                mSortListView.setSelection(0);
            } else {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mSortListView.setSelection(position + mSortListView.getHeaderViewsCount());// 跳过列表头部
                }
            }
        }
    }

    /**
     * 列表点击事件
     */
    class onItemClickListen implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Multi-select when selectType is "0", single-select for any other value.
            if("0".equals(selectType)){
                moreSelectPeople(view,position);
            }else{
                singleSelectPeopleClick(view, position);
            }
        }
    }



}
