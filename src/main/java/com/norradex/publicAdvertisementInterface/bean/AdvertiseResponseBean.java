/*
 * Holds an advertisement reply from the server: message, object, status and total as strings, a
 * boolean success flag, and the list of ad entries in Data. Each field is a plain getter/setter
 * pair with no checks, so Data and the strings stay null until set.
 */
package com.norradex.publicAdvertisementInterface.bean;

import java.io.Serializable;
import java.util.List;

public class AdvertiseResponseBean implements Serializable {
	private String Msg;
	private String Obj;
	private String Status;
	private String Total;
	private boolean Ret;
	private List<AdvertiseResponseDTO> Data;

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public String getObj() {
		return Obj;
	}

	public void setObj(String obj) {
		Obj = obj;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getTotal() {
		return Total;
	}

	public void setTotal(String total) {
		Total = total;
	}

	public boolean isRet() {
		return Ret;
	}

	public void setRet(boolean ret) {
		Ret = ret;
	}

	public List<AdvertiseResponseDTO> getData() {
		return Data;
	}

	public void setData(List<AdvertiseResponseDTO> data) {
		Data = data;
	}
}
