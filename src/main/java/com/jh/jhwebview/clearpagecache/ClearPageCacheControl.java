/*
 * Handles an H5 request to clear the page cache by recursively deleting the app's cache directory.
 * That directory comes from AppSystem's context, not the Activity passed in. onStart records the
 * caller tag and context, then hands the directory to deleteFile. deleteFile walks the tree
 * depth-first and removes each directory after its contents.
 */
package com.jh.jhwebview.clearpagecache;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.jh.common.app.application.AppSystem;
import com.jh.jhwebview.dto.IBusinessDeal;

import java.io.File;

/**
 * 清除页面缓存
 *
 */
public class ClearPageCacheControl implements IBusinessDeal {

    private String tagStr; //调用的h5方法
    private Context context; //上下文


    @Override
    public void onStart(Activity context, String strJson, String urlTag) {
        this.tagStr = urlTag; //H5调用的方法名称
        this.context = context; //上下文
        // 清空缓存文件夹
        File file = AppSystem.getInstance().getContext().getCacheDir().getAbsoluteFile();
        deleteFile(file);
    }

    /**
     * 递归删除文件和文件夹
     * @param file 要删除的根目录
     */
    public void deleteFile(File file) {
        Log.i("TAG", "delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()){
                // Directories are emptied first because File.delete only removes a directory once
                // it has no children.
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // Recursing into every child before the parent's own delete at the end keeps
                    // that delete from failing on a non-empty directory.
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
            isDeleteFile(true);
            Log.e("devuser","清除完成");
        } else {
            isDeleteFile(false);
            Log.e("devuser","delete file no exists " + file.getAbsolutePath());
        }
    }

    public boolean isDeleteFile(boolean b){
        return b;
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }
}
