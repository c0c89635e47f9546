package com.jh.dependencyManage;

/**
 * 按类名创建对象（无参构造），失败时为 null
 */
public class DependencyManage {

    public static DependencyManage newInstance() {
        return new DependencyManage();
    }

    /**
     * Any exception yields null, for example a missing class or no accessible no-arg constructor,
     * so callers must check for null. Each call creates a new object.
     */
    public Object getInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
