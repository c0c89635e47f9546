package com.pelmedor.jc6native.domain;

import java.util.List;

/**
 * api/login/getModules 的返回：按类型分组的模块（每组的子模块为磁贴）
 */
public class FmoduleInfo {

	/**
	 * These are groups; each group's sonModule list holds its tiles.
	 */
	private List<ModuleInfo> moduleInfo;

	public List<ModuleInfo> getModuleInfo() {
		return moduleInfo;
	}
}
