/*
 * Implements the ISelectPeople entry points as one eagerly created instance. selectDeptPeople
 * launches the H5 department picker, and toChatActivity stores a minimal user record and opens a
 * chat with it. The public USERS_KEY and WEBVIEW_KEY constants name the extras that carry the
 * caller's selectedPeopleDto and hashcode to the picker.
 */
package com.jh.ccp.openInterface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jh.ccp.activity.ChatActivity;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.selectpeopleforh5.activity.DeptListActivityForH5;
import com.jh.chatPlatformInterface.dto.selectedPeopleDto;
import com.jh.chatPlatformInterface.interfaces.ISelectPeople;

import java.util.ArrayList;
import java.util.List;

public class selectPeopleImpl implements ISelectPeople{
    private static selectPeopleImpl instance = new selectPeopleImpl();
    public static final String USERS_KEY = "musers_key";
    public static final String WEBVIEW_KEY = "mwebview_key";
    
    private selectPeopleImpl(){
        
    }
    
    public static selectPeopleImpl getInstance(){
        return instance;
    }

    @Override
    public void selectDeptPeople(Context context, int hashcode, selectedPeopleDto dto) {
        List<String> checkedUserList = new ArrayList<String>();
        checkedUserList.add("");
        Intent intent = new Intent(context, DeptListActivityForH5.class);
        intent.putStringArrayListExtra("contact_list", (ArrayList<String>) checkedUserList);
        intent.putExtra("search_check_count", checkedUserList.size());
        intent.putExtra("chatType",
                0);
        intent.putExtra("search_show_box",
                true);
        // The hashcode goes as a plain int extra; the dto is serialized into a Bundle under
        // USERS_KEY, and both are merged into the same intent.
        intent.putExtra(WEBVIEW_KEY, hashcode);
        Bundle bundle = new Bundle();
        bundle.putSerializable(USERS_KEY, dto);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void toChatActivity(
    		Context context, 
    		int userType,
            String userId,
            boolean isFromServiceLoadData,
            String userName,
            String imgURL) {
    		List<UserInfoDTO> userInfoDaos = new ArrayList<UserInfoDTO>();
			UserInfoDTO userInfoDTO = new UserInfoDTO();
			userInfoDTO.setUserId(userId);
			userInfoDTO.setHeaderIcon(imgURL);
			userInfoDTO.setName(userName);
			// Only id, name and avatar come from the caller; the dept, employee and position ids
			// are filled with the fixed value "1".
			userInfoDTO.setDeptId("1");
			userInfoDTO.setEmployeeId("1");
			userInfoDTO.setPositionId("1");
			userInfoDaos.add(userInfoDTO);
			// Upserting first means the local user table holds this id, name and avatar before the
			// chat screen is started.
			UserInfoDao.getInstance(context).updateOrInsertUserInfos(userInfoDaos,false,null);
            ChatActivity.startChatActivity(context, userType, userId, null, false,isFromServiceLoadData,userName,imgURL);
    }

}
