package com.jh.chatPlatformInterface.interfaces;

import com.jh.chatPlatformInterface.model.MSpannableStringBuilder;

import java.io.Serializable;

/**
 * 通讯录搜索结果中的一项（部门或人员）
 */
public interface IShowInSearch extends Serializable {
	String getTelPhone();

	void setTelPhone(String telphone);

	String getCompanyPhone();

	void setCompanyPhone(String companyPhone);

	String getName();

	String getHeaderIcon();

	String getRealName();

	/**
	 * The checked state is stored on the item itself. Every list that holds the same object sees
	 * the same selection.
	 */
	boolean isChecked();

	void setChecked(boolean checked);

	String getItemId();

	String getSortLetters();

	void setSortLetters(String letters);

	String getPinYin();

	void setPinYin(String pinYin);

	/**
	 * The highlighted name is stored on the item. Its type implements Serializable because this
	 * interface extends Serializable.
	 */
	MSpannableStringBuilder getSpannableStringBuilder();

	void setSpannableStringBuilder(MSpannableStringBuilder spannableStringBuilder);
}
