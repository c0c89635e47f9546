package com.jh.placerTemplate.analytical.layout;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.placerTemplate.analytical.layout.model.BottomMenu;
import com.jh.placerTemplate.analytical.layout.model.Container;
import com.jh.placerTemplate.analytical.layout.model.MenuGrid;
import com.jh.placerTemplate.analytical.layout.model.TurnView;
import com.jh.placerTemplate.analytical.layout.model.Widget;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

/**
 * 主界面布局：先读下载的 layoutUrl_版本.xml，没有时读安装包自带的 assets/layout.xml。
 * 格式：&lt;layout&gt;&lt;container position=""&gt; 控件（bottommenu、menugrid colums=""、turnview showTitle=""），
 * 控件内 &lt;widget id="菜单id"/&gt;。二级页面的文件 Layout_two_stage 中每个 &lt;layout id="菜单id"&gt; 为一页。
 */
public class LayoutControllerImpl {

	public static final String ASSET_LAYOUT = "layout.xml";

	private static LayoutControllerImpl instance;

	private ArrayList<Container> layout;

	private LayoutControllerImpl(ArrayList<Container> layout) {
		this.layout = layout;
	}

	/**
	 * @return 没有布局文件时为 null
	 */
	public static synchronized LayoutControllerImpl getInstance() {
		// Only a successful parse is cached, so while no layout can be read, each call tries the
		// files again.
		if (instance == null) {
			ArrayList<Container> layout = parse(open("layoutUrl_", ASSET_LAYOUT), null);
			if (layout != null) {
				instance = new LayoutControllerImpl(layout);
			}
		}
		return instance;
	}

	/** 布局文件更新后重新读取 */
	public static synchronized void release() {
		// The next getInstance parses again; call this after writing a layout file for the current
		// version.
		instance = null;
	}

	public ArrayList<Container> getLayout() {
		return layout;
	}

	/**
	 * 当前版本下载的文件（prefix + 版本 + .xml），没有时为 assets 中的 asset
	 */
	public static InputStream open(String prefix, String asset) {
		Context context = AppSystem.getInstance().getContext();
		try {
			// The file name follows the stored layout version, e.g. prefix layoutUrl_ and version
			// 3 give layoutUrl_3.xml.
			File file = new File(context.getFilesDir(), prefix + SharedPreferencesUtil.getInstance().getLayoutVersion() + ".xml");
			if (file.exists()) {
				return new FileInputStream(file);
			}
			return context.getAssets().open(asset);
		} catch (Exception e) {
			// Any failure, including a missing asset, gives null, which parse turns into null.
			return null;
		}
	}

	/**
	 * @param layoutId 为 null 时读第一个 layout，否则读 id 为 layoutId 的 layout
	 * @return 读不到时为 null
	 */
	public static ArrayList<Container> parse(InputStream in, final String layoutId) {
		if (in == null) {
			return null;
		}
		final ArrayList<Container> containers = new ArrayList<Container>();
		// An array lets the anonymous handler write it; it becomes true once a matching layout
		// starts.
		final boolean[] found = new boolean[1];
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				private boolean inLayout;
				private Container container;
				private Widget widget;

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					if ("layout".equals(qName)) {
						// Only the first matching layout is read; later layouts, even with the
						// same id, are skipped.
						inLayout = !found[0] && (layoutId == null || layoutId.equals(attributes.getValue("id")));
						found[0] |= inLayout;
					} else if (!inLayout) {
						return;
					} else if ("container".equals(qName)) {
						container = new Container();
						container.position = attributes.getValue("position");
						containers.add(container);
					} else if ("widget".equals(qName) && widget != null) {
						Widget item = new Widget();
						item.id = attributes.getValue("id");
						widget.elements.add(item);
					} else if (container != null) {
						if ("bottommenu".equals(qName)) {
							widget = new BottomMenu();
						} else if ("menugrid".equals(qName)) {
							MenuGrid grid = new MenuGrid();
							String colums = attributes.getValue("colums");
							if (colums != null) {
								// A non-numeric colums throws, and the catch below makes the whole
								// parse return null.
								grid.colums = Integer.parseInt(colums);
							}
							widget = grid;
						} else if ("turnview".equals(qName)) {
							TurnView turnView = new TurnView();
							turnView.showTitle = "1".equals(attributes.getValue("showTitle"));
							widget = turnView;
						} else {
							// Unknown controls are skipped and get no id or place in the
							// container.
							return;
						}
						widget.id = attributes.getValue("id");
						container.elements.add(widget);
					}
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					if ("layout".equals(qName)) {
						inLayout = false;
					} else if ("container".equals(qName)) {
						container = null;
					} else if ("bottommenu".equals(qName) || "menugrid".equals(qName) || "turnview".equals(qName)) {
						widget = null;
					}
				}
			});
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// An empty list means the layout was found with no containers; null means none matched.
		return found[0] ? containers : null;
	}
}
