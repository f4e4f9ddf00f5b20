/*
 * Measures and clears the app's internal cache directory, and the external one when it exists.
 * Both size and delete walk the tree recursively; the size is summed in bytes, then formatted as
 * K, M or G with two decimals.
 */
package com.bm.tiansxn.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小计算与清除（内部缓存和外部缓存目录）
 */
public class DataCleanManager {

	/**
	 * 缓存总大小（已格式化）
	 */
	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir());
		File external = context.getExternalCacheDir();
		// getExternalCacheDir can return null, and then only the internal cache is counted.
		if (external != null) {
			size += getFolderSize(external);
		}
		return getFormatSize(size);
	}

	/**
	 * 清除所有缓存
	 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		File external = context.getExternalCacheDir();
		if (external != null) {
			deleteDir(external);
		}
	}

	/**
	 * 删除目录下的所有内容（保留目录本身）
	 */
	private static void deleteDir(File dir) {
		// listFiles gives null for a non-directory or a read error, and then nothing is deleted.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// A directory's contents go first because File.delete does not remove a non-empty
				// directory.
				deleteDir(f);
			}
			f.delete();
		}
	}

	private static long getFolderSize(File file) {
		long size = 0;
		File[] files = file == null ? null : file.listFiles();
		if (files == null) {
			return 0;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				size += getFolderSize(f);
			} else {
				size += f.length();
			}
		}
		return size;
	}

	/**
	 * 格式化大小
	 */
	private static String getFormatSize(double size) {
		// Example: 1536000 bytes is 1500 KB, under 1024, so it goes on to 1.4648 MB and gives
		// "1.46M"; under 1024 bytes gives "0K".
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0K";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return new BigDecimal(kiloByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "K";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(megaByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "M";
		}
		return new BigDecimal(gigaByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "G";
	}
}
