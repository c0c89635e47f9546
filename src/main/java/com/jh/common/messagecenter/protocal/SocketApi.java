package com.jh.common.messagecenter.protocal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.IFeedbackCallback;
import com.jh.common.messagecenter.IMessageHandler;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.Configuration;
import com.jh.eventControler.EventControler;
import com.jh.util.GsonUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 消息通道客户端：与消息服务（ipfile.xml 的 MessageAddress，"主机" 或 "主机:端口"）保持一条 TCP 长连接。
 * <p>
 * 只在调用方要求时连接（登录成功后 initSocket；MessageReceiverService 在网络恢复时 reconnect），
 * 连不上时只记日志，不重试。每条消息是一行 JSON：{"appid","userid","headers":{...},"body"}，
 * headers 中的 cmd 表示消息类型。连接建立后先发送 REGISTER，然后在 EventControler 上发出
 * SocketInitSuccessEvent。收到的消息：GET_PASSWORD 的回复（body 为验证数据）保存到
 * SharedPreferencesUtil.saveSocketData；FEEDBACK（headers 带 questionid、questiontime）交给意见反馈回调；
 * REPEAT_LOGIN（账号在别处登录）断开连接；PUSH（body 为消息中心的消息包 MessagePacket）在主线程交给程序的每个处理者：
 * 以反射交给 REFLECT_HANDLERS 中的处理类，交给实现 IMessageHandler 的 AppInit 钩子，再在 EventControler 上发出。
 */
public class SocketApi {

	private static final String TAG = "SocketApi";

	/** 消息服务默认端口（与 CCP 消息中心端口相同）；MessageAddress 带端口时以它为准 */
	private static final int DEFAULT_PORT = 3888;
	/**
	 * The connect timeout is 10 s. Reads have no timeout, so a silent connection ends only when
	 * the socket closes.
	 */
	private static final int CONNECT_TIMEOUT = 10 * 1000;

	public static final String CMD_REGISTER = "REGISTER";
	public static final String CMD_GET_PASSWORD = "GET_PASSWORD";
	public static final String CMD_FEEDBACK = "FEEDBACK";
	public static final String CMD_REPEAT_LOGIN = "REPEAT_LOGIN";
	public static final String CMD_PUSH = "PUSH";

	/** 以反射调用的推送处理类：getInstance()、setContext(Context)、handleMessage(MessagePacket) */
	private static final String[] REFLECT_HANDLERS = {
			"com.jh.common.messagecenter.protocal.reflecthandler.UpdateHandler"};

	/**
	 * 账号在别处登录、被服务器踢下线时的回调
	 */
	public interface RepeateLogin {
		void callBack();
	}

	private static SocketApi instance;

	private final Context context;
	/**
	 * Feedback and push callbacks are posted here, so handlers run on the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** 连接的关闭与消息的写出都在这条线程上，不占用主线程 */
	private final ExecutorService writer = Executors.newSingleThreadExecutor();

	private IFeedbackCallback feedbackCallback;

	/** 最近一次 initSocket 的身份，closeAllSocket 时清除 */
	private String appId;
	private String userId;

	private Socket socket;
	private Writer out;
	/**
	 * volatile because isInit reads it without the lock.
	 */
	private volatile boolean init = false;
	/**
	 * true from connect until registration is written or the connection thread ends. It blocks
	 * duplicate connects.
	 */
	private boolean connecting = false;
	/** 每次开始连接或关闭时加一，旧的连接线程据此知道自己已作废 */
	private int generation = 0;

