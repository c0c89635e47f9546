/*
 * Shows the business notification settings as a list, one row per business with its name, an
 * on/off toggle and a divider. The adapter is built from a map whose values are Gson-serialized
 * MessageRemindDTO strings; only the values are used. Flipping a row's toggle updates that row's
 * DTO and writes it back as JSON to MessageBusinessNotifyStatusManager under its business code.
 * refushView reloads the whole list from that manager and redraws it.
 */
package com.jh.messageremindcomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jh.messageremindcomponent.utils.MessageBusinessNotifyStatusManager;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.MessageRemindDTO;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 消息业务设置Adapter
 */
public class MessageBusinessAdapter extends BaseAdapter implements OnCheckedChangeListener {

	private List<MessageRemindDTO> list;
	
	private Context context;
	
	public  MessageBusinessAdapter(Map<String, String> businessList,Context context){
		this.context=context;
		Set<Entry<String, String>> entrySet = businessList.entrySet();
		
		list=new ArrayList<>();
		setData(entrySet);
	}

	/**
	 * Appends one parsed DTO per map value, in the map's iteration order. It never clears the
	 * list, so a reload must call list.clear() first, as refushView does.
	 */
	private void setData(Set<Entry<String, String>> entrySet) {
		Iterator<Entry<String, String>> iterator = entrySet.iterator();
		while (iterator.hasNext()) {
			Entry<String, String> next = iterator.next();
			String value = next.getValue();
			MessageRemindDTO parseMessage = GsonUtil.parseMessage(value, MessageRemindDTO.class);
			list.add(parseMessage);
		}
	}


	@Override
	public int getCount() {
		return list.size();
	}


	@Override
	public Object getItem(int position) {
		return list.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageRemindDTO messageRemindDTO = list.get(position);
		
		Holder holder=null;
		if (convertView==null) {
			convertView=View.inflate(context, R.layout.message_remind_item, null);
			holder=new Holder();
			holder.status=(ToggleButton) convertView.findViewById(R.id.message_remind_status_toggle);
			holder.name=(TextView) convertView.findViewById(R.id.message_business_name);
			holder.line=(View) convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		
		holder.name.setText(messageRemindDTO.getBusinessName());
		// The bound DTO is stored on the toggle so onCheckedChanged can tell which item changed.
		// Rows are recycled, so the tag is replaced on every bind. It is set before setChecked
		// because a recycled toggle still has this adapter as its listener, and that listener must
		// then see the new row's DTO, not the old one.
		holder.status.setTag(Integer.MAX_VALUE, messageRemindDTO);
		holder.status.setChecked(messageRemindDTO.isBusinessStatus());
		holder.status.setOnCheckedChangeListener(this);
		// The divider is hidden only under the last row. With 3 items, positions 0 and 1 show it
		// and position 2 does not.
		holder.line.setVisibility(position==list.size()-1?View.GONE:View.VISIBLE);
		return convertView;
	}

	private class Holder{
		public ToggleButton status;
		public TextView name;
		public View line;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Changes the same DTO instance that the list holds, so later binds show the new state
		// without a reload.
		MessageRemindDTO mrd = (MessageRemindDTO) buttonView.getTag(Integer.MAX_VALUE);
		mrd.setBusinessStatus(isChecked);
		MessageBusinessNotifyStatusManager.getInstance(context).setBusinessStatus(mrd.getBusinessCode(), GsonUtil.format(mrd));
	}

	/**
	 * Replaces the rows with the manager's current map and redraws the list.
	 */
	public void refushView() {
		Map<String, String> allBusiness = (Map<String, String>) MessageBusinessNotifyStatusManager.getInstance(context).getAllBusiness();
		list.clear();
		setData(allBusiness.entrySet());
		notifyDataSetChanged();
		
	}

}
