package com.jh.component.format;

import com.jh.common.app.application.AppSystem;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 读取 assets/format.xml 中的布局格式：
 * 
 * <pre>
 * &lt;formats&gt;
 *     &lt;format layoutType="1" activity="com.jh.placerTemplate.activity.MainActivity"/&gt;
 * &lt;/formats&gt;
 * </pre>
 */
public class FormatConfigLoader {

	private static final String FILE = "format.xml";

	private FormatConfigLoader() {

	}

	public static FormatConfigLoader newInstance() {
		return new FormatConfigLoader();
	}

	/**
	 * @return 布局类型 -> 格式；文件不存在或无法解析时为空集合
	 */
	public HashMap<String, Format> getFormats() {
		HashMap<String, Format> formats = new HashMap<String, Format>();
		InputStream in = null;
		try {
			in = AppSystem.getInstance().getContext().getAssets().open(FILE);
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getDocumentElement();
			NodeList list = root.getElementsByTagName("format");
			for (int i = 0; i < list.getLength(); i++) {
				Element element = (Element) list.item(i);
				formats.put(element.getAttribute("layoutType"), new Format(element.getAttribute("activity")));
			}
		} catch (Exception e) {
			// 文件缺失或格式错误：返回空集合
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return formats;
	}
}
