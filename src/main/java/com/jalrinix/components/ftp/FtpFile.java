/*
 * Wraps one entry of a commons-net FTP listing by copying its name, size and directory flag when
 * constructed. The containing directory is set afterwards with setPath and joined in getFullName.
 */
package com.jalrinix.components.ftp;

import org.apache.commons.net.ftp.FTPFile;

/**
 * 远程文件或目录
 */
public class FtpFile {
	/** 所在目录，不含开头的“/”，以“/”结尾 */
	private String path = "";
	private String name;
	private long size;
	private boolean directory;

	public FtpFile(FTPFile ftpFile) {
		this.name = ftpFile.getName();
		this.size = ftpFile.getSize();
		this.directory = ftpFile.isDirectory();
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSize() {
		return size;
	}

	public boolean isDirectory() {
		return directory;
	}

	/**
	 * 远程绝对路径，目录以“/”结尾
	 */
	public String getFullName() {
		// Example: with path "upload/" and name "a.txt" this gives "/upload/a.txt", and a
		// directory "docs" with an empty path gives "/docs/".
		return "/" + path + name + (directory ? "/" : "");
	}
}
