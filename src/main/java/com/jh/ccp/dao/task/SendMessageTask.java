/*
 * Sends one chat entity over the socket API as a single or group message and marks it failed if it
 * is not confirmed in time. doTask serialises the entity, sends it directly when chattype is 1 or
 * as a group message otherwise, and then schedules timeoutRunnable for 60 seconds later. fail()
 * marks the entity failed and notifies listeners. success() cancels the timeout only for filetype
 * 0.
 */
package com.jh.ccp.dao.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.app.util.BaseTask;
import com.jh.ccp.CCPAppinit;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.dao.ChatContentDao;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.message.CCPMessageHandler;
import com.jh.ccp.message.protocol.CCPSocketApi;
import com.jh.ccp.utils.MessageUtils;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.exception.JHException;

public class SendMessageTask extends BaseTask {
    private Context context;
    private ChatEntity entity;
    /**
     * The main looper makes the timeout run on the UI thread, whichever thread runs the task.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            String ownerid = CCPMessageHandler.getInstance().getCurrentUserId();
            // Reloads the stored message by id so it sees status changes made after sending; only
            // an isfail of 0 is flipped, which avoids a second notification.
            ChatEntity entityOld = ChatContentDao.getInstance(context).getChatEntityToMsgId(ownerid, entity.getMessageid());
            if (entityOld != null) {
                if(entityOld.getIsfail() == 0) {
                    entityOld.setIsfail(1);
                    CCPAppinit.getInstance(context).notifyData(entityOld);
                }
            }
        }
    };
    private static final int timeOut = 60 * 1000; // 默认超时时间（毫秒）


    public SendMessageTask(ChatEntity entity, Context context){
        this.context = context;
        this.entity = entity;
    }

    @Override
    public void doTask() throws JHException {
        try{
            String touid  = entity.getChatid();
            String guid =  entity.getMessageid();
            CCPSocketApi mPublicSocketApi = CCPSocketApi.getInstance(context);
            String msg = MessageUtils.initMessageJson(entity);
            //单人
            if(1 == entity.getChattype()){
                mPublicSocketApi.sendSingleMessage(msg, touid, guid);
            }else{ //群组
                // The group must be visible to the owner; if it is not, an empty-message
                // JHException is thrown and then wrapped by the catch below.
                GroupInfoDTO groupInfoDTO = GroupDao.getInstance(context).findVisibleGroup(entity.getOwnerid(), touid);
                if(groupInfoDTO == null){
                    throw new JHException("");
                }
                mPublicSocketApi.sendGroupMessage(msg, touid, guid, groupInfoDTO.getGroupName());
            }
            // The timeout is scheduled only after the send call returns without an exception.
            handler.postDelayed(timeoutRunnable, timeOut);

        }catch (Exception e){
            throw new JHException(e);
        }
    }

    @Override
    public void fail(String exceptionMessage) {
        entity.setIsfail(1); // 失败设为1
        CCPAppinit.getInstance(context).notifyData(entity);
        handler.removeCallbacks(timeoutRunnable);

    }

    @Override
    public void success() {
        // For a non-zero filetype the timeout stays pending, so after 60 s the runnable still
        // checks the stored state.
        if (entity.getFiletype()==0) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }
}
