package com.jh.ccp.plug_in;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.component.format.FormatConfigLoader;
import com.jh.platformComponentInterface.Interface.IMessageListener;
import com.jh.platformComponentInterface.Interface.ISummaryUpdate;
import com.jh.platformComponentInterface.model.MessageItemModel;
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 聊天的消息通道：与消息中心（ipfile.xml 的 MessageAddress 的主机；地址不带端口时用 setMessageCenterPort 的端口）
 * 保持一条 TCP 连接，协议与 SocketApi 相同：每行一个 JSON {"appid","userid","headers":{...},"body"}，headers 的 cmd
 * 为类型。连上后先发 REGISTER；收到的每一行交给已加入的消息处理者（主线程）。REPEAT_LOGIN（账号在别处登录）时断开并回调
 * setCallBack 的 RepeateLogin；MSG（企业消息）交给通知监听；SUMMARY（离线消息数）交给摘要监听。
 */
public class PlatformPlug_in {
	private static final String TAG = "PlatformPlug_in";

	public static final String CMD_REGISTER = "REGISTER";
	public static final String CMD_REPEAT_LOGIN = "REPEAT_LOGIN";
	public static final String CMD_MSG = "MSG";
	public static final String CMD_SUMMARY = "SUMMARY";

	/**
	 * 消息通道收到的一行消息
	 */
	public static class Frame {
		public String appid;
		public String userid;
		public HashMap<String, String> headers = new HashMap<String, String>();
		public String body;
	}

	/**
	 * 处理收到的消息（主线程）
	 */
	public interface IMessageHandler {
		void handleMessage(Frame frame);
	}

	/**
	 * 未登录时是否也建立默认连接
	 */
	public interface InitDefault {
		boolean initDefaultSocket();
	}

	private static PlatformPlug_in instance;
	/**
	 * Receives frames only after it has been passed to addMessageHandler.
	 */
	private static IMessageHandler platformHandler;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * One thread runs all writes and socket closes in order, so a close queued after sends runs
	 * after them.
	 */
	private final ExecutorService writer = Executors.newSingleThreadExecutor();
	/**
	 * Copy-on-write lets the main thread iterate while handlers are added from other threads.
	 */
	private final List<IMessageHandler> handlers = new CopyOnWriteArrayList<IMessageHandler>();
	/**
	 * Used only when MessageAddress has no ":port" part.
	 */
	private int port = 3888;
	private SocketApi.RepeateLogin repeateLogin;
	private IMessageListener.OnMsgNotifcationListener notifcationListener;
	private ISummaryUpdate summaryUpdate;
	private InitDefault initDefault;

	private Socket socket;
	private Writer out;
	private String appId;
	private String userId;
	/**
	 * Incremented by every close. A connect thread whose captured value is stale drops its socket,
	 * so only the newest initSocket installs a connection.
	 */
	private int generation;

	public static synchronized PlatformPlug_in getInstance() {
		if (instance == null) {
			instance = new PlatformPlug_in();
		}
		return instance;
	}

	/**
	 * @return 平台自己的处理者：企业消息、离线消息数、被踢下线
	 */
	public static synchronized IMessageHandler getMessageHandler() {
		if (platformHandler == null) {
			platformHandler = new IMessageHandler() {
				@Override
				public void handleMessage(Frame frame) {
					getInstance().handlePlatform(frame);
				}
			};
		}
		return platformHandler;
	}

	/**
	 * context and isCCP are not used here or in the next two setters.
	 */
	public void setMessageCenterPort(Context context, boolean isCCP, int port) {
		this.port = port;
	}

	public void setCallBack(Context context, boolean isCCP, SocketApi.RepeateLogin callBack) {
		repeateLogin = callBack;
	}

