/*
 * Backs a list of search results (users and departments seen through IShowInSearch) that rows
 * display and that clicks report. The adapter keeps its own list, which the constructors fill and
 * updateListView replaces along with the search text. getView inflates or reuses a row, and
 * setAdapterData fills in the name, the avatar, the header visibility and the checkbox.
 * setListener then stores the row's model on the view, and the one shared OnClickListener reads it
 * back and forwards it to mItemClickListener. setmItemClickListener must be called before a row
 * whose item id is not "-1" is clicked.
 */
package com.jh.ccp.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.ccp.activity.SearchUserInfoActivity;
import com.jh.ccp.bean.DeptInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.utils.SingleMoreBtnStyleUtils;
import com.jh.ccp.view.HeaderView;
import com.jh.chatPlatformInterface.interfaces.IShowInSearch;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class SearchUserInfoAdapter extends BaseAdapter {
    private Context mContext;
    private SearchUserInfoActivity.OnUserItemClickListener mItemClickListener;
    /**
     * Owned by the adapter: callers' lists are copied in with addAll, so later edits to a caller's
     * list show only after updateListView.
     */
    private List<IShowInSearch> inSearchs = new ArrayList<>();

    private boolean isShowCheckBox = false;
    private String searchStr;
    /**
     * A single listener instance serves every row; it finds its row's model through the view tag
     * rather than through any field.
     */
    private OnClickListener clickListener = new OnClickListener();
    /**
     * Null or empty is replaced by "0" when the first row is inflated, and that value is then
     * passed to SingleMoreBtnStyleUtils for each new row.
     */
    private String isSingleSelect;

    public SearchUserInfoActivity.OnUserItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void setmItemClickListener(SearchUserInfoActivity.OnUserItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public SearchUserInfoAdapter(Context context, List<IShowInSearch> list, boolean showCheckBox) {
        this.mContext = context;
        inSearchs.clear();
        inSearchs.addAll(list);
        isShowCheckBox = showCheckBox;
    }

    /**
     * Same as the three-argument constructor, but it also takes the value handed to
     * SingleMoreBtnStyleUtils for the checkbox style.
     */
    public SearchUserInfoAdapter(Context context, List<IShowInSearch> list, boolean showCheckBox, String isSingle) {
        this.mContext = context;
        this.isSingleSelect = isSingle;
        inSearchs.clear();
        inSearchs.addAll(list);
        isShowCheckBox = showCheckBox;
    }

    /**
     * Besides replacing the rows, this decides whether highlighted names are used: a non-empty
     * searchStr makes setAdapterData prefer each model's spannable builder.
     */
    public void updateListView(List<IShowInSearch> list, String searchStr) {
        this.searchStr = searchStr;
        if (inSearchs != null) {
            inSearchs.clear();
            inSearchs.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return inSearchs == null ? 0 : inSearchs.size();
    }

    @Override
    public IShowInSearch getItem(int position) {
        // A null item makes getView clear the row's click listener instead of binding data.
        if (inSearchs == null || inSearchs.size() == 0)
            return null;
        else
            return inSearchs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated, the tag container is hidden once, and the checkbox style is
        // applied; reused rows only fetch their ViewHolder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_list_contacts, null);
            holder.hvHeader = (HeaderView) convertView
                    .findViewById(R.id.header_view);
            holder.header_layout = (RelativeLayout) convertView
                    .findViewById(R.id.header_layout);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tvTag = (LinearLayout) convertView.findViewById(R.id.tag);
            holder.tvTag.setVisibility(View.GONE);
            holder.chbSelect = (CheckBox) convertView.findViewById(R.id.chb_select);
            if (android.text.TextUtils.isEmpty(isSingleSelect)) {
                isSingleSelect = "0";
            }
            SingleMoreBtnStyleUtils.setSMBtnStyle(mContext, holder.chbSelect, isSingleSelect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final IShowInSearch model = getItem(position);
        if (model != null) {
            setAdapterData(holder, position, model);
            setListener(convertView, model);
        } else {
            // A recycled row must not keep forwarding clicks for a model it showed earlier.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }

    private void setAdapterData(ViewHolder holder, int position, IShowInSearch model) {
        // The plain name is set first and is replaced only when a search is active and the model
        // has a builder; with searchStr "" the plain name shows even if a builder exists.
        String data = model.getName().toString();
        holder.tvName.setText(data);
        if (!TextUtils.isEmpty(searchStr)) {
            SpannableStringBuilder builder = model.getSpannableStringBuilder();
            if (builder != null) {
                holder.tvName.setText(builder);
            }
        }

        // Users with an icon, or with no icon but a real name, get icon plus name; users with
        // neither get the default picture on a transparent background; departments get the
        // department drawable; other types keep the image the view already had.
        if (model instanceof UserInfoDTO) {
            if (TextUtils.isEmpty(model.getHeaderIcon())) {
                if (TextUtils.isEmpty(model.getRealName())) {
                    holder.hvHeader
                            .setImageResource(R.drawable.ic_contact_picture);
                    holder.hvHeader.setBackgroundColor(mContext.getResources()
                            .getColor(R.color.transparent));
                } else {
                    holder.hvHeader.setImageResource(model.getHeaderIcon(),
                            model.getName());
                }
            } else {
                holder.hvHeader.setImageResource(model.getHeaderIcon(), model.getName());
            }
        } else if (model instanceof DeptInfoDTO) {
            holder.hvHeader.setImageResId(null, R.drawable.bumentouxiang);
        }
        // Item id "-1" hides the header layout, and the same id makes onClick ignore the row.
        if (model.getItemId().equals("-1")) {
            holder.header_layout.setVisibility(View.GONE);
        } else {
            holder.header_layout.setVisibility(View.VISIBLE);
        }
        // The checked state is set on every bind because reused rows still hold the previous
        // model's state.
        if (isShowCheckBox) {
            holder.chbSelect.setVisibility(View.VISIBLE);
            holder.chbSelect.setChecked(model.isChecked());
        } else {
            holder.chbSelect.setVisibility(View.GONE);
        }
    }

    private void setListener(View convertView, IShowInSearch model) {

        // 记录当前信息
        convertView.setTag(R.layout.item_list_contacts, model);
        convertView.setOnClickListener(clickListener);

    }

    class ViewHolder {
        HeaderView hvHeader;
        RelativeLayout header_layout;
        TextView tvName;
        LinearLayout tvTag;
        ImageButton btnTel;
        CheckBox chbSelect;
    }

    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            IShowInSearch model = (IShowInSearch) v
                    .getTag(R.layout.item_list_contacts);
            // Rows with item id "-1" are never reported to mItemClickListener.
            if (!model.getItemId().equals("-1")) {
                mItemClickListener.onUserInfoClick(model);
            }
        }
    }

}
