/*
 * Builds an absolute path inside the app's external Downloads files directory, using the context
 * that AppInitializer.init stored.
 */
package com.cydavel.nature.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	/**
	 * 下载文件的保存路径
	 */
	public static String getSavePath(String name) {
		File dir = AppInitializer.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		return new File(dir, name).getAbsolutePath();
	}
}
