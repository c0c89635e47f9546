/*
 * An Android screen for searching contacts and departments by name, by the initials PinYinUtils
 * returns for the name, or by phone number. It runs in one of two modes: a browse mode that lists
 * every user and department from the DAOs, or a check-box mode that works only on the items the
 * caller passed in. initData fills the lists and the adapter. Each text change cancels the running
 * SearchDataTask and starts a new one, which filters through filterUserInfoData and hands its
 * result to the adapter. Tapping a row either toggles its check state or opens a detail screen. On
 * leaving in check-box mode, the checked ids go back to the caller.
 */
package com.jh.ccp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.widget.SearchView;
import com.jh.app.util.BaseTask;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.adapter.SearchUserInfoAdapter;
import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.DeptInfoDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.utils.NotifcationUtils;
import com.jh.ccp.utils.PinYinUtils;
import com.jh.ccp.utils.PinyinComparator;
import com.jh.ccp.utils.SoftInputUtils;
import com.jh.ccp.view.SoftInputLayout;
import com.jh.chatPlatformInterface.interfaces.IShowInSearch;
import com.jh.chatPlatformInterface.model.MSpannableStringBuilder;
import com.jh.exception.JHException;
import com.jh.fragment.JHBaseSkinActivity;
import com.jh.jhstyle.view.JHSearchView;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索页面
 */
public class SearchUserInfoActivity extends JHBaseSkinActivity {
    /**
     * Always this activity; it is set in onCreate before any other method uses it.
     */
    private Context mContext;
    private SearchView mSearchView;
    private ListView mSearchListView;
    private ProgressBar progress_bar;
    private SearchUserInfoAdapter mAdapter;
    private SearchDataTask mSearchTask;

