/*
 * Builds message-center entries and system notifications for incoming chat messages.
 * MSGToMSGCenter uses the chat type to pick a lookup: type 0 reads the group record and any other
 * type reads the user record. It takes a display name from that record, renders a badged header
 * bitmap into the image cache, wraps the summary in a BusinessMessageDTO and posts a
 * MessageNotifyEvent through EventControler. The ChatEntity overload first copies the entity into
 * a MessageSummary. The notification path stores the chat's notify ID in shared preferences. For
 * online messages it then builds a MSGToMSGCenterDTO and passes it to the IMessageNotify
 * implementation obtained from ImplerControl.
 */
package com.jh.ccp.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.jh.ccp.activity.ChatActivity;
import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.MessageSummary;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.ccp.dao.GroupDao;
import com.jh.ccp.dao.SummaryDao;
import com.jh.ccp.dao.UserInfoDao;
import com.jh.ccp.message.model.MSGToMSGCenterDTO;
import com.jh.ccp.utils.EmojiUtil;
import com.jh.ccp.utils.ImageFileCache;
import com.jh.ccp.utils.ImageLoader;
import com.jh.ccp.utils.ImageLoaderType;
import com.jh.ccp.utils.SharedPreferencesUtils;
import com.jh.ccp.utils.StringUtils;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.common.app.util.CommonUtils;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.IMessageNotify;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CCPMsgToMsgCenterHelper {
     /**
      * Posts one event holding a single BusinessMessageDTO. If no group or user record is found,
      * the header path stays empty. A missing user record also leaves the name empty, while a
      * missing group gets a fixed placeholder name.
      */
     public static void MSGToMSGCenter(Context context, MessageSummary entity,int unReadCount) {
          // The event starts with an empty code, and the group or single code is set further down
          // from the same chat-type test.
          MessageNotifyEvent event = new MessageNotifyEvent("",unReadCount);
          List<BusinessMessageDTO> bContactDtos = new ArrayList<BusinessMessageDTO>();
          String name = "";
          String headIcon = "";
          String messageHead = "";
          int iconID = R.drawable.default_org_head;

          GroupDao groupDao =  GroupDao.getInstance(context);
          UserInfoDao userInfoDao = UserInfoDao.getInstance(context);

          //区分消息来自于单聊还是群聊
          if(entity.getChattype() == 0){
               // Groups are looked up by owner and chat ID together, so the same chat ID under
               // another owner does not match.
               GroupInfoDTO group = groupDao.findGroup(entity.getOwnerid(), entity.getChatid());
               if(group != null){
                    name = group.getGroupName();
                    String members = group.getMembers();
                    // Returns the file path of a composite member avatar with a badge; the raw
                    // header URL stays empty for groups.
                    messageHead = showGroupHeader(context, members, entity.getChatid());
               }else{
                    name = "讨论组";
               }
          }else {
               UserInfoDTO userDto = userInfoDao.getUserInfo(entity.getChatid());
               if(userDto !=null){
                    name = userDto.getName();
                    headIcon = userDto.getHeaderIcon();
                    messageHead = showUserHeader(context, headIcon, entity.getChatid());
               }
          }

          BusinessMessageDTO bDto = new BusinessMessageDTO();
          // The whole summary travels as JSON, so receivers can rebuild it without these DAOs.
          bDto.setBusinessJson(GsonUtil.format(entity));
          String loginUserId = ContextDTO.getCurrentUserId();
          // With no current session user, the last logged-in user ID from the login service is
          // used instead.
          if (TextUtils.isEmpty(loginUserId)) {
               ILoginService courseService = ILoginService .getIntance();
               loginUserId = courseService.getLastUserId();
          }
          bDto.setLoginUserId(loginUserId);
          // The ID is derived only from the chat, so chat "123" always yields "wx123", whatever
          // the message.
          bDto.setMessageId("wx"+entity.getChatid());
          bDto.setMessageContent(EmojiUtil.getInstace().getEmojiToMSGCenter(entity.getContent()));
          bDto.setMessageName(name);
          // The posting time is used, not the message date carried in the summary.
          bDto.setMessageTime(System.currentTimeMillis());
          bDto.setMessageType(changeChatFileTypeToMSGType(entity.getFiletype()));
          bDto.setMessageBitmapHead(messageHead);
          bDto.setMessageHead(headIcon);
          bDto.setDefaultId(iconID);
          if(entity.getChattype() == 0){
               event.setMsgCode("weiChatGroupMsg");
          }else {
               event.setMsgCode("weiChatSingleMsg");
          }

          bContactDtos.add(bDto);
          event.setBusinessMessages(bContactDtos);
          EventControler.getDefault().post(event);
     }
     
     /**
      * Adapts a raw ChatEntity to a summary with fixed state 2, count 1 and the current time as
      * top date, then reuses the summary overload.
      */
     public static void MSGToMSGCenter(Context context,ChatEntity chatEntity,int unReadCount){
          MessageSummary summary = new MessageSummary();
          summary.setChatid(chatEntity.getChatid());
          summary.setFromid(chatEntity.getFromid());
          summary.setOwnerid(chatEntity.getOwnerid());
          summary.setMessageDate(chatEntity.getDate());
          summary.setFiletype(chatEntity.getFiletype());
          summary.setContent(chatEntity.getContent());
          summary.setChattype(chatEntity.getChattype());
          summary.setState(2);
          summary.setCount(1);
          summary.setTopDate(new Date());

          // Fills the sender's name and header onto the caller's ChatEntity itself; the summary
          // above does not carry these fields.
          setChatEntityData(context,chatEntity);

          MSGToMSGCenter(context,summary,unReadCount);
     }

     /**
      * Resets name and header to "" when the sender is unknown, so values already on the entity
      * are overwritten rather than kept.
      */
     private static void setChatEntityData(Context mContext, ChatEntity offlinEntity) {
          UserInfoDao userInfoDao = UserInfoDao.getInstance(mContext);
          UserInfoDTO userInfo = userInfoDao.getUserInfo(offlinEntity.getFromid());

          if (userInfo != null) {
               offlinEntity.setName(userInfo.getName());
               offlinEntity.setHeaderIcon(userInfo.getHeaderIcon());

          } else {
               offlinEntity.setName("");
               offlinEntity.setHeaderIcon("");
          }

     }

     public static void showNotificationToMSGCenter(Context context,
                                                    MessageSummary entity) {
          showNotification(context, entity, false);
     }

     public static void showOfflineNotificationToMSGCenter(Context context,
                                                           MessageSummary entity) {
          showNotification(context, entity, true);
     }

     /**
      * The notify ID is recorded for both online and offline messages, but only online ones
      * produce a visible notification.
      */
     private static void showNotification(Context context, MessageSummary entity, boolean isOffline) {
          // 记录通知ID
          SharedPreferencesUtils.getInstance(context).saveNotifyId(entity.getChatid());

          if (!isOffline) {
               MSGToMSGCenterDTO mdto = GetMSGToMSGCenterDTO(context, entity, isOffline);
               showNotification(mdto);
          }
     }

     private static void showNotification(MSGToMSGCenterDTO mdto) {
          // Resolved at runtime by component name; when no implementation is registered the result
          // is null and nothing is shown.
          IMessageNotify iMessageNotify = (IMessageNotify) ImplerControl.getInstance().getImpl("MessageRemind","IMessageNotify", null);

          if (iMessageNotify != null) {
               iMessageNotify.messageNotify(mdto.getBusinessCode(), mdto.getTickerText(),
                       R.drawable.icon, mdto.getContentTitle(),
                       mdto.getContentText(), mdto.getIntent(),
                       mdto.getRequestCode(), mdto.getView(),
                       mdto.getLedOnMS(), mdto.getLedOffMS());
          }
     }

     private static MSGToMSGCenterDTO GetMSGToMSGCenterDTO(Context mContext,MessageSummary entity, boolean isOffline){
          String title = "";
          String name = "";

          String wxReciveOneMsg = "";
          String chatId = entity.getChatid();
          String ownerId = CCPMessageHandler.getInstance().getCurrentUserId();
          SummaryDao summaryDao = SummaryDao.getInstance(mContext);
          HashMap<String, Integer> map = summaryDao.findUnReadSummary(ownerId);

          if (!isOffline) {
               if (map.containsKey(chatId)) {
                    map.put(chatId, map.get(chatId) + 1);
               } else {
                    map.put(chatId, 1);
               }
          }

          // 判断消息类型
          int chattype = entity.getChattype();

          GroupDao groupDao =  GroupDao.getInstance(mContext);
          UserInfoDao userInfoDao = UserInfoDao.getInstance(mContext);
          String groupName = "";
          // Group chats only set groupName here, so name stays empty and falls back to the app
          // name below; the sender's name is looked up later for ordinary messages.
          if (chattype == 0) {// 群聊

               GroupInfoDTO group = groupDao.findGroup(ownerId, chatId);
               if (group != null) {
                    groupName = group.getGroupName();

               }


          } else {
               UserInfoDTO userDto = userInfoDao.getUserInfo(chatId);
               if (userDto != null) {
                    name = userDto.getName();
               }

          }
          // For example, a group chat or an unknown single user ends up with the app name, which
          // the type 10/11 branch checks for.
          if(TextUtils.isEmpty(name)){
               name = mContext.getString(R.string.app_name);
          }

          Intent intent = new Intent();
          String  content = "";
          int fileType = entity.getFiletype();
          // Types 10 and 11 carry JSON content whose "title" field becomes the notification title;
          // on a parse failure the title stays "".
          if (10 == fileType
                  || 11 == fileType) {
               content = entity.getContent();
               try {
                    JSONObject jsonObject = new JSONObject(entity.getContent());
                    title = jsonObject.getString("title");

               } catch (JSONException ex) {
                    ex.printStackTrace();
               }
               // Reached for group chats and unknown users; the content is formatted by file type
               // and keeps the JSON title.
               if (name.equals(mContext.getString(R.string.app_name))) {
                    content = StringUtils
                            .fileTypeFormat(mContext, fileType, content);
               } else {
                    // Type 11 from a known user shows only the name and a file placeholder instead
                    // of its content.
                    if (11 == fileType) {
                         content = name + " : [文件]";
                         title = "即时通讯";
                    } else {
                         content = StringUtils
                                 .fileTypeFormat(mContext, fileType, content);
                         if (chattype == 0) {
                              content = "(" + groupName + ")" + content;
                              title = "即时通讯";
                         }
                    }
               }

          } else {
               // All other types get a fixed title; type 0 text has emoji codes converted, while
               // other types are formatted, and type 7 is then also emoji-converted.
               title = "即时通讯";
               content = entity.getContent();
               if (fileType == 0) {
                    content = EmojiUtil.getInstace().getEmojiText(
                            mContext, content);
               } else {
                    content = StringUtils
                            .fileTypeFormat(mContext, fileType, content);
                    if (7 == fileType) {
                         // 表情
                         content = EmojiUtil.getInstace().getEmojiText(
                                 mContext, content);
                    }
               }
               // Group text gets the group and sender prefix. For example, groupName "Team",
               // sender "Ann" and content "hi" give "(Team)Ann : hi". An unknown sender keeps the
               // app name.
               if (chattype == 0) {// 是群消息
                    UserInfoDTO userInfo = userInfoDao.getUserInfo(entity
                            .getFromid());
                    if (userInfo != null) {
                         name = userInfo.getName();
                    }

                    content = "(" + groupName + ")" + name + " : " + content;
               } else {
                    content = name + " : " + content;
               }

               // Type 11 replaces whatever was built above with the name and a file placeholder.
               if (11 == fileType) {
                    content = name + " : [文件]";
               }

          }

          // Tapping the notification opens ChatActivity with the chat ID and chat type it needs to
          // open the conversation.
          intent.setClass(mContext, ChatActivity.class);
          intent.putExtra("chatId", chatId);
          intent.putExtra("chatType", chattype);

          // Ticker text is the name followed by the resource string, with no separator added.
          wxReciveOneMsg = name+
                  mContext.getString(R.string.str_recive_1_message);

          MSGToMSGCenterDTO mdto = new MSGToMSGCenterDTO();
          if (chattype == 0) {// 是群消息
               mdto.setBusinessCode("weiChatGroupMsg");
          } else {
               mdto.setBusinessCode("weiChatSingleMsg");
          }

          // 通知信息
          mdto.setTickerText(wxReciveOneMsg); // 通知信息
          mdto.setContentTitle(title); // 通知标题
          mdto.setContentText(content); // 通知内容
          mdto.setIntent(intent);
          mdto.setRequestCode(0);
          mdto.setView(null);

          // 消息提示闪烁
          mdto.setLedOnMS(SharedPreferencesUtils.getInstance(mContext).getNotifyId(entity.getChatid()));

          // LED off interval in milliseconds.
          mdto.setLedOffMS(2000);

          return mdto;
     }

     /* 根据资源文件,获取字符串 */
     public static String format(Context context, int id, Object... formatArgs) {
          // The resource string is the format pattern, and the arguments fill its placeholders.
          return String.format(context.getString(id), formatArgs);
     }

     /**
      * 方法描述：显示个人头像
      */
     @SuppressLint("NewApi")
     private static String showUserHeader(Context context, String url, String chatid) {
          // Fetches the avatar at a 48dp square; any exception or a null result falls back to the
          // default head drawable.
          String headerPath = "";
          Bitmap bitmap = null;
          int size = 0;
          try {
               if (!TextUtils.isEmpty(url)) {
                    size = CommonUtils.dp2px(context, 48.0F);
                    bitmap = ImageLoader.getInstance(context).getBitmap(url, size, size);
               }

          } catch (Exception e) {
               bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_org_head);
          }
          if (bitmap == null) {
               bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_org_head);
          }

          // bitmap小图转化
          if (bitmap.getWidth() <= 50 || bitmap.getHeight() <= 50) {
               bitmap = scaleBitmap(bitmap, size, size);
          }

          // 显示图片的角标
          Bitmap markBitmap = BitmapFactory.decodeResource(
                  context.getResources(), R.drawable.jiaobiao);
          Bitmap bitmapTOP = ImageLoader.getInstance(context)
                  .addWatermark(bitmap, markBitmap);
          bitmap = bitmapTOP;

          // 保存图片文件
          headerPath = saveBitmapHead(context, bitmap, chatid);

          return headerPath;
     }

     // 缩放
     private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
          // Scales by independent factors, e.g. 40×40 to 96×96 gives 2.4 on each axis; the origin
          // is recycled afterwards, so callers must not reuse it.
          if (origin == null) {
               return null;
          }
          int height = origin.getHeight();
          int width = origin.getWidth();
          float scaleWidth = ((float) newWidth) / width;
          float scaleHeight = ((float) newHeight) / height;
          Matrix matrix = new Matrix();
          matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
          Bitmap newBM = Bitmap
                  .createBitmap(origin, 0, 0, width, height, matrix, false);
          if (!origin.isRecycled()) {
               origin.recycle();
          }
          return newBM;
     }

     /**
      * 方法描述：显示群组头像
      */
     private static String showGroupHeader(Context context, String members, String chatid) {
          String headerPath = "";
          Bitmap bitmap = null;
          try {
               // Members is parsed as a JSON list of user IDs that ImageLoader combines into one
               // group image; a parse or load failure uses the default head.
               if (!TextUtils.isEmpty(members)) {
                    ArrayList<String> userIds = StringUtils.json2List(members);
                    bitmap = ImageLoader.getInstance(context).getGroupHeader(userIds);
               }
               if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_org_head);
               }
          } catch (Exception e) {
               bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_org_head);
          }

          // 显示图片的角标
          Bitmap markBitmap = BitmapFactory.decodeResource(
                  context.getResources(), R.drawable.jiaobiao);
          Bitmap bitmapTOP = ImageLoader.getInstance(context)
                  .addWatermark(bitmap, markBitmap);
          bitmap = bitmapTOP;

          // 保存图片文件
          headerPath = saveBitmapHead(context, bitmap, chatid);

          return headerPath;
     }

     // 保存图片文件 chatid 会话id
     private static String saveBitmapHead(Context context, Bitmap bitmap, String chatid) {
          // Returns "" for a null bitmap; otherwise the path comes from the photo-type
          // ImageFileCache.
          if (bitmap == null) {
               return "";
          }

          ImageFileCache imgCache = new ImageFileCache(context, ImageLoaderType.Photo);
          String headerPath = imgCache.saveBitmapHead(bitmap, chatid);

          return headerPath;
     }

     /**
      * Same header logic as MSGToMSGCenter without the event, but returns null rather than "" when
      * no group or user record exists.
      */
     public static String GetMessageBitmapHead(Context context, MessageSummary entity) {
          String messageHead = null;

          GroupDao groupDao =  GroupDao.getInstance(context);
          UserInfoDao userInfoDao = UserInfoDao.getInstance(context);

          //区分消息来自于单聊还是群聊
          if(entity.getChattype() == 0){
               GroupInfoDTO group = groupDao.findGroup(entity.getOwnerid(), entity.getChatid());
               if(group != null){
                    String members = group.getMembers();
                    messageHead = showGroupHeader(context, members, entity.getChatid());
               }
          }else {
               UserInfoDTO userDto = userInfoDao.getUserInfo(entity.getChatid());
               if(userDto !=null){
                    String headIcon = userDto.getHeaderIcon();
                    messageHead = showUserHeader(context, headIcon, entity.getChatid());
               }
          }

          return messageHead;
     }

     /**
      * Maps chat file types 0–7 to message-center types, e.g. 3→6 and 4→5; any other type, such as
      * 10 or 11, maps to 0.
      */
     public static int changeChatFileTypeToMSGType(int chatFileType){
          int msgType = 0;
          switch (chatFileType){
               case 0:
                    msgType = 1;
                    break;
               case 1:
                    msgType = 2;
                    break;
               case 2:
                    msgType = 3;
                    break;
               case 3:
                    msgType = 6;
                    break;
               case 4:
                    msgType = 5;
                    break;
               case 5:
                    msgType = 7;
                    break;
               case 6:
                    msgType = 8;
                    break;
               case 7:
                    msgType = 9;
                    break;
               default:
                    break;
          }
          return msgType;
     }
}
