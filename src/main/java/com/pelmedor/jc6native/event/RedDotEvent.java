package com.pelmedor.jc6native.event;

import com.pelmedor.jc6native.domain.GetTurnsFigureAndPgCtIcnLnkDto;

/**
 * 菜单角标数量更新的事件
 */
public class RedDotEvent {

	/**
	 * Badge counts carried by the event; null if never set.
	 */
	private GetTurnsFigureAndPgCtIcnLnkDto dto;

	public GetTurnsFigureAndPgCtIcnLnkDto getDto() {
		return dto;
	}

	public void setDto(GetTurnsFigureAndPgCtIcnLnkDto dto) {
		this.dto = dto;
	}
}
