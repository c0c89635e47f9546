/*
 * Binds a list of used-device records to list rows and moves the record whose identifier equals
 * the local device id to the top when the adapter is built. The constructor stores the caller's
 * list and passes it to changeData, so the reorder changes that same list in place. Each row shows
 * the URL-decoded device name, or a fallback label when the name is empty, plus a marker for the
 * local device. Rows reuse inflated views through a holder kept as the view tag.
 */
package com.tallelin.logincomponent.accountsafe.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.util.DeviceUtils;
import com.tallelin.logincomponent.accountsafe.dto.UsedEquipmentInfo;
import com.pelmedor.commonlib.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class AccountSafetyAdapter extends BaseAdapter {
	private List<UsedEquipmentInfo> fileDTOs;
	private Activity activity;
    /**
     * Index of the last match found by changeData; it is the index removed before the matched
     * record is reinserted at 0.
     */
    private int location;// 本机设备所在位置
    /**
     * dto keeps the matched local record between calls; attachmentManagerDto is the item most
     * recently bound by getView.
     */
    private UsedEquipmentInfo dto,attachmentManagerDto;

	public AccountSafetyAdapter(List<UsedEquipmentInfo> fileDTOs , Activity activity) {
		this.fileDTOs = fileDTOs;
		this.activity = activity;
        changeData(fileDTOs);
	}

	@Override
	public int getCount() {
		return fileDTOs != null ? fileDTOs.size() : 0;
	}


	@Override
	public Object getItem(int position) {
		// An empty list gives null; otherwise an out-of-range position throws, as List.get does.
		return (fileDTOs != null && fileDTOs.size() != 0) ? fileDTOs
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * 将本机设备移到列表首位
     */
    public void changeData(List<UsedEquipmentInfo> changefileDTOs){
        // Only runs once a list is set. Items without a device identifier never match.
        if (fileDTOs != null) {
            String deviceId = DeviceUtils.getDeviceId();
            // If several records match, the last index wins. Example: [A, B(local), C] gives
            // location=1 and dto=B, then remove(1) and add(0, B) give [B, A, C].
            for (int i =0;i<changefileDTOs.size();i++){
                UsedEquipmentInfo usedEquipmentInfo = changefileDTOs.get(i);
                if (deviceId != null && deviceId.equals(usedEquipmentInfo.getDeviceIdentifier())) {
                    location=i;
                    dto = usedEquipmentInfo;
                }
            }
            // Removing before inserting keeps the list size unchanged, so getCount is the same
            // after the move.
            if (changefileDTOs.size()>0 && dto != null){
                fileDTOs.remove(location);
                fileDTOs.add(0,dto);
            }
        }
    }

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHodler vh = null;
		if (convertView == null) {
			// The holder caches the three child views, so findViewById runs only when a new row is
			// inflated.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.accountsafetymanager_item, null);
			vh = new ViewHodler();
            vh.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);
            vh.equipmentName_tv = (TextView) convertView.findViewById(R.id.equipmentName_tv);
            vh.mobileSelf_tv = (TextView) convertView.findViewById(R.id.mobileSelf_tv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
        // The record is read straight from fileDTOs, so positions follow the reordered list.
        attachmentManagerDto = fileDTOs.get(position);
		initData(attachmentManagerDto, vh,position);
		return convertView;
	}

	@SuppressLint("DefaultLocale")
	private void initData(final UsedEquipmentInfo ResDTO, ViewHodler vh, int position) {
		if (ResDTO != null) {
            String deviceName = ResDTO.getDeviceName();
            String deviceIdentifier = ResDTO.getDeviceIdentifier();
			if (!TextUtils.isEmpty(deviceName)) {
                String name = null;
                try {
                    // Percent escapes and '+' are decoded as UTF-8; on the checked exception name
                    // stays null and is set as the text.
                    name = URLDecoder.decode(deviceName,"utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                vh.equipmentName_tv.setText(name);
            } else {
                vh.equipmentName_tv.setText("未知");
            }
            vh.mobileSelf_tv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(deviceIdentifier)) {
                String deviceId = DeviceUtils.getDeviceId();
                // The "this device" label is shown only when the identifier equals a non-empty
                // local device id. It is hidden on every other bind.
                if (!TextUtils.isEmpty(deviceId) && deviceId.equals(deviceIdentifier)) {
                    vh.mobileSelf_tv.setVisibility(View.VISIBLE);
                }
            }
		}
        // A new listener is attached on every bind, replacing the one a recycled row carried.
        vh.arrow_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delectDevice();
            }
        });
	}

    private void delectDevice() {
    }

	public class ViewHodler {
        private ImageView arrow_iv;
        private TextView equipmentName_tv,mobileSelf_tv;
	}
}
