/*
 * Constant names for parameter keys, the default parameter encoding and the names of the
 * JavaScript callback functions. Each key constant holds its own name as its string value.
 * FtpServiceImpl uses DEFAULT_ENCODE when the FTP_ENCODE system property is absent.
 */
package com.jalrinix.components.applet;

public class ParameterConstant {
	/** 默认的传递参数编码。 */
	public static final String DEFAULT_ENCODE = "ISO8859-1";
	
	/**
	 * Key names below are named after their values, so a rename must change both sides together.
	 */
	public static final String sessionID = "sessionID";
	public static final String backColor = "backColor";
	/** 允许的文件扩展名 */
	public static final String fileExtension = "fileExtension";
	/** 文件说明 */
	public static final String fileExtensionDescription = "fileExtensionDescription";
	public static final String targetPath = "targetPath";
	public static final String maxFileSize = "maxFileSize";
	public static final String selectionMode = "selectionMode";
	public static final String multiSelection = "multiSelection";
	
	public static final String certificationURL = "certificationURL";
	public static final String certificationParams = "certificationParams";
	
	/** 是否需要重命名再上传 */
	public static final String needRename = "needRename";
	/** 是否删除文件 */
	public static final String deleteFile = "deleteFile";
	/** debug的等级 */
	public static final String debugLevel = "debugLevel";
	/** 参数编码，如一些路径的编码 */
	public static final String encode = "encode";
	
	
	/**
	 * Names of page-side JavaScript functions, passed to JavaScriptTools.call.
	 */
	public static final String JAVA_SCRIPT_UPLOAD_READY = "uploadReadyCallback";
	public static final String JAVA_SCRIPT_UPLOAD_FINISHED = "uploadFinishedCallback";
	public static final String JAVA_SCRIPT_UPLOAD_PROGRESS = "uploadProgressCallback";
	/**
	 * FtpServiceImpl calls the two per-file callbacks with the remote file name and the local file
	 * length in bytes. BEFORE is called before an upload starts, and AFTER is called after a file
	 * is stored, resumed or skipped as already present.
	 */
	public static final String JAVA_SCRIPT_UPLOAD_PRE_FILE_BEFORE = "uploadPreFileBeforeCallback";
	public static final String JAVA_SCRIPT_UPLOAD_PRE_FILE_AFTER = "uploadPreFileAfterCallback";
}
