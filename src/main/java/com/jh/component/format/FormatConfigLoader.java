package com.jh.component.format;

import com.jh.common.app.application.AppSystem;

import java.util.HashMap;

import org.w3c.dom.Element;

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

	/**
	 * Each call makes a new loader, and getFormats reads the file again every time.
	 */
	public static FormatConfigLoader newInstance() {
		return new FormatConfigLoader();
	}

	/**
	 * @return 布局类型 -> 格式；文件不存在或无法解析时为空集合
	 */
	public HashMap<String, Format> getFormats() {
		HashMap<String, Format> formats = new HashMap<String, Format>();
		try {
			for (Element element : AppSystem.readXMLElementsFromAssets(AppSystem.getInstance().getContext(), FILE,
					"format")) {
				// A repeated layoutType keeps the last entry. A missing activity attribute gives
				// an empty class name.
				formats.put(element.getAttribute("layoutType"), new Format(element.getAttribute("activity")));
			}
		} catch (Exception e) {
			// 文件缺失或格式错误：返回空集合
		}
		return formats;
	}
}
