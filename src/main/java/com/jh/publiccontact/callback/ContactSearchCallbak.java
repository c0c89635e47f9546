package com.jh.publiccontact.callback;

import com.jh.publiccontact.domain.SearchItem;

import java.util.List;

/**
 * 联系人搜索的结果：显示的各行（每组最多几行，多的以“更多”行代替），以及每组的全部结果（分组名 -> 各项）
 */
public interface ContactSearchCallbak {
	/**
	 * groups holds one single-entry map per group, in the order the server sent them.
	 */
	void success(List<SearchItem> items, List<Object> groups);

	void fail();
}
