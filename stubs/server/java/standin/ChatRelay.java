package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the chat server behind the app's message channel (SocketApi / PlatformPlug_in):
 * one JSON frame a line, {"appid","userid","headers":{"cmd",...},"body"}, on the port of
 * MessageAddress in src/main/assets/ipfile.xml, on 127.0.0.1. It keeps who is connected
 * (REGISTER; a second connection of the same user gets the first one REPEAT_LOGIN), delivers CHAT
 * to the user in touid and GROUP_CHAT to the group's other members, acknowledges each with ACK,
 * creates groups (CREATE_GROUP -> GROUP_CREATED to every member), and keeps what could not be
 * delivered: on REGISTER the user gets a SUMMARY (chat id, count) per chat and then the messages.
 * The message centre's connections (SocketApi: its REGISTER names the app and user in its headers) are
 * kept apart from the chat's, one per app and user; to them the back office's calls of the endpoint
 * classes send the back end's frames (push: PUSH with a message packet, FEEDBACK).
 */
public final class ChatRelay {

	private static ChatRelay running;

	private final ServerSocket server;
	private final Map<String, Connection> online = new HashMap<>();
	/** The message centre's connections: "app/user" -> connection. */
	private final Map<String, Connection> centre = new HashMap<>();
	private final Map<String, List<JsonObject>> waiting = new HashMap<>();
	private final Map<String, JsonArray> groups = new HashMap<>();

	private ChatRelay(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(this::accept, "ChatRelay");
		accept.setDaemon(true);
		accept.start();
	}

	/** Starts the relay once for this JVM. */
	public static synchronized ChatRelay start() throws IOException {
		if (running == null) {
			running = new ChatRelay(port());
		}
		return running;
	}

	/** The users connected now. */
	public synchronized List<String> users() {
		return new ArrayList<>(online.keySet());
	}

	/** The message centre's connections now, as "app/user". */
	public synchronized List<String> centre() {
		return new ArrayList<>(centre.keySet());
	}

	/**
	 * Sends the back end's frame (headers with cmd, body) to the message centre of the app's user, or
	 * of each of the app's users when user is null; nobody connected, nothing is sent.
	 */
	static void push(String app, String user, JsonObject headers, String body) {
		ChatRelay relay;
		synchronized (ChatRelay.class) {
			relay = running;
		}
		if (relay != null) {
			relay.send(app, user, headers, body);
		}
	}

	/** Pushes a message centre packet (MessagePacket) of one message a content. */
	static void pushPacket(String app, String user, String type, String secondType, JsonObject... contents) {
		JsonObject packet = new JsonObject();
		packet.addProperty("appId", app);
		packet.addProperty("productType", type);
		packet.addProperty("productSecondType", secondType);
		JsonArray messages = new JsonArray();
		for (JsonObject content : contents) {
			JsonObject message = new JsonObject();
			message.addProperty("content", content.toString());
			messages.add(message);
		}
		packet.add("messages", messages);
		JsonObject h = new JsonObject();
		h.addProperty("cmd", "PUSH");
		push(app, user, h, packet.toString());
	}

	private synchronized void send(String app, String user, JsonObject headers, String body) {
		for (Map.Entry<String, Connection> e : centre.entrySet()) {
			String[] key = e.getKey().split("/", 2);
			if (key[0].equals(app) && (user == null || key[1].equals(user))) {
				JsonObject f = new JsonObject();
				f.addProperty("appid", app);
				f.addProperty("userid", key[1]);
				f.add("headers", headers);
				f.addProperty("body", body);
				e.getValue().send(f);
			}
		}
	}

