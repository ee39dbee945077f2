/*
 * Small file helpers over java.io.File.
 */
package com.belnetro.shangpinhealth.doctor.utils;

import java.io.File;

public class FileUtil {

	public static boolean isFileExist(String path) {
		return new File(path).exists();
	}

	public static File creatSDDir(String dir) {
		File file = new File(dir);
		// The File is returned whatever mkdirs reports; an existing folder is left as it is.
		file.mkdirs();
		return file;
	}
}
