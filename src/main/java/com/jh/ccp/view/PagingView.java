/*
 * Renders a pushed notification chat message as a card with a type label and icon, the message
 * body, and a link to the details. setContent must run before the link is clicked, because it
 * stores the entity and its raw JSON content, and the click handler reads both. setContent parses
 * the content into PushMessageJc, sets the body, and picks the label and icon from the message
 * type; a layout listener then shows the link only when the body wraps to three or more lines. A
 * click looks up the IGoToJCMsgDetail implementation through ImplerControl. It then passes that
 * implementation the content JSON with a message id, the click time and an empty pcMsgUrl added.
 */
package com.jh.ccp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.ccp.bean.PushMessageJc;
import com.jh.chatPlatformInterface.model.ChatEntity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.cplusmessagecomponentinterface.interfaces.IGoToJCMsgDetail;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PagingView extends FrameLayout {

    /**
     * Type icon, set as a background resource rather than as the image content.
     */
    private ImageView mHeader;
    /**
     * Kept for the click handler, which casts it to Activity, so this view must be created with an
     * Activity context.
     */
    private Context context;
    /**
     * Raw JSON string of the current message, saved by setContent and parsed again on every click.
     */
    private String content;
    private ChatEntity chatEntity;
    /**
     * Body text, the details link shown for long bodies, and the type label.
     */
    private TextView paging_content_tv, click_watch_tv, paging_type_tv;

    public PagingView(Context context) {
        super(context);
        initView(context);
    }

    public PagingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PagingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;
        View mView = View.inflate(context, R.layout.paging_view_layout, null);
        mHeader = (ImageView) mView.findViewById(R.id.header_view);
        paging_content_tv = (TextView) mView.findViewById(R.id.paging_content_tv);
        click_watch_tv = (TextView) mView.findViewById(R.id.click_watch_tv);
        paging_type_tv = (TextView) mView.findViewById(R.id.paging_type_tv);
        click_watch_tv.setOnClickListener(new View.OnClickListener() {
            // Lives on the listener and is rebuilt on each click from the latest content.
            private JSONObject obj;
            @Override
            public void onClick(View v) {
                // Resolved on every click; when nothing is registered under these names, the click
                // does nothing.
                IGoToJCMsgDetail iGoToJCMsgDetail = (IGoToJCMsgDetail)ImplerControl.getInstance().getImpl("CPlusMessage", "IGoToJCMsgDetail", null);
                if(iGoToJCMsgDetail != null) {
                    try {
                        // Parsing builds a new object, so the added fields never change the stored
                        // content string.
                        obj = new JSONObject(content);
                        obj.put("msgId", chatEntity.getMessageid());
                        // createTime is the moment of the click, in epoch milliseconds as a
                        // string, not the time the message was sent.
                        obj.put("createTime", System.currentTimeMillis() + "");
                        obj.put("pcMsgUrl", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Hands the enriched JSON, as a string, to the detail component.
                    iGoToJCMsgDetail.goToJCMsgDetail((Activity) context, obj.toString());
                }
            }
        });

        addView(mView);
    }

    /**
     * Binds a message. When its content does not parse into PushMessageJc, the views keep whatever
     * they showed before, including a previous message's text and icon.
     */
    public void setContent(ChatEntity chatEntity) {
        this.chatEntity = new ChatEntity();
        this.chatEntity = chatEntity;

        // The raw string is kept so the click handler can rebuild the detail JSON from it.
        content = chatEntity.getContent();
        PushMessageJc bean = GsonUtil.parseMessage(content, PushMessageJc.class);
        if (bean != null) {
            paging_content_tv.setText(bean.getBody());
            // The line count is only known after layout, so the check waits for the next global
            // layout pass.
            ViewTreeObserver vto2 = paging_content_tv.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Three or more lines reveal the link. Fewer lines make it INVISIBLE, which
                    // hides it but keeps its space in the layout.
                    if (paging_content_tv.getLineCount() >= 3) {
                        click_watch_tv.setVisibility(VISIBLE);
                    } else {
                        click_watch_tv.setVisibility(INVISIBLE);
                    }
                    // Removes itself so the check runs once per setContent call; each call
                    // registers a new listener.
                    paging_content_tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // Types are matched as exact, case-sensitive strings, and each sets a Chinese label
            // and an icon. Many types share ccp_jc_call, and others share too: task and work both
            // use ccp_jc_work, and fenfa, chuanyue and tixing all use ccp_jc_fenfa.
            if (bean.getMsgType().equals("call")) {
                paging_type_tv.setText("协同管理");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            } else if (bean.getMsgType().equals("task")) {
                paging_type_tv.setText("任务消息");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_work);
            } else if (bean.getMsgType().equals("undo")) {
                paging_type_tv.setText("待办消息");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_undo);
            } else if (bean.getMsgType().equals("unread")) {
                paging_type_tv.setText("待阅消息");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_cuiban);
            } else if (bean.getMsgType().equals("schedule")) {
                paging_type_tv.setText("日程消息");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            } else if (bean.getMsgType().equals("crm")) {
                paging_type_tv.setText("客户关系");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            } else if (bean.getMsgType().equals("meet")) {
                paging_type_tv.setText("会议管理");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_meet);
            } else if (bean.getMsgType().equals("work")) {
                paging_type_tv.setText("工作计划");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_work);
            }else if (bean.getMsgType().equals("sw")) {
                paging_type_tv.setText("收文消息");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_sw);
            }else if (bean.getMsgType().equals("duban")) {
                paging_type_tv.setText("督办消息");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_duban);
            }else if (bean.getMsgType().equals("fw")) {
                paging_type_tv.setText("发文消息");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_fw);
            }else if (bean.getMsgType().equals("cuiban")) {
                paging_type_tv.setText("催办消息");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_cuiban);
            }else if (bean.getMsgType().equals("yueban")) {
                paging_type_tv.setText("流程阅办");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_yueban);
            }else if (bean.getMsgType().equals("fenfa")) {
                paging_type_tv.setText("流程分发");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_fenfa);
            }else if (bean.getMsgType().equals("chuanyue")) {
                paging_type_tv.setText("流程传阅");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_fenfa);
            }else if (bean.getMsgType().equals("tixing")) {
                paging_type_tv.setText("流程提醒");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_fenfa);
            }else if (bean.getMsgType().equals("caiji")) {
                paging_type_tv.setText("信息采集");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("gongzi")) {
                paging_type_tv.setText("工资消息");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("tushu")) {
                paging_type_tv.setText("图书管理");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("zichan")) {
                paging_type_tv.setText("资产管理");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("cheliang")) {
                paging_type_tv.setText("车辆管理");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("yongpin")) {
                paging_type_tv.setText("用品管理");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("feiyong")) {
                paging_type_tv.setText("费用管控");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("peixun")) {
                paging_type_tv.setText("培训管理");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("luntan")) {
                paging_type_tv.setText("内部论坛");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("email")) {
                paging_type_tv.setText("电子邮箱");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("diarly")) {
                paging_type_tv.setText("日记管理");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("info")) {
                paging_type_tv.setText("信息发布");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("kaoqin")) {
                paging_type_tv.setText("考勤管理");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("konwledge")) {
                paging_type_tv.setText("知识");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("richeng")) {
                paging_type_tv.setText("日程");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("renwu")) {
                paging_type_tv.setText("任务");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("xiangmugl")) {
                paging_type_tv.setText("项目管理");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else if (bean.getMsgType().equals("jixiaokk")) {
                paging_type_tv.setText("绩效考核");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }else {
                paging_type_tv.setText("寻呼消息");
                mHeader.setBackgroundResource(R.drawable.ccp_jc_call);
            }
        }
    }
}
