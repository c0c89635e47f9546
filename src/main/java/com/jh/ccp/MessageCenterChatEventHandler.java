/*
 * Serves message-center events from the local chat database. onEventPostPro parses an owner and
 * chat id from the event JSON and deletes that chat's summary and its contents. onEventSync loads
 * the current user's chat summaries, sorts them, and fills their titles, headers and audio flags
 * through setSummaryValue. It then wraps each summary as a BusinessMessageDTO filed under
 * "weiChatGroupMsg" or "weiChatSingleMsg", with that group's session id as the parent.
 */
package com.jh.ccp;

import android.content.Context;
import android.text.TextUtils;

import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.CCPMsgToMsgCenterHelper;
import com.jh.ccp.utils.EmojiUtil;
import com.jh.ccp.utils.StoreUtils;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.LoginAPPTypeManager;
import com.jh.component.getImpl.ImplerControl;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.organizationinterface.interfaces.IOrganizationView;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterChatEventHandler {
	private String code = "";
	private Context mContext;

	/**
	 * A null code is stored as "", and the context is taken from AppSystem and not from the
	 * caller.
	 */
	public MessageCenterChatEventHandler(String code) {
		this.code = code == null ? "" : code;
		mContext = AppSystem.getInstance().getContext();
	}

	/**
	 * Returns true only when parsing gave both ids and both deletes returned without throwing; any
	 * exception is printed and yields false.
	 */
	public boolean onEventPostPro(MessageCenterDeleteEvent event) {
		boolean isDoSuccess = false;
		try {
			String json = event.getJson();
			MessageSummary dto = GsonUtil.parseMessage(json, MessageSummary.class);
			if (dto != null && !TextUtils.isEmpty(dto.getOwnerid()) && !TextUtils.isEmpty(dto.getChatid())) {
				SummaryDao.getInstance(mContext).deleteHeadChatMessageSummary(dto.getOwnerid(), dto.getChatid());
				ChatContentDao.getInstance(mContext).deletChatContents(dto.getOwnerid(), dto.getChatid());
				isDoSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isDoSuccess;
	}

	/**
	 * Returns null when there is no group map, when the organization view is missing and the
	 * identity value is not 2, when neither chat code is requested, or when there are no
	 * summaries; otherwise the map holds both chat keys.
	 */
	public Map<String, List<BusinessMessageDTO>> onEventSync(MessageCenterQueryDataEvent event) {
		Map<String, BusinessGroupDTO> code_Group = event.getCode_Group();
		if(code_Group == null){
			return null;
		}
		Map<String, List<BusinessMessageDTO>> code_Businessmsgs = new HashMap<String, List<BusinessMessageDTO>>();
		IOrganizationView mIOrganizationView = (IOrganizationView) ImplerControl.getInstance().getImpl("jh_organization", "IOrganizationView", null);
		if (mIOrganizationView == null && LoginAPPTypeManager.getInstance().getUserIdentitySync()!=2) {
			return null;
		}

		if (code_Group.containsKey("weiChatSingleMsg") || code_Group.containsKey("weiChatGroupMsg")) {
			SummaryDao summaryDao = SummaryDao.getInstance(mContext);
			List<MessageSummary> messages = summaryDao.findMessageSummarys(OrgUserInfoDTO.getInstance().getUserId());
			if (messages == null || messages.isEmpty()) {
				return null;
			}
			// Sorting relies on MessageSummary's own natural ordering.
			Collections.sort(messages);
			List<BusinessMessageDTO> tempBMGroupList = new ArrayList<BusinessMessageDTO>();
			List<BusinessMessageDTO> tempBMSingleList = new ArrayList<BusinessMessageDTO>();
			for (MessageSummary summary : messages) {
				// Runs before format below, so the serialized JSON already carries the filled
				// title, header and audio flag.
				setSummaryValue(summary);
				BusinessMessageDTO tempBM = new BusinessMessageDTO();
				tempBM.setBusinessJson(GsonUtil.format(summary));
				tempBM.setLoginUserId(ContextDTO.getCurrentUserId());
				// For example, chat id "g42" gives the message id "wxg42".
				tempBM.setMessageId("wx" + summary.getChatid());// 业务消息唯一标识
				tempBM.setMessageContent(EmojiUtil.getInstace().getEmojiToMSGCenter(summary.getContent()));
				tempBM.setMessageHead(summary.getHeader());// 头像
				tempBM.setMessageName(summary.getChatTitle());// 消息Title
				tempBM.setMessageTime(summary.getMessageDate().getTime());// 消息时间（毫秒）
				tempBM.setMessageType(CCPMsgToMsgCenterHelper.changeChatFileTypeToMSGType(summary.getFiletype()));// 消息类型
				tempBM.setDefaultId(R.drawable.default_org_head);
				tempBM.setMessageBitmapHead(CCPMsgToMsgCenterHelper.GetMessageBitmapHead(mContext, summary));
				// A summary is dropped, not added to either list, when the event carries no group
				// for its code.
				if (summary.getChattype() == 0) {
					tempBM.setBusinessCode("weiChatGroupMsg");// 业务标识码
					BusinessGroupDTO businessGroupDTO = code_Group.get("weiChatGroupMsg");
					if (businessGroupDTO != null) {
						String sessionId = businessGroupDTO.getSessionId();
						tempBM.setParentId(sessionId);
						tempBMGroupList.add(tempBM);
					}
				} else {
					tempBM.setBusinessCode("weiChatSingleMsg");// 业务标识码
					BusinessGroupDTO businessGroupDTO = code_Group.get("weiChatSingleMsg");
					if (businessGroupDTO != null) {
						String sessionId = businessGroupDTO.getSessionId();
						tempBM.setParentId(sessionId);
						tempBMSingleList.add(tempBM);
					}
				}
			}
			// Both keys are added even when their lists are empty, so the map is not empty and is
			// returned rather than nulled below.
			code_Businessmsgs.put("weiChatGroupMsg", tempBMGroupList);
			code_Businessmsgs.put("weiChatSingleMsg", tempBMSingleList);
		}
		if(code_Businessmsgs.isEmpty()){
			code_Businessmsgs = null;
		}
		return code_Businessmsgs;
	}

	/**
	 * Fills display fields only when sceneType is empty; summaries with a scene type are left
	 * unchanged.
	 */
	private void setSummaryValue(MessageSummary summary) {
		int chatType = summary.getChattype();
		int fileType = summary.getFiletype();
		String chatid = summary.getChatid();
		String sceneType = summary.getSceneType();
		if (TextUtils.isEmpty(sceneType)) { // 聊天内容
			if (chatType == 0) { // 群名称
				String fromid = summary.getFromid();
				// The sender prefix is set only when the sender differs from the chat id, so a
				// sender named "Li" gives "Li:"; when the user is not found, fromName is left as
				// it was.
				if (!TextUtils.isEmpty(fromid) && !fromid.equals(chatid)) { // fromName
					UserInfoDTO user = UserInfoDao.getInstance(mContext).getUserInfo(fromid); // 人员信息
					if (user != null) {
						String name = user.getName();
						if (!TextUtils.isEmpty(name)) {
							name = name + ":";
							summary.setFromName(name);
						} else {
							summary.setFromName("");
						}
					}
				}
				// Title fallback order: the group name, then the manager's name plus
				// str_the_group, then str_group_contact; the header comes from the group's members
				// value.
				GroupInfoDTO group = GroupDao.getInstance(mContext).findGroup(
						OrgUserInfoDTO.getInstance().getUserId(), chatid);
				if (group != null) {
					summary.setHeader(group.getMembers());// 头像
					String name = group.getGroupName();// 群名称
					if (TextUtils.isEmpty(name)) {
						String mangerid = group.getManagerid();
						UserInfoDTO manger = UserInfoDao.getInstance(mContext).getUserInfo(mangerid); // 人员信息
						name = manger != null ? manger.getName() : null;
						if (TextUtils.isEmpty(name)) {
							name = mContext.getString(R.string.str_group_contact);
						} else {
							name = name + mContext.getString(R.string.str_the_group);
						}
					}
					summary.setChatTitle(name);
				} else {
					// When the group is not found locally, the title becomes the empty-name string
					// and the header becomes "".
					summary.setChatTitle(mContext.getResources().getString(R.string.str_empty_name));
					summary.setHeader("");
				}
			} else { // 人员名称
				UserInfoDTO user = UserInfoDao.getInstance(mContext).getUserInfo(chatid); // 人员信息
				if (user != null) {
					String name = user.getName();
					String url = user.getHeaderIcon();
					summary.setChatTitle(name);
					summary.setHeader(url);
				} else {
					summary.setChatTitle(mContext.getResources().getString(R.string.str_empty_name));
					summary.setHeader("");
				}
				// For this fixed chat id, the user lookup above is overridden by the logo name and
				// URL stored for the current user.
				if (chatid.equals("0z0z0z0z0z0z0z0z0zz0z0z0z")){
					String name = StoreUtils.getInstance().getLogoName(mContext, OrgUserInfoDTO.getInstance().getUserId());
					String url = StoreUtils.getInstance().getLogoUrl(mContext, OrgUserInfoDTO.getInstance().getUserId());
					summary.setChatTitle(name);
					summary.setHeader(url);
				}
			}
			// Only file type 1 looks up the read flag in ChatContentDao, using the user, chat,
			// sender and message time; every other type sets it to false.
			if (fileType == 1) {
				boolean result = ChatContentDao.getInstance(mContext).findUReadAudio(
						OrgUserInfoDTO.getInstance().getUserId(), summary.getChatid(), summary.getFromid(),
						summary.getMessageDate().getTime());
				if (result) {
					summary.setReadAudio(true);
				} else {
					summary.setReadAudio(false);
				}
			} else {
				summary.setReadAudio(false);
			}
		}
	}
}