    private boolean isShowCheckBox = false; // 是否显示选择框
    /**
     * Cleared on every text change and refilled in success. In check-box mode it is also the list
     * the adapter was built with.
     */
    private List<IShowInSearch> mDataList = new ArrayList<IShowInSearch>(); // 当前显示数据
    private List<UserInfoDTO> mUserData; // 通讯录的用户数据
    private List<UserInfoDTO> mUserDataSpe; // 通讯录的用户数据带特殊添加Item
    private List<DeptInfoDTO> mDeptData; // 组织架构数据
    private List<DeptInfoDTO> mDeptDataSpe; // 组织架构数据带特殊添加item
    /**
     * In check-box mode this list is replaced by the caller's "search_check_list" extra, and it is
     * the only list that gets searched.
     */
    private ArrayList<IShowInSearch> mCheckList = new ArrayList<IShowInSearch>(); // 选择框带入数据使用list
    /**
     * Ids of the checked items, kept in step with every toggle and returned in setDataResult.
     */
    private ArrayList<String> mCheckIdList = new ArrayList<String>(); // 通过选择或删除后都要存入list中
    /**
     * Compared with the group maximum before another item may be checked.
     */
    private int mAlreadyCount = 0; // 已有好友个数
    /**
     * Read from the "chatType" extra; when it is 3, the group maximum is not enforced.
     */
    private int addType;
    private String selectType;// 群禁言或创建讨论组 选择成员
    private PinyinComparator pinyinComparator;
    /**
     * Header rows with id "-1", built in initSpecialItem and put ahead of each non-empty group.
     */
    private DeptInfoDTO spceDpt;
    private UserInfoDTO spce;
    /**
     * The full browse list, holding the user header, then users, then the department header, then
     * departments; it stays empty in check-box mode.
     */
    private List<IShowInSearch> sources = new ArrayList<IShowInSearch>();
    private JHSearchView searcUserinfoTitle;
    private EditText themeSearchEdit;
    private ImageView themeClearEdit;
    /**
     * Assigned the same list object as sources, not a copy, so both names see the same items.
     */
    private List<IShowInSearch> sourcestmp;
    private SoftInputLayout mMainLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.activity_search_userinfo);
        // The order matters: initData uses progress_bar and the list view found here, and
        // setListener needs the mAdapter that initData creates.
        initView();
        initData();
        setListener();

    }


    private void initView() {
        pinyinComparator = new PinyinComparator();
        searcUserinfoTitle = (JHSearchView) findViewById(R.id.search_userinfo_title);
        themeSearchEdit = (EditText) searcUserinfoTitle.findViewById(R.id.theme_search_edittext);
        themeClearEdit = (ImageView) searcUserinfoTitle.findViewById(R.id.theme_clear_edit);
        mMainLayout = (SoftInputLayout) findViewById(R.id.main_layout);
        mSearchListView = (ListView) findViewById(R.id.list_search_userinfo);
        NotifcationUtils.setNoDataView(mContext,mSearchListView,null,false,null);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        // Hides the keyboard when the list is touched; returning false lets the list still handle
        // the touch itself.
        mSearchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                SoftInputUtils.hideSoftInputMethod(mContext);
                return false;
            }
        });
        mMainLayout.setOnResizeListener(new SoftInputLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // When the layout grows taller, search focus is dropped, provided mSearchView has
                // been set.
                if (h > oldh)
                    if (mSearchView != null) {
                        mSearchView.clearFocus();
                    }
            }

        });

    }

    private void initData() {
        progress_bar.setVisibility(View.VISIBLE);
        initSpecialItem();
        if (mUserDataSpe == null) {
            mUserDataSpe = new ArrayList<UserInfoDTO>();
        }
        if (mDeptDataSpe == null) {
            mDeptDataSpe = new ArrayList<DeptInfoDTO>();
        }
        isShowCheckBox = getIntent().getBooleanExtra("search_show_box", false);
        selectType = getIntent().getStringExtra("selectType");
        if (isShowCheckBox) {
            // 带入选择芬框
            addType = getIntent().getIntExtra("chatType", 0);
            mAlreadyCount = getIntent().getIntExtra("search_check_count", 0);
            // Ids that are already checked come from the caller, so later toggles add to or remove
            // from that set.
            mCheckIdList.addAll(getIntent().getStringArrayListExtra("search_check_userid"));
            mCheckList = (ArrayList<IShowInSearch>) getIntent().getSerializableExtra("search_check_list");
            mDataList.addAll(mCheckList);
        } else {
            // 通讯录-用户列表
            mUserData = UserInfoDao.getInstance(mContext).getUserInfoSearch(mContext);
            //组织
            mDeptData = DeptInfoDao.getInstance(this).getDeptInfo();

            // The header is added first and the users are sorted after it. For example, users [B,
            // A] and departments [X] give sources = [通讯录, A, B, 组织, X].
            if (mUserData != null && mUserData.size() > 0) {
                mUserDataSpe.add(spce);
                Collections.sort(mUserData, pinyinComparator);
                mUserDataSpe.addAll(mUserData);
                sources.addAll(mUserDataSpe);
            }
            if (mDeptData != null && mDeptData.size() > 0) {
                Collections.sort(mDeptData, pinyinComparator);
                mDeptDataSpe.add(spceDpt);
                mDeptDataSpe.addAll(mDeptData);
                sources.addAll(mDeptDataSpe);
            }
        }
        sourcestmp = sources;
        // The adapter gets mDataList in check-box mode and sources in browse mode.
        mAdapter = new SearchUserInfoAdapter(mContext, isShowCheckBox ? mDataList : sources, isShowCheckBox, selectType);
        mSearchListView.setAdapter(mAdapter);
        progress_bar.setVisibility(View.GONE);
    }

    private void initSpecialItem() {
        spce = new UserInfoDTO();
        spce.setName("通讯录");
        spce.setUserId("-1");
        spceDpt = new DeptInfoDTO();
        spceDpt.setDeptName("组织");
        spceDpt.setDeptId("-1");
    }

    public interface OnUserItemClickListener {
        void onUserInfoClick(IShowInSearch userInfo);
    }

    private void setListener() {
        searcUserinfoTitle.setOnViewClickListener(new JHSearchView.OnViewClickListener() {
            @Override
            public void cancel() {
                setDataResult();
                finish();
                overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
            }

            @Override
            public void clear() {
                themeSearchEdit.setText("");
            }

            @Override
            public void translate() {

            }
        });
        searcUserinfoTitle.setOnTextChangeListener(new JHSearchView.OnTextChangeListener() {

            @Override
            public void afterTextChanged(Editable s) {
                // Each change empties mDataList and cancels any running search. Text that is not
                // empty starts a new SearchDataTask; empty text restores the full unfiltered list
                // through setClearData.
                String newText = s.toString();
                mDataList.clear();
                if (!TextUtils.isEmpty(newText)) {
                    themeClearEdit.setVisibility(View.VISIBLE);
                    cancelTask();
                    mSearchTask = new SearchDataTask(newText);
                    excuteTask(mSearchTask);
                } else {

                    themeClearEdit.setVisibility(View.GONE);
                    cancelTask();
                    if (isShowCheckBox) {
                        setClearData(mCheckList, newText);
                    } else {
                        setClearData(sourcestmp, newText);
                    }
                }
            }
        });
        mAdapter.setmItemClickListener(new OnUserItemClickListener() {
            @Override
            public void onUserInfoClick(IShowInSearch userInfo) {
                if (isShowCheckBox) {
                    // A checked row is always unchecked here, because the ternary flips true to
                    // false; its id is removed and the count drops by one.
                    if (userInfo.isChecked()) {
                        userInfo.setChecked(userInfo.isChecked() ? false : true);
                        mCheckIdList.remove(userInfo.getItemId());
                        mAlreadyCount--;
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Checking is refused with a toast once the count reaches the group
                        // maximum, unless addType is 3. For example, with a maximum of 100 and 100
                        // already checked, the tap only shows the notice.
                        if (3 != addType && mAlreadyCount >= CCPAppinit.getInstance(mContext).getGroupMax()) {
                            String notice = String.format(mContext.getResources().getString(
                                    R.string.str_group_max), CCPAppinit.getInstance(mContext).getGroupMax());
                            showToast(notice);
                        } else {
                            userInfo.setChecked(userInfo.isChecked() ? false : true);
                            mCheckIdList.add((userInfo).getItemId());
                            mAlreadyCount++;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // In browse mode a user row opens ContactDetailsActivity with the bundle. A
                    // department row also puts the item under "DEPTINFO" and opens
                    // ContactListActivity.
                    Bundle bundle = new Bundle();
                    bundle.putString("contact_details", "contact_details_bean");
                    bundle.putSerializable("contact_details_bean", userInfo);
                    Intent intent = new Intent();
                    if (userInfo instanceof UserInfoDTO) {
                        intent.putExtras(bundle);
                        ContactDetailsActivity.startActivity(mContext, bundle);
                    } else if (userInfo instanceof DeptInfoDTO) {
                        bundle.putSerializable("DEPTINFO", userInfo);
                        intent.setClass(mContext, ContactListActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * A row matches when its name, lower-cased or upper-cased, contains filterStr, or when its
     * initials (as returned or lower-cased) do, or when a phone field that is not null does. A row
     * with an empty name never matches, even on its phone numbers. For example, name "Wang" with
     * query "wa" matches through "wang".
     */
    private List<IShowInSearch> filterUserInfoData(List<?
            extends IShowInSearch> list, String filterStr) {
        List<IShowInSearch> filterDateList = new ArrayList<IShowInSearch>();
        if (null == list || list.size() == 0) {
            return filterDateList;
        }
        // Null names and phone fields are skipped. Any other exception stops the scan, and only
        // the matches found before it are returned.
        try {
            if (!TextUtils.isEmpty(filterStr)) {
                filterDateList.clear();
                for (IShowInSearch userInfo : list) {
                    String name = userInfo.getName();
                    String telPhone = userInfo.getTelPhone();
                    String companyPhone = userInfo.getCompanyPhone();
                    String firstSpell = TextUtils.isEmpty(name) ? "" : PinYinUtils.getFirstSpell(name);
                    if (!TextUtils.isEmpty(name) && (name.toLowerCase(Locale.CHINA).contains(filterStr)
                            || name.toUpperCase(Locale.CHINA).contains(filterStr) || firstSpell.contains(filterStr)
                            || firstSpell.toLowerCase(Locale.CHINA).contains(filterStr) || (telPhone != null && telPhone.contains(filterStr))
                            || (companyPhone != null && companyPhone.contains(filterStr)))) {
                        // The highlight is stored on the item object itself. It searches the
                        // original name for filterStr exactly, so a row matched only through case
                        // folding, initials or a phone number carries no coloured span.
                        userInfo.setSpannableStringBuilder(highlight(name, filterStr));
                        filterDateList.add(userInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterDateList;
    }

    /**
     * The adapter always receives a new ArrayList holding the same items, or an empty one when
     * list is null or empty.
     */
    private void setClearData(List<IShowInSearch> list, String newText) {
        if (null == list || list.size() == 0) {
            List<IShowInSearch> dataList = new ArrayList<IShowInSearch>();
            mAdapter.updateListView(dataList, newText);
            return;

        }
        List<IShowInSearch> filterDateList = new ArrayList<IShowInSearch>();
        for (IShowInSearch userInfo : list) {
            filterDateList.add(userInfo);
        }
        mAdapter.updateListView(filterDateList, newText);

    }

    /**
     * Holds one query. doTask builds the result into searchInfoDTOs, and success publishes it to
     * the adapter.
     */
    class SearchDataTask extends BaseTask {
        private String filterStr;
        private List<IShowInSearch> searchInfoDTOs = new ArrayList<IShowInSearch>();

        public SearchDataTask(String filterStr) {
            this.filterStr = filterStr;
        }

        @Override
        public void doTask() throws JHException {
            searchInfoDTOs.clear();

            if (isShowCheckBox) {
                searchInfoDTOs.addAll(filterUserInfoData(mCheckList, filterStr));
            } else {
                // mUserData or mDeptData may be null, since both are only loaded in browse mode;
                // filterUserInfoData then returns an empty list.
                List<IShowInSearch> filterUserInfoData = filterUserInfoData(mUserData, filterStr);
                List<IShowInSearch> filterdeptInfoData = filterUserInfoData(mDeptData, filterStr);
                // Each group that has a match gets its header at index 0. For example, two
                // matching users and no department give [通讯录, u1, u2].
                if (filterUserInfoData.size() > 0) {
                    filterUserInfoData.add(0, spce);
                }
                if (filterdeptInfoData.size() > 0) {
                    filterdeptInfoData.add(0, spceDpt);
                }
                searchInfoDTOs.addAll(filterUserInfoData);
                searchInfoDTOs.addAll(filterdeptInfoData);
            }
        }


        @Override
        public void fail(String errorMessage) {
            // Cancels whatever task mSearchTask currently holds and clears the field.
            cancelTask();
        }

        @Override
        public void success() {
            // Results are published only while mSearchTask is set. The field is then cancelled and
            // cleared, so the next text change starts with no pending task.
            if (mSearchTask != null) {
                mSearchTask.cancelTask();
                mSearchTask = null;
                mDataList.clear();
                mDataList.addAll(searchInfoDTOs);
                mAdapter.updateListView(mDataList, filterStr);
            }
        }
    }

    /**
     * Does nothing when no task is held, so it can be called before any search.
     */
    private void cancelTask() {
        if (mSearchTask != null) {
            mSearchTask.cancelTask();
            mSearchTask = null;
        }
    }

    /**
     * Applies the same text-change handling to an action-bar SearchView: submit is consumed by
     * returning true, and change returns false.
     */
    class NewOnQueryTextListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            mDataList.clear();
            if (!TextUtils.isEmpty(newText)) {
                cancelTask();
                mSearchTask = new SearchDataTask(newText);
                excuteTask(mSearchTask);
            } else {
                cancelTask();
                if (isShowCheckBox) {
                    setClearData(mCheckList, newText);
                } else {
                    setClearData(sourcestmp, newText);
                }

            }
            return false;
        }
    }

    /**
     * Only the first back key event (repeat count 0) returns the selection and finishes; the
     * method returns false either way.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setDataResult();
            finish();
            overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        setDataResult();
        finish();
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }

    /**
     * Browse mode sets no result. Check-box mode returns result code 201 with the ids under the
     * same "search_check_userid" key the caller used to send them in.
     */
    private void setDataResult() {
        if (isShowCheckBox) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("search_check_userid", mCheckIdList);
            setResult(201, intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Colours every literal, case-sensitive, non-overlapping occurrence of target in text. For
     * example, "abab" with target "ab" gets spans over [0,2) and [2,4).
     */
    public static MSpannableStringBuilder highlight(String text, String target) {
        MSpannableStringBuilder spannable = new MSpannableStringBuilder(text);
        // 搜索词按字面匹配，避免 "+" 等字符被当作正则
        Pattern p = Pattern.compile(Pattern.quote(target));
        Matcher m = p.matcher(text);
        while (m.find()) {
            // A new span is created for each match, because setting the same span object again on
            // a Spannable moves it instead of adding a second one.
            CharacterStyle span = new ForegroundColorSpan(0xffff0000);
            spannable.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannable;
    }
}
