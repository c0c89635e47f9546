/*
 * A search screen over contacts or messages. A two-cell grid sets searchTag to 1 or 2, and
 * submitting from the keyboard runs a SearchTask with the typed text and that tag. Its callback
 * fills the shared sources list and the list adapter, or shows a no-result or failure text, and
 * stores the grouped results in objs. Tapping a result either posts a click event for contact rows
 * or opens ContactSearchMoreActivity, which gets the clicked group's list through the static
 * clickSouces, cleared again in onDestroy. Clearing the text swaps the result list back to the
 * grid.
 */
package com.jh.publiccontact.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.widget.SearchView;
import com.jh.common.app.util.CommonUtils;
import com.jh.eventControler.EventControler;
import com.jh.fragment.JHBaseSkinActivity;
import com.jh.jhstyle.view.JHSearchView;
import com.jh.publiccomtactinterface.event.ContactSearchItemClickEvent;
import com.jh.publiccomtactinterface.model.MSpannableStringBuilder;
import com.jh.publiccontact.adapter.ChooseFixAdapter;
import com.jh.publiccontact.adapter.ContactSearchAdapter;
import com.jh.publiccontact.callback.ContactSearchCallbak;
import com.jh.publiccontact.domain.ChooseFixItem;
import com.jh.publiccontact.domain.SearchItem;
import com.jh.publiccontact.task.SearchTask;
import com.jh.publiccontact.view.SoftInputLayout;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索界面
 */
public class ContactSearchActivity extends JHBaseSkinActivity {

    private SearchView mSearchView;
    // 显示内容的文本标签
    private TextView mEmptyText;
    // 显示搜索结果的列表
    private ListView mSearchListView;
    // 显示数据源
    private List<SearchItem> sources = new ArrayList<SearchItem>();

    /**
     * Set to this activity in onCreate and passed to hideSoftInputMethod, which casts it back to
     * Activity.
     */
    private Context mContext;

    // 最大显示数目
    public static int FRIENDTOTAL = 3;
    public static int MESSAGETOTAL = 3;

    // 搜索数据
    private String searchStr;

    /**
     * 是通讯录还是沟通消息
     */
    public int searchTag = 1; // 1-通讯录 2-沟通消息
    /**
     * Root layout that reports size changes; its background is reset to white whenever the screen
     * shows the grid, no results or a failure.
     */
    private SoftInputLayout mMainLayout;

    /**
     * Category chooser, shown only while the search text is empty.
     */
    public GridView gridView;

    /**
     * Grouped results of the last successful search. getIntent casts each element to a HashMap
     * from group name to its SearchItem list, so any other element type throws ClassCastException
     * when a row is tapped.
     */
    private List<Object> objs;

    /**
     * Public static so the list outlives this screen's Intent. getIntent assigns it the very list
     * held in objs, not a copy, so clearing it in onDestroy also empties that list inside objs.
     */
    public static List<SearchItem> clickSouces;

    private JHSearchView jhSearchView;

    private EditText themeSearchEdit;

    private ImageView themeClearEdit;

