package com.jh.common.app.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 应用系统信息（进程内单例）：保存应用上下文，并读取 assets 中的键值配置文件。
 * <p>
 * 键值配置文件（appId.xml、approvaladdress.xml、storeConfigure.xml 等）与 ipfile.xml 同一格式：
 * 
 * <pre>
 * &lt;notes&gt;
 *     &lt;note id="appId" value="123"/&gt;
 *     &lt;note id="layoutType" value="1"/&gt;
 * &lt;/notes&gt;
 * </pre>
 * 
 * 根元素名称不限；id 为键，value 为值。
 */
public class AppSystem {

	/** 键值配置文件中每一项的标签名 */
	private static final String NOTE = "note";
	/** 应用配置文件 */
	private static final String APP_FILE = "appId.xml";

	/**
	 * Created eagerly, but context stays null until setContext runs. Most getters below
	 * dereference it and throw before then.
	 */
	private static AppSystem instance = new AppSystem();

	private Context context;

	/** 已读取的配置文件：文件名 -> (id -> value)，assets 在运行期不会变化 */
	private final Map<String, Map<String, String>> noteCache = new ConcurrentHashMap<String, Map<String, String>>();

	private AppSystem() {

	}

	public static AppSystem getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 由 Application 在启动时设置（attachBaseContext 与 onCreate 各一次），个别 Activity 也会传入自身；
	 * 保存的是应用级上下文，只有在 attachBaseContext 阶段取不到时才保存传入的对象。
	 */
	public void setContext(Context context) {
		// Keeping the application context means this singleton does not hold on to a passed-in
		// Activity.
		Context app = context == null ? null : context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	/**
	 * 应用ID，来自 appId.xml 的 appId 项
	 */
	public String getAppId() {
		return readXMLFromAssets(APP_FILE, "appId");
	}

	/**
	 * 与 getAppId 相同（更新检查和布局请求使用此名称）
	 */
	public String getAppId$() {
		return getAppId();
	}

	/**
	 * 应用名称，即清单中 application 的 label
	 */
	public String getAPPName() {
		CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
		return label == null ? "" : label.toString();
	}

	/**
	 * 应用文件目录，以 "/" 结尾；优先使用应用专属的外部存储目录，不可用时使用内部文件目录
	 */
	public String getAppDirPath() {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		// The result always ends in "/", so callers append file names directly, e.g. dir +
		// "a.apk".
		return dir.getAbsolutePath() + "/";
	}

	/**
	 * 发布状态："1" 已发布，"0" 审核中。更新检查把服务端的值保存在 appIsPublish/isPublish 中；
	 * 尚未检查过时取 appId.xml 的 isPublish 项，没有该项时视为已发布。
	 * 该值同时是 approvaladdress.xml 中的键。
	 */
	public String getIsPublish() {
		String def = readXMLFromAssets(APP_FILE, "isPublish");
		if (TextUtils.isEmpty(def)) {
			def = "1";
		}
		// Mode 0 is MODE_PRIVATE. A value saved by the update check overrides the assets default.
		SharedPreferences sp = context.getSharedPreferences("appIsPublish", 0);
		return sp.getString("isPublish", def);
	}

	/**
	 * 审批标识："1" 审批中，"0" 否。与 ApprovalAddress 的规则相同：approvaladdress.xml 中
	 * 以当前发布状态为键的项等于 "1"（不区分大小写）时为审批中。
	 */
	public String getApprovalFlag() {
		// The publish status is itself the key: status "0" reads the note whose id is "0".
		String value = readXMLFromAssets("approvaladdress.xml", getIsPublish());
		return "1".equalsIgnoreCase(value) ? "1" : "0";
	}

	/**
	 * 安装包自带的布局版本号，来自 appId.xml 的 layoutVersion 项，没有时为 "0"
	 */
	public String getLayoutVersion() {
		String version = readXMLFromAssets(APP_FILE, "layoutVersion");
		return TextUtils.isEmpty(version) ? "0" : version;
	}

	/**
	 * 客户端类型，来自 appId.xml 的 C+ClientType 项
	 */
	public String getClientType() {
		return readXMLFromAssets(APP_FILE, "C+ClientType");
	}

	/**
	 * 是否为打卡应用：appId.xml 的 DakaAppId 项不为空且等于本应用ID
	 */
	public boolean isDakaAppid() {
		String dakaAppId = readXMLFromAssets(APP_FILE, "DakaAppId");
		return !TextUtils.isEmpty(dakaAppId) && dakaAppId.equalsIgnoreCase(getAppId());
	}

	/**
	 * 读取 assets 中键值配置文件的一项
	 * 
	 * @param file 文件名，如 appId.xml
	 * @param key note 元素的 id
	 * @return 对应的 value；文件或该项不存在时为 null
	 */
	public String readXMLFromAssets(String file, String key) {
		Map<String, String> notes = noteCache.get(file);
		if (notes == null) {
			// Nothing is cached without a context, so a call made after setContext still reads the
			// file.
			if (context == null) {
				return null;
			}
			// A missing or unparsable file caches an empty map. The file is then never re-read,
			// and every key returns null.
			notes = Collections.unmodifiableMap(readXMLListFromAssets(file, NOTE));
			noteCache.put(file, notes);
		}
		return notes.get(key);
	}

	/**
	 * 读取 assets 中某文件的全部指定元素
	 * 
	 * @param file 文件名
	 * @param node 元素标签名，如 note
	 * @return 以 id 为键、value 为值的集合；文件不存在或无法解析时为空集合，不为 null。
	 *         id 重复时保留文档中最后一个
	 */
	public HashMap<String, String> readXMLListFromAssets(String file, String node) {
		HashMap<String, String> maps = new HashMap<String, String>();
		try {
			for (Element element : readXMLElementsFromAssets(context, file, node)) {
				maps.put(element.getAttribute("id"), element.getAttribute("value"));
			}
		} catch (Exception e) {
			// 文件缺失或格式错误：返回空集合
		}
		return maps;
	}

	/**
	 * 解析 assets 中的 XML 文件，取出其中全部 tag 元素（Configuration、FormatConfigLoader 也用它读自己的文件）
	 *
	 * @return 按文档顺序的元素
	 * @throws Exception 文件不存在或无法解析（context 为 null 时是 NullPointerException）
	 */
	public static List<Element> readXMLElementsFromAssets(Context context, String file, String tag) throws Exception {
		InputStream in = context.getAssets().open(file);
		try {
			// getElementsByTagName on the root searches descendants at any depth. The root element
			// itself is never matched.
			NodeList nodeList = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getDocumentElement().getElementsByTagName(tag);
			List<Element> elements = new ArrayList<Element>(nodeList.getLength());
			for (int i = 0; i < nodeList.getLength(); i++) {
				elements.add((Element) nodeList.item(i));
			}
			return elements;
		} finally {
			try {
				// Close failures are ignored so they cannot replace the parse result or the parse
				// exception.
				in.close();
			} catch (Exception e) {
			}
		}
	}
}
