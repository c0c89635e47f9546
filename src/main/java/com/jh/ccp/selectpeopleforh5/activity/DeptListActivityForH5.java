/*
 * Shows the organization's department tree in a list so the user can pick people for a web page,
 * then sends the picks back to the page as a JavaScript call. onCreate builds the views, reads
 * intent extras and preferences, then loads the root department either from the static cache
 * CCPAppinit.mDeptRootList or through LoadDeptListTask, which also fills that cache. Check taps
 * from the adapter go to single-select or multi-select handling, chosen by the selected-people
 * DTO's isSingleChange flag. Both paths keep mBotImages, the avatar strip in mChecklLayout and the
 * confirm button's count in step. The confirm button turns mBotImages into a SelectPeopleDto,
 * posts a SelectPeopleForH5Event tagged with eventTag, and finishes.
 */
package com.jh.ccp.selectpeopleforh5.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.jh.ccp.activity.SearchUserInfoActivity;
import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.DeptListElement;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.DeptInfoDao;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SelectPeopleDto;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.message.CCPMessageLisener;
import com.jh.ccp.message.DeptPositionListener;
import com.jh.ccp.message.protocol.CCPSocketApi;
import com.jh.ccp.selectpeopleforh5.adapter.DeptListAdapterForH5;
import com.jh.ccp.utils.ContactCommUtil;
import com.jh.ccp.utils.DeptComparator;
import com.jh.ccp.utils.DeptInfoComparator;
import com.jh.ccp.utils.ImageLoader;
import com.jh.ccp.utils.NativeImageLoader;
import com.jh.ccp.utils.NetUtils;
import com.jh.ccp.view.HeaderView;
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
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DeptListActivityForH5 extends BaseActivity {

    private DeptListAdapterForH5 treeViewAdapter;
    private DeptComparator deptComparator;
    private DeptInfoComparator deptInfoComparator;
    private GroupInfoDTO group = new GroupInfoDTO();
    private ProgressDialog progressDialog;
    /**
     * Holds the single root element that the adapter renders; the adapter is built on this list,
     * so it is filled in place and never replaced.
     */
    private ArrayList<DeptListElement> mRootList = new ArrayList<DeptListElement>();
    /**
     * Copy of the loaded root made in LoadDeptListTask.doTask, used only to refill the static
     * department cache.
     */
    private DeptListElement mRootElement;
    /**
     * Elements picked on this screen, in the same order as the avatar views at the start of
     * mChecklLayout; index i here matches child i of that layout, which removeHeadView and
     * singleSelectPeopleClick rely on.
     */
    private ArrayList<DeptListElement> mBotImages = new ArrayList<DeptListElement>();
 
    private RelativeLayout mListLayout;
    private ListView lvGroup;
    private LinearLayout mBotLayout;
    private LinearLayout mChecklLayout;
    private HorizontalScrollView mScrollView;
    private  Button btnConfirm;
    private MenuItem mRightTitle;
    private SubMenu mSubMenu;
    /**
     * Read from the "chatType" extra in checkbox mode; 3 skips the group-size limit and makes
     * removeAlreadyHaveData pre-check mUserIds instead of mSelectedUserIds, while 0, 1 and 2
     * choose the title.
     */
    private int addType;
    /**
     * Read in initView from the "isChecked" preferences, keyed by the current user id and
     * defaulting to true; when false, no contacts header is added.
     */
    private boolean isDept = true;
    public static final String WEBVIEW_KEY = "mwebview_key";
    public static final String USERS_KEY = "musers_key";

    /**
     * From the WEBVIEW_KEY extra, default 0; copied onto the posted event so the receiver can tell
     * which request the result answers.
     */
    private int eventTag;
    
    private boolean isShowCheckBox;
    /**
     * Count passed in through "search_check_count"; it is added to the current picks whenever a
     * pick is checked against the group maximum.
     */
    private int mAlreadyCount;
    /**
     * Scratch counter that checkWillCheckCount increases; moreSelectPeople resets it to 0 before
     * counting and again after a refusal.
     */
    private int mWillCheckCount;
    private ProgressBar mProgressBar;
    /**
     * Replaced by the "contact_list" extra in checkbox mode; used to pre-check people when addType
     * is 3 and by checkDataBeforeStartGroupChat.
     */
    private ArrayList<String> mUserIds=new ArrayList<String>();
    
    /**
     * Taken from the USERS_KEY extra; its id list seeds mSelectedUserIds, and its isSingleChange
     * value "0" selects multi-select mode.
     */
    private selectedPeopleDto selectedUsersDto;
    
    /**
     * Ids that arrive already selected; when addType is not 3, matching tree elements are checked
     * and given avatars as the tree loads.
     */
    private ArrayList<String> mSelectedUserIds=new ArrayList<String>();
    /**
     * Persisted under "isRelation"; when true, checking a department counts and checks users in
     * every nested sub-department, not only its direct children.
     */
    private boolean isRelation;

    /**
     * Clears the create-group listener only in checkbox mode, the only mode in which initData
     * registers it, so the shared handler stops holding this activity's listener.
     */
    public void finish() {
        
        if(isShowCheckBox){
            CCPMessageHandler.getInstance().setOnCreateGroupListener(null);
        }

        super.finish();
    }

    /**
     * Posts to the UI thread so it can be called from any thread; the dialog is dismissed and the
     * toast shown only while the dialog exists and the activity is not finishing.
     */
    public void showToastOnUiThread(final int resid) {

        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                if(progressDialog!=null&&!isFinishing()){
                	progressDialog.dismiss();
                	showToast(resid);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which uses btnConfirm, mBotLayout and lvGroup;
        // setListener runs last because initData creates treeViewAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dept_list);
        initView();
        initData();
        setListener();
    }


    private void initView(){

    	mActionBar.setTitle(getString(R.string.str_dept));

        deptComparator = new DeptComparator();
        deptInfoComparator = new DeptInfoComparator();

        
        initAlert();
        
        mListLayout=(RelativeLayout)findViewById(R.id.list_layout);
        mProgressBar=(ProgressBar)findViewById(R.id.progress_bar);
        lvGroup = (ListView) findViewById(R.id.list_view);
        mBotLayout=(LinearLayout)findViewById(R.id.bot_layout);
        mScrollView=(HorizontalScrollView)findViewById(R.id.already_added_list);
        mChecklLayout=(LinearLayout)findViewById(R.id.check_layout);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        // The count starts at 0; setCount rewrites this text whenever the picks change.
        btnConfirm.setText(mContext.getString(R.string.str_confirm)+"(0)");
        lvGroup.setOnScrollListener(new LvScrollEvent());
        setConfirmBtnListener();
        SharedPreferences sp = mContext.getSharedPreferences("isChecked",MODE_PRIVATE);  
        isDept=sp.getBoolean(OrgUserInfoDTO.getInstance().getUserId(), true);
    }
    
    /**
     * Adds a header row that hands the user ids currently in mBotImages, with addType, eventTag
     * and the single-select flag, to ContactsEditActivityForH5, then closes this screen. initData
     * calls it before initAdapterData sets the adapter.
     */
    private void addContactHeadView() {
    	View mContactView=LayoutInflater.from(mContext).inflate(R.layout.view_header_contacts, null);
    	HeaderView hvHeader=(HeaderView)mContactView.findViewById(R.id.header_view);
    	TextView tvName=(TextView)mContactView.findViewById(R.id.tv_user_name);
    	
		hvHeader.setImageResource(R.drawable.ic_dept_list);
		hvHeader.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

		tvName.setText(getResources().getString(R.string.str_contact_model));
		mContactView.setOnClickListener(new OnClickListener() {
			private ArrayList<String> userids;
			@Override
			public void onClick(View v) {
				// Only elements holding a UserInfoDTO contribute ids; department elements in the
				// picks are skipped.
				if (mBotImages!=null||mBotImages.size()>0) {
					userids=new ArrayList<String>();
					for (DeptListElement element:mBotImages) {
						if(element.getObject()!=null&&element.getObject() instanceof UserInfoDTO){
							UserInfoDTO info=(UserInfoDTO)element.getObject();
							userids.add(info.getUserId());
						}
					}
				}
				ContactsEditActivityForH5.startContactsEditActivity(mContext, userids, addType, eventTag, selectedUsersDto.getIsSingleChange());
				finish();
			}
		});
    	// Each header shifts list positions by one, which positionListener compensates for with
    	// getHeaderViewsCount.
    	lvGroup.addHeaderView(mContactView);
    	
    }
    
    /**
     * Adds a header row with a divider that opens GroupListActivity with group_show_icon set to
     * false; this screen stays open.
     */
    private void addGroupHeadView() {
    	View view=LayoutInflater.from(mContext).inflate(R.layout.view_header_contacts, null);
    	HeaderView hvHeader=(HeaderView)view.findViewById(R.id.header_view);
    	TextView tvName=(TextView)view.findViewById(R.id.tv_user_name);
    	view.findViewById(R.id.line).setVisibility(View.VISIBLE);
		hvHeader.setImageResource(R.drawable.ic_group);
		hvHeader.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		
		tvName.setText(getResources().getString(R.string.str_group_contact));
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent=new Intent(mContext, GroupListActivity.class);
				intent.putExtra("group_show_icon", false);
				mContext.startActivity(intent);
			}
		});
		lvGroup.addHeaderView(view);
	}

    /**
     * Dialog shown while a group is being created; the back key can cancel it, but touches outside
     * cannot.
     */
    private void initAlert(){
    	progressDialog = new ProgressDialog(mContext);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);  
        progressDialog.setMessage(getResources().getString(R.string.str_group_creating));  
    }

    /**
     * The confirm handler collects ids and names of user elements in mBotImages in pick order,
     * wraps them in a SelectPeopleDto, and sends them to the web page. For example, picking two
     * users yields two-entry id and name lists in the same order.
     */
    private void setConfirmBtnListener(){
    	
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if(mBotImages==null||mBotImages.size()==0){
                }
                ArrayList<String> ids = new ArrayList<String>();
                ArrayList<String> names = new ArrayList<String>();
                for(DeptListElement element:mBotImages){
                    if(element.getObject()!=null&&element.getObject() instanceof UserInfoDTO){
                        UserInfoDTO info=(UserInfoDTO)element.getObject();
                        ids.add(info.getUserId());
                        names.add(info.getName());
                    }
                }

                SelectPeopleDto selectPeopleDto = new SelectPeopleDto();
                selectPeopleDto.setSelectUserIdList(ids);
                selectPeopleDto.setSelectUserNameList(names);

                // The "C+UserSync" value from appId.xml decides the flag: "0", in any case, gives
                // canuse "1", and any other value, including a null read, gives "0".
                String name = AppSystem.getInstance().readXMLFromAssets("appId.xml","C+UserSync");



                if ("0".equalsIgnoreCase(name)) {

                    selectPeopleDto.setCanuseCCPSelectpeople("1");
                }else{
                    selectPeopleDto.setCanuseCCPSelectpeople("0");
                }
                SelectPeopleForH5Event event = new SelectPeopleForH5Event();
                // The web page receives a javascript: URL that calls setSelectCCPFunction with the
                // DTO serialized by GsonUtil.format.
                String jsToWeb = "javascript:setSelectCCPFunction("+ GsonUtil.format(selectPeopleDto)+");";
                event.setUrl(jsToWeb);
                event.setTag(eventTag);
                // The event goes on EventControler's default bus, and the screen closes right away
                // without waiting for a reply.
                EventControler.getDefault().post(event);
                finish();

            }
        });
    }
    
    /**
     * Returns false and shows a toast when the current user already owns 10 or more groups.
     * Otherwise it appends every id in mUserIds except the current user's to ids and returns true.
     * For example, mUserIds [me, a, b] adds a and b.
     */
    private boolean checkDataBeforeStartGroupChat(ArrayList<String> ids){
        boolean back=true;
        String myId = OrgUserInfoDTO.getInstance().getUserId();
        List<GroupInfoDTO> gList = GroupDao.getInstance(mContext)
                .findMySelfCreateGroups(myId);
        if(gList.size() >= 10){

            showToast(R.string.str_create_group_max);
            back=false;
        }else{
            if (mUserIds != null && mUserIds.size() != 0) {
                for (int i = 0; i < mUserIds.size(); i++) {
                    if (!mUserIds.get(i).equals(myId))
                        ids.add(mUserIds.get(i));
                }
            }
        }
        
        return back;
    }

    /**
     * Without a network it only shows a toast. Otherwise it shows the dialog, puts the current
     * user's id at index 0 of the caller's list, sends createGroup over the socket with the JSON
     * member list, and fills the group field that createListener.success later saves.
     */
    private void startGroupChat(ArrayList<String> ids){

        if(!NetUtils.isNetworkConnected(mContext)){
            showToast(R.string.str_no_network);
        }else{
            progressDialog.show();
            ids.add(0, OrgUserInfoDTO.getInstance().getUserId());
            String name = getGroupName();
            String members = GsonUtil.toJson(ids);
            List<UserInfoDTO> images=new ArrayList<UserInfoDTO>();
            for(int i=0;i<mBotImages.size();i++){
                DeptListElement element=mBotImages.get(i);
                if(element.getObject()!=null&&element.getObject() instanceof UserInfoDTO){
                    images.add((UserInfoDTO)element.getObject());
                }
            }
            String url = OrgUserInfoDTO.getInstance().getHeaderIcon();
            try {
            	// The listener is set again before the request so success or fail reaches this
            	// screen in checkbox mode.
            	if(isShowCheckBox){
            		CCPMessageHandler.getInstance().setOnCreateGroupListener(createListener);
            	}  
                CCPSocketApi.getInstance(mContext).createGroup(name, url, members);
            } catch (Exception e) {
                showToast(R.string.str_group_initiate_failed);
                progressDialog.dismiss();
            }
            
            group.setOwnerid(OrgUserInfoDTO.getInstance().getUserId());
            group.setManagerid(OrgUserInfoDTO.getInstance().getUserId());
            group.setCreateTime(new Date());
            // The photo URL is rebuilt from the full member id list and replaces the header icon
            // URL that was sent with the socket request.
            url = CCPMessageHandler.getInstance().createGroupUrl(ids);
            group.setPhotoUrl(url);
            group.setGroupName(name);
            // The count includes the current user; for example, two picked ids plus self gives 3.
            group.setCount(ids.size());
            group.setNameVisible(true);
            group.setMembers(members);
        }
    }

    /**
     * Uses the user's name followed by the str_the_group suffix, or str_group_contact alone when
     * the name is empty.
     */
    private String getGroupName(){
        String name = OrgUserInfoDTO.getInstance().getName();
        if(TextUtils.isEmpty(name)){
            name = getString(R.string.str_group_contact);
        }else{
            name += getString(R.string.str_the_group);
        }
        return name;
    }

    /**
     * On success it shows a toast, saves an invitation notice built from group.getMembers(),
     * stores the group under the returned id, opens ChatActivity for it and finishes. It relies on
     * startGroupChat having filled group first. On failure it only shows the no-network toast.
     */
    private CCPMessageLisener.OnCreateGroupListener createListener=new CCPMessageLisener.OnCreateGroupListener() {
    	
		public void success(String groupid, String time) {
			showToastOnUiThread(R.string.str_group_create_success);

			String name=mContext.getString(R.string.str_invisit_group);
			String content=String.format(name, createUserName(group.getMembers()));
			CCPMessageHandler.getInstance().saveNotifyMessage(content,time,groupid,GUID.getGUID());
			group.setGroupId(groupid);
			GroupDao.getInstance(mContext).addGroup(group);
			ChatActivity.startChatActivity(mContext, 0, groupid);
			finish();
		}
		
		public void fail() {
			showToastOnUiThread(R.string.str_no_network);
		}
		
	};


    

	private void initData(){
        // Reading isRelation here, before the menu is built, lets onCreateOptionsMenu show the
        // matching icon.
        isRelation =mContext.getSharedPreferences("isChecked",MODE_PRIVATE).getBoolean("isRelation", false);
        isShowCheckBox=getIntent().getBooleanExtra("search_show_box", false);



         eventTag = getIntent().getIntExtra(WEBVIEW_KEY,0);

        // The USERS_KEY extra is required, because its id list and single-select flag are read
        // without a null check.
        selectedUsersDto = (selectedPeopleDto) getIntent().getSerializableExtra(USERS_KEY);

        if(selectedUsersDto.getSelectUserIdList() !=null){
            for(String userid : selectedUsersDto.getSelectUserIdList()){
                mSelectedUserIds.add(userid);
            }
        }

        // Only checkbox mode reads the contact list, the already-selected count and chatType, and
        // registers the create-group listener; the title and contacts header depend on addType
        // when isDept is true.
        if(isShowCheckBox){
        	mUserIds=getIntent().getStringArrayListExtra("contact_list");
        	mAlreadyCount=getIntent().getIntExtra("search_check_count", 0);
        	addType=getIntent().getIntExtra("chatType", 0);
        	CCPMessageHandler.getInstance().setOnCreateGroupListener(createListener);
        	if(isDept){
            	if (addType==1||addType==2) {
            		addContactHeadView();
					mActionBar.setTitle(getString(R.string.str_group_add_user));
				}else if (3==addType) {
					addContactHeadView();
					mActionBar.setTitle(getString(R.string.str_visual_range));
				}else if (addType==0) {
					addContactHeadView();
					mActionBar.setTitle("请选择人员");
				}
        	}
		}
        // The bottom bar shows only in checkbox mode, and the list gets 48dp of bottom padding
        // then so its last rows sit above that bar.
        btnConfirm.setEnabled(true);
        mBotLayout.setVisibility(isShowCheckBox?View.VISIBLE:View.GONE);
        if(isShowCheckBox){
        	int px=DensityUtil.dip2px(mContext, 48);
        	mListLayout.setPadding(0, 0, 0, px);
        }else{
        	mListLayout.setPadding(0, 0, 0, 0);
        }
        initAdapterData();
    }

    /**
     * If the static cache is empty, it shows the progress bar and runs LoadDeptListTask. Otherwise
     * it uses copyElement(null) of the cached root rather than the cached element itself,
     * pre-checks known picks, adds it, marks it collapsed and runs the adapter's icon click for
     * position 0 with a null view. LoadDeptListTask.success uses the same sequence to open the
     * root.
     */
    private void initAdapterData(){
        treeViewAdapter = new DeptListAdapterForH5(mContext, mRootList, isShowCheckBox, selectedUsersDto.getIsSingleChange());
        lvGroup.setAdapter(treeViewAdapter);
        treeViewAdapter.setPositionListener(positionListener);
        if(CCPAppinit.mDeptRootList==null||CCPAppinit.mDeptRootList.size()==0){
            hideSomeView();
            excuteTask(new LoadDeptListTask());
        }else{
            DeptListElement element=CCPAppinit.mDeptRootList.get(0).copyElement(null);
            if(element!=null){

                if(isShowCheckBox){
                    removeAlreadyHaveData(element.getChildList());
                }
                mRootList.add(element);

                treeViewAdapter.notifyDataSetChanged();

                DeptListAdapterForH5.TreeElementIconClickListener mtest=new DeptListAdapterForH5.TreeElementIconClickListener(mContext,mRootList,treeViewAdapter,0,positionListener,!isShowCheckBox);
                mRootList.get(0).setExpanded(false);
                mtest.onClick(null);
            }

        }
        
    }
    
    /**
     * Routes each check tap: isSingleChange "0" means multi-select, and any other value means
     * single-select.
     */
    private void setListener(){
        treeViewAdapter.setElementCheckListener(new OnElementCheckListener() {

            @Override
            public void OnElementCheck(View v, DeptListElement element,CheckBox checkBox) {
            	if(selectedUsersDto.getIsSingleChange().equals("0"))
                     moreSelectPeople(v,element,checkBox);
            	else
                      singleSelectPeopleClick(v,element);
            }
           
        });
    }
    
    /**
     * Single-select: any user tap first empties the strip and mBotImages, unchecking the previous
     * pick. Choosing a new user unchecks every other root-level element, then adds only this one.
     * Tapping the user who is already chosen just unchecks them and resets the count to 0.
     * Department rows do nothing.
     */
    private void singleSelectPeopleClick(View v,DeptListElement element){
        if (element==null||element.getObject() == null) {
            return;
        }else if(element.getObject() instanceof DeptInfoDTO){
        }else if(element.getObject() instanceof UserInfoDTO){

            UserInfoDTO userInfo=(UserInfoDTO)element.getObject();
            boolean isChecked=element.isChecked();
            // Removing children 0 through size-1 works because the avatar views occupy exactly the
            // first mBotImages.size() children of the strip.
            mChecklLayout.removeViews(0, mBotImages.size());
            for (DeptListElement picked : mBotImages) {
                picked.setChecked(false);
                // After each previous pick is unchecked, its parent department is unchecked too if
                // any child under it is now unchecked.
                checkChildIsNotCheck(picked);
            }
            mBotImages.clear();
            if(!isChecked){
                for (DeptListElement userElement : mRootList) {
                    if(!userElement.getId().equals(element.getId())){
                        userElement.setChecked(isChecked);
                    }
                }
                if (addType == 3) {


                } else {
                    // mBotImages was just cleared, so only mAlreadyCount is compared; for example,
                    // mAlreadyCount 5 with a maximum of 5 refuses the pick.
                    if (mAlreadyCount + mBotImages.size() >= CCPAppinit.getInstance(mContext).getGroupMax()) {
                        String notice = String.format(mContext.getResources().getString(R.string.str_group_max), CCPAppinit.getInstance(mContext).getGroupMax());
                        BaseToastV.getInstance(mContext).showToastShort( notice);
                        return;
                    }
                }
                element.setChecked(isChecked?false:true);
                addHeadView(v,element,userInfo);
                checkChildIsAllCheck(element);
            }else{
                element.setChecked(!isChecked);
                // Deselecting the current pick leaves no picks, so the count is written as 0
                // directly instead of through setCount.
                btnConfirm.setText(String.format("%s(%s)",mContext.getString(R.string.str_confirm),0));
            }
        }
        treeViewAdapter.notifyDataSetChanged();
    }
    
     /**
      * For a department, checking it (not unchecking) when addType is not 3 first counts the
      * unchecked users below it and refuses if the total is too large. It then toggles the row and
      * pushes the new state to its children. For a user, checking adds an avatar within the group
      * maximum, and unchecking removes it; either way the parent's state is then updated.
      */
     private void moreSelectPeople(View v,DeptListElement element,CheckBox checkBox){
         if (element==null||element.getObject() == null)
             return;
         else if(element.getObject() instanceof DeptInfoDTO){
             boolean isChecked=element.isChecked();
             if(!isChecked&&addType != 3){
                 if(element.isHasChild()){
                     mWillCheckCount=0;
                     // The count covers direct children only, unless isRelation makes it recurse
                     // into sub-departments.
                     checkWillCheckCount(element.getChildList(),isRelation);
                 }

                 // For example, 3 current picks, 2 already present and 4 unchecked users below
                 // give 9 for this comparison.
                 if(mBotImages.size()+mAlreadyCount+mWillCheckCount>99999999){
                     String notice =String.format(mContext.getResources().getString(R.string.str_group_max),CCPAppinit.getInstance(mContext).getGroupMax());
                     BaseToastV.getInstance(mContext).showToastShort( notice);
                     mWillCheckCount=0;
                     return;
                 }
             }
             // The row's CheckBox is set directly as well as the model, so the tapped row changes
             // before notifyDataSetChanged redraws the list.
             checkBox.setChecked(!isChecked);
             element.setChecked(!isChecked);
             if(element.isHasChild()){
                 LinkedList<DeptListElement> tempList=element.getChildList();
                 setElementCheckStatu(tempList,isRelation,isChecked?false:true);
             }
         }else if(element.getObject() instanceof UserInfoDTO){
             UserInfoDTO userInfo=(UserInfoDTO)element.getObject();
             boolean isChecked=element.isChecked();
             if(!isChecked){
                 if (addType == 3) {


                 } else {
                     if (mAlreadyCount + mBotImages.size() >= CCPAppinit.getInstance(mContext).getGroupMax()) {
                         String notice = String.format(mContext.getResources().getString(R.string.str_group_max), CCPAppinit.getInstance(mContext).getGroupMax());
                         BaseToastV.getInstance(mContext).showToastShort( notice);
                         return;
                     }
                 }
                 element.setChecked(isChecked?false:true);
                 addHeadView(v,element,userInfo);
                 checkChildIsAllCheck(element);
             }else{
                 element.setChecked(isChecked?false:true);
                 removeHeadView(element);
                 checkChildIsNotCheck(element);
             }
         }
         treeViewAdapter.notifyDataSetChanged();
     }

	/**
	 * Looks only one level up: if any child of the parent is unchecked, the parent is unchecked.
	 * The loop stops at the first unchecked child, so count is only ever 0 or 1.
	 */
	private void checkChildIsNotCheck(DeptListElement element) {
		DeptListElement parent=element.getParent();
		if (parent!=null) {
			int count=0;
			LinkedList<DeptListElement> childList=parent.getChildList();
			for (int i = 0; i < childList.size(); i++) {
				DeptListElement temp=childList.get(i);
				if (!temp.isChecked()) {
					count++;
					break;
				}
			}
			if (count>0) {
				parent.setChecked(false);
			}
		}
	}

	/**
	 * Checks the parent only when every child, departments included, is checked; like its
	 * counterpart it looks one level up only.
	 */
	private void checkChildIsAllCheck(DeptListElement element) {
		DeptListElement parent=element.getParent();
		if (parent!=null) {
			int count=0;
			LinkedList<DeptListElement> childList=parent.getChildList();
			for (int i = 0; i < childList.size(); i++) {
				DeptListElement temp=childList.get(i);
				if (temp.isChecked()) {
					count++;
				}
			}
			if (count==childList.size()) {
				parent.setChecked(true);
				
			}
		}
	}
	 
	 /**
	  * Adds one for each unchecked user element and descends into children only when isLoop is
	  * true; it never resets the counter, so callers set mWillCheckCount to 0 first.
	  */
	 private void checkWillCheckCount(LinkedList<DeptListElement> tempList,boolean isLoop){
		 for (int i = 0; i < tempList.size(); i++) {
			 DeptListElement element=tempList.get(i);
			 if(element.getObject()!=null&&element.getObject() instanceof UserInfoDTO&&!element.isChecked()){
				 mWillCheckCount++;
			 }
			 if(isLoop&&element.isHasChild()){
				 checkWillCheckCount(element.getChildList(),isLoop);
			 }
		 }
	 }
	 
	 /**
	  * With isLoop false, only the direct user children change and nested departments are neither
	  * changed nor descended; with isLoop true, every level is set. Users get avatars added or
	  * removed, and addHeadView ignores elements already picked while removeHeadView ignores
	  * absent ones.
	  */
	 private void setElementCheckStatu(LinkedList<DeptListElement> tempList,boolean isLoop,boolean isChecked) {
		  for (int i = 0; i < tempList.size(); i++) {
			  DeptListElement element=tempList.get(i);
			  if(isLoop){
				  element.setChecked(isChecked);
			  }
			  if(element.getObject()!=null&&element.getObject() instanceof UserInfoDTO){
				  UserInfoDTO userInfo=(UserInfoDTO)element.getObject();
				  if(isChecked){
					  // A null source view adds the avatar without the fly-to-button animation, so
					  // a bulk department check does not animate every user.
					  addHeadView(null,element,userInfo);
				  }else{
					  removeHeadView(element);
				  }
				  element.setChecked(isChecked);
			  }
			  if(isLoop&&element.isHasChild()){
				  setElementCheckStatu(element.getChildList(),isLoop,isChecked);
			  }
		  }
	  }

     /**
      * In checkbox mode it adds the count item (except for addType 3) and a "more" submenu whose
      * relation toggle shows the current isRelation icon; otherwise it shows the search menu.
      */
     @Override
     public boolean onCreateOptionsMenu(Menu menu) {
    	 
         if(isShowCheckBox){
        	 if(addType != 3){
        		 getSupportMenuInflater().inflate(R.menu.menu_group_count, menu);
                 mRightTitle = menu.findItem(R.id.menu_group_count);
                 // Folds the picks made while the tree loaded, such as pre-checked ids, into
                 // mAlreadyCount.
                 mAlreadyCount+=mBotImages.size();
                 mRightTitle.setTitle("");
        	 }

             mSubMenu=menu.addSubMenu(getResources().getString(R.string.str_more));
             if(isRelation){
                 mSubMenu.setIcon(R.drawable.ic_menu_select);
                 mSubMenu.add(0, R.id.menu_relation,0,getResources().getString(R.string.str_relation)).setIcon(R.drawable.ic_menu_select);
             }else{
                 mSubMenu.setIcon(R.drawable.ic_menu_select_n);
                 mSubMenu.add(0, R.id.menu_relation,0,getResources().getString(R.string.str_relation)).setIcon(R.drawable.ic_menu_select_n);
             }
             mSubMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
         }
         else{
        	 getSupportMenuInflater().inflate(R.menu.menu_search, menu);
         }
        return true;
    }
    
     /**
      * Home closes the screen, search opens SearchUserInfoActivity without checkboxes, and the
      * relation item flips isRelation, swaps both icons and saves the new value.
      */
     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
         if(item.getItemId()==android.R.id.home){
             finish();
         }else if(item.getItemId()==R.id.menu_search_item){
             Intent intent=new Intent(mContext,SearchUserInfoActivity.class);
             intent.putExtra("search_show_box", false);
             startActivity(intent);
             overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out); 
         }else if(item.getItemId()==R.id.menu_relation){
             if(isRelation){
                 isRelation=false;
                 mSubMenu.setIcon(R.drawable.ic_menu_select_n);
                 mSubMenu.getItem(0).setIcon(R.drawable.ic_menu_select_n);
             }else{
                 isRelation=true;
                 mSubMenu.setIcon(R.drawable.ic_menu_select);
                 mSubMenu.getItem(0).setIcon(R.drawable.ic_menu_select);
             }
             saveState();
         }
         return true;
     }
     
 	/**
 	 * commit writes synchronously to the same "isChecked" file that initData reads the next time
 	 * this screen opens.
 	 */
 	private void saveState(){
 		SharedPreferences mySharedPreferences = getSharedPreferences("isChecked", MODE_PRIVATE); 
 		SharedPreferences.Editor editor = mySharedPreferences.edit();  
 		editor.putBoolean("isRelation", isRelation);
 		editor.commit();
 	}
	
	/**
	 * Builds one avatar for the strip: the default picture when the user has neither a header icon
	 * nor a real name, otherwise the icon URL with the name. Tapping it removes the pick, unchecks
	 * the element and any identical root-level entry, fades and removes the view, and refreshes
	 * the count.
	 */
	private View insertImage(final DeptListElement element, final UserInfoDTO user){
		final View view=LayoutInflater.from(mContext).inflate(R.layout.view_check_image, null);
		HeaderView imageView = (HeaderView)view.findViewById(R.id.item_header_view);
		if(TextUtils.isEmpty(user.getHeaderIcon())){
			if(TextUtils.isEmpty(user.getRealName())){
				imageView.setImageResource(R.drawable.ic_contact_picture);
				imageView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
			}else{
				imageView.setImageResource(user.getHeaderIcon(), user.getName());
			}
		}else{
			imageView.setImageResource(user.getHeaderIcon(), user.getName());
		}
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBotImages.remove(element);
				element.setChecked(false);
				if(mRootList.indexOf(element)!=-1){
					mRootList.get(mRootList.indexOf(element)).setChecked(false);
				}
				ContactCommUtil.setAlphaAnim(view,false);
				mChecklLayout.removeView(view);
				treeViewAdapter.notifyDataSetChanged();
				setCount();
			}
		});
		
		return view;
	}
	
	/**
	 * Elements already in mBotImages are ignored, so repeated pre-checks or department checks
	 * cannot add duplicate avatars.
	 */
	private void addHeadView(View view, DeptListElement element, UserInfoDTO user){
		if(!mBotImages.contains(element)){
	        mBotImages.add(element);
	        // Inserting at getChildCount()-1 keeps the layout's trailing child last, so the
	        // avatars stay at the front in the same order as mBotImages.
	        mChecklLayout.addView(insertImage(element,user),mChecklLayout.getChildCount()-1);
	        
	        if (view!=null) {
            	int[] start_location = new int[2];
            	
            	// The animation starts at the tapped row's window position and flies toward the
            	// confirm button, using the memory-cached header bitmap scaled to 40dp if present,
            	// and the default picture otherwise.
            	view.getLocationInWindow(start_location);
            	ImageView phototImg=new ImageView(mContext);
            	phototImg.setImageResource(R.drawable.ic_contact_picture);
            	if(!TextUtils.isEmpty(user.getHeaderIcon())){
                    Bitmap bitmap=ImageLoader.getInstance(mContext).getMemoryCache().get(user.getHeaderIcon());
                    if(bitmap!=null){
                    	int newSize=DensityUtil.dip2px(mContext, 40);
                    	bitmap = NativeImageLoader.getNewBitmap(bitmap, newSize, newSize);
                    	phototImg.setImageBitmap(bitmap);
                    }
                }
            	ContactCommUtil.setAnim(DeptListActivityForH5.this,phototImg,start_location,btnConfirm);
				
			}
	        setCount();
	        // The strip is scrolled to its right end 100 ms later, which gives the new child time
	        // to be laid out before fullScroll measures the strip.
	        mHandler.sendEmptyMessageDelayed(0, 100);
		}
	}
	
	/**
	 * Uses the element's index in mBotImages as the child index in mChecklLayout; when the layout
	 * holds only its one trailing child, no view is removed.
	 */
	private void removeHeadView(DeptListElement element){
		if(mBotImages.contains(element)){
			if(element==null){
				return;
			}
			int index=mBotImages.indexOf(element);
	        mBotImages.remove(element);
	        if(mChecklLayout.getChildCount()==1){
	        }else{
	        	ContactCommUtil.setAlphaAnim(mChecklLayout.getChildAt(index), false);
	        	mChecklLayout.removeViewAt(index);
        		
	        }
	        setCount();
		}
	}
	
	/**
	 * The button shows only this screen's picks; for example, three picks give the str_confirm
	 * text followed by "(3)".
	 */
	private void setCount(){
		int i=mBotImages.size()+mAlreadyCount;
		if(addType != 3){
			if(mRightTitle!=null){
				mRightTitle.setTitle("");
			}
		}
		btnConfirm.setText(String.format("%s(%s)",mContext.getString(R.string.str_confirm),mBotImages.size()));
	}

	protected void onPause() {
		super.onPause();  
    }
    
    
    
    /**
     * Message 0 scrolls the avatar strip fully right so the newest avatar is visible; other
     * messages are ignored.
     */
    private Handler mHandler=new Handler(){
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 0:
				mScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
			default:
				break;
			}

    	};
    };
    
    
    /**
     * Replaces the static cache with a list holding mRootElement, or with an empty list when it is
     * null, which makes initAdapterData load the tree again next time.
     */
    private void setCacheData(){
        LinkedList<DeptListElement> tempList=new LinkedList<DeptListElement>();
        if(mRootElement!=null){
            tempList.add(mRootElement);
        }
        CCPAppinit.mDeptRootList=tempList;
    }
    
    
    
    
    

    /**
     * doTask takes the first department returned by getDeptInfo("0") as the root, fills its
     * subtree through ContactCommUtil.getEelement and caches a copy. success then repeats the
     * cached branch of initAdapterData, and fail only shows the list again.
     */
    class LoadDeptListTask extends BaseTask {
    	
    	private DeptListElement element;

        @Override
        public void doTask() throws JHException {
            List<DeptInfoDTO> deptList=DeptInfoDao.getInstance(mContext).getDeptInfo("0");
            if(deptList!=null&&deptList.size()>0){
                element=new DeptListElement(deptList.get(0).getDeptId(),deptList.get(0).getDeptName(), true,false,null,deptList.get(0),false);
                ContactCommUtil.getEelement( mContext, element, deptComparator, deptInfoComparator);
                mRootElement=element.copyElement(null);
                if(mRootElement!=null){
                    setCacheData();
                }
            }
        }

        @Override
        public void fail(String errorMessage) {
            showSomeView();
        }

        @Override
        public void success() {
        	// A null element means no department was found, and the list is shown empty.
        	if(element!=null){

                if(isShowCheckBox){
                	removeAlreadyHaveData(element.getChildList());
                }
        		showSomeView();
        		mRootList.add(element);
               treeViewAdapter.notifyDataSetChanged();
                DeptListAdapterForH5.TreeElementIconClickListener mtest=new DeptListAdapterForH5.TreeElementIconClickListener(mContext,mRootList,treeViewAdapter,0,positionListener,!isShowCheckBox);
                mRootList.get(0).setExpanded(false);
                mtest.onClick(null);
        	}else{
                showSomeView();
        	}
        }
    }





	/**
	 * Walks the whole tree recursively, checking elements whose id is in mSelectedUserIds, or in
	 * mUserIds when addType is 3. Matching users also get an avatar without animation, and their
	 * ancestor departments are expanded so they are visible.
	 */
	private void removeAlreadyHaveData(List<DeptListElement> list) {
		List<DeptListElement> removeList=new ArrayList<DeptListElement>();
		for (int i = 0; i < list.size(); i++) {
			
			DeptListElement element = list.get(i);

			if(3 != addType){
                if(mUserIds.contains(element.getId()) ){
                }
                if(mSelectedUserIds.contains(element.getId())){
                    element.setChecked(true);
                    if(element.getObject() != null && element.getObject() instanceof UserInfoDTO){
                        UserInfoDTO userInfo=(UserInfoDTO)element.getObject();
                        addHeadView(null,element,userInfo);
                        expandParentElement(element.getParent());
                    }
                }
			}else{
                if(mUserIds.contains(element.getId())){
                    element.setChecked(true);
                    if(element.getObject() != null && element.getObject() instanceof UserInfoDTO){
                        UserInfoDTO userInfo=(UserInfoDTO)element.getObject();
                        addHeadView(null,element,userInfo);
                        expandParentElement(element.getParent());
                    }
                }
                if(OrgUserInfoDTO.getInstance().getUserId().contains(element.getId())){
                }
            }

			if(element.isHasChild()){
				removeAlreadyHaveData(element.getChildList());
			}
		}
		
		for (int j = 0; j < removeList.size(); j++) {
			list.remove(removeList.get(j));
		}
	}
    
    /**
     * Expands each ancestor up the chain and stops at null or at a level-0 element, which it
     * leaves unchanged.
     */
    private void expandParentElement(DeptListElement parent){
    	if(parent==null||parent.getLevel()==0){
    		return;
    	}
    	parent.setExpanded(true);
    	expandParentElement(parent.getParent());
    }
    
    /**
     * The adapter calls this with the tapped row's view, its element and its CheckBox; setListener
     * supplies the only implementation shown.
     */
    public interface OnElementCheckListener{
        public void OnElementCheck(View v,DeptListElement element,CheckBox checkBox);

    }
    
    /**
     * INVISIBLE keeps the list's space in the layout while the progress bar shows during loading.
     */
    private void hideSomeView(){
		mProgressBar.setVisibility(View.VISIBLE);
		lvGroup.setVisibility(View.INVISIBLE);
    }
    
    private void showSomeView(){
		mProgressBar.setVisibility(View.GONE);
		lvGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Turns an adapter position into a list position by adding the header count; for example, one
     * contacts header and position 4 select row 5. Negative positions are ignored.
     */
    private DeptPositionListener positionListener=new DeptPositionListener() {
        
        @Override
        public void onMyPositionChange(int position) {
            if(lvGroup!=null&&position>-1){
                lvGroup.setSelection(lvGroup.getHeaderViewsCount()+position);
            }
        }
    };
    
    
    /**
     * Marks the adapter as scrolling during a fling, and redraws once when scrolling becomes idle
     * after one.
     */
    class LvScrollEvent implements OnScrollListener{  
    	  
        @Override  
        public void onScrollStateChanged(AbsListView view, int scrollState) {  
            
        	switch (scrollState) {  
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:{  
            	if(treeViewAdapter.isScroll){
            		treeViewAdapter.isScroll = false;
            		treeViewAdapter.notifyDataSetChanged();  
            	}
                break;
            }  
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:{  
            	treeViewAdapter.isScroll = true;
                break;  
            }  
            }  
        }  
    
        @Override  
        public void onScroll(AbsListView view, int firstVisibleItem,  
                int visibleItemCount, int totalItemCount) {  
        }  
    }


    /**
     * Only request 200 with result 201 is handled: the data is passed on with result 101 for
     * addType 3 and 100 otherwise, and the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(requestCode==200){
            if(resultCode==201){
                if(3==addType){
                    this.setResult(101, data);
                    finish();
                }else{
                    this.setResult(100, data);
                    finish();
                }

            }
        }
    }
}
