/*
 * Runs one HTTP request of any RequestType as a scheduled JHBaseTask and returns the result
 * through an ICallBack. Subclasses supply the body through initRequest, which is called inside
 * doTask. JHHttpClientUtils adds client information to that body before the client sends it, with
 * this task passed as the HttpCodeImpl receiver. The response is kept as a string or parsed with
 * Gson into beanClass. fail and success then pass the message, the no-network flag or the result
 * to the callback.
 */
package com.jh.jhtool.netwok;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.netstate.NetStateUtils;
import com.jh.network.exception.JHException;
import com.jh.network.netconent.HttpCodeImpl;
import com.jh.network.netconent.JHHttpsClient;
import com.jh.network.netconent.RequestType;
import com.jh.util.GsonUtil;

import java.util.HashMap;
import java.util.Iterator;

public abstract class CommonHttpTask extends JHBaseTask implements HttpCodeImpl{
    /**
     * Static, so every constructor overwrites it for all instances; fail and doTask of any task
     * use the message of the task constructed last.
     */
    private static String ERRMSG;
    private Context mContext;
    private ICallBack mCallback;
    private boolean mIsNoNetWork = false;
    // 接口返回的object对象
    private Object mResult;
    // 请求接口的url
    public String url;
    // 数据返回格式 默认返回json
    private JHHttpsClient.DATAFORMAT dataFormat = JHHttpsClient.DATAFORMAT.JSON;
    // 超时时间，默认15秒
    private int connectTimeout = 15 * 1000;
    private int readTimeout = 15 * 1000;
    private JHRequestSettingParam setting;
    private HashMap<String, String> headerMap = null;
    // 接口的实体的类对象
    private Class beanClass;
    private String charSet;
    private RequestType requestType;
    // 接口返回的http code 码
    private int code = 0;
    public int getCode() {
        return code;
    }
    /**
     * Called by the client during request, because doTask passes this task as its HttpCodeImpl.
     */
    public void setHttpCode(int code){
        this.code = code;
    }
    /**
     *
     * @param context ：上下文
     * @param setting ：设置bean：超时时间。重连次数等
     * @param url ：请求的url
     * @param requestType 请求的类型，get post put 等
     * @param callback ：请求的回调
     * @param st ： 请求失败的提示语
     * @param clazz ： 请求返回的data 转json 的实体对象
     */
    public CommonHttpTask(Context context, JHRequestSettingParam setting, String url,RequestType requestType, ICallBack callback, String st, Class clazz) {
        this.mContext = context;
        this.mCallback = callback;
        this.setting = setting;
        this.ERRMSG = st;
        this.url = url;
        this.beanClass = clazz;
        this.requestType = requestType;
    }

    /**
     *
     * @param context ：上下文
     * @param url ：请求的url
     * @param requestType 请求的类型，get post put 等
     * @param callback ：请求的回调
     * @param st ： 请求失败的，提示语
     * @param clazz ： 请求返回的data 转json 的实体对象
     */
    public CommonHttpTask(Context context,String url,RequestType requestType,  ICallBack callback, String st, Class clazz) {
        // Leaves setting null, so setRequestParam applies nothing to the client.
        this.mContext = context;
        this.mCallback = callback;
        this.ERRMSG = st;
        this.url = url;
        this.requestType = requestType;
        this.beanClass = clazz;
    }

    /**
     * 可指定字符集和返回数据格式的构造
     * @param context
     * @param charSet 编码方式：ISO-8859-1
     * @param url url
     * @param requestType requestType
     * @param callback callback
     * @param st 请求异常的提示错误
     * @param clazz request 的实体类型
     * @param dataFormat 返回数据的格式 默认json
     */
    public CommonHttpTask(Context context, String charSet, String url,RequestType requestType, ICallBack callback, String st, Class clazz, JHHttpsClient.DATAFORMAT dataFormat) {
        // Leaves setting null; the given dataFormat is only stored.
        this.mContext = context;
        this.mCallback = callback;
        this.ERRMSG = st;
        this.url = url;
        this.charSet = charSet;
        this.beanClass = clazz;
        this.requestType = requestType;
        this.dataFormat = dataFormat;
    }

    /**
     *  初始化请求参数，必须实现
     * @return
     */
    public abstract Object initRequest();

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
                String content = null;
                // Called on the task's thread each time doTask runs; a null result gives an empty
                // body, and any other is converted to JSON with clientInfo added.
                Object request = initRequest();
                content = client.request(url, JHHttpClientUtils.parseHttpVersionRequst(request), requestType,
                            this);
                mResult = content;
                // String.class keeps the raw body; any other class is parsed with GsonUtil.
                if (beanClass != String.class)
                    mResult = GsonUtil.parseMessage(content, beanClass);

        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(ERRMSG);
        }
    }

    // 对client 的基本设置
    public void setRequestParam(JHHttpsClient client) {
        // With no setting the client keeps its own defaults, including for timeouts set through
        // setConnectTimeout.
        if (setting != null) {
            if (setting.getDataFormat() != null) {
                dataFormat = setting.getDataFormat();
            }
            int tryTime = setting.getTryTimes();
            // A try count of zero or less becomes 1, for example -1 gives 1 and 2 stays 2;
            // timeouts of zero or less keep the stored values.
            client.setRetryTimes(tryTime <= 0 ? 1 : setting.getTryTimes());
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
    public void setConnectTimeout(int cot, int rot) {
        // The values reach the client only through setRequestParam and only when setting is
        // non-null, where a positive setting timeout replaces them; call this before the task
        // runs.
        connectTimeout = cot;
        readTimeout = rot;
    }
    public void setClientDataFormat(JHHttpsClient.DATAFORMAT dataFormat) {
        // A null format is ignored, so the current value stays.
        if (dataFormat != null)
            this.dataFormat = dataFormat;
    }

    @Override
    public void fail(String errorMessage) {
        super.fail(errorMessage);
        // An empty error message is replaced by ERRMSG.
        if (mCallback != null)
            mCallback.fail(TextUtils.isEmpty(errorMessage) ? ERRMSG : errorMessage,
                    mIsNoNetWork);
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
        if (!isFinished())
                cancel(true);
    }
}