	private static int port() throws IOException {
		String ipfile = new String(Files.readAllBytes(Paths.get("src/main/assets/ipfile.xml")), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("id=\"MessageAddress\" value=\"[^\"]*:(\\d+)\"").matcher(ipfile);
		if (!m.find()) {
			throw new IOException("no MessageAddress port in ipfile.xml");
		}
		return Integer.parseInt(m.group(1));
	}

	private void accept() {
		while (true) {
			try {
				Socket socket = server.accept();
				Connection c = new Connection(socket);
				Thread t = new Thread(c::read, "ChatRelay-connection");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private final class Connection {
		final Socket socket;
		final Writer out;
		/** Where it is registered, and under which key (the user, or "app/user" in the message centre). */
		Map<String, Connection> in;
		String key;

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		}

		void read() {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					handle(this, JsonParser.parseString(line).getAsJsonObject());
				}
			} catch (IOException | RuntimeException e) {
				// the app closed the connection
			} finally {
				synchronized (ChatRelay.this) {
					if (key != null && in.get(key) == this) {
						in.remove(key);
					}
				}
			}
		}

		void send(JsonObject frame) {
			synchronized (out) {
				try {
					out.write(frame.toString());
					out.write('\n');
					out.flush();
				} catch (IOException e) {
					close();
				}
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private synchronized void handle(Connection c, JsonObject frame) {
		JsonObject headers = frame.getAsJsonObject("headers");
		String cmd = headers.has("cmd") ? headers.get("cmd").getAsString() : "";
		String from = frame.get("userid").getAsString();
		switch (cmd) {
		case "REGISTER":
			if (headers.has("appid")) {
				enter(centre, headers.get("appid").getAsString() + "/" + from, c, from);
			} else {
				register(c, from);
			}
			break;
		case "CHAT":
			deliver(headers.get("touid").getAsString(), frame("CHAT", from, headers, frame.get("body")));
			c.send(ack(from, headers));
			break;
		case "GROUP_CHAT": {
			String group = headers.get("groupid").getAsString();
			JsonObject message = frame("GROUP_CHAT", from, headers, frame.get("body"));
			message.getAsJsonObject("headers").addProperty("groupid", group);
			for (JsonElement member : groups.getOrDefault(group, new JsonArray())) {
				if (!member.getAsString().equals(from)) {
					deliver(member.getAsString(), message);
				}
			}
			c.send(ack(from, headers));
			break;
		}
		case "CREATE_GROUP": {
			JsonArray members = JsonParser.parseString(frame.get("body").getAsString()).getAsJsonArray();
			String group = UUID.randomUUID().toString();
			groups.put(group, members);
			JsonObject created = frame("GROUP_CREATED", from, headers, frame.get("body"));
			JsonObject h = created.getAsJsonObject("headers");
			h.addProperty("groupid", group);
			h.addProperty("time", String.valueOf(System.currentTimeMillis()));
			h.addProperty("creator", from);
			for (JsonElement member : members) {
				deliver(member.getAsString(), created);
			}
			break;
		}
		default:
			break;
		}
	}

	/** Registers the connection under the key; an earlier one of the same key gets REPEAT_LOGIN. */
	private void enter(Map<String, Connection> in, String key, Connection c, String user) {
		Connection old = in.put(key, c);
		c.in = in;
		c.key = key;
		if (old != null && old != c) {
			JsonObject kick = new JsonObject();
			kick.addProperty("userid", user);
			JsonObject h = new JsonObject();
			h.addProperty("cmd", "REPEAT_LOGIN");
			kick.add("headers", h);
			old.send(kick);
			old.close();
		}
	}

	private void register(Connection c, String user) {
		enter(online, user, c, user);
		List<JsonObject> queued = waiting.remove(user);
		if (queued == null) {
			return;
		}
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (JsonObject m : queued) {
			JsonObject h = m.getAsJsonObject("headers");
			String chat = h.has("groupid") ? h.get("groupid").getAsString() : h.get("fromuid").getAsString();
			counts.merge(chat, 1, Integer::sum);
		}
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			JsonObject summary = new JsonObject();
			summary.addProperty("userid", user);
			JsonObject h = new JsonObject();
			h.addProperty("cmd", "SUMMARY");
			h.addProperty("chatid", e.getKey());
			h.addProperty("count", String.valueOf(e.getValue()));
			summary.add("headers", h);
			c.send(summary);
		}
		for (JsonObject m : queued) {
			m.getAsJsonObject("headers").addProperty("offline", "1");
			c.send(m);
		}
	}

	private void deliver(String to, JsonObject message) {
		JsonObject copy = message.deepCopy();
		copy.addProperty("userid", to);
		Connection c = online.get(to);
		if (c != null) {
			c.send(copy);
		} else {
			waiting.computeIfAbsent(to, k -> new ArrayList<>()).add(copy);
		}
	}

	private static JsonObject frame(String cmd, String from, JsonObject in, JsonElement body) {
		JsonObject h = new JsonObject();
		h.addProperty("cmd", cmd);
		h.addProperty("fromuid", from);
		for (String key : new String[] { "msgid", "name", "url", "groupname" }) {
			if (in.has(key)) {
				h.add(key, in.get(key));
			}
		}
		JsonObject f = new JsonObject();
		f.add("headers", h);
		if (body != null) {
			f.add("body", body);
		}
		return f;
	}

	private static JsonObject ack(String to, JsonObject in) {
		JsonObject f = new JsonObject();
		f.addProperty("userid", to);
		JsonObject h = new JsonObject();
		h.addProperty("cmd", "ACK");
		h.add("msgid", in.get("msgid"));
		f.add("headers", h);
		return f;
	}
}
