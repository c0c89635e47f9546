package com.jh.net;

/**
 * 获取服务器 IP 的服务的类型标记；登录页只保存它的引用（LoginActivity.setGetIPservice），不调用任何方法。
 */
public interface GetWebIP {
}
