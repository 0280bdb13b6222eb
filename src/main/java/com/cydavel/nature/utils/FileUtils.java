package com.cydavel.nature.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

	/**
	 * 下载文件的保存路径
	 */
	public static String getSavePath(String name) {
		Context context = AppInitializer.context;
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		return new File(dir, name).getAbsolutePath();
	}
}
