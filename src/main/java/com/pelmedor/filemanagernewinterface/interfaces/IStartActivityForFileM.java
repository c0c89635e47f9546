package com.pelmedor.filemanagernewinterface.interfaces;

/**
 * 文件管理组件：集成时网页的 uploadFileForJC 走新的文件选择
 */
public interface IStartActivityForFileM {
}
