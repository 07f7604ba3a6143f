/*
 * Swing file filter that decides whether a local file may be uploaded, checking its extension
 * against a list and its size against a limit. accept combines the two checks, and
 * FtpServiceImpl.checkFile calls it before each upload.
 */
package com.jalrinix.components.applet;

import com.jalrinix.components.utils.FilenameUtils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 上传文件过滤<br>
 * 如果是目录，那么必然满足要求<br>
 * 如果extNames=null，表示不筛选文件名<br>
 * 如果maxFileSize<=0，表示不筛选文件大小
 */
public class UploadFileFilter extends FileFilter  {
	private String description;
	private String[] extNames;
	private long maxFileSize;

	/**
	 * 是否接受文件或者文件夹
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File f) {
		// Directories pass with no size or extension check, so a chooser can still browse into
		// them.
		if (f.isDirectory())
			return true;
		
		String extension = FilenameUtils.getExtension(f.getName());
		// A file with no extension skips the extension list even when one is set, and only its
		// size is checked.
		if (extNames==null || extension==null || "".equals(extension))
			return fileSizeCheck(f.length());
			
		// Matching ignores case, so "JPG" matches "jpg"; the first match goes on to the size
		// check.
		for (int i = 0; i < extNames.length; i++) {
			if (extNames[i].equalsIgnoreCase(extension))
				return fileSizeCheck(f.length());
		}
		
		return false;
	}
	
	private boolean fileSizeCheck(long size){
		// The limit is inclusive: with maxFileSize 1024, a 1024-byte file passes and a 1025-byte
		// file fails.
		if(maxFileSize>0 && maxFileSize<size)
			return false;
		return true;
	}

	/**
	 * 获取描述
	 */
	public String getDescription() {
		return description;
	}

	/** 设置描述 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 设置文件类型，如 String[] extension = {"doc","jpg","png"};
	 */
	public void setExtension(String[] extNames) {
		this.extNames = extNames;
	}

	public long getMaxFileSize() {
		return maxFileSize;
	}

	public void setMaxFileSize(long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

}
