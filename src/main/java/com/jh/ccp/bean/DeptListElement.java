package com.jh.ccp.bean;

import java.util.LinkedList;

/**
 * 组织树上的一个节点：部门（object 为 DeptInfoDTO）或人员（object 为 UserInfoDTO）
 */
public class DeptListElement {
	private String id;
	private String title;
	private boolean hasChild;
	private boolean expanded;
	/**
	 * Null marks a root; getLevel counts the links up this chain.
	 */
	private DeptListElement parent;
	private Object object;
	private boolean checked;
	/**
	 * Children stay here while collapsed; the adapter's list holds only what is visible.
	 */
	private LinkedList<DeptListElement> childList = new LinkedList<DeptListElement>();

	public DeptListElement(String id, String title, boolean hasChild, boolean expanded, DeptListElement parent,
			Object object, boolean checked) {
		this.id = id;
		this.title = title;
		this.hasChild = hasChild;
		this.expanded = expanded;
		this.parent = parent;
		this.object = object;
		this.checked = checked;
	}

	/**
	 * @return 以 parent 为上级的整棵子树的副本（勾选、展开状态一并复制）
	 */
	public DeptListElement copyElement(DeptListElement parent) {
		// A deep copy of the tree, but object is shared with the original. Each child copy takes
		// the new copy as its parent, so levels match the original.
		DeptListElement copy = new DeptListElement(id, title, hasChild, expanded, parent, object, checked);
		for (DeptListElement child : childList) {
			copy.childList.add(child.copyElement(copy));
		}
		return copy;
	}

	/**
	 * @return 层级，根为 0
	 */
	public int getLevel() {
		// Walks the parent chain on every call. For example, a child of a root's child is level 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public DeptListElement getParent() {
		return parent;
	}

	public Object getObject() {
		return object;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public LinkedList<DeptListElement> getChildList() {
		return childList;
	}
}
