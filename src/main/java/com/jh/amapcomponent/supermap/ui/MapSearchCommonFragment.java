/*
 * Shows a search screen over the map, with an input field, a search button, a back button and a
 * list of earlier keywords that the presenter loads from a local history store. The back button,
 * the hardware back key, the field's own search listener and a tap on a stored keyword all end in
 * closKeybraod. That method saves a non-empty keyword through the presenter, hides the keyboard
 * and, 100 ms later, passes the keyword (empty for back) to the registered OnSearchCommonCallBack.
 * The history list is reloaded on every resume and after a delete-all, and its last row works as
 * the delete-all entry rather than a keyword.
 */
package com.jh.amapcomponent.supermap.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.jh.amapcomponent.supermap.database.MapSearchHistoryDB;
import com.jh.amapcomponent.supermap.database.SearchHistoryBean;
import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.amapcomponent.supermap.mode.requset.ChangeMapRequest;
import com.jh.amapcomponent.supermap.mvpbase.MVPBaseFragment;
import com.jh.amapcomponent.supermap.presenter.MapSearchCommonContract;
import com.jh.amapcomponent.supermap.presenter.MapSearchCommonPresenter;
import com.jh.amapcomponent.supermap.ui.adapter.MapSearchAdapter;
import com.jh.amapcomponent.supermap.utils.MapCommonViewUtils;
import com.jh.amapcomponent.supermap.widget.EditSearchPublicView;
import com.jh.common.dialog.ProgressDialog;
import com.jh.publicintelligentsupersion.utils.ProgressDialogUtils;
import com.jh.publicintelligentsupersion.utils.TextUtil;
import com.jh.publicintelligentsupersion.utils.ViewUtils;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * Serves as the View side of MapSearchCommonContract: mPresenter does the history reads and writes
 * and answers through showSearchHistoryBean.
 */
public class MapSearchCommonFragment extends MVPBaseFragment<MapSearchCommonContract.View, MapSearchCommonPresenter> implements MapSearchCommonContract.View, View.OnClickListener {

