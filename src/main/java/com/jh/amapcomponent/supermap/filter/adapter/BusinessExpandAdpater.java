/*
 * Shows filter entries as a two-level expandable list, where each group is a bean whose subData
 * beans are its children, and keeps their selection flags in step. Group rows show the label, an
 * arrow rotated by the bean's isExpand flag, and a check image that selects or clears every child
 * at once. Child rows show an optional icon, the text and a check image, and tapping one toggles
 * it and then sets the group's flag to whether all its children are selected. All state lives in
 * the beans of the list passed in, and each click writes to those beans and then calls
 * notifyDataSetChanged so every visible row redraws from them.
 */
package com.jh.amapcomponent.supermap.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.amapcomponent.supermap.mode.response.ResMapFilterData;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.pelmedor.commonlib.R;

import java.util.List;

public class BusinessExpandAdpater extends BaseExpandableListAdapter {

    private Context mContext;

    private List<ResMapFilterData.DataFieldItemBean> list;

    /**
     * The list reference is kept as given, so the selection flags written by the click handlers
     * land in the caller's beans.
     */
    public BusinessExpandAdpater(Context context, List<ResMapFilterData.DataFieldItemBean> list) {
        mContext = context;
        this.list = list;
    }
    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the adapter can be built and attached before any
        // data arrives.
        return list != null ? list.size() : 0;
    }

    /**
     * Replaces the whole list and triggers a redraw; the expandable list then asks again for
     * counts and views.
     */
    public void setData(List<ResMapFilterData.DataFieldItemBean> list ){
        this.list = list;

        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the list is null, the index is past the end, the group bean is null or
        // its subData is null; otherwise it returns the subData size, so a group with 3 sub items
        // reports 3.
        return list != null && list.size() > groupPosition ? list.get(groupPosition) != null && list.get(groupPosition).getSubData() != null
                ? list.get(groupPosition).getSubData().size() : 0 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list != null && list.size() > groupPosition ? list.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Goes through getGroup so the same bounds and null checks apply, then returns null when
        // childPosition is past the end of subData.
        if (getGroup(groupPosition) != null) {
            ResMapFilterData.DataFieldItemBean parentBean = (ResMapFilterData.DataFieldItemBean) getGroup(groupPosition);
            if (parentBean != null && parentBean.getSubData() != null
                    && parentBean.getSubData().size() > childPosition) {
                return parentBean.getSubData().get(childPosition);
            }
        }
        return null;
    }

    /**
     * Ids are plain positions, which matches hasStableIds reporting false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup parentHoler;
        // Only newly inflated rows look up their views; recycled rows reuse the holder stored in
        // the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_fillter_content, parent, false);
            parentHoler = new ViewHolderGroup();
            parentHoler.tvFillterNick = convertView.findViewById(R.id.tv_fillter_item_ncik);
            parentHoler.ivFillterCheckAll = convertView.findViewById(R.id.iv_fillter_item_check);
            parentHoler.imageExpandState = convertView.findViewById(R.id.iv_fillter_state);
            convertView.setTag(parentHoler);
        } else {
            parentHoler = (ViewHolderGroup) convertView.getTag();
        }
        final ResMapFilterData.DataFieldItemBean mapStore = list.get(groupPosition);
        if (mapStore.getValue() != null) {
            parentHoler.tvFillterNick.setText(mapStore.getValue());
        }
        /** 是否展开 **/
        parentHoler.imageExpandState.setRotation(mapStore.isExpand() ? 180 : 0);
        /** 是否选择 **/
        changeCheckBoxStyle(mapStore.isIsSelected(), parentHoler.ivFillterCheckAll);
        // A final copy of the holder so the anonymous listener below can reach this row's check
        // image.
        final ViewHolderGroup group = parentHoler;
        // The listener is set again on every bind, so a recycled row always acts on the bean it
        // currently shows.
        parentHoler.ivFillterCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapStore.setIsSelected(!mapStore.isIsSelected());
                // Pushes the group's new flag down to every child: a group with 2 of 3 children
                // selected and its own flag false becomes true with all 3 selected after one tap.
                updateSelectState(mapStore.getSubData(), mapStore.isIsSelected());
                changeCheckBoxStyle(mapStore.isIsSelected(), group.ivFillterCheckAll);
                notifyDataSetChanged();
            }
        });
        return convertView;

    }

    /**
     * Maps a selection flag to the blue or gray check drawable; child rows make the same choice
     * inline.
     */
    private void changeCheckBoxStyle(boolean isSelect, ImageView ivCheckAll) {
        if (isSelect) {
            ivCheckAll.setImageResource(R.drawable.amap_check_blue);
        } else {
            ivCheckAll.setImageResource(R.drawable.amap_check_gray);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderItem childHodelr;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_fillter_content_item, parent, false);
            childHodelr = new ViewHolderItem();
            childHodelr.ivFillterIcon = convertView.findViewById(R.id.iv_fillter_icon);
            childHodelr.tvFillterContent = convertView.findViewById(R.id.tv_fillter_content);
            childHodelr.ivFillterCheck = convertView.findViewById(R.id.iv_fillter_check);
            convertView.setTag(childHodelr);
        } else {
            childHodelr = (ViewHolderItem) convertView.getTag();
        }
        // The sibling list is captured so the click handler can scan it after the toggle.
        final List<ResMapFilterData.DataFieldItemBean> mOpreationItems = list.get(groupPosition).getSubData();
        final ResMapFilterData.DataFieldItemBean result = list.get(groupPosition).getSubData().get(childPosition);
        // No image load is started for a null or empty icon URL.
        if (result.getIcon() != null && result.getIcon().length() > 0) {
            JHImageLoader.with(mContext).url(result.getIcon()).into(childHodelr.ivFillterIcon);
        }
        childHodelr.tvFillterContent.setText(result.getValue());
        if (result.isIsSelected()) {
            childHodelr.ivFillterCheck.setImageResource(R.drawable.amap_check_blue);
        } else {
            childHodelr.ivFillterCheck.setImageResource(R.drawable.amap_check_gray);
        }
        // Tapping anywhere on the child row flips that child, then the group is selected only if
        // no sibling is unselected: with 3 children and 2 selected, tapping the third selects the
        // group, and tapping it again clears it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result.setIsSelected(!result.isIsSelected());
                boolean isSelectParent = true;
                for (int i = 0; i < mOpreationItems.size(); i++) {
                    if (!mOpreationItems.get(i).isIsSelected()) {
                        isSelectParent = false;
                        break;
                    }
                }
                list.get(groupPosition).setIsSelected(isSelectParent);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * 遍历子项，更新选择状态
     */
    private void updateSelectState(List<ResMapFilterData.DataFieldItemBean> mapStore, boolean isSelect) {
        // A group without subData has nothing to update.
        if (mapStore == null) {
            return;
        }
        for (int i = 0; i < mapStore.size(); i++) {
            mapStore.get(i).setIsSelected(isSelect);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list view to deliver taps to their rows.
        return true;
    }

    /**
     * Caches the child row's views and is stored in the row's tag.
     */
    private static class ViewHolderItem {
        /**
         * 类型图标
         **/
        private ImageView ivFillterIcon;
        /**
         * 内容
         **/
        private TextView tvFillterContent;
        /**
         * 选择
         **/
        private ImageView ivFillterCheck;


    }

    /**
     * Caches the group row's label, check image and arrow image, and is stored in the row's tag.
     */
    private static class ViewHolderGroup {
        /**
         * 昵称
         **/
        TextView tvFillterNick;
        ImageView ivFillterCheckAll;
        ImageView imageExpandState;

        public ViewHolderGroup() {
        }
    }
}
