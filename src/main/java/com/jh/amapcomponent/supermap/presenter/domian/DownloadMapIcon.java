/*
 * Caches map marker images in a hidden folder under the app cache directory. For each bean, four
 * remote image URLs are mapped to local file paths, any missing file is fetched synchronously
 * through DownloadService, and the local paths are written back onto the bean. downloadMapIcon
 * does this on the calling thread. downloadThreadMapIcon runs it in an AsyncTask and reports
 * success to the OnDownloadMapIcon listener.
 */
package com.jh.amapcomponent.supermap.presenter.domian;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jh.amapcomponent.supermap.mode.MapDataSourceBean;
import com.jh.common.app.application.AppSystem;
import com.jh.common.download.DownloadService;

import java.io.File;
import java.util.List;

public class DownloadMapIcon {
    private DownloadMapIcon.OnDownloadMapIcon mOnDownloadMapIcon;
    /**
     * Returns a new object on every call, so cancelling a running task only affects tasks started
     * on the same instance.
     */
    public static DownloadMapIcon getInstance() {
        return new DownloadMapIcon();
    }
    /**
     * Ends in a slash so a file name can be appended directly to build a cached path.
     */
    private String perantloacalUrl = AppSystem.getInstance().getContext().getCacheDir()+"/.jhDownloadMap/";

    public DownloadMapIcon(){
        File file1 = new File(perantloacalUrl);
        if (!file1.exists()) {
            file1.mkdir();
        }
    }
    MyTask myTask;
    public void downloadThreadMapIcon( List<MapDataSourceBean> mMapInfoListBean){
        // Cancels this instance's previous task first; onCancelled is empty, so a cancelled task
        // reports nothing to the listener.
        if(myTask!=null){
            myTask.cancel(true);
        }
        myTask = new MyTask(mMapInfoListBean);
        myTask.execute();
    }
    public void downloadMapIcon( List<MapDataSourceBean> mMapInfoListBean){
        // A null list leaves the beans untouched; every download in the loop blocks the current
        // thread.
        if(mMapInfoListBean!=null){
            for(MapDataSourceBean mapDataBody: mMapInfoListBean){
                updateMapBodyInfoListBean(mapDataBody);
            }
        }
    }
    /**
     * Changes the bean in place; an icon that is empty or not an http(s) URL gets an empty local
     * path.
     */
    private  MapDataSourceBean updateMapBodyInfoListBean(MapDataSourceBean mapDataBody) {
        mapDataBody.setLocalBigIcon(startMapIcon(mapDataBody.getBigIcon(),mapDataBody));
        mapDataBody.setLocalSmallIcon(startMapIcon(mapDataBody.getSmallIcon(),mapDataBody));
        mapDataBody.setLocalSelectIcon(startMapIcon(mapDataBody.getSelectIcon(),mapDataBody));
        mapDataBody.setLocalLogoBackImage(startMapIcon(mapDataBody.getLogoBackImage(),mapDataBody));
       return mapDataBody;
    }

    /**
     * A URL ending in /icons/pin.png maps to the cache folder plus pin.png; if that file already
     * exists no download happens, so different URLs with the same final name share one cached
     * file.
     */
    public String startMapIcon(String icon, MapDataSourceBean mapDataBody) {
        String loacalUrl = "";
            if(!TextUtils.isEmpty(icon) && icon.startsWith("http")) {
                loacalUrl = getLoacalPath(icon);
                File file = new File(loacalUrl);
                if (!file.exists()) {
                    DownloadService.getInstance().syncAdvanceTask(icon,loacalUrl);
                }
            }

        return loacalUrl;
    }

    /**
     * Keeps the text after the last slash, query string included; split drops trailing empty
     * parts, so a URL ending in a/b/ yields b.
     */
    private String getLoacalPath(String str){
        String fileName = "";
        String[] strs = str.split("/");
        String name = strs[strs.length - 1];
        fileName = perantloacalUrl+name;
        return fileName;
    }


    public void setOnDownloadMapIcon(DownloadMapIcon.OnDownloadMapIcon onDownloadMapIcon) {
        this.mOnDownloadMapIcon = onDownloadMapIcon;
    }
    public interface OnDownloadMapIcon {
        void onDownloadMap(boolean isDownload);
    }

    private class MyTask extends AsyncTask<String, Integer, Boolean> {
        final List<MapDataSourceBean> mMapInfoListBean;

        public MyTask( List<MapDataSourceBean> mapInfoListBean) {
            mMapInfoListBean =mapInfoListBean;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try{
                downloadMapIcon(mMapInfoListBean);
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean boo) {
            if (mOnDownloadMapIcon != null) {
                mOnDownloadMapIcon.onDownloadMap(boo);
            }
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
        }
    }
}
