package com.jh.authoritycomponent.placer.dto;

import com.jh.authoritycomponentinterface.dto.ReturnAppGroupDTO;

import java.util.List;

/**
 * 本地缓存的用户分组列表。
 */
public class AppGroupDTO {

	private List<ReturnAppGroupDTO> dtos;

	/**
	 * The list itself is stored and returned, so changes made through any reference to it show
	 * through.
	 */
	public List<ReturnAppGroupDTO> getDtos() {
		return dtos;
	}

	public void setDtos(List<ReturnAppGroupDTO> dtos) {
		this.dtos = dtos;
	}
}
