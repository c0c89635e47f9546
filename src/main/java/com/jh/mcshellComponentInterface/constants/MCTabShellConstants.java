package com.jh.mcshellComponentInterface.constants;

/**
 * 消息中心（分页）外壳组件名。
 */
public class MCTabShellConstants {

	/**
	 * Other modules look the component up by this exact string.
	 */
	public static final String MCTABSHELL_COMPONENT_NAME = "MCTabShell";
}
