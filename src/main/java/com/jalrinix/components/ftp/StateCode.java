package com.jalrinix.components.ftp;

/**
 * <p>Title:操作状态码</p>
 */
public enum StateCode {

	/**
	 * 执行成功
	 */
	SUCCESS,
	
	/**
	 * 连接服务器异常
	 */
	SERVER_CONNECTION_EXCEPTION,
	
	/**
	 * 连接进行登录时发生连接异常
	 */
	CONNECT_EXCEPTION,
	
	/**
	 * 断开连接异常
	 */
	DISCONNECT_EXCEPTION,
	
	/**
	 * 表示客户端未连接上FTP服务器
	 */
	NOT_CONNECTED,

	/**
	 * 表示文件在上传过程中发生错误。
	 */
	UPLOAD_EXCEPTION,
	
	/**
	 * 表示登录的时候身份验证不正确。
	 */
	INCORRECT_ACCOUNT
}
