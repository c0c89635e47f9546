/*
 * Shows map templates as a single-choice list, with mDefalt holding the index of the chosen row.
 * setDefaltData picks the first row whose isDefault is 1, or marks row 0 when none is marked.
 * Tapping another row swaps the isDefault flags between that row and the previous choice, moves
 * mDefalt, rebinds every row and calls the listener.
 */
package com.jh.amapcomponent.supermap.filter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.jhtool.baseapi.recycle.JHBaseRecycleAdapter;
import com.jh.jhtool.baseapi.recycle.JHBaseRecycleHolder;
import com.pelmedor.commonlib.R;

import java.util.List;

public class AmapTemplateMapAdapter extends JHBaseRecycleAdapter<CategoryMapData.ContentBean.MapInfoListBean> {
    /**
     * Stays -1 until setDefaltData runs, from the constructor or from setData.
     */
    private int mDefalt = -1;

    public AmapTemplateMapAdapter(Context context, List<CategoryMapData.ContentBean.MapInfoListBean> datas, int layoutId) {
        super(context, datas, layoutId);
        setDefaltData();
    }

    @Override
    public void setData(List<CategoryMapData.ContentBean.MapInfoListBean> datas) {
        super.setData(datas);
        setDefaltData();
    }

    private OnAmapTemplateListener mOnAmapTemplateListener;

    public void setmOnAmapTemplateListener(OnAmapTemplateListener mOnAmapTemplateListener) {
        this.mOnAmapTemplateListener = mOnAmapTemplateListener;
    }

    @Override
    protected void onBindData(JHBaseRecycleHolder holder, final CategoryMapData.ContentBean.MapInfoListBean mapInfoListBean, final int postion) {
        // If mContext is null, the method returns before the name text and the click listener are
        // set.
        if (mapInfoListBean.getIsDefault() == 1) {
            if(mContext == null){
                return;
            }
            holder.getView(R.id.tv_amap_template_nick,TextView.class).setTextColor(mContext.getResources().getColor(R.color.amap_event_font_select_color));
            if(mapInfoListBean.getSelectImgUrl() != null && mapInfoListBean.getSelectImgUrl().length()>0){
                if(mContext == null){
                    return;
                }
                JHImageLoader.with(mContext).scale(2).url(mapInfoListBean.getSelectImgUrl()).into(holder.getView(R.id.iv_amap_template_icon, ImageView.class));
            }
        } else {
            if(mContext == null){
                return;
            }
            holder.getView(R.id.tv_amap_template_nick,TextView.class).setTextColor(mContext.getResources().getColor(R.color.amap_event_font_color));
            if(mapInfoListBean.getSelectImgUrl() != null && mapInfoListBean.getSelectImgUrl().length()>0){
                if(mContext == null){
                    return;
                }
                JHImageLoader.with(mContext).scale(2).url(mapInfoListBean.getImgUrl()).into(holder.getView(R.id.iv_amap_template_icon, ImageView.class));
            }
        }
        holder.getView(R.id.tv_amap_template_nick, TextView.class).setText(mapInfoListBean.getName());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already chosen does nothing.
                if (mDefalt != postion) {
                    // mDefalt is set by setDefaltData from the constructor and from setData.
                    CategoryMapData.ContentBean.MapInfoListBean last = mDatas.get(mDefalt);
                    // The usual case moves the mark from the previous row to the tapped one; if
                    // the tapped row was already marked, it is cleared and the previous row is
                    // marked instead.
                    if (mapInfoListBean.getIsDefault() == 0) {
                        mapInfoListBean.setIsDefault(1);
                        last.setIsDefault(0);
                    } else {
                        mapInfoListBean.setIsDefault(0);
                        last.setIsDefault(1);
                    }
                    mDefalt = postion;
                    // A full rebind is needed so the previous row's colour and icon change as
                    // well.
                    notifyDataSetChanged();
                    if (mOnAmapTemplateListener != null) {
                        mOnAmapTemplateListener.onMapClick(mDefalt, postion);
                    }
                }
            }
        });
    }

    public static interface OnAmapTemplateListener{
        void onMapClick(int last, int cur);
    }

    /**
     * For example, flags [0,1,1] give 1, and flags [0,0] give 0 with row 0 marked. An empty list
     * gives 0 with nothing marked, a null list leaves -1, and null rows are skipped.
     */
    public void setDefaltData() {
        mDefalt = -1;
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                CategoryMapData.ContentBean.MapInfoListBean flag = mDatas.get(i);
                if (flag != null && flag.getIsDefault() == 1) {
                    mDefalt = i;
                    break;
                }
            }
            if (mDefalt == -1) {
                mDefalt = 0;
                if (mDatas.size() > 0) {
                    mDatas.get(0).setIsDefault(1);
                }
            }
        }
    }
}
