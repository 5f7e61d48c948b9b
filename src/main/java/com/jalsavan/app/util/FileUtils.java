/*
 * Pulls the file name and the extension out of path strings by searching for the last separator
 * and the last dot.
 */
package com.jalsavan.app.util;

import java.io.File;

/**
 * 文件操作工具类
 */
public class FileUtils {

	/**
	 * 获取文件扩展名（不含点），没有时返回空串
	 */
	public static String getFileFormat(String fileName) {
		if (StringUtils.isEmpty(fileName))
			return "";
		int point = fileName.lastIndexOf('.');
		// A dot before the last separator belongs to a directory, so "a.b/c" has no extension,
		// while "dir/x.png" gives "png".
		if (point < 0 || point < fileName.lastIndexOf(File.separatorChar))
			return "";
		return fileName.substring(point + 1);
	}

	/**
	 * 从路径中取出文件名（含扩展名）
	 */
	public static String getFileName(String filePath) {
		if (StringUtils.isEmpty(filePath))
			return "";
		// When there is no separator, lastIndexOf gives -1, so the whole string is returned.
		return filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
	}
}
