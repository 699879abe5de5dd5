package com.jalretia.game.jigsaw.data;

import android.os.Environment;

import java.io.File;

/**
 * 文件路径。
 */
public final class FilePaths {
	/**
	 * 下载的关卡图片所在的sd卡目录。
	 */
	public static String imageDirectory = Environment.getExternalStorageDirectory() + File.separator + "jigsaw" + File.separator + "images";
}
