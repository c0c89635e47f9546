/*
 * Fetches the module layout from the server, or the module info bundled with the app when the
 * server answers 404. The top-level modules are tagged with a type taken from the third
 * comma-separated field of moduPic. For each module, saveList merges the server's child list with
 * the cached one and writes it back only when something changed. The callback receives null on
 * success, because the data are delivered only through ViewDataCache.
 */
package com.pelmedor.jc6native.task;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.SessionInvalidException;
import com.jh.publicoa.task.CPlusTask;
import com.jh.util.GsonUtil;
import com.pelmedor.cordova.common.CordovaVersionUtil;
import com.pelmedor.jc6native.domain.FmoduleInfo;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.model.ViewDataCache;
import com.pelmedor.jc6native.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Jc6ModuleTask extends CPlusTask {
    /**
     * Set after the 404 fallback so that fail() does not tell the callback about a request that
     * was already recovered.
     */
    private Boolean errorCode = false;
    private com.pelmedor.jc6native.Interface.ICallBack mICallBack;
    private String token;
    private String tokenType;

    public Jc6ModuleTask(com.pelmedor.jc6native.Interface.ICallBack mICallBack) {
        this(-1, mICallBack);
    }

    /**
     * Only the callback is kept. One request always returns modules of every type, whatever type
     * is passed.
     */
    public Jc6ModuleTask(int type, com.pelmedor.jc6native.Interface.ICallBack mICallBack) {
        this.mICallBack = mICallBack;
    }

    @Override
    public void doTask() throws JHException {
        try {
            token = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAccessToken();
            tokenType = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAccessTokenType();
            String domain = "";
            if (!TextUtils.isEmpty(CommonUtils.getDomain())) {

                domain = CommonUtils.getDomain();
            }
            String url = domain + "api/login/getModules";
            JHHttpClient client = ContextDTO.getWebClient();
            client.setThrow401(true);
            client.setRetryTimes(1);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("X-Requested-With", "com.jh.jcplus");
            headers.put("Content-Type", "application/json");
            headers.put("Authorization", tokenType + " " + token);
            client.setHeaders(headers);
            String json = client.request(url, "");
            dataPrase(json);

        } catch (JHHttpClient.ResponseErrorException e) {
            // A 404 falls back to module info bundled with the app and reports success directly;
            // other response errors are reported as failures.
            if (e.getErrorCode() == 404) {
                errorCode = true;
                String json = CordovaVersionUtil.getModuleInfo();
                dataPrase(json);
                success();
            } else {
                // Any status other than 404 is rethrown with its message and reaches the callback
                // through fail().
                throw new JHException(e.getMessage());
            }
        } catch (ContextDTO.UnInitiateException e1) {
            e1.printStackTrace();
        } catch (SessionInvalidException e) {
            sessionInvalid();
        }

    }

    private void dataPrase(String json) {
        FmoduleInfo message = GsonUtil.parseMessage(json, FmoduleInfo.class);
        if (message == null) {
            // A reply that does not parse fails the task with a "no data" message.
            throw new JHException("没有数据");
        }
        List<ModuleInfo> list = message.getModuleInfo();

        // An empty server list clears the caches for both type 1 and type 3.
        if (list.size() == 0) {
            try {
                ViewDataCache.getInstance().saveModule(1, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ViewDataCache.getInstance().saveModule(3, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With exactly one module, the type it does not name is cleared. For example, moduPic
            // "a,b,1" clears type 3, and any other third field clears type 1.
            if (list.size() == 1) {
                for (int i = 0; i < list.size(); i++) {
                    ModuleInfo module = list.get(i);
                    String moduPic = module.getModuPic();
                    String[] split = moduPic.split(",");

                    // moduPic needs at least three comma-separated fields, and the third must be
                    // an integer. Otherwise the index or the number parse throws.
                    if (Integer.valueOf(split[2]).equals(1)) {
                        try {
                            ViewDataCache.getInstance().saveModule(3, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            ViewDataCache.getInstance().saveModule(1, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            for (int i = 0; i < list.size(); i++) {
                ModuleInfo module = list.get(i);
                String moduPic = module.getModuPic();
                String[] split = moduPic.split(",");
                // The type must be set before saveList, which uses it as the cache key.
                module.setType(Integer.valueOf(split[2]));
                saveList(module);
            }
        }
    }

    /**
     * Synchronized on this task instance, so it only serialises calls made through the same task.
     */
    private synchronized void saveList(ModuleInfo module) {
        List<ModuleInfo> localModule = ViewDataCache.getInstance().getLocalModule(module.getType());
        //判断数据是否发生变化
        boolean isChange = false;
        List<ModuleInfo> sonModule = module.getSonModule();
        List<ModuleInfo> newModuleList = new ArrayList<>();
        // With no cached copy or no server children, the server list (or an empty list) is taken
        // as it is and counted as a change.
        if (localModule == null || localModule.size() == 0 || sonModule == null) {
            if (sonModule != null) {
                newModuleList.addAll(sonModule);
            }
            isChange = true;
        } else {
            //统计服务端新增的数据到列表的顶部
            for (int i = 0; i < localModule.size(); i++) {
                ModuleInfo moduleLoacl = localModule.get(i);
                // indexOf relies on ModuleInfo equality. Entries are taken from the head of
                // sonModule, so server modules that come before a cached one count as new.
                // Example: cached [A,B] and server [X,A,B] give [X,A,B] with a change. Cached
                // [A,B] and server [B,A] move B ahead of A, then find no B, so the result is
                // [B,A], also marked changed.
                int indexOf = sonModule.indexOf(moduleLoacl);
                if (indexOf != -1) {
                    for (int k = 0; k < indexOf; k++) {
                        ModuleInfo remove = sonModule.remove(0);
                        //将新增的放在列表的头部
                        newModuleList.add(remove);
                        isChange = true;
                    }
                    // 取出重复的父模块
                    ModuleInfo remove = sonModule.remove(0);
                    //子模块的集合
                    List<ModuleInfo> sonModuleNet = remove.getSonModule();
                    if (sonModuleNet == null) {
                        sonModuleNet = new ArrayList<>();
                    }
                    List<ModuleInfo> sonModuleLocal = moduleLoacl.getSonModule();
                    newModuleList.add(remove);
                    List<ModuleInfo> sonModuleNetNew = new ArrayList<>();
                    if (sonModuleLocal != null && sonModuleLocal.size() != 0) {
                        for (int j = 0; j < sonModuleLocal.size(); j++) {
                            ModuleInfo infoLoacl = sonModuleLocal.get(j);
                            int indexOf2 = sonModuleNet.indexOf(infoLoacl);
                            if (indexOf2 >= 0) {
                                ModuleInfo remove3 = sonModuleNet.remove(indexOf2);
                                // Keeps the local hide setting on the server child before
                                // comparing the two, so the user's choice is kept across
                                // refreshes.
                                remove3.setNoShow(infoLoacl.isNoShow());
                                if (infoLoacl.isChange(remove3)) {
                                    //数据发生变化
                                    isChange = true;
                                }
                                sonModuleNetNew.add(remove3);
                            } else {
                                //服务端删除了该数据
                                isChange = true;
                            }
                        }
                        // Server children that match no cached child are added after the matched
                        // ones, in server order.
                        if (sonModuleNet.size() > 0) {
                            sonModuleNetNew.addAll(sonModuleNet);
                            isChange = true;
                        }
                        //将组装好的数据放在对象中
                        remove.setSonModule(sonModuleNetNew);
                    }
                } else {
                    //服务端数据发生变化
                    isChange = true;
                }
            }
            // Server modules left after the last match, or all of them if nothing matched, are
            // added at the end.
            newModuleList.addAll(sonModule);
        }
        if (isChange) {
            try {
                // Nothing is saved if no difference was found. A failed save is printed and
                // ignored.
                ViewDataCache.getInstance().saveModule(module.getType(), newModuleList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void success() {
        super.success();
        if (mICallBack != null) {
            // The callback gets null; readers must take the refreshed modules from ViewDataCache.
            mICallBack.success(null);
        }
    }

    @Override
    public void fail(JHException err) {
        super.fail(err);
        // The callback is skipped when the 404 fallback was used.
        if (!errorCode) {
            if (mICallBack != null) {
                mICallBack.fail(err.getMessage());
            }
        }

    }

    /**
     * Reads with the platform default charset and adds "\n" after every line, including the last.
     * On an IOException the text read so far is returned, and the stream is closed in every case.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
