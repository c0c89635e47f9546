/*
 * Searches contacts and departments by name or pinyin initials, and either opens the chosen item
 * or records it as selected. initData picks the mode from the intent. With search_show_box set,
 * only the saved user list is offered, and clicks toggle checks tracked in mCheckIdList. Otherwise
 * all stored users and departments are sorted by pinyin, each group under a header row with id -1,
 * and clicks open detail screens. Typing starts a SearchDataTask whose doTask filters and whose
 * success hands the matches to the adapter; clearing the query restores the full list.
 */
package com.jh.ccp.selectpeopleforh5.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.jh.app.util.BaseTask;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.activity.BaseActivity;
import com.jh.ccp.activity.ContactDetailsActivity;
import com.jh.ccp.activity.ContactListActivity;
import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.DeptInfoDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.selectpeopleforh5.adapter.SearchUserInfoAdapterForH5;
import com.jh.ccp.selectpeopleforh5.utils.ContactsInfoUtils;
import com.jh.ccp.utils.NotifcationUtils;
import com.jh.ccp.utils.PinYinUtils;
import com.jh.ccp.utils.PinyinComparator;
import com.jh.ccp.utils.SoftInputUtils;
import com.jh.ccp.view.SoftInputLayout;
import com.jh.chatPlatformInterface.interfaces.IShowInSearch;
import com.jh.chatPlatformInterface.model.MSpannableStringBuilder;
import com.jh.exception.JHException;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchUserInfoActivityForH5 extends BaseActivity {
	private ListView mSearchListView;
	private SearchView mSearchView;
	private SoftInputLayout mMainLayout;
	private boolean isShowCheckBox = false;
	private SearchUserInfoAdapterForH5 mAdapter;
	/**
	 * Current search results; onQueryTextChange empties it on every change and success refills it.
	 */
	private List<IShowInSearch> mDataList = new ArrayList<IShowInSearch>();

	private SearchDataTask mSearchTask;

	/**
	 * In selection mode, the candidate users loaded through ContactsInfoUtils; their checked flags
	 * are the visible selection state.
	 */
	private ArrayList<IShowInSearch> mCheckList = new ArrayList<IShowInSearch>();
	/**
	 * Ids checked so far; setDataResult sends them back under search_check_userid.
	 */
	private ArrayList<String> mCheckIdList = new ArrayList<String>();
	/**
	 * Number of checked ids, compared against the limit before another is added.
	 */
	private int mAlreadyCount = 0;
	private int addType;
	private List<UserInfoDTO> mUserData;
	private List<DeptInfoDTO> mDeptData;
	private PinyinComparator pinyinComparator;
	private List<IShowInSearch> sources = new ArrayList<IShowInSearch>();
	/**
	 * Refers to the same list object as sources, not a copy; it is shown again when the query is
	 * cleared outside selection mode.
	 */
	private List<IShowInSearch> sourcestmp;
	private List<UserInfoDTO> mUserDataSpe;
	private List<DeptInfoDTO> mDeptDataSpe;

	/**
	 * Header rows built in initSpecialItem, placed before the users and the departments
	 * respectively.
	 */
	private UserInfoDTO spce;
	private DeptInfoDTO spceDpt;
	private ProgressBar progress_bar;
	private String selectType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_userinfo);
		// Order matters: initData uses progress_bar and mSearchListView from initView, and
		// setListener needs the adapter initData creates.
		initView();
		initData();
		setListener();
	}

	private void initView() {
		pinyinComparator = new PinyinComparator();
		mMainLayout = (SoftInputLayout) findViewById(R.id.main_layout);
		mSearchListView = (ListView) findViewById(R.id.list_search_userinfo);
		NotifcationUtils.setNoDataView(mContext, mSearchListView, null, false, null);
		progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
		/* 对listview做触摸监听，点击隐藏软键盘 */
		mSearchListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the list still handle the touch as a scroll or click after
				// the keyboard is hidden.
				SoftInputUtils.hideSoftInputMethod(mContext);
				return false;
			}
		});

		/* 对软键盘做监听 */
		mMainLayout.setOnResizeListener(new SoftInputLayout.OnResizeListener() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				// When the layout grows taller, as when the soft keyboard closes, the search field
				// drops focus.
				if (h > oldh) {
					if (mSearchView != null) {
						mSearchView.clearFocus();
					}
				}
			}
		});
	}

	private void initData() {
		progress_bar.setVisibility(View.VISIBLE);
		// The header rows must exist before the browse branch below adds them.
		initSpecialItem();
		if (mUserDataSpe == null) {
			mUserDataSpe = new ArrayList<UserInfoDTO>();
		}
		if (mDeptDataSpe == null) {
			mDeptDataSpe = new ArrayList<DeptInfoDTO>();
		}
		// selectType can be null here; the click listener treats a missing value as
		// single-select.
		isShowCheckBox = getIntent().getBooleanExtra("search_show_box", false);
		selectType = getIntent().getStringExtra("selectType");
		if (isShowCheckBox) {
			addType = getIntent().getIntExtra("chatType", 0);
			mAlreadyCount = getIntent().getIntExtra("search_check_count", 0);
			// Ids already checked on the launching screen seed the selection.
			mCheckIdList.addAll(getIntent().getStringArrayListExtra("search_check_userid"));
			// Candidate users come from the stored list read through ContactsInfoUtils, not from
			// UserInfoDao.
			ContactsInfoUtils contactsInfoUtils = new ContactsInfoUtils(mContext, "ccp_userinfodto");

			List<UserInfoDTO> list = contactsInfoUtils.getDataList("userinfodto");

			for (UserInfoDTO info : list) {
				mCheckList.add(info);
			}
			// Results start as the saved list, while sources stays empty in checkbox mode, so the
			// adapter and an empty query show mCheckList instead.
			mDataList.addAll(mCheckList);
		} else {

			mUserData = UserInfoDao.getInstance(mContext).getUserInfo();
			mDeptData = DeptInfoDao.getInstance(this).getDeptInfo();
			if (mUserData != null && mUserData.size() > 0) {
				mUserDataSpe.add(spce);
				// Users are sorted by pinyin before being appended after their header, giving
				// header row first, then users in pinyin order.
				Collections.sort(mUserData, pinyinComparator);
				mUserDataSpe.addAll(mUserData);
				sources.addAll(mUserDataSpe);
			}
			if (mDeptData != null && mDeptData.size() > 0) {
				// Departments get the same treatment; a group with no records gets no header at
				// all.
				Collections.sort(mDeptData, pinyinComparator);
				mDeptDataSpe.add(spceDpt);
				mDeptDataSpe.addAll(mDeptData);
				sources.addAll(mDeptDataSpe);
			}
		}
		sourcestmp = sources;
		// Selection mode hands the adapter a new list holding mCheckList's items, whose checked
		// flags stay shared; browse mode passes sources itself.
		mAdapter = new SearchUserInfoAdapterForH5(mContext,
				isShowCheckBox ? new ArrayList<IShowInSearch>(mCheckList) : sources, isShowCheckBox,selectType);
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

	private void setListener() {
		mAdapter.setmItemClickListener(new OnUserItemClickListener() {

			@Override
			public void onUserInfoClick(IShowInSearch userInfo) {
				
				if("0".equals(selectType)){
					moreSelectPeople(userInfo);
				}else {
					singleSelectPeople(userInfo);
				}
			}
		});
	}


	/**
	 * Single select keeps at most one id in mCheckIdList. Clicking the checked item clears the
	 * selection. Clicking another item clears mCheckIdList, adds its id and walks mCheckList so
	 * only items with that id stay checked. For example, with u1 checked, clicking u2 leaves [u2],
	 * u1 unchecked and a count of 1. Outside selection mode the click opens a detail screen.
	 */
	private void singleSelectPeople(IShowInSearch userInfo) {
		if (isShowCheckBox) {
			if (userInfo.isChecked()) {
				// This branch runs only for a checked item, so the toggle always unchecks it.
				userInfo.setChecked(userInfo.isChecked() ? false : true);
				mCheckIdList.clear();
				mAlreadyCount = 0;
				mAdapter.notifyDataSetChanged();
			} else {
				// When addType is not 3 and the count has reached the threshold, a toast with
				// CCPAppinit's group maximum is shown and nothing changes.
				if (3 != addType && mAlreadyCount >= 99999999) {
					String notice = String.format(
							mContext.getResources().getString(R.string.str_group_max),
							CCPAppinit.getInstance(mContext).getGroupMax());
					showToast(notice);
				} else {
					mCheckIdList.clear();
					mAlreadyCount = 0;
					mCheckIdList.add(userInfo.getItemId());
					
					// Items are matched by item id, not object identity, so every entry sharing
					// the clicked id is checked.
					for (IShowInSearch userinfo : mCheckList) {
						if(userinfo.getItemId().equals(userInfo.getItemId())){
							userinfo.setChecked(true);
						}
						if(!userinfo.getItemId().equals(userInfo.getItemId())){
							userinfo.setChecked(false);
						}
					}
					mAlreadyCount++;
					mAdapter.notifyDataSetChanged();
				}
			}
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("contact_details", "contact_details_bean");
			bundle.putSerializable("contact_details_bean", userInfo);
			Intent intent = new Intent();
			// User rows open ContactDetailsActivity with the item under contact_details_bean; the
			// intent built above is only used for departments.
			if(userInfo instanceof UserInfoDTO){
				intent.putExtras(bundle);
				ContactDetailsActivity.startActivity(mContext, bundle);
			}else {
				if (userInfo instanceof DeptInfoDTO){
	                // Departments go to ContactListActivity with the item under both DEPTINFO and
	                // contact_details_bean.
	                bundle.putSerializable("DEPTINFO", userInfo);
	                intent.setClass(mContext , ContactListActivity.class);
	                intent.putExtras(bundle);
	                mContext.startActivity(intent);
	            }
			}
			
		}
	}

	/**
	 * Multi select toggles one item per click and adds or removes its id, so mAlreadyCount tracks
	 * ids added minus ids removed. For example, checking u1 and u2 and then unchecking u1 leaves
	 * [u2] and a count of 1.
	 */
	private void moreSelectPeople(IShowInSearch userInfo) {
		if (isShowCheckBox) {
			if (userInfo.isChecked()) {
				userInfo.setChecked(userInfo.isChecked() ? false : true);
				// List.remove(Object) drops only the first matching id string.
				mCheckIdList.remove(userInfo.getItemId());
				mAlreadyCount--;
				mAdapter.notifyDataSetChanged();
			} else {
				if (3 != addType && mAlreadyCount >= 99999999) {
					String notice = String.format(
							mContext.getResources().getString(R.string.str_group_max),
							CCPAppinit.getInstance(mContext).getGroupMax());
					showToast(notice);
				} else {
					// The item is unchecked in this branch, so this always sets it checked.
					userInfo.setChecked(userInfo.isChecked() ? false : true);
					mCheckIdList.add(userInfo.getItemId());
					mAlreadyCount++;
					mAdapter.notifyDataSetChanged();
				}
			}
		} else {

			Bundle bundle = new Bundle();
			bundle.putString("contact_details", "contact_details_bean");
			bundle.putSerializable("contact_details_bean", userInfo);
			Intent intent = new Intent();
			if(userInfo instanceof UserInfoDTO){
				intent.putExtras(bundle);
				ContactDetailsActivity.startActivity(mContext, bundle);
			}else {
				if (userInfo instanceof DeptInfoDTO){
	                bundle.putSerializable("DEPTINFO", userInfo);
	                intent.setClass(mContext , ContactListActivity.class);
	                intent.putExtras(bundle);
	                mContext.startActivity(intent);
	            }
			}
			
		}
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The search field is built in code with the action bar's themed context and attached
		// below as an always-shown action view.
		mSearchView = new SearchView(mActionBar.getThemedContext());
		mSearchView.setQueryHint(getResources().getString(R.string.str_search_input));
		mSearchView.setOnQueryTextListener(new NewOnQueryTextListener());
		mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {

			@Override
			public boolean onClose() {
				// Returning true keeps SearchView's default close handling from clearing and
				// collapsing the field.
				return true;
			}
		});
		// Expanded and not iconified, so the field is open as soon as the menu is created.
		mSearchView.onActionViewExpanded();
		mSearchView.setIconified(false);
		menu.add(getResources().getString(R.string.str_search))
				.setActionView(mSearchView)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	class NewOnQueryTextListener implements SearchView.OnQueryTextListener {

		@Override
		public boolean onQueryTextSubmit(String query) {
			// Returning true consumes the submit; results already follow each text change.
			return true;
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			mDataList.clear();
			if (!TextUtils.isEmpty(newText)) {
				// A running search is cancelled before the new one starts, so mSearchTask holds
				// only the latest query's task.
				cancelTask();
				mSearchTask = new SearchDataTask(newText);
				excuteTask(mSearchTask);
			} else {
				cancelTask();
				// An empty query shows the full list again: mCheckList in selection mode,
				// sourcestmp otherwise.
				if (isShowCheckBox) {
					setClearData(mCheckList,newText);
				}else {
					setClearData(sourcestmp,newText);
				}

			}
			return false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button returns the result and closes with the same slide animation as the back
		// key.
		if (item.getItemId() == android.R.id.home) {
			setDataResult();
			finish();
			overridePendingTransition(R.anim.slide_up_in,
					R.anim.slide_down_out);
		}
		return true;
	}

	/**
	 * Keeps an item when its name, lowercased or uppercased with Locale.CHINA, contains the query,
	 * or when its pinyin first letters do, as is or lowercased. The query is not case-folded, so
	 * "ANN" matches "Anna" through the uppercase form and "ann" through the lowercase one. A null
	 * or empty list gives an empty result, and an exception ends the scan with the matches found
	 * so far.
	 */
	private List<IShowInSearch> filterUserInfoData(
			List<? extends IShowInSearch> list, String filterStr) {
		List<IShowInSearch> filterDateList = new ArrayList<IShowInSearch>();
		if (list == null || list.size() == 0) {
			return filterDateList;
		}
		try {
			if (!TextUtils.isEmpty(filterStr)) {
				filterDateList.clear();
				for (IShowInSearch userInfo : list) {
					String name = userInfo.getName();
					String pinYinName = PinYinUtils.getFirstSpell(name);
					if (!TextUtils.isEmpty(name)
							&& (name.toLowerCase(Locale.CHINA).contains(
									filterStr)
									|| name.toUpperCase(Locale.CHINA)
											.contains(filterStr)
									|| pinYinName.contains(filterStr) || pinYinName
								.toLowerCase(Locale.CHINA).contains(filterStr))) {
						/** 传递 IShowInSearch 接口需要用 MSpannableStringBuilder */
						userInfo.setSpannableStringBuilder(highlight(name,
								filterStr));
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
	 * Gives the adapter a fresh list holding the same items, or an empty list for null or empty
	 * input, so the adapter never holds mCheckList or sourcestmp itself.
	 */
	private void setClearData(List<IShowInSearch> list,String newText) {
		if (list == null || list.size() == 0) {
			List<IShowInSearch> dataList = new ArrayList<IShowInSearch>();
			mAdapter.updateListView(dataList,newText);
		} else {
			List<IShowInSearch> filterDateList = new ArrayList<IShowInSearch>();

			for (IShowInSearch userInfo : list) {
				filterDateList.add(userInfo);
			}
			mAdapter.updateListView(filterDateList,newText);
		}
	}
	
	/**
	 * Runs one query: doTask fills searchInfoDTOs, and success publishes them unless the task has
	 * since been cancelled.
	 */
	class SearchDataTask extends BaseTask {
		private String filterStr;
		private List<IShowInSearch> searchInfoDTOs = new ArrayList<IShowInSearch>();

		public SearchDataTask(String str) {
			filterStr = str;
		}

		@Override
		public void doTask() throws JHException {
			searchInfoDTOs.clear();
			if (isShowCheckBox) {
				searchInfoDTOs.addAll(filterUserInfoData(mCheckList, filterStr));
			} else {
				// Filters the raw mUserData and mDeptData rather than the lists with headers, so
				// headers never match; a header is put back only in front of a non-empty group.
				List<IShowInSearch> filterUserInfoData = filterUserInfoData(
						mUserData, filterStr);
				List<IShowInSearch> filterdeptInfoData = filterUserInfoData(
						mDeptData, filterStr);
				// For example, 3 matching users and no matching departments give the user header
				// followed by those 3 users.
				if(filterUserInfoData.size()>0){
					filterUserInfoData.add(0, spce);
				}
				if(filterdeptInfoData.size()>0){
					filterdeptInfoData.add(0, spceDpt);
				}
				searchInfoDTOs.addAll(filterUserInfoData);
				searchInfoDTOs.addAll(filterdeptInfoData);
			}
		}

		@Override
		public void fail(String errorMessage) {
			// On failure mSearchTask is cleared and the list keeps what it showed.
			cancelTask();
		}

		@Override
		public void success() {
			// If cancelTask ran after this task started, as when the query is cleared, mSearchTask
			// is null and these results are dropped.
			if (mSearchTask != null) {
				mSearchTask.cancelTask();
				mSearchTask = null;
				mDataList.clear();
				mDataList.addAll(searchInfoDTOs);
				mAdapter.updateListView(mDataList,filterStr);
			}
		}
	}

	private void cancelTask() {
		if (mSearchTask != null) {
			mSearchTask.cancelTask();
			mSearchTask = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the initial back press, not auto-repeats, returns the result and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setDataResult();
			finish();
			overridePendingTransition(R.anim.slide_up_in,
					R.anim.slide_down_out);
		}
		return false;
	}

	/**
	 * 保存返回数据
	 */
	private void setDataResult() {
		// Browse mode sets no result.
		if (isShowCheckBox) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("search_check_userid", mCheckIdList);
			// Result code 201, with the checked ids under search_check_userid, the same key
			// initData reads on entry.
			setResult(201, intent);
		}
	}

	/**
	 * 高亮显示
	 */
	public static MSpannableStringBuilder highlight(String string, String target) {
		MSpannableStringBuilder spannable = new MSpannableStringBuilder(string);
		CharacterStyle span = null;
		// Pattern.quote makes the query literal, so characters such as . or * in it are matched as
		// typed.
		Pattern p = Pattern.compile(Pattern.quote(target));
		Matcher m = p.matcher(string);
		// Every occurrence gets its own red span; for example, highlight("abab", "ab") colours 0
		// to 2 and 2 to 4.
		while (m.find()) {
			span = new ForegroundColorSpan(Color.RED);
			spannable.setSpan(span, m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	@Override
	public void onBackPressed() {
		// Same exit path as the back key and the home button: return the result, then finish with
		// the slide animation.
		setDataResult();
		finish();
		overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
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

	/**
	 * setListener registers an implementation on the adapter that routes each clicked row to
	 * single- or multi-select handling.
	 */
	public interface OnUserItemClickListener {
		public void onUserInfoClick(IShowInSearch userInfo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
