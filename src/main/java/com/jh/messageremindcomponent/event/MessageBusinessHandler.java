/*
 * Applies an incoming list of businesses to the stored notification settings. At app init it
 * registers with EventControler as a sticky subscriber. For each incoming DTO it keeps the on/off
 * status already stored under its business code. It then resets the store, saves the merged list
 * and posts MessageBusinessRefushEvent so listeners can reload.
 */
package com.jh.messageremindcomponent.event;

import android.app.Application;

import com.jh.common.app.application.AppSystem;
import com.jh.component.AppInit;
import com.jh.eventControler.EventControler;
import com.jh.messageremindcomponent.utils.MessageBusinessNotifyStatusManager;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.MessageInsertBusinessEvent;
import com.pelmedor.commonlib.MessageRemindDTO;

import java.util.List;

/**
 * 消息提醒事件处理器
 *
 */
public class MessageBusinessHandler implements AppInit{

	@Override
	public void initApp(Application app, String className) {
		EventControler.getDefault().registerSticky(this);
	}
	
	public void onEventMainThread(MessageInsertBusinessEvent obj){
		List<MessageRemindDTO> messages = obj.getMessages();
		if (messages!=null) {
			for (MessageRemindDTO msg : messages) {
				String businessCode = msg.getBusinessCode();
				String businessStatus = MessageBusinessNotifyStatusManager.getInstance(AppSystem.getInstance().getContext()).getBusinessStatus(businessCode);
				// A business code with no stored value, or with a value that doesn't parse, keeps
				// the status it arrived with.
				if (businessStatus!=null) {
					MessageRemindDTO parseMessage = GsonUtil.parseMessage(businessStatus, MessageRemindDTO.class);
					if (parseMessage!=null) {
						boolean isBusinessStatus2 = parseMessage.isBusinessStatus();
						msg.setBusinessStatus(isBusinessStatus2);
					}
				}
			}
			
			// The merge above runs first because it must read the old stored statuses before this
			// reset.
			MessageBusinessNotifyStatusManager.getInstance(AppSystem.getInstance().getContext()).resetBusinessStatus();
			for (MessageRemindDTO msg : messages) {
				MessageBusinessNotifyStatusManager.getInstance(AppSystem.getInstance().getContext()).setBusinessStatus(msg.getBusinessCode(), GsonUtil.format(msg));
			}
			
			MessageBusinessRefushEvent event=new MessageBusinessRefushEvent();
			EventControler.getDefault().post(event);
		}
		
		
	}
	
}
