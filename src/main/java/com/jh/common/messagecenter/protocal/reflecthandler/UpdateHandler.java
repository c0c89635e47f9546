/*
 * Turns pushed update messages into update notifications. The singleton keeps a Context set
 * through setContext, which must be called before handleMessage because each parsed message uses
 * it. For each message in a packet, the content is parsed as an UpdateMessage and its version code
 * is checked against the app's package through PacketManagerImp. When that version is known but is
 * not the newest, a notification is posted and the version is saved as today's.
 */
package com.jh.common.messagecenter.protocal.reflecthandler;

import android.content.Context;

import com.jh.common.bean.MsgNote;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.common.messagecenter.PacketManagerImp;
import com.jh.common.messagecenter.UpdateMessage;
import com.jh.common.update.AutoCheckUpdateTask;
import com.jh.common.update.UpdateNotify;
import com.jh.common.utils.NotificationUtils;
import com.jh.util.GsonUtil;

public class UpdateHandler {

	/**
	 * Created lazily on the first getInstance call, with no locking.
	 */
	private static UpdateHandler instance;

	private UpdateHandler() {

	}

	public static UpdateHandler getInstance() {
		if (instance == null) {
			instance = new UpdateHandler();
		}
		return instance;
	}

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	// 反射调用的方法
	public MessagePacket handleMessage(MessagePacket packet) {
		MsgNote mMsgNote = new MsgNote();
		mMsgNote.appid = packet.getAppId();
		if (packet != null && packet.getMessages() != null && packet.getMessages().size() > 0) {

			for (JHMessage message : packet.getMessages()) {
				// A null content leaves the previous message's content in mMsgNote, so that text
				// is parsed again for this message.
				if (message.getContent() != null) {
					mMsgNote.content = message.getContent();
				}
				try {
					UpdateMessage update = GsonUtil.parseMessage(mMsgNote.content, UpdateMessage.class);
					if (update != null) {
						PacketManagerImp imp = PacketManagerImp.getInstance(context);
						// Integer.parseInt throws on a non-numeric version code; the catch below
						// then skips this message and the loop continues with the next.
						PacketManagerImp.AppStatus status = imp.getAppStatus(context.getPackageName(), Integer.parseInt(update.getVersionCode()));
						if (status != null && status.isExist()) {
							// 如果版本库里面发现版本是“更新”的。
							if (!status.isNewest()) {
								// Both branches post with the same ids (1005, 1005); only the last
								// flag differs, which is false when exceedTime() returns true.
								if (AutoCheckUpdateTask.exceedTime()) {
									if (NotificationUtils.isShow(packet.getOflmsg())) {// notify状态
										UpdateNotify.getInstance().notifyUpdate(context, update, 1005, 1005, false);
									}
								} else {
									if (NotificationUtils.isShow(packet.getOflmsg())) {// notify状态
										UpdateNotify.getInstance().notifyUpdate(context, update, 1005, 1005, true);
									}
								}
								// Saved whenever the version is not the newest, even when isShow
								// suppressed the notification.
								SharedPreferencesUtil.getInstance().saveVersionToday(update.getVersionCode());
							}
						}
					}
				} catch (Exception exception) { // update.message格式错误的时候，跳过。
					exception.printStackTrace();
				}
			}
		}
		return packet;
	}
}
