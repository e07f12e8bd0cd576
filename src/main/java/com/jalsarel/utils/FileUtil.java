/*
 * Measures disk usage recursively and deletes single files by path.
 */
package com.jalsarel.utils;

import java.io.File;

public class FileUtil {

	/**
	 * Bytes of a file, or of everything below a folder.
	 */
	public static long getFileSize(String path) {
		return getFileSize(new File(path));
	}

	private static long getFileSize(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file, which ends the recursion with that file's length.
		if (children == null)
			return file.length();
		long size = 0;
		for (File child : children) {
			size += getFileSize(child);
		}
		return size;
	}

	public static boolean deleteFile(String path) {
		// A null path returns false.
		return path != null && new File(path).delete();
	}
}