	private SocketApi(Context context) {
		Context app = context == null ? null : context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	public static synchronized SocketApi getInstance(Context context) {
		if (instance == null) {
			instance = new SocketApi(context);
		}
		return instance;
	}

	/**
	 * 设置收到意见反馈回复时的回调
	 */
	public void setFeedBackCallBack(IFeedbackCallback callback) {
		this.feedbackCallback = callback;
	}

	/**
	 * 以该应用、用户身份建立连接（在后台线程）。已以同一身份连接或正在连接时不做任何事；身份不同时先断开旧连接。
	 */
	public synchronized void initSocket(String appId, String userId) {
		// Empty ids never connect and do not drop an existing connection.
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId)) {
			return;
		}
		// The same identity while connected or connecting is a no-op. A different identity reaches
		// close, which makes the old connection thread stale.
		if ((init || connecting) && appId.equals(this.appId) && userId.equals(this.userId)) {
			return;
		}
		close();
		this.appId = appId;
		this.userId = userId;
		connect();
	}

	/**
	 * 连接已断开时，以最近一次 initSocket 的身份重新连接；从未 initSocket 或已 closeAllSocket 时不做任何事
	 */
	public synchronized void reconnect() {
		// An identity from initSocket is required. closeAllSocket clears it, so a network change
		// after logout does not reconnect.
		if (init || connecting || appId == null || userId == null) {
			return;
		}
		connect();
	}

	/**
	 * 连接已建立并已注册
	 */
	public boolean isInit() {
		return init;
	}

	/**
	 * 发送一条消息
	 *
	 * @param userId 发送者用户id
	 * @param appId 应用id
	 * @param headers 消息头（xns、cmd、msgid、touid 等）
	 * @return 连接可用且消息已交给发送线程时为 true；未连接时为 false
	 */
	public boolean sendKeyMessage(String userId, String appId, HashMap<String, String> headers) {
		Frame frame = new Frame();
		frame.appid = appId;
		frame.userid = userId;
		// The headers are copied so that later changes by the caller do not touch the queued
		// frame. null becomes an empty map.
		frame.headers = headers == null ? new HashMap<String, String>() : new HashMap<String, String>(headers);
		return send(frame);
	}

	/**
	 * 断开连接（保留身份，之后可 reconnect）
	 */
	public synchronized void closeSocket() {
		close();
	}

	/**
	 * 断开连接并清除身份（注销时调用），之后只有再次 initSocket 才会连接
	 */
	public static void closeAllSocket() {
		SocketApi api;
		// instance is read under the class lock and closed under the instance lock. This static
		// call never holds both locks at once.
		synchronized (SocketApi.class) {
			api = instance;
		}
		if (api == null) {
			return;
		}
		synchronized (api) {
			api.close();
			api.appId = null;
			api.userId = null;
		}
	}

	/** 调用方持有锁 */
	private void close() {
		// Bumping generation makes a running connection thread drop its socket at its next check
		// and skip resetting state in finally.
		generation++;
		init = false;
		connecting = false;
		// The old socket is closed on the writer thread so the caller is not blocked. Writes
		// queued earlier still run first, and the close makes the reader's readLine throw.
		final Socket old = socket;
		socket = null;
		out = null;
		if (old != null) {
			writer.execute(new Runnable() {
				@Override
				public void run() {
					closeQuietly(old);
				}
			});
		}
	}

	/** 调用方持有锁 */
	private void connect() {
		connecting = true;
		// Each connection thread keeps its generation. A close or a newer connect makes it stale.
		final int gen = ++generation;
		// The identity is captured now, so a later initSocket cannot change what this thread
		// registers.
		final String appId = this.appId;
		final String userId = this.userId;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				runConnection(gen, appId, userId);
			}
		}, "SocketApi");
		// Daemon, so a blocked read does not keep the VM alive.
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * 连接线程：连接、注册、然后逐行读消息直到连接断开
	 */
	private void runConnection(int gen, String appId, String userId) {
		Socket s = null;
		try {
			String address = AddressConfig.getInstance().getMessageAddress();
			String host = hostOf(address);
			// With no address configured the thread gives up, and finally clears connecting so a
			// later reconnect can try again.
			if (TextUtils.isEmpty(host)) {
				Log.w(TAG, "no message address");
				return;
			}
			s = new Socket();
			s.connect(new InetSocketAddress(host, portOf(address)), CONNECT_TIMEOUT);
			Writer w = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), "UTF-8"));
			synchronized (this) {
				// If the connection was closed or superseded while connecting, this socket is
				// dropped (finally closes it) and the newer state is left alone.
				if (gen != generation) {
					return;
				}
				socket = s;
				out = w;
			}
			Frame register = new Frame();
			register.appid = appId;
			register.userid = userId;
			register.headers = new HashMap<String, String>();
			register.headers.put("cmd", CMD_REGISTER);
			register.headers.put("appid", appId);
			register.headers.put("userid", userId);
			// REGISTER is written before init is set, and send refuses until init is set, so
			// REGISTER is always the first frame.
			write(w, register);
			synchronized (this) {
				if (gen != generation) {
					return;
				}
				connecting = false;
				init = true;
			}
			// This is posted after init is true, so subscribers can send GET_PASSWORD right away.
			EventControler.getDefault().post(new SocketInitSuccessEvent());

			BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			String line;
			// readLine returns null when the server closes the connection. A close from another
			// thread makes it throw instead.
			while ((line = reader.readLine()) != null) {
				handleFrame(line);
			}
		} catch (Throwable e) {
			// 没有消息服务、网络不通、地址配置缺失：只记日志
			Log.w(TAG, "message socket closed: " + e);
		} finally {
			// Only the current generation resets shared state. A stale thread must not clear a
			// newer connection.
			synchronized (this) {
				if (gen == generation) {
					init = false;
					connecting = false;
					socket = null;
					out = null;
				}
			}
			// s is closed in every case, including a stale or failed connect.
			closeQuietly(s);
		}
	}

	private void handleFrame(String line) {
		Frame frame;
		try {
			// A malformed line is logged and skipped, and the connection stays open.
			frame = GsonUtil.fromJson(line, Frame.class);
		} catch (RuntimeException e) {
			Log.w(TAG, "bad message: " + line);
			return;
		}
		if (frame == null || frame.headers == null) {
			return;
		}
		final HashMap<String, String> headers = frame.headers;
		String cmd = headers.get("cmd");
		if (CMD_GET_PASSWORD.equals(cmd)) {
			if (!TextUtils.isEmpty(frame.body)) {
				SharedPreferencesUtil.getInstance().saveSocketData(frame.body);
			}
		} else if (CMD_FEEDBACK.equals(cmd)) {
			// The callback is read once, so a concurrent setFeedBackCallBack cannot swap it
			// between the check and the call.
			final IFeedbackCallback callback = feedbackCallback;
			if (callback != null) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.hasFeed(context, headers.get("questionid"), headers.get("questiontime"));
					}
				});
			}
		} else if (CMD_REPEAT_LOGIN.equals(cmd)) {
			// This runs on the connection thread. close bumps the generation, so this thread's
			// finally leaves state alone, and the identity is cleared so reconnect does nothing.
			closeAllSocket();
		} else if (CMD_PUSH.equals(cmd)) {
			final MessagePacket packet;
			try {
				packet = GsonUtil.fromJson(frame.body, MessagePacket.class);
			} catch (RuntimeException e) {
				Log.w(TAG, "bad packet: " + frame.body);
				return;
			}
			if (packet == null) {
				return;
			}
			// Order on the main thread: reflective handlers first, then AppInit hooks, then the
			// event bus.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					reflectHandle(packet);
					for (IMessageHandler handler : Configuration.getInstance(context).getInits(IMessageHandler.class)) {
						// A hook throwing a RuntimeException is logged, and the remaining hooks
						// still get the packet.
						try {
							handler.handleMessage(packet);
						} catch (RuntimeException e) {
							Log.w(TAG, handler.getClass().getName() + " failed: " + e);
						}
					}
					EventControler.getDefault().post(packet);
				}
			});
		}
	}

	private void reflectHandle(MessagePacket packet) {
		for (String name : REFLECT_HANDLERS) {
			// A missing handler class or method is logged and skipped, and the other handlers
			// still run.
			try {
				Class<?> cls = Class.forName(name);
				Object handler = cls.getMethod("getInstance").invoke(null);
				cls.getMethod("setContext", Context.class).invoke(handler, context);
				cls.getMethod("handleMessage", MessagePacket.class).invoke(handler, packet);
			} catch (Exception e) {
				Log.w(TAG, name + " failed: " + e);
			}
		}
	}

	private boolean send(final Frame frame) {
		final Writer w;
		final int gen;
		synchronized (this) {
			// Nothing is queued before registration finishes or after close.
			if (!init || out == null) {
				return false;
			}
			w = out;
			// The generation is kept so that a write failure closes only the connection it was
			// sent on.
			gen = generation;
		}
		// The single writer thread keeps sends in call order.
		writer.execute(new Runnable() {
			@Override
			public void run() {
				try {
					write(w, frame);
				} catch (IOException e) {
					Log.w(TAG, "send failed: " + e);
					synchronized (SocketApi.this) {
						if (gen == generation) {
							close();
						}
					}
				}
			}
		});
		return true;
	}

	private static void write(Writer w, Frame frame) throws IOException {
		String json = GsonUtil.toJson(frame);
		// Locking the writer keeps the REGISTER write from the connection thread and queued sends
		// from interleaving within a line.
		synchronized (w) {
			w.write(json);
			// Each frame is exactly one line, because the peer reads line by line.
			w.write('\n');
			w.flush();
		}
	}

	/**
	 * "主机"、"主机:端口" 或 "协议://主机[:端口]/路径" 中的 "主机[:端口]" 部分
	 */
	private static String authorityOf(String address) {
		if (address == null) {
			return "";
		}
		String a = address.trim();
		int scheme = a.indexOf("://");
		if (scheme >= 0) {
			a = a.substring(scheme + 3);
		}
		int slash = a.indexOf('/');
		return slash >= 0 ? a.substring(0, slash) : a;
	}

	private static String hostOf(String address) {
		String a = authorityOf(address);
		// The last colon splits off the port, so "h:4000" gives host "h".
		int colon = a.lastIndexOf(':');
		return colon >= 0 ? a.substring(0, colon) : a;
	}

	private static int portOf(String address) {
		String a = authorityOf(address);
		int colon = a.lastIndexOf(':');
		if (colon >= 0) {
			try {
				// A port that is not a number, such as in "h:abc" or "h:", falls back to
				// DEFAULT_PORT 3888.
				return Integer.parseInt(a.substring(colon + 1));
			} catch (NumberFormatException e) {
				return DEFAULT_PORT;
			}
		}
		return DEFAULT_PORT;
	}

	private static void closeQuietly(Socket s) {
		if (s == null) {
			return;
		}
		try {
			s.close();
		} catch (IOException e) {
		}
	}

	/**
	 * 一行消息
	 */
	static class Frame {
		/**
		 * The field names are the JSON keys, so renaming them changes the wire format.
		 */
		String appid;
		String userid;
		HashMap<String, String> headers;
		String body;
	}
}
