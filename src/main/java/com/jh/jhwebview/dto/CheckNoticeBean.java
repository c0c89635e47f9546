/*
 * Holds an inspection notice as ten plain strings, each read and written through a matching getter
 * and setter, with no checks or conversion.
 */
package com.jh.jhwebview.dto;

public class CheckNoticeBean {
	/**
	 * Fields begin with a capital letter while the setter parameters begin in lower case, so these
	 * setters assign without this. and nothing is shadowed.
	 */
	private String StoreId;
	private String SubTaskId;
	/**
	 * The three inspect fields are strings, and nothing here checks that they are numeric or
	 * consistent with each other.
	 */
	private String AllInspect;
	private String QualifiedInspect;
	private String UnQualifiedInspect;
	/**
	 * InspectDate has no format enforced, and InspectDateRemark is stored beside it as separate
	 * free text.
	 */
	private String InspectDate;
	private String InspectDateRemark;
	private String EnforceUserName;
	private String OfficialSeal;
	/**
	 * recordsId alone is lower case, so its setter needs this. to tell the field from the
	 * parameter of the same name.
	 */
	private String recordsId;

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	public String getSubTaskId() {
		return SubTaskId;
	}

	public void setSubTaskId(String subTaskId) {
		SubTaskId = subTaskId;
	}

	public String getAllInspect() {
		return AllInspect;
	}

	public void setAllInspect(String allInspect) {
		AllInspect = allInspect;
	}

	public String getQualifiedInspect() {
		return QualifiedInspect;
	}

	public void setQualifiedInspect(String qualifiedInspect) {
		QualifiedInspect = qualifiedInspect;
	}

	public String getUnQualifiedInspect() {
		return UnQualifiedInspect;
	}

	public void setUnQualifiedInspect(String unQualifiedInspect) {
		UnQualifiedInspect = unQualifiedInspect;
	}

	public String getInspectDate() {
		return InspectDate;
	}

	public void setInspectDate(String inspectDate) {
		InspectDate = inspectDate;
	}

	public String getInspectDateRemark() {
		return InspectDateRemark;
	}

	public void setInspectDateRemark(String inspectDateRemark) {
		InspectDateRemark = inspectDateRemark;
	}

	public String getEnforceUserName() {
		return EnforceUserName;
	}

	public void setEnforceUserName(String enforceUserName) {
		EnforceUserName = enforceUserName;
	}

	public String getOfficialSeal() {
		return OfficialSeal;
	}

	public void setOfficialSeal(String officialSeal) {
		OfficialSeal = officialSeal;
	}

	public String getRecordsId() {
		return recordsId;
	}

	public void setRecordsId(String recordsId) {
		this.recordsId = recordsId;
	}

}
