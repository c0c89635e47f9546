/*
 * Shows map templates as icon-and-name rows and keeps in mDefalt the index of the row whose
 * isDefault flag is 1. setDefaltData finds that index, or flags row 0 when none is set, and runs
 * in the constructor and in setData. A click on a row other than mDefalt changes the flags of that
 * row and the mDefalt row, makes it mDefalt, redraws all rows and calls the listener. A click on
 * the mDefalt row does nothing.
 */
package com.jh.amapcomponent.supermap.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.mode.response.CategoryMapData;
import com.jh.common.app.application.AppSystem;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.pelmedor.commonlib.R;

import java.util.List;

public class AmapTemplateMapAdapter extends RecyclerView.Adapter<AmapTemplateMapAdapter.ViewHolder>{
    private Context mContext;
    private List<CategoryMapData.ContentBean.MapInfoListBean> mMaps;
    private OnAmapTemplateListener mOnAmapTemplateListener;
    /**
     * Index of the default row. It is -1 only until setDefaltData runs on a non-null list, after
     * which it is the first flagged row or 0.
     */
    private int mDefalt = -1;

    public AmapTemplateMapAdapter(Context context, List<CategoryMapData.ContentBean.MapInfoListBean> maps, OnAmapTemplateListener onAmapTemplateListener) {
        this.mContext = context;
        this.mMaps = maps;
        // setDefaltData runs before any bind so that mDefalt points into the list. With a null
        // list it returns at once and mDefalt stays -1.
        setDefaltData();
        this.mOnAmapTemplateListener = onAmapTemplateListener;
    }
    @Override
    public AmapTemplateMapAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null context is replaced with the application context from AppSystem before inflating.
        if (mContext == null) {
            mContext = AppSystem.getInstance().getContext();
        }
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_amap_template,parent,false);
        return new AmapTemplateMapAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AmapTemplateMapAdapter.ViewHolder holder, final int position) {
        final CategoryMapData.ContentBean.MapInfoListBean mapInfoListBean = mMaps.get(position);

        // The flag picks the highlight or plain text color. An image load is started only when a
        // select image URL is present.
        if (mapInfoListBean.getIsDefault() == 1){
            // A null context here returns before the name text and click listener are set for this
            // row.
            if (mContext == null) {
                return;
            }
            holder.tvAmapTemplateNick.setTextColor(mContext.getResources().getColor(R.color.amap_event_font_select_color));
            if (mapInfoListBean.getSelectImgUrl() != null && mapInfoListBean.getSelectImgUrl().length() > 0) {
                if (mContext == null) {
                    return;
                }
                JHImageLoader.with(mContext).url(mapInfoListBean.getSelectImgUrl()).into(holder.ivAmapTemplateIcon);
            }
        }else {
            if (mContext == null) {
                return;
            }
            holder.tvAmapTemplateNick.setTextColor(mContext.getResources().getColor(R.color.amap_event_font_color));
            if (mapInfoListBean.getSelectImgUrl() != null && mapInfoListBean.getSelectImgUrl().length() > 0) {
                if (mContext == null) {
                    return;
                }
                JHImageLoader.with(mContext).url(mapInfoListBean.getImgUrl()).into(holder.ivAmapTemplateIcon);
            }
        }
        holder.tvAmapTemplateNick.setText(mapInfoListBean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example: mDefalt 1 with flags [0,1,0]. Clicking row 2 sets row 2 to 1 and
                // row 1 to 0, mDefalt becomes 2, and every row is redrawn with the new colors.
                if (mDefalt != position){
                    // mDefalt is an index into the current list here: setDefaltData gives 0 or a
                    // found index, and rows exist only when the list is non-empty.
                    CategoryMapData.ContentBean.MapInfoListBean  last = mMaps.get(mDefalt);
                   if (mapInfoListBean.getIsDefault() == 0){
                       mapInfoListBean.setIsDefault(1);
                       last.setIsDefault(0);
                   }else {
                       mapInfoListBean.setIsDefault(0);
                       last.setIsDefault(1);
                   }
                   // mDefalt is updated before the callback, so both arguments passed to
                   // onMapClick hold the clicked position.
                   mDefalt = position;
                   notifyDataSetChanged();
                   if (mOnAmapTemplateListener!= null){
                       mOnAmapTemplateListener.onMapClick(mDefalt,position);
                   }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows.
        return (mMaps!=null&&mMaps.size() !=0)?mMaps.size():0;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView ivAmapTemplateIcon;
        TextView tvAmapTemplateNick;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAmapTemplateIcon = (ImageView)itemView.findViewById(R.id.iv_amap_template_icon);
            tvAmapTemplateNick = (TextView)itemView.findViewById(R.id.tv_amap_template_nick);
        }
    }

    public void setData(List<CategoryMapData.ContentBean.MapInfoListBean> data){
        mMaps = data;
        // The default index is recomputed before redrawing, so click handling uses an index from
        // the new list.
        setDefaltData();
        notifyDataSetChanged();
    }

    /**
     * mDefalt is reset to -1 first, so after setData the index always comes from the new
     * list; with no flagged bean it falls back to row 0 and marks it. Example:
     * flags [0,1,0] give mDefalt 1 on a fresh adapter.
     */
    public void setDefaltData(){
        if(mMaps==null) return;
        mDefalt = -1;
        for(int i=0;i<mMaps.size();i++){
            CategoryMapData.ContentBean.MapInfoListBean flag = mMaps.get(i);
            if(flag!=null&&flag.getIsDefault() ==1){
                mDefalt = i;
                break;
            }
        }
        if(mDefalt==-1){
            mDefalt = 0;
            if(mMaps.size()>0){
                mMaps.get(0).setIsDefault(1);
            }
        }
    }

    public interface OnAmapTemplateListener{
        public void onMapClick(int defaltPosition, int position);
    }
}
