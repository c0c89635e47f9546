package com.jh.mcshellComponentInterface.constants;

/**
 * 消息中心外壳组件名。
 */
public class MCShellConstants {

	/**
	 * Other modules look the component up by this exact string.
	 */
	public static final String MCSHELL_COMPONENT_NAME = "MCShell";
}
