package com.jh.jhtool.netwok;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.network.netconent.JHHttpsClient;
import com.jh.network.netconent.RequestType;
import com.jh.system.application.AppSystem;

/**
 * http网络请求工具类
 */
public class HttpRequestUtils {

    /**
     * post网络请求，需要取消的时候调用task.cancleTask()
     * @param requst 请求参数的pojo类
     * @param url eg:(ContextDTO.getInstance().getServiceUrl() + "venues/3/sync"）
     * @param call 网络请求回调
     * @param clazz 网络请求拿到的json数据pojo类
     * @return
     */
    public static CommonHttpTask postHttpData(final Object requst,String  url, ICallBack call, Class clazz){
        CommonHttpTask task ;
        task = new CommonHttpTask(AppSystem.getInstance().getContext(),url,RequestType.POST, call,
                "", clazz
        ) {
            @Override
            public Object initRequest() {

                return requst;
            }
        };
        JHTaskExecutor.getInstance().addTask(task);
        return  task;
    }

    /**
     * post网络请求，需要取消的时候调用task.cancleTask()
     *
     * @param requst
     * @param url
     * @param call
     * @param clazz
     * @return
     */
    public static CommonHttpTask postHttpData(final Object requst, JHRequestSettingParam settingParam, String url, ICallBack call, Class clazz) {
        CommonHttpTask task;
        task = new CommonHttpTask(AppSystem.getInstance().getContext(),settingParam,url,RequestType.POST, call,
                "", clazz
        ) {
            @Override
            public Object initRequest() {
                return requst;
            }
        };
        JHTaskExecutor.getInstance().addTask(task);
        return task;
    }

    /**
     * Same as the setting variant of postHttpData, but sends PUT.
     */
    public static CommonHttpTask putHttpData(final Object requst, JHRequestSettingParam settingParam, String url, ICallBack call, Class clazz) {
        CommonHttpTask task;
        task = new CommonHttpTask(AppSystem.getInstance().getContext(),settingParam,url, RequestType.PUT, call,
                "", clazz
        ) {
            @Override
            public Object initRequest() {
                return requst;
            }
        };
        JHTaskExecutor.getInstance().addTask(task);
        return task;
    }

    /**
     * 获取http post 数据(编码，dataFormat)
     * @param requst          request请求的json 对象
     * @param url         服务url
     * @param call         call
     * @param clazz         接口返回的json 的返回解析的对象类
     * @param dataFormat 返回数据的格式
     * @return
     */
    public static CommonHttpTask postHttpDataByDataFormat(final Object requst, String url, ICallBack call, Class clazz, final JHHttpsClient.DATAFORMAT dataFormat) {
        CommonHttpTask task;
        task = new CommonHttpTask(AppSystem.getInstance().getContext(),"gbk", url, RequestType.POST, call, "", clazz,dataFormat) {
            @Override
            public Object initRequest() {
                return requst;
            }
        };
        JHTaskExecutor.getInstance().addTask(task);
        return task;
    }

    /**
     * 获取http get 数据
     *
     * @param url      url
     * @param call     call
     * @param settingParam  请求设置时间参数等 setting也可以传null 则使用统一设置
     * @param clazz 请求返回的data 转json 的实体对象
     * @return CommonHttpTask
     */
    public static CommonHttpGetTask getHttpData(JHRequestSettingParam settingParam, String url, ICallBack call, Class clazz) {
        CommonHttpGetTask task;
        // An empty anonymous subclass is needed because CommonHttpGetTask is abstract.
        task = new CommonHttpGetTask(AppSystem.getInstance().getContext(),settingParam, url, call, "", clazz) {
        };
        JHTaskExecutor.getInstance().addTask(task);
        return task;
    }

    /**
     * 获取http get 数据
     *
     * @param url      url
     * @param call     call
     * @param clazz 请求返回的data 转json 的实体对象
     */
    public static CommonHttpGetTask getHttpData(String url, ICallBack call, Class clazz) {
        CommonHttpGetTask task;
        task = new CommonHttpGetTask(AppSystem.getInstance().getContext(), url, call, "", clazz) {
        };
        JHTaskExecutor.getInstance().addTask(task);
        return task;
    }

    private void testMethod() {
    }
}