	public void addMessageHandler(Context context, boolean isCCP, IMessageHandler handler) {
		// A handler that is already present (by equals) is not added twice.
		if (!handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public void setmMsgNotifcationListener(IMessageListener.OnMsgNotifcationListener listener) {
		notifcationListener = listener;
	}

	public void registerSummaryUpdateListener(ISummaryUpdate listener) {
		summaryUpdate = listener;
	}

	public InitDefault getInitDefault() {
		return initDefault;
	}

	/**
	 * @return 主界面类（format 配置中当前布局类型的界面），用于通知点击后打开
	 */
	public Class getMainActivityClass() {
		// Any failure, such as a missing layout type or an unknown class, gives null.
		try {
			String layoutType = AppSystem.getInstance().readXMLFromAssets("appId.xml", "layoutType");
			return Class.forName(FormatConfigLoader.newInstance().getFormats().get(layoutType).getActivity());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @return 播放 GIF 的视图
	 */
	public android.view.View getGifView(Context context) {
		return new com.jh.ccp.view.GifView(context);
	}

	/**
	 * @return 当前连接的用户 id，未连接时为 null
	 */
	public synchronized String getUserId() {
		// userId is kept after a disconnect so reconnect can reuse it. It reads null until the
		// socket is installed.
		return socket == null ? null : userId;
	}

	/**
	 * 以该用户身份连接（后台线程）；已以同一身份连接时不做任何事
	 */
	public synchronized void initSocket(Context context, boolean isCCP, String appId, String userId) {
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		// While a connect is still in progress, socket is null, so a repeat call starts over and
		// the earlier attempt is discarded by generation.
		if (socket != null && userId.equals(this.userId)) {
			return;
		}
		close();
		this.appId = appId;
		this.userId = userId;
		// Captured after close has bumped generation, so this thread owns the new value.
		final int gen = generation;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				runConnection(gen);
			}
		}, TAG);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * 连接断开后以最近的身份重连
	 */
	public synchronized void reconnect(Context context) {
		// Does nothing while connected or after closeAllSocket has cleared the identity.
		if (socket == null && userId != null) {
			String id = userId;
			userId = null;
			initSocket(context, true, appId, id);
		}
	}

	/**
	 * Clearing userId stops reconnect from reviving this session.
	 */
	public synchronized void closeAllSocket() {
		close();
		userId = null;
	}

	/**
	 * 发送一行消息
	 *
	 * @return 已连接并交给发送线程时为 true
	 */
	public boolean send(HashMap<String, String> headers, String body) {
		final Frame frame = new Frame();
		final Writer w;
		// Writer and identity are read under the lock, but the write itself runs later on the
		// writer thread.
		synchronized (this) {
			if (out == null) {
				return false;
			}
			w = out;
			frame.appid = appId;
			frame.userid = userId;
		}
		frame.headers.putAll(headers);
		frame.body = body;
		writer.execute(new Runnable() {
			@Override
			public void run() {
				try {
					write(w, frame);
				} catch (IOException e) {
					Log.w(TAG, "send failed: " + e);
				}
			}
		});
		return true;
	}

	/**
	 * Callers hold the lock. Closing the old socket ends its reader loop, whose finally sees a
	 * different socket and leaves the new state alone.
	 */
	private void close() {
		generation++;
		final Socket old = socket;
		socket = null;
		out = null;
		if (old != null) {
			writer.execute(new Runnable() {
				@Override
				public void run() {
					try {
						old.close();
					} catch (IOException e) {
					}
				}
			});
		}
	}

	private void runConnection(int gen) {
		Socket s = new Socket();
		try {
			String address = AddressConfig.getInstance().getMessageAddress();
			String host = address;
			int p = port;
			// lastIndexOf splits "host:4000" into host and port 4000. A non-numeric port throws
			// and ends this attempt.
			int colon = address.lastIndexOf(':');
			if (colon >= 0) {
				host = address.substring(0, colon);
				p = Integer.parseInt(address.substring(colon + 1));
			}
			// Gives up connecting after 10 seconds.
			s.connect(new InetSocketAddress(host, p), 10 * 1000);
			Writer w = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), "UTF-8"));
			Frame register = new Frame();
			synchronized (this) {
				// A newer initSocket or a close happened during connect, so this socket is not
				// installed.
				if (gen != generation) {
					s.close();
					return;
				}
				socket = s;
				out = w;
				register.appid = appId;
				register.userid = userId;
			}
			register.headers.put("cmd", CMD_REGISTER);
			// REGISTER is written directly from this thread. The lock inside write keeps it from
			// interleaving with queued sends.
			write(w, register);
			BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				final Frame frame = GsonUtil.parseMessage(line, Frame.class);
				// Unparsable lines and lines without headers are skipped.
				if (frame == null || frame.headers == null) {
					continue;
				}
				// Handlers run on the main thread, in the order they were added.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						for (IMessageHandler handler : handlers) {
							handler.handleMessage(frame);
						}
					}
				});
			}
		} catch (Exception e) {
			// No retry here; reconnect is left to reconnect().
			Log.w(TAG, "message socket closed: " + e);
		} finally {
			synchronized (this) {
				// Clears the state only if it still belongs to this connection.
				if (socket == s) {
					socket = null;
					out = null;
				}
			}
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	private static void write(Writer w, Frame frame) throws IOException {
		// Frames come from both the reader thread and the writer thread, so each line is written
		// and flushed under the writer's lock.
		synchronized (w) {
			w.write(GsonUtil.format(frame));
			w.write('\n');
			w.flush();
		}
	}

	private void handlePlatform(Frame frame) {
		String cmd = frame.headers.get("cmd");
		if (CMD_REPEAT_LOGIN.equals(cmd)) {
			// The identity is cleared before the callback, so reconnect cannot log back in.
			closeAllSocket();
			if (repeateLogin != null) {
				repeateLogin.callBack();
			}
		} else if (CMD_MSG.equals(cmd) && notifcationListener != null) {
			MessageItemModel item = GsonUtil.parseMessage(frame.body, MessageItemModel.class);
			if (item != null) {
				notifcationListener.onMsgNotifcation(item);
			}
		} else if (CMD_SUMMARY.equals(cmd) && summaryUpdate != null) {
			// Order of arguments: chatid header, the frame's userid, then the count header as an
			// int.
			summaryUpdate.update(frame.headers.get("chatid"), frame.userid, Integer.parseInt(frame.headers.get("count")));
		}
	}
}
