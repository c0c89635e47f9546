package com.jh.jhwebview.utils;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * 网址是否指向要交给其他应用打开的文件（文档、压缩包、安装包）
 */
public class FileTypeUtils {

    private static final List<String> TYPES = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "zip", "rar", "apk");

    public static boolean isFile(String url) {
        if (url == null) {
            return false;
        }
        // Only the path is tested, so query and fragment are ignored. For example, "a/b.PDF?x=1"
        // gives path "a/b.PDF" and matches pdf.
        String path = Uri.parse(url).getPath();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot >= 0 && TYPES.contains(path.substring(dot + 1).toLowerCase());
    }
}
