/*
 * Loads service endpoint addresses from the bundled ipfile.xml asset and exposes them through one
 * shared instance. Creating that instance runs init, which parses every "note" element into an
 * IPFile keyed by its id attribute. It then copies selected entries into separate fields,
 * replacing their built-in defaults. Some getters return those fields, while others look up the
 * map on each call, so the setters affect only the field-backed getters.
 */
package com.jh.common.app.application;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.ignorcrash.DefenseCrashApplication;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 接口地址
 */
public class AddressConfig {

	/**
	 * Built eagerly when the class loads, so AppSystem must already hold a context before
	 * AddressConfig is first touched.
	 */
	private static AddressConfig config = new AddressConfig();
	// 电商平台接口地址
	private String CBCAddress = "https://cbc.platform.example/";
	// 中台接口地址
	private String BRCAddress = "https://brc.platform.example/";
	// APP地址
	private String APPAddress = "https://app.platform.example/";
	// 贷款地址
	private String FinanceAddress = "https://finance.platform.example/";
	// 文件服务地址
	private String FileServerAddress = "https://scfileserver.platform.example/";
	// 朋友圈推送信息地址
	private String MessageAddress = "notify.platform.example";
	// 意见反馈地址
	private String FeedBackAddress = null;
	// 贵金属地址
	private String GoldAddress = "https://prefsp.platform.example/";
	// 游戏地址
	private String  GameAddress ="https://game.platform.example/";
	// 门户地址
	private String PortalAddress = "https://portal.platform.example/";
	// 推荐地址
	private String INFOAddress = "https://info.platform.example/";
	/**
	 * Replaced as a whole by init; its keys are the XML id attributes, and a later duplicate id
	 * overwrites an earlier one.
	 */
	private HashMap<String, IPFile> allAddress = new HashMap<String, IPFile>();

	/**
	 * 单例模式，私有构造方法
	 */
	private AddressConfig() {
		init(AppSystem.getInstance().getContext());
	}

	public String getINFOAddress() {
		return INFOAddress;
	}

	public void setINFOAddress(String iNFOAddress) {
		INFOAddress = iNFOAddress;
	}

	public String getPortalAddress() {
		return PortalAddress;
	}

	/**
	 * Reads the map on each call, not the GoldAddress field, so setters and defaults do not affect
	 * it.
	 */
	public String getGoldAddress(){
		return getAddress("GoldAddress");
	}

	public String getFeedBackAddress(){
		return getAddress("FeedBackAddress");
	}

	public String getMessageAddress(){
		return MessageAddress;
	}
	public static AddressConfig getInstance() {
		return config;
	}
	/**
	 * An id that is not in the map gives null from get, and calling getDomain on it then throws
	 * NullPointerException.
	 */
	public String getAddress(String addressName){
		return allAddress.get(addressName).getDomain();
	}
	public String getBizCode(String addressName){
		return allAddress.get(addressName).getCode();
	}

	public String getGameAddress() {
		return GameAddress;
	}

	public void setGameAddress(String gameAddress) {
		GameAddress = gameAddress;
	}
	
	/**
	 * 把配置文件加入到内存当中
	 * 
	 * @param context 程序上下文
	 */
	public void init(Context context) {
		// Every lookup below expects its id to be present in the asset; the portal entry is looked
		// up under the id "Portal".
		allAddress = readXMLListFromAssets("ipfile.xml", "note");
		CBCAddress = allAddress.get("CBCAddress").getDomain();
		BRCAddress = allAddress.get("BRCAddress").getDomain();
		APPAddress = allAddress.get("APPAddress").getDomain();
		if(APPAddress.startsWith("https://app")) {
			DefenseCrashApplication.getInstance().installTouchDefense(AppSystem.getInstance().getContext());
		}
		FinanceAddress = allAddress.get("FinanceAddress").getDomain();
		FileServerAddress = allAddress.get("FileServerAddress").getDomain();
		MessageAddress = allAddress.get("MessageAddress").getDomain();
		FeedBackAddress = allAddress.get("FeedBackAddress").getDomain();
		GoldAddress = allAddress.get("GoldAddress").getDomain();
		GameAddress = allAddress.get("GameAddress").getDomain();
		PortalAddress = allAddress.get("Portal").getDomain();
		INFOAddress = allAddress.get("INFOAddress").getDomain();
	}

	/**
	 * 获得电商平台接口地址
	 */
	public String getCBCAddress() {
		return CBCAddress;
	}

	/**
	 * 获得中台接口地址
	 */
	public String getBRCAddress() {
		return BRCAddress;
	}
	/**
	 * APP接口地址
	 */
	public String getAPPAddress() {
		return APPAddress;
	}
	/**
	 * 贷款接口地址
	 */
	public String getFinanceAddress() {
		return FinanceAddress;
	}
	/**
	 * 文件服务地址
	 */
	public String getFileServerAddress() {
		return FileServerAddress;
	}
	/**
	 * 读取xml文件中的内容
	 * 
	 * @param filename 文件名
	 * @param nodeName 需要提取文件内数据的标签名称
	 * @return 以id为键的地址配置
	 */
	private HashMap<String, IPFile> readXMLListFromAssets(String filename, String nodeName) {
		HashMap<String, IPFile> maps = new HashMap<String, IPFile>();
		try {
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			// Opens the asset through AppSystem's context; the context passed to init is not used
			// here.
			Element root = docBuilder.parse(AppSystem.getInstance().getContext().getResources().getAssets().open(filename)).getDocumentElement();
			NodeList nodeList = root.getElementsByTagName(nodeName);
			if (nodeList.getLength() > 0) {
				for (int i = 0; i < nodeList.getLength(); i++) {
					Node nd = nodeList.item(i);
					Element element = (Element) nd;
					IPFile ipFile = new IPFile();
					ipFile.setDomain(element.getAttribute("value"));
					ipFile.setCode(element.getAttribute("code"));
					maps.put(element.getAttribute("id"),ipFile);
				}
			}
		} catch (IOException e) {

		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {

		} catch (NoClassDefFoundError e) {

		}
		// When a caught exception occurs, the map is returned holding only the entries parsed
		// before the failure, possibly none.
		return maps;
	}
	
	/**
	 * 获取运行环境 ，0开发，1测试，2，预发布，3正式
	 */
	public synchronized String getRunEnvir() {
		String address = null;
		// HashMap iteration order is unspecified, so which non-empty domain gets picked depends on
		// the hashing of the ids.
		for (String key : allAddress.keySet()) {
			address = allAddress.get(key).getDomain();
			if(!TextUtils.isEmpty(address))
				break;
		}
		return address.contains("dev") ? "0" :
			address.contains("test") ? "1" :
				address.contains("pre") ? "2" :
					"3";
	}

	/**
	 * 1开发；2测试；3其他；APP地址为空时为1
	 */
	public int getServerType(){
		// Stays 1 when the APP address is empty, which matches the documented rule.
		int type = 1;
		String url = getAddress("APPAddress");
		if(!TextUtils.isEmpty(url)){
			if(url.startsWith("http://dev")||url.startsWith("https://dev")) {
				type = 1;
			}else if(url.startsWith("http://test")||url.startsWith("https://test")) {
				type = 2;
			}else{
				type = 3;
			}
		}
		return type;
	}

	/**
	 * Holds one note's value attribute as the domain and its code attribute, which getBizCode
	 * returns.
	 */
	class IPFile{
		private String domain;
		private String code;
		public String getDomain() {
			return domain;
		}
		public void setDomain(String domain) {
			this.domain = domain;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
	}
}
