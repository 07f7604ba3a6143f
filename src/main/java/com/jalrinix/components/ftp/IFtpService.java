/*
 * Contract for an FTP session that connects and logs in, lists remote paths, uploads single files
 * or trees, downloads, deletes, creates directories and reports the logged-in account. Call
 * connect before any remote operation. The mapping, filter and progress setters configure the
 * uploads that follow; FtpServiceImpl in this document implements it.
 */
package com.jalrinix.components.ftp;

import com.jalrinix.components.applet.UploadFileFilter;
import com.jalrinix.components.applet.UploadProgress;

import java.io.File;
import java.io.OutputStream;
import java.util.Properties;

/**
 * FTP上传操作接口
 */
public interface IFtpService {

	/**
	 * 连接并登录FTP服务器
	 */
	public StateCode connect(String server,int port,String user,String password);
	
	/**
	 * 连接并登录FTP服务器
	 */
	public StateCode connect(String server,int port,FtpUser ftpUser);
	
	/**
	 * 是否已经连接FTP服务器
	 */
	public boolean isConnected();
	
	/**
	 * 断开连接
	 */
	public StateCode disconnect();
	
	/**
	 * 根据路径获取文件列表
	 */
	public FtpFile[] getFiles(String pathName);
	
	/**
	 * 上传文件列表
	 * @param isOverwrite 是否为覆盖上传，那么会删除已经的文件
	 */
	public StateCode uploadFiles(File[] files, String targetPath,boolean isOverwrite) throws Exception;
	
	/** 设置文件映射表 。 */
	public void setFileMapping(Properties fileMapping);
	/**
	 * 上传单个文件
	 */
	public void uploadFile(File localFile,String targetPath,boolean isOverwrite) throws Exception;
	
	/**
	 * 下载文件
	 */
	public void downloadFile(String pathName,OutputStream outputStream);

	/**
	 * 删除文件
	 */
	public boolean deleteFile(FtpFile file,boolean depth);
	
	/**
	 * 创建文件夹路径
	 */
	public void createDirectory(String path);
	
	/**
	 * 获取管理这个账户允许操作的目录列表
	 */
	public String[] getAuthorizedDirectorys();
	
	/**
	 * 获取FTP配置的用户信息
	 */
	public FtpUser getFtpUserBy(String loginID);
	
	/**
	 * In FtpServiceImpl, files the filter rejects are skipped during upload, and a null filter
	 * accepts every file.
	 */
	public void setFileFilter(UploadFileFilter uploadFileFilter);
	
    /**
     * 设置FTP文件上传时的进度监听
     */
    public void setUploadProgressListener(UploadProgress uploadProgress);
	
}