    public ContactSearchAdapter adapter_Contact;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.contact_search);
        // initListener uses jhSearchView, themeSearchEdit, themeClearEdit and gridView, which
        // initView assigns, so these two calls must stay in this order.
        initView();
        initListener();
    }

    @SuppressLint("NewApi")
    private void initView() {
        jhSearchView = (JHSearchView) findViewById(R.id.contact_search_title);
        themeSearchEdit = (EditText) jhSearchView.findViewById(R.id.theme_search_edittext);
        themeClearEdit = (ImageView) jhSearchView.findViewById(R.id.theme_clear_edit);
        mMainLayout = (SoftInputLayout) findViewById(R.id.main_layout);
        mEmptyText = (TextView) findViewById(android.R.id.empty);
        mSearchListView = (ListView) findViewById(R.id.list_search);

        gridView = (GridView) findViewById(R.id.gridview);

        // The contacts cell starts selected, matching the default searchTag of 1.
        List<ChooseFixItem> initChooseData = initChooseData();
        final ChooseFixAdapter chooseFixAdapter = new ChooseFixAdapter(this, initChooseData);
        gridView.setAdapter(chooseFixAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions 0 and 1 are the two cells from initChooseData. A tap marks the tapped
                // cell selected, marks the other one unselected and sets searchTag to 1 or 2.
                // Shown results are not re-run; the new tag only applies to the next submit.
                if (position == 0) {
                    ChooseFixItem item = (ChooseFixItem) chooseFixAdapter.getItem(position);
                    item.setImageViewId(R.drawable.choose_people_select);

                    ChooseFixItem item_ = (ChooseFixItem) chooseFixAdapter.getItem(position + 1);
                    item_.setImageViewId(R.drawable.choose_message);
                    searchTag = 1;
                } else if (position == 1) {
                    ChooseFixItem item = (ChooseFixItem) chooseFixAdapter.getItem(position);
                    item.setImageViewId(R.drawable.choose_message_select);

                    ChooseFixItem item_ = (ChooseFixItem) chooseFixAdapter.getItem(position - 1);
                    item_.setImageViewId(R.drawable.choose_people);
                    searchTag = 2;
                }
                chooseFixAdapter.notifyDataSetChanged();
            }
        });

        // 初始化数据
        adapter_Contact = new ContactSearchAdapter(this, sources);

        // Any touch on the list hides the keyboard. Returning false leaves the touch unconsumed,
        // so scrolling and item clicks still work.
        mSearchListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                hideSoftInputMethod(mContext);
                return false;
            }
        });
        mSearchListView.setAdapter(adapter_Contact);
        // Both stay hidden until text is entered or a search returns.
        mSearchListView.setVisibility(View.GONE);
        mEmptyText.setVisibility(View.GONE);
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SearchItem item = (SearchItem) adapter_Contact.getItem(position);

                String belongGroup = item.getBelongGroup();
                boolean isMore = item.isMore();

                // A row from the two contact groups that is not a "more" row posts a click event
                // with its group and JSON. This screen stays open and event subscribers decide
                // what happens.
                if (!TextUtils.isEmpty(belongGroup) && !isMore && (belongGroup.equals("好友") || belongGroup.equals("组织成员"))) {
                    // 点击好友、组织成员Item，发送点击事件
                    ContactSearchItemClickEvent clickEvent = new ContactSearchItemClickEvent();
                    clickEvent.setBelongGroup(belongGroup);
                    clickEvent.setJson(item.getJson());
                    EventControler.getDefault().post(clickEvent);

                } else if (!TextUtils.isEmpty(belongGroup) && !isMore && (belongGroup.equals("个人消息") || belongGroup.equals("组织沟通消息") || belongGroup.equals("群聊沟通消息") || belongGroup.equals("讨论组沟通消息"))) {
                    //点击具体的消息

                    Intent intent = new Intent();
                    intent.putExtra("searchTag", searchTag);
                    intent.putExtra("searchStr", searchStr);
                    intent.putExtra("messageclick", true);
                    intent.putExtra("messageclick_json", item.getJson());
                    intent.setClass(ContactSearchActivity.this, ContactSearchMoreActivity.class);
                    // The row title becomes the group label, falling back to the group name when
                    // the title is empty; for example, an empty title in group 个人消息 puts "个人消息" in
                    // the group extra.
                    String data = TextUtils.isEmpty(item.getTitle()) ? belongGroup : item.getTitle();
                    getIntent(data, belongGroup, intent);
                    startActivity(intent);
                } else if (isMore) {
                    // 点击更多，进入更多界面
                    Intent intent = new Intent();
                    intent.setClass(ContactSearchActivity.this, ContactSearchMoreActivity.class);
                    // For a "more" row the group name serves both as the label and as the key
                    // looked up in objs. A non-"more" row whose group matches none of the names
                    // above does nothing.
                    getIntent(belongGroup, belongGroup, intent);
                    intent.putExtra("searchStr", searchStr);
                    intent.putExtra("searchTag", searchTag);
                    ContactSearchActivity.this.startActivity(intent);
                }
            }

            /**
             * 将点击的内容传给下一个界面
             */
            private void getIntent(String data, String belogGroup, Intent intent) {
                // Scans every map in objs for a key equal to belogGroup. If objs is null or empty,
                // or no key matches, the intent gets no "group" extra and clickSouces keeps its
                // previous value.
                if (objs != null && objs.size() > 0) {
                    for (Object object : objs) {
                        @SuppressWarnings("unchecked")
                        HashMap<String, List<SearchItem>> map = (HashMap<String, List<SearchItem>>) object;
                        Iterator<Map.Entry<String, List<SearchItem>>> iterator = map.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, List<SearchItem>> next = iterator.next();
                            if (belogGroup.equals(next.getKey())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("group", data);
                                intent.putExtras(bundle);
                                clickSouces = next.getValue();
                                // Stops at the first match, so the same key in a later map is
                                // ignored.
                                return;
                            }
                        }
                    }
                }
            }
        });

        mMainLayout.setOnResizeListener(new SoftInputLayout.OnResizeListener() {

            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // Clears search view focus only when the layout grows taller; a shrinking layout
                // is ignored, and the null check skips it while mSearchView is unset.
                if (h > oldh) {
                    if (null != mSearchView) {
                        mSearchView.clearFocus();
                    }
                }
            }
        });
    }


    private void initListener() {
        jhSearchView.setOnViewClickListener(new JHSearchView.OnViewClickListener() {

            @Override
            public void clear() {
                // Setting empty text fires afterTextChanged, which resets the screen to the grid.
                themeSearchEdit.setText("");
            }

            @Override
            public void cancel() {
                finish();
            }

            @Override
            public void translate() {

            }
        });

        jhSearchView.setOnTextChangeListener(new JHSearchView.OnTextChangeListener() {

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text brings back the grid and empties sources and the adapter. Non-empty
                // text only swaps visibility; no search runs until submit.
                if (null != s && TextUtils.isEmpty(s)) {
                    themeClearEdit.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    mSearchListView.setVisibility(View.GONE);
                    mEmptyText.setVisibility(View.GONE);
                    mMainLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    sources.clear();
                    if (null != adapter_Contact) {
                        adapter_Contact.notifyDataSetChanged(sources);
                    }
                } else {
                    themeClearEdit.setVisibility(View.VISIBLE);
                    mSearchListView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }
            }
        });
        // 输入法的搜索键提交搜索
        themeSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action, whatever its actionId, submits the current text through a
                // fresh listener instance. The false result leaves the action unconsumed.
                return new NewOnQueryTextListener().onQueryTextSubmit(v.getText().toString());
            }
        });
    }

    public void hideSoftInputMethod(Context ct) {
        // Returns early when there is no context or no focused view. A Context that is not an
        // Activity would throw ClassCastException here.
        if (ct == null || ((Activity) ct).getCurrentFocus() == null)
            return;

        InputMethodManager imm = (InputMethodManager) ct.getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder binder = ((Activity) ct).getCurrentFocus().getWindowToken();
        if (binder != null) {
            // HIDE_NOT_ALWAYS keeps the keyboard open if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 搜索内容文本改变监听
     */
    class NewOnQueryTextListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String query) {

            mEmptyText.setVisibility(View.GONE);
            searchStr = query;
            // Cleared before the task runs, so old rows do not mix with the new results.
            sources.clear();

            excuteTask(new SearchTask(query, searchTag, new ContactSearchCallbak() {

                @Override
                public void success(List<SearchItem> sr, List<Object> objss) {
                    // Replaced on every success, even with no rows, so later taps look up groups
                    // from this search.
                    objs = objss;
                    if (null != sr && sr.size() > 0) {
                        mSearchListView.setVisibility(View.VISIBLE);
                        // sources receives the items, but the adapter is notified with sr itself.
                        sources.addAll(sr);
                        adapter_Contact.notifyDataSetChanged(sr);
                    } else {
                        mSearchListView.setVisibility(View.GONE);
                        // A null or empty result still reaches the adapter so old rows disappear
                        // before the no-result text shows.
                        adapter_Contact.notifyDataSetChanged(sr);
                        mEmptyText.setVisibility(View.VISIBLE);
                        mMainLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        mEmptyText.setText("无搜索结果");
                    }
                }

                @Override
                public void fail() {
                    // Only shows the retry text; objs keeps the previous search's groups.
                    mEmptyText.setVisibility(View.VISIBLE);
                    mMainLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    mEmptyText.setText("查询失败，请重试");
                }
            }));
            return false;
        }

        /**
         * 当搜索的内容改变时，会触发该方法
         */
        @Override
        public boolean onQueryTextChange(String newText) {

            // 清空搜索框时
            if (null != newText && TextUtils.isEmpty(newText)) {
                // Same reset as afterTextChanged, plus enabling or disabling the submit button on
                // mSearchView.
                gridView.setVisibility(View.VISIBLE);
                // 禁用搜索提交按钮
                mSearchView.setSubmitButtonEnabled(false);
                // 隐藏结果列表和提示
                mSearchListView.setVisibility(View.GONE);
                mEmptyText.setVisibility(View.GONE);
                mMainLayout.setBackgroundColor(getResources().getColor(R.color.white));
                sources.clear();
                if (null != adapter_Contact) {
                    adapter_Contact.notifyDataSetChanged(sources);
                }
            } else {
                mSearchListView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                mSearchView.setSubmitButtonEnabled(true);
            }
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes; held-key repeats are ignored, and false is returned
        // either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * 根据当前主题颜色获取对应的搜索主题样式
     */
    public int getSearchTheme(Context mContext) {
        // Red is the default for any index not listed; for example, index 3 selects the blue style
        // and index 7 stays red.
        int theme = R.style.Themes_search_red;
        int mTheme = CommonUtils.getThemeIndex(mContext);
        switch (mTheme) {
            case 2:
                theme = R.style.Themes_search_green;
                break;
            case 3:
                theme = R.style.Themes_search_blue;
                break;
            case 4:
                theme = R.style.Themes_search_black;
                break;
            case 5:
                theme = R.style.Themes_search_white;
                break;
            default:
                break;
        }
        return theme;
    }


    /**
     * 搜索通讯录或者消息的分类
     */
    public List<ChooseFixItem> initChooseData() {
        // List order is fixed: index 0 is contacts and index 1 is messages. The grid click handler
        // relies on these positions to set searchTag to 1 or 2.
        List<ChooseFixItem> arrayList = new ArrayList<ChooseFixItem>();
        ChooseFixItem chooseFixItem_contact = new ChooseFixItem();
        chooseFixItem_contact.setImageViewId(R.drawable.choose_people_select);
        chooseFixItem_contact.setShowText("通讯录");
        arrayList.add(chooseFixItem_contact);

        ChooseFixItem chooseFixItem_message = new ChooseFixItem();
        chooseFixItem_message.setImageViewId(R.drawable.choose_message);
        chooseFixItem_message.setShowText("沟通消息");
        arrayList.add(chooseFixItem_message);

        return arrayList;

    }

    /**
     * 搜索结果高亮：改变对应搜索关键字的文本颜色
     *
     * @param text   需要改变的文本
     * @param target 获取当前关键字
     */
    public static MSpannableStringBuilder highlight(String text, String target) {
        // Colors every literal occurrence of target. Pattern.quote makes regex characters match as
        // plain text, so target "a+b" in "a+b a+b" colors [0,3) and [4,7). Matches do not overlap:
        // in "aaa", target "aa" colors only [0,2).
        MSpannableStringBuilder spannable = new MSpannableStringBuilder(text);
        CharacterStyle span = null;

        Pattern p = Pattern.compile(Pattern.quote(target));
        Matcher m = p.matcher(text);
        while (m.find()) {
            // A span object can be attached only once; calling setSpan again with the same object
            // moves its range, so each match needs its own span.
            span = new ForegroundColorSpan(Color.parseColor("#01b820"));// 需要重复！
            // Exclusive on both ends, so text inserted at a highlight's edges is not colored.
            spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    @Override
    protected void onDestroy() {
        // Clearing the static list also empties the matching list inside objs, and nulling it lets
        // the next screen start without stale rows.
        if (null != clickSouces) {
            clickSouces.clear();
            clickSouces = null;
        }
        super.onDestroy();
    }

}
