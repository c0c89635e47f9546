package com.pelmedor.cordova.task;

import android.content.res.AssetManager;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.exception.JHException;
import com.pelmedor.cordova.cache.CopyStatusManager;
import com.pelmedor.cordova.common.ComAddressUtil;
import com.pelmedor.cordova.common.ComFilesCopyControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把安装包内的 H5 组件（assets 下的目录）复制到本地目录，完成后通知 ComFilesCopyControl 的监听者
 */
public class ResourcesTask extends JHBaseTask {

	/** 安装包内的 H5 组件 */
	public static final String[] COMPONENTS = {"www"};

	private final String[] comNames;
	private final boolean fromUpdate;
	private final boolean notify;
	private String failedCom;

	private ResourcesTask(String[] comNames, boolean fromUpdate, boolean notify) {
		this.comNames = comNames;
		this.fromUpdate = fromUpdate;
		this.notify = notify;
	}

	/**
	 * 复制全部组件
	 */
	public static ResourcesTask newInstance() {
		return new ResourcesTask(COMPONENTS, false, true);
	}

	/**
	 * 重新复制一个组件；notify 为 false 时只更新文件，不通知监听者
	 */
	public static ResourcesTask newUpdateInstance(String comName, boolean notify) {
		return new ResourcesTask(new String[] {comName}, true, notify);
	}

	@Override
	public void doTask() throws JHException {
		AssetManager assets = AppSystem.getInstance().getContext().getAssets();
		for (String com : comNames) {
			// Set to 1 before copying, 2 after the copy succeeds and 0 when it fails.
			CopyStatusManager.getInstance().setComCopyStatus(com, 1);
			try {
				copy(assets, com, new File(ComAddressUtil.getRootDir(), com));
				CopyStatusManager.getInstance().setComCopyStatus(com, 2);
			} catch (IOException e) {
				CopyStatusManager.getInstance().setComCopyStatus(com, 0);
				failedCom = com;
				// The first failure stops the loop, so later components are not copied; fail()
				// reports this one.
				throw new JHException(e.getMessage());
			}
		}
	}

	/**
	 * A non-empty listing means a directory, which is copied entry by entry; anything else is
	 * opened and copied as a single file.
	 */
	private void copy(AssetManager assets, String path, File target) throws IOException {
		String[] children = assets.list(path);
		if (children != null && children.length > 0) {
			target.mkdirs();
			for (String child : children) {
				copy(assets, path + "/" + child, new File(target, child));
			}
			return;
		}
		// FileOutputStream truncates, so an existing file is overwritten rather than merged.
		target.getParentFile().mkdirs();
		InputStream in = assets.open(path);
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	@Override
	public void success() {
		// notifyAllCompleted follows the per-component calls, so listeners see every onCompleted
		// first.
		if (notify) {
			for (String com : comNames) {
				ComFilesCopyControl.getInstance().notifyCompleted(com, fromUpdate);
			}
			ComFilesCopyControl.getInstance().notifyAllCompleted();
		}
	}

	@Override
	public void fail(String errorMessage) {
		// failedCom names the component that threw while copying.
		if (notify) {
			ComFilesCopyControl.getInstance().notifyFaild(failedCom, errorMessage, fromUpdate);
		}
	}
}
