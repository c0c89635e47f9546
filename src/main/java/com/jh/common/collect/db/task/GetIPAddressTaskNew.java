package com.jh.common.collect.db.task;

import android.content.Context;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.collect.CollectConfig;
import com.jh.exception.JHException;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 取设备当前的 IP 地址（优先 IPv4，跳过回环地址），交给 CollectConfig 供采集记录使用。应用启动时执行一次。
 */
public class GetIPAddressTaskNew extends JHBaseTask {

	/**
	 * @param context 应用上下文（IP 从网卡读取，不需要它）
	 */
	public GetIPAddressTaskNew(Context context) {
	}

	@Override
	public void doTask() throws JHException {
		String ip = findIpAddress();
		// Keeps the previous address when none is found instead of clearing it.
		if (ip != null) {
			CollectConfig.setIpAddress(ip);
		}
	}

	private static String findIpAddress() {
		String ipv6 = null;
		try {
			// A null interface list makes Collections.list throw; the catch below then leaves the
			// result null.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// Link-local addresses (169.254.x.x, fe80::) are skipped because they are only
					// valid on the local link.
					if (address.isLoopbackAddress() || address.isLinkLocalAddress()) {
						continue;
					}
					if (address instanceof Inet4Address) {
						// The first IPv4 address wins at once; IPv6 is only kept as a fallback.
						return address.getHostAddress();
					}
					if (ipv6 == null) {
						String host = address.getHostAddress();
						int scope = host.indexOf('%');
						// The scope suffix is removed: "2001:db8::1%wlan0" becomes "2001:db8::1".
						ipv6 = scope >= 0 ? host.substring(0, scope) : host;
					}
				}
			}
		} catch (Exception e) {
			// 没有网卡信息
		}
		return ipv6;
	}
}