    private RecyclerView rcyList;
    private ProgressDialog progressDialog;
    private Context mContext;
    /**
     * Read back in onCreateView from the arguments that create filled.
     */
    private ChangeMapRequest mChangeMapRequest;
    private EditSearchPublicView searchContent;
    private View mSearchContentClear;
    private View fragment_container_search;
    private int type;
    private OnSearchCommonCallBack mOnSearchCommonCallBack;
    private MapSearchAdapter mSearchAdapter;
    /**
     * The last list pushed by the presenter. The item-click handler reads its size to find the
     * delete-all row, so it has to be filled by showSearchHistoryBean before any row exists to
     * tap.
     */
    List<SearchHistoryBean> mSearchHistoryBeans;
    /**
     * Stores the request under the "ChangeMapRequest" key, and onCreateView reads it back with the
     * same key, so the two strings must stay in step.
     */
    public static MapSearchCommonFragment create(ChangeMapRequest changeMapRequest) {
        MapSearchCommonFragment fragment = new MapSearchCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChangeMapRequest", changeMapRequest);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcyList = (RecyclerView) view.findViewById(R.id.rcy_seach_list);
        mSearchContentClear = view.findViewById(R.id.img_search_delete);
        searchContent = view.findViewById(R.id.edit_search_content);
        // The clear button is looked up first because the field takes it in initView.
        searchContent.initView(mSearchContentClear);
        fragment_container_search = view.findViewById(R.id.fragment_container_search);
        setViewShape(fragment_container_search, 0, 0);
        View searchView = view.findViewById(R.id.llayout_search_search_area);
        setViewShape(searchView, 0, 0);
        view.findViewById(R.id.btn_search_gover_back).setOnClickListener(this);
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        // Focuses the field and asks for the keyboard as soon as the view exists.
        showKeyboard(searchContent);
        initData();
        // A tap on the surrounding container hides the keyboard at once and once more 200 ms
        // later.
        fragment_container_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapCommonViewUtils.hideSoftInputFromWindow(searchContent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MapCommonViewUtils.hideSoftInputFromWindow(searchContent);
                    }
                },200);

            }
        });
        // Registering a listener, even an empty one, makes the search area clickable, so taps on
        // it are consumed there and do not fall through to views behind it.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
    /**
     * Does nothing when the input method service is unavailable; otherwise it moves focus to the
     * view before asking for the keyboard.
     */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * When the fragment is hidden, the keyboard is closed using the window token of the fragment's
     * root view.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0); //隐藏键盘
        }
    }

    /**
     * The dialog is created on the first call and reused for later ones.
     */
    public void showProgress() {
        if (progressDialog == null)
            progressDialog = ProgressDialogUtils.getDialog(getActivity(), "搜索中...");
        progressDialog.show();
    }

    public void disMiss() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void initData() {
        searchContent.setOnEditSearchListener(new EditSearchPublicView.OnEditSearchListener() {
            @Override
            public void onSearchTextChanded(String inputStr) {
                closKeybraod(inputStr);
            }

            @Override
            public void onBack() {
                closKeybraod("");
            }
        });

        // Starts with no data; rows appear only once showSearchHistoryBean calls setData.
        mSearchAdapter = new MapSearchAdapter(getActivity(), null, R.layout.item_rcy_map_search);
        mSearchAdapter.setOnItemClick(new MapSearchAdapter.OnItemClick() {
            @Override
            public void onClick(SearchHistoryBean searchModel, int postion) {
                // The last position is the delete-all row. With three beans, index 2 wipes the
                // history table and asks the presenter to reload, and the fresh list arrives
                // through showSearchHistoryBean.
                if (postion == mSearchHistoryBeans.size()-1){//删除全部
                    MapSearchHistoryDB.getInstance(getContext()).deleteAll();
                    mPresenter.getAllSearchHistoryBean(getContext());
                }else {
                    // Other rows go through closKeybraod, so the chosen keyword is saved again and
                    // handed to the callback just like a typed one.
                    closKeybraod(searchModel.getKeyWord());
                }
            }
        });
        rcyList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rcyList.setAdapter(mSearchAdapter);
        searchContent.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the fragment was built through create, so that the arguments bundle is present.
        mChangeMapRequest = (ChangeMapRequest) getArguments().getSerializable("ChangeMapRequest");
        View view = inflater.inflate(R.layout.fragment_map_search, container, false);
        return view;
    }

    public void setViewShape(View v, int y, int radio) {
        ViewUtils.setShadowDrawable(v, Color.parseColor("#FFFFFF"), 8, Color.parseColor("#14000000"), com.jh.publicintelligentsupersion.utils.TextUtil.dp2px(getActivity(), 1.5f), 0, com.jh.publicintelligentsupersion.utils.TextUtil.dp2px(getActivity(), y));
    }

    @Override
    public void showMapCommon(List<MapDataSourceBean> mapDataSourceBeans) {
    }

    @Override
    public void showSearchHistoryBean(List<SearchHistoryBean> searchHistoryBeans) {
        mSearchHistoryBeans = searchHistoryBeans;
        mSearchAdapter.setData(searchHistoryBeans);
    }

    /**
     * Holds the text last given to setSearchContent; getFocus writes it back into the field on
     * each resume.
     */
    String searchText = "";

    @Override
    public void onResume() {
        super.onResume();
        //获取所有数据
        mPresenter.getAllSearchHistoryBean(getContext());
        getFocus();
    }

    /**
     * Makes the root view focusable in touch mode so it can receive key events. The back key is
     * handled only on ACTION_UP and returns true there to consume it; every other event returns
     * false. Focus then moves back to the search field and searchText is restored.
     */
    private void getFocus() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean b = false;
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        closKeybraod("");
                        b = true;
                    }
                }
                return b;
            }
        });
        searchContent.requestFocus();
        searchContent.setText(searchText);
        // Puts the cursor after the restored text: for "cafe" the selection is 4.
        if (!TextUtils.isEmpty(searchContent.getText()))
            searchContent.setSelection(searchText.length());//将光标移至文字末尾

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search_gover_back) {
            closKeybraod("");
        } else if (v.getId() == R.id.btn_search) {
            // The search button hands over to the field's own search action.
            searchContent.goToSearch(true);
        }
    }

    /**
     * Ends the search screen with the given key. Empty keys and the one fixed marker string are
     * not stored, but they are still passed to the callback. The callback runs 100 ms after the
     * keyboard is hidden, and nothing is called if no callback was set.
     */
    public void closKeybraod(final String key) {
        if (!TextUtils.isEmpty(key) && !"xx**XX".equals(key)) {
            //将输入数据添加进去
            SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
            searchHistoryBean.setKeyWord(key);
            mPresenter.add(getContext(), searchHistoryBean);
        }
        MapCommonViewUtils.hideSoftInputFromWindow(searchContent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mOnSearchCommonCallBack != null)
                    mOnSearchCommonCallBack.onSearchCommonCallBack(key);
            }
        }, 100);

    }

    /**
     * The field is updated only while the view exists, but searchText is always stored so getFocus
     * can apply it later. A null argument is not accepted, because its length is read whenever the
     * field exists.
     */
    public void setSearchContent(String searchContent1) {
        if (searchContent != null) {
            searchContent.setText(searchContent1);
            searchContent.setSelection(searchContent1.length());
        }
        searchText = searchContent1;
    }

    public void setOnSearchCommonCallBack(OnSearchCommonCallBack onSearchCommonCallBack) {
        this.mOnSearchCommonCallBack = onSearchCommonCallBack;
    }

    /**
     * Receives the chosen or typed keyword, or an empty string when the screen is closed with
     * back.
     */
    public interface OnSearchCommonCallBack {
        void onSearchCommonCallBack(String message);
    }
}
