package com.jh.superviseinterface.interfaces;

/**
 * 用户监督留言页（监督组件提供）
 */
public interface IUserLettersFragment {
}
