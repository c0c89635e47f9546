/*
 * Runs one HTTP GET as a scheduled JHBaseTask and returns its outcome through an ICallBack. doTask
 * checks the network and builds a client that carries the app context header. It then applies the
 * optional JHRequestSettingParam, fetches the raw content, and turns it into beanClass with Gson
 * unless beanClass is String. A failure becomes a JHException carrying ERRMSG, and the task
 * framework then calls fail, which passes the message and the no-network flag to the callback;
 * success passes the parsed result.
 */
package com.jh.jhtool.netwok;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.jhjsoncom.util.GsonUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.netstate.NetStateUtils;
import com.jh.network.exception.JHException;
import com.jh.network.netconent.HttpCodeImpl;
import com.jh.network.netconent.HttpResult;
import com.jh.network.netconent.JHHttpsClient;

import java.util.HashMap;
import java.util.Iterator;

public abstract class CommonHttpGetTask extends JHBaseTask implements HttpCodeImpl {
    /**
     * Static, so each constructor overwrites it for all instances; fail and doTask of every task
     * use the message of the task constructed last.
     */
    private static String ERRMSG;
    private Context mContext;
    private ICallBack mCallback;
    /**
     * True only when doTask stopped at the network check; fail passes it on so the callback can
     * tell that case apart from others.
     */
    private boolean mIsNoNetWork = false;
    private Object mResult;
    public String url;
    private JHHttpsClient.DATAFORMAT dataFormat = JHHttpsClient.DATAFORMAT.JSON;
    private int connectTimeout = 15 * 1000;//默认超时时间，15*1000ms
    private int readTimeout = 15 * 1000;

    private JHRequestSettingParam setting;
    private HashMap<String, String> headerMap = null;
    /**
     * Filled in through setHttpCode by the client, which receives this task as its HttpCodeImpl in
     * getContentRaw.
     */
    private int code = 0;
    public int getCode() {
        return code;
    }
    @Override
    public void setHttpCode(int code){
        this.code = code;
    }

    private Class beanClass;

    /**
     * get 请求
     * @param context
     * @param url url
     * @param callback callback callBack
     * @param st 请求异常错误提示
     * @param clazz clazz 返回的实例类对象 必填。如果返回的不是json字符串，则用String.class类型
     */
    public CommonHttpGetTask(Context context,JHRequestSettingParam setting,String url, ICallBack callback, String st, Class clazz) {
        this.mContext = context;
        this.mCallback = callback;
        this.ERRMSG = st;
        this.beanClass = clazz;
        this.url = url;
        this.setting = setting;
    }

    /**
     * get 请求
     *
     * @param context
     * @param url
     * @param callback
     * @param st 请求异常错误提示
     * @param clazz clazz 返回的实例类对象 必填。如果返回的不是json字符串，则用String.class类型
     */
    public CommonHttpGetTask(Context context, String url,  ICallBack callback, String st, Class clazz) {
        // This constructor leaves setting null, so setRequestParam applies no timeouts, retries or
        // headers.
        this.mContext = context;
        this.mCallback = callback;
        this.ERRMSG = st;
        this.beanClass = clazz;
        this.url = url;
    }


    @Override
    public void doTask() throws JHException {
        // 检查网络连接
        if (!NetStateUtils.isNetworkAvailable(mContext)) {
            mIsNoNetWork = true;
            throw new JHException(NetStateUtils.getNoNetToast(mContext));
        }
        try {
                ContextDTO tempContext = ContextDTO.getInstance();
                JHHttpsClient client = JHHttpClientUtils.getWebClient(tempContext.getEncodedString());
                setRequestParam(client);
                // The task passes itself, so the client can report the HTTP status through
                // setHttpCode.
                HttpResult result = client.getContentRaw(url, this);
                mResult = result.content;
                // With String.class the raw body is the result; for any other class it is parsed,
                // and a parse error is caught below like a network error.
                if (beanClass != String.class)
                    mResult = GsonUtils.parseMessage(result.content, beanClass);
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception, parse errors included, is reported with ERRMSG alone; the original
            // is only printed.
            throw new JHException(ERRMSG);
        }
    }

    public void setRequestParam(JHHttpsClient client) {
        // With no setting nothing is applied, and the 15-second defaults never reach the client.
        if (setting != null) {
            if (setting.getDataFormat() != null) {
                dataFormat = setting.getDataFormat();
            }
            int tryTime = setting.getTryTimes();
            // A try count of zero or less becomes 1, for example 0 gives 1 and 3 stays 3; timeouts
            // of zero or less keep 15000 ms.
            client.setRetryTimes(tryTime <= 0 ? 1 : setting.getTryTimes());
            //如果特殊设置了超时间，则用特殊配置的
            if (setting.getConnectTimeout() > 0) {
                connectTimeout = setting.getConnectTimeout();
            }
            if (setting.getReadTimeout() > 0) {
                readTimeout = setting.getReadTimeout();
            }
            client.setConnectTimeout(connectTimeout);
            client.setReadTimeout(readTimeout);
            headerMap = setting.getHeaderMap();

            if (headerMap != null && headerMap.size() > 0) {
                Iterator iter = headerMap.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String value = headerMap.get(key);
                    client.addHeader(key, value);
                }
            }
            client.setThrow401(setting.isThrow401());
        }
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        if (mCallback != null) {
            // An empty error message is replaced by ERRMSG.
            mCallback.fail(TextUtils.isEmpty(errorMessage) ? ERRMSG : errorMessage,
                    mIsNoNetWork);
        }
    }

    @Override
    public void success() {
        if (mCallback != null) {
            mCallback.success(mResult);
        }
    }

    @Override
    protected int getPriority() {
        return 4;
    }

    public void cancleTask() {
        // cancel(true) runs only on a task that has not finished yet.
        if (!isFinished()) {
                cancel(true);
        }
    }
}
