package com.jh.publicInterfaces;

import android.content.Context;

import com.jh.common.login.callback.ICallBack;

/**
 * 启动页之后的流程（类名配置在 assets/appId.xml 的 "activity"），需有公开的无参构造方法。
 * 处理完成（已打开下一个页面）时回调 callBack.success(true)。
 */
public interface IAfterStartpageInterface {

	void startAfterStartpage(Context context, ICallBack<String> callBack);
}
