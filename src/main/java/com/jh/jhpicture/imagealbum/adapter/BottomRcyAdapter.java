/*
 * Displays a list of image path strings as fixed-size thumbnails loaded through JHImageLoader,
 * with at most one position marked by an overlay view. Clicking an item passes its path to the
 * registered OnRcyCallBack, if one is set. The highlighted index is stored in the adapter and
 * changed through setSelectPosition, which redraws every item so the old highlight is cleared.
 */
package com.jh.jhpicture.imagealbum.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jh.common.jhpicture.R;
import com.jh.jhpicture.imageload.loader.JHImageLoader;

import java.util.List;

/**
 * 选择适配器
 */
public class BottomRcyAdapter extends RecyclerView.Adapter<BottomRcyAdapter.VhImg> {

    private Context context;
    private List<String> datas;
    /**
     * Positions start at 0, so -1 means no thumbnail is highlighted.
     */
    private int select = -1 ; //选择的是哪张图片
    private OnRcyCallBack onRcyCallBack;

    public BottomRcyAdapter(Context context, List<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<String> getDatas() {
        return datas;
    }

    /**
     * Replacing the list does not redraw by itself, so the caller must call a notify method
     * afterwards.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public VhImg onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params from the XML, which is why
        // explicit params are set below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_img_choosed_layout, null, false);
        // Converts dp to pixels. At density 2.0 this gives 130 x 51·2 = 102 px, and the int cast
        // truncates any fraction.
        int width = (int) (65f * context.getResources().getDisplayMetrics().density);
        int hight= (int) (51f * context.getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,hight);
        view.setLayoutParams(layoutParams);
        return new VhImg(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VhImg holder, int position) {
        final String img = datas.get(position);

        JHImageLoader.with(context).url(img).into(holder.imageView);

        // Both branches are needed because recycled holders keep the visibility left by the item
        // they last showed.
        if (select == position ){
            holder.rect.setVisibility(View.VISIBLE);
        }else {
            holder.rect.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so that a recycled view reports the path of its
        // current item, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRcyCallBack != null) {
                    onRcyCallBack.onItemClick(img);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return datas != null ? datas.size() : 0 ;
    }





    public static class VhImg extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView imageView;
        private View rect;


        public VhImg(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.img_bottom);
            rect = itemView.findViewById(R.id.view_rect);
        }
    }

    /**
     * An index outside the list highlights nothing, since no bound position can match it.
     */
    public void setSelectPosition(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    /**
     * 回调
     */
    public interface OnRcyCallBack{
        /**点击图片条目*/
        void onItemClick(String path);
    }


    public void setOnRcyCallBack(OnRcyCallBack onRcyCallBack) {
        this.onRcyCallBack = onRcyCallBack;
    }
}
