/*
 * Splits a path string into its directory, name, base name and extension, treating "/" and "\"
 * alike by finding whichever of them occurs last.
 */
package com.jalrinix.components.utils;

/**
 * 文件名处理工具类，路径分隔符可为“/”或“\”
 */
public class FilenameUtils {
	/**
	 * 取得文件名，如“/a/b/c.txt”得到“c.txt”
	 */
	public static String getName(String fileName) {
		return fileName.substring(indexOfLastSeparator(fileName) + 1);
	}

	/**
	 * 取得扩展名，没有扩展名时返回“”
	 */
	public static String getExtension(String fileName) {
		String name = getName(fileName);
		int index = name.lastIndexOf('.');
		// Only the last dot counts, so "a.tar.gz" gives "gz" and "README" gives "".
		return index == -1 ? "" : name.substring(index + 1);
	}

	/**
	 * 取得不含扩展名的文件名
	 */
	public static String getBaseName(String fileName) {
		String name = getName(fileName);
		int index = name.lastIndexOf('.');
		return index == -1 ? name : name.substring(0, index);
	}

	/**
	 * 取得目录部分，不含开头的分隔符，以分隔符结尾，如“/upload/a.txt”得到“upload/”
	 */
	public static String getPath(String fileName) {
		String path = fileName.substring(0, indexOfLastSeparator(fileName) + 1);
		// Every leading separator is stripped, so "//x/a.txt" gives "x/".
		while (path.startsWith("/") || path.startsWith("\\")) {
			path = path.substring(1);
		}
		return path;
	}

	private static int indexOfLastSeparator(String fileName) {
		// Returns -1 when neither separator occurs, so the callers' +1 becomes 0 and the whole
		// string is the name.
		return Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
	}
}
