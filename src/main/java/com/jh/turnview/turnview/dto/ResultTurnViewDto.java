package com.jh.turnview.turnview.dto;

import com.jh.turnviewinterface.domain.TurnViewsDTO;

import java.util.List;

/**
 * 轮播图请求的返回。
 */
public class ResultTurnViewDto {

	private List<TurnViewsDTO> newsDTOs;

	/**
	 * Null unless the response filled it; check before iterating.
	 */
	public List<TurnViewsDTO> getNewsDTOs() {
		return newsDTOs;
	}
}
