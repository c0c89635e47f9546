package com.jh.jhwebview.impl;

import com.jh.common.app.application.AppSystem;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页插件（IOnBackPressed、IAddJsInterface 等的实现类）：components.xml 中
 * 网页组件下的 &lt;operation class="..."/&gt; 项
 */
public class JHWebviewController {

    private static JHWebviewController instance;
    private List<String> operations;

    public static synchronized JHWebviewController getInstance() {
        if (instance == null) {
            instance = new JHWebviewController();
        }
        return instance;
    }

    /**
     * Read once; later calls return the same list. If reading fails, it keeps the entries added
     * before the exception and is never re-read.
     */
    public synchronized List<String> getOperations() {
        if (operations == null) {
            operations = new ArrayList<String>();
            try {
                for (Element element : AppSystem.readXMLElementsFromAssets(AppSystem.getInstance().getContext(), "components.xml", "operation")) {
                    // A missing class attribute gives an empty string under the DOM rules.
                    operations.add(element.getAttribute("class"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return operations;
    }
}
