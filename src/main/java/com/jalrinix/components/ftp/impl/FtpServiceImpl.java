/*
 * Implements IFtpService over one Apache Commons Net FTPClient that every method shares, so
 * connect must succeed before any listing or transfer. uploadFiles counts the files for the
 * progress listener and walks directories through uploadRecursionFiles, which maps directory
 * names. Each file then goes to uploadFile, which filters it and lists the remote name. It then
 * deletes the remote file and stores a new copy, resumes it, or skips it. Every path sent to the
 * server is re-encoded as ftpEncode bytes read back as encode characters, and names read from the
 * server are converted back the same way.
 */
package com.jalrinix.components.ftp.impl;

import com.jalrinix.components.FileUtils;
import com.jalrinix.components.applet.ParameterConstant;
import com.jalrinix.components.applet.UploadFileFilter;
import com.jalrinix.components.applet.UploadProgress;
import com.jalrinix.components.ftp.FtpFile;
import com.jalrinix.components.ftp.FtpUser;
import com.jalrinix.components.ftp.IFtpService;
import com.jalrinix.components.ftp.StateCode;
import com.jalrinix.components.javascript.JavaScriptTools;
import com.jalrinix.components.log.Logger;
import com.jalrinix.components.utils.FilenameUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * FTP上传文件。<br>
 * 系统属性“FTP_ENCODE”控制参数编码，默认“ISO8859-1”；远程服务器编码为“GBK”。
 */
public class FtpServiceImpl implements IFtpService {
	/**
	 * Joins remote path parts, and createDirectory splits on it.
	 */
	public static final String PATH_SEPARATOR = "/";
	
	/**
	 * Shared connection; createDirectory changes its working directory and returns it to the root
	 * before it ends.
	 */
	private final FTPClient client = new FTPClient(); 
	private UploadProgress uploadProgress;
	private UploadFileFilter uploadFileFilter;
	
	/** 参数中的编码，可通过系统属性FTP_ENCODE设置 */
	private String encode;
	/** FTP编码，和远程服务器对应 */
	private String ftpEncode = "GBK";
	
	/** 文件上传时的对应映射。 */
	private Properties fileMapping;
	/** 登录成功的帐号 */
	private FtpUser ftpUser;

	/**
	 * The system property is read once here, so setting it later does not affect this instance.
	 */
	public FtpServiceImpl() {
		String encodeProperty = System.getProperty("FTP_ENCODE");
		encode = (encodeProperty!=null ? encodeProperty : ParameterConstant.DEFAULT_ENCODE);
	}
	
	/**
	 * 连接并验证登录
	 */
	public StateCode connect(String server,int port,String user,String password) {
		// A socket failure returns SERVER_CONNECTION_EXCEPTION before login is tried, while a
		// refused login returns INCORRECT_ACCOUNT.
		try {
			client.connect(server,port);
		} catch (Exception e) {
			Logger.printError("连接失败："+server+":"+port);
			e.printStackTrace();
			return StateCode.SERVER_CONNECTION_EXCEPTION;
		}
		try {
			if(client.login(user,password)){
				Logger.printInfo("连接成功并登录成功："+user);
				// Replaced only on a successful login; a failed login keeps the previously stored
				// account.
				ftpUser = new FtpUser();
				ftpUser.setUserName(user);
				ftpUser.setPassword(password);
				return StateCode.SUCCESS;
			}else{
				Logger.printError("连接成功但登录失败："+user);
				return StateCode.INCORRECT_ACCOUNT;
			}
		} catch (IOException e) {
			e.printStackTrace();
			Logger.printError("登录失败，发生连接IO错误："+server+":"+port);
			return StateCode.CONNECT_EXCEPTION;
		}
	}

	/**
	 * 连接
	 */
	public StateCode connect(String server,int port,FtpUser ftpUser) {
		// ftpUser must be non-null, since its getters are called directly.
		return this.connect(server,port,ftpUser.getUserName(), ftpUser.getPassword());
	}

	/**
	 * 是否已经连接
	 */
	public boolean isConnected() {
		return client.isConnected();
	}

	/**
	 * 断开连接
	 */
	public StateCode disconnect() {
		try {
			client.disconnect();
			return StateCode.SUCCESS;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when disconnect throws IOException.
		return StateCode.DISCONNECT_EXCEPTION;
	}

	/**
	 * 根据路径获取文件列表
	 */
	public FtpFile[] getFiles(final String pathName) {
		// Every IOException becomes a RuntimeException, so callers such as uploadFile fail rather
		// than see an empty list.
		List<FtpFile> ftpFileList = new ArrayList<FtpFile>();
		try {
			// 路径和文件名在远程编码与参数编码之间手工转换
			String name = new String(pathName.getBytes(this.ftpEncode),this.encode);
			// With encode ISO8859-1, each GBK byte becomes one char. A two-character Chinese name
			// therefore becomes four chars here, which an ISO-8859-1 control encoding writes back
			// as the same four bytes.
			FTPFile[] ftpFiles = client.listFiles(name);
			for (int i =0;i<ftpFiles.length;i++){
				// Dropping "." and ".." keeps deleteFile from recursing into itself and keeps them
				// out of the existence checks and the directory list.
				if(ftpFiles[i].getName().equals(".")||ftpFiles[i].getName().equals(".."))
					continue;
				FtpFile ftpFile = new FtpFile(ftpFiles[i]);
				// The path comes from the caller's unconverted pathName; only the name is
				// re-decoded below.
				ftpFile.setPath(FilenameUtils.getPath(pathName));
				// This reverses the conversion of names sent to the server, turning names read from it
				// back into readable text.
				ftpFile.setName(new String(FilenameUtils.getName(ftpFile.getName()).getBytes(this.encode),this.ftpEncode));
				ftpFileList.add(ftpFile);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("获取远程文件列表异常："+pathName);
		}
		return ftpFileList.toArray(new FtpFile[0]);
	}

	/**
	 * 循环上传一组文件
	 * @param localFiles 本地文件或者目录
	 * @param targetPath 合法的目标路径，为用户有权限操作的路径
	 * @param isOverwrite 是否覆盖
	 */
	public StateCode uploadFiles(File[] localFiles,String targetPath,boolean isOverwrite) {
		// The listener receives the count before any transfer, so setUploadProgressListener must
		// be called first, because uploadFiles uses it with no null check.
		int fileNum = FileUtils.getFileNumber(localFiles);
		uploadProgress.setFileNum(fileNum);
		try {
			// Any exception stops the remaining files; allFinished resets the counters either way.
			uploadRecursionFiles(localFiles,targetPath,isOverwrite);
		} catch (Exception e) {
			Logger.printError("文件上传过程中发生错误");
			e.printStackTrace();
			uploadProgress.allFinished();
			// The exception is not rethrown, so the caller sees only the status code; files
			// already stored stay on the server.
			return StateCode.UPLOAD_EXCEPTION;
		}
		uploadProgress.allFinished();
		return StateCode.SUCCESS;
	}
	
	/**
	 * 循环递归上传文件列表：递归处理文件夹
	 */
	private void uploadRecursionFiles(File[] localFiles,String targetPath,boolean isOverwrite) throws Exception {
		for (File localFile : localFiles) {
			if (localFile.isDirectory()){
				// A null target becomes "", so a top-level directory "img" with mapping img=pics
				// recurses with "/pics", while target "up" gives "up/pics".
				targetPath = (targetPath==null ? "" : targetPath);
				// 如果目录没有/结尾，自动补全
				String newTargetPath = targetPath.endsWith(PATH_SEPARATOR) ? targetPath : (targetPath+PATH_SEPARATOR);
				// 存在目录，递归获取本地目录的所属文件列表并上传，目录名同文件名一样做映射
				String remoteDirName = (fileMapping != null && fileMapping.get(localFile.getName())!=null) ? fileMapping.getProperty(localFile.getName()) : localFile.getName();
				// Recursion hands each nested file the directory's remote path; the file itself is
				// mapped later in uploadFile.
				uploadRecursionFiles(localFile.listFiles(),newTargetPath+remoteDirName,isOverwrite);
			}else{
				// 上传单个文件
				uploadFile(localFile,targetPath,isOverwrite);
			}
		}
	}
	
	/**
	 * 上传单个文件，必须没有问题才上传。
	 */
	public void uploadFile(File file,String targetPath,boolean isOverwrite) throws Exception {
		// A rejected file is skipped with no progress reset and no callback.
		if(!checkFile(file)){
			Logger.printInfo("文件验证未通过，跳过该文件上传："+file.getName());
			return;
		}
		
		// 重置上传进度
		uploadProgress.reset();
		// 如果目录没有/结尾，自动补全
		targetPath = (targetPath==null ? "" : targetPath);
		targetPath = targetPath.endsWith(PATH_SEPARATOR) ? targetPath : (targetPath+PATH_SEPARATOR);
		String localFileName = FilenameUtils.getName(file.getName());
		// The leading separator makes the remote name absolute, so it does not depend on the
		// working directory createDirectory leaves behind.
		targetPath = PATH_SEPARATOR +FilenameUtils.getPath(targetPath);
		String remoteFileName = null;
		// The mapping replaces only the file name; the directory part stays as computed.
		if( fileMapping != null && fileMapping.get(localFileName)!=null )
		{// 文件做个映射。 
			remoteFileName = targetPath+fileMapping.get(localFileName);
		}else
		{
			remoteFileName = targetPath+ localFileName;
		}
		
		String displayFileName = remoteFileName + "(" + FilenameUtils.getName(localFileName) + ")";
		// 设置被动模式、二进制传输和缓冲区大小
		try {
			// Binary mode stops the transfer from changing line endings. A failure here is only
			// printed, and the upload continues.
			client.enterLocalPassiveMode();
			client.setFileType(FTP.BINARY_FILE_TYPE);
			client.setBufferSize(10240);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Logger.printInfo("准备上传文件："+displayFileName);
		// Listing the full remote file name serves as the existence check; a non-empty result
		// means a remote entry with that name exists.
		FtpFile[] existFiles = getFiles(remoteFileName);
		Logger.printDebug("准备上传“"+displayFileName+"”，调用回调函数："+ParameterConstant.JAVA_SCRIPT_UPLOAD_PRE_FILE_BEFORE);
		JavaScriptTools.call(ParameterConstant.JAVA_SCRIPT_UPLOAD_PRE_FILE_BEFORE, new Object[]{remoteFileName,file.length()});
		// The delete result is only logged; because isOverwrite is true, control then falls to the
		// store branch below.
		if (existFiles.length>0 && isOverwrite){
			// 存在文件，同名且覆盖，删除远程服务器上的文件
			boolean success = deleteFile(existFiles[0],true);
			Logger.printDebug("客户端要求覆盖上传，故先删除文件："+existFiles[0].getFullName()+",删除状态："+success);
		}
		
		if(existFiles.length>0 && !isOverwrite){
			// 存在文件，同名但不覆盖，文件大小不一样就尝试续传
			uploadFile(file,existFiles[0]);
		}else{
			// 远端不存在文件可以随便上传
			// 不存在，打开输入流准备上传
			this.createDirectory(targetPath);
			InputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(file);
				uploadProgress.setCurrentUploadFile(file);
				uploadProgress.setTotalBytes(file.length());
				// 为远程连接打开文件输出流，并将本地文件输入流写入远端文件输出流
				boolean success = client.storeFile(new String(remoteFileName.getBytes(ftpEncode),encode),fileInputStream);
				if(!success)
				{
					Logger.printInfo("上传文件失败："+displayFileName);
					throw new RuntimeException("文件上传失败："+displayFileName);
				}

				Logger.printInfo("上传文件成功："+displayFileName);
				uploadProgress.finished();
				Logger.printDebug("上传“"+displayFileName+"”成功，调用回调函数："+ParameterConstant.JAVA_SCRIPT_UPLOAD_PRE_FILE_AFTER);
				JavaScriptTools.call(ParameterConstant.JAVA_SCRIPT_UPLOAD_PRE_FILE_AFTER, new Object[]{remoteFileName,file.length()});
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException("文件上传时发生异常："+displayFileName);
			}finally{
				// Closing in finally releases the local file whether the store succeeds or throws.
				if(fileInputStream != null)
				{
					fileInputStream.close();
				}
			}	
		}
	}
	
	/**
	 * 文件过滤器检查文件
	 */
	private boolean checkFile(File file){
		if(uploadFileFilter==null){
			return true;
		}
		return uploadFileFilter.accept(file);
	}
	
	/**
	 * 单个文件上传，需要判断续传
	 * @param localFile 本地文件
	 * @param remoteFile 远程文件
	 */
	public void uploadFile(final File localFile,final FtpFile remoteFile) {
		// Relies on the passive and binary settings the three-argument uploadFile applies before
		// calling it. Example: local 1000 bytes, remote 600, so progress starts at 600 and 400
		// bytes are appended. A remote copy of 1000 or more is treated as complete.
		long localSize = localFile.length();
		long remoteSize = remoteFile.getSize();
		uploadProgress.setCurrentUploadFile(localFile);
		uploadProgress.setResetBytes(remoteSize);
		uploadProgress.setTotalBytes(localSize);
		if(localSize>remoteSize){
			Logger.printInfo("远程存在未上传完成的文件（"+remoteFile.getFullName()+"）,尝试进行续传");
			try (FileInputStream fileInputStream = new FileInputStream(localFile)) {
				// Skipping remoteSize bytes makes the appended data start where the remote copy
				// ends.
				fileInputStream.skip(remoteSize);
				boolean success = client.appendFile(new String(remoteFile.getFullName().getBytes(ftpEncode),encode),fileInputStream);
				Logger.printDebug("加载已存文件（"+remoteFile.getFullName()+"）："+success);
				if(!success){
					throw new RuntimeException("文件续传失败："+remoteFile.getFullName());
				}
				uploadProgress.finished();
				Logger.printDebug("上传“"+remoteFile.getFullName()+"”成功，调用回调函数："+ParameterConstant.JAVA_SCRIPT_UPLOAD_PRE_FILE_AFTER);
				JavaScriptTools.call(ParameterConstant.JAVA_SCRIPT_UPLOAD_PRE_FILE_AFTER, new Object[]{remoteFile.getFullName(),localSize});
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException("文件续传时发生异常："+remoteFile.getFullName());
			}
		}else{
			uploadProgress.finished();
			Logger.printInfo("文件已经存在："+remoteFile.getFullName()+"，跳过该文件");
			Logger.printDebug("上传“"+remoteFile.getFullName()+"”成功，调用回调函数："+ParameterConstant.JAVA_SCRIPT_UPLOAD_PRE_FILE_AFTER);
			JavaScriptTools.call(ParameterConstant.JAVA_SCRIPT_UPLOAD_PRE_FILE_AFTER, new Object[]{remoteFile.getFullName(),localSize});
		}
	}
	
	/**
	 * 下载文件，以二进制方式写入输出流
	 */
	public void downloadFile(String pathName, OutputStream outputStream) {
		try {
			client.enterLocalPassiveMode();
			client.setFileType(FTP.BINARY_FILE_TYPE);
			// Writes into the caller's stream and does not close it.
			if(!client.retrieveFile(new String(pathName.getBytes(ftpEncode),encode),outputStream)){
				Logger.printInfo("下载文件失败："+pathName);
				throw new RuntimeException("文件下载失败："+pathName);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("文件下载时发生异常："+pathName);
		}
	}

	/**
	 * 删除文件；目录时depth为true先递归删除其下的文件和子目录，再删除目录本身，depth为false且目录不为空时返回false
	 */
	public boolean deleteFile(FtpFile file,boolean depth) {
		// With depth true, the results of the child deletes are ignored, so any child that remains
		// makes removeDirectory return false. With depth false, an empty directory is still
		// removed.
		if(file.isDirectory()){
			FtpFile[] children = getFiles(file.getFullName());
			boolean interrupted = false;
			for(FtpFile f : children){
				if(depth){
					deleteFile(f,depth);
				}else{
					interrupted = true;
					break;
				}
			}
			if(interrupted){
				return false;
			}
			try {
				return client.removeDirectory(new String(file.getFullName().getBytes(ftpEncode),encode));
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException("删除远程文件异常："+file.getFullName());
			}
		}else{
			try {
				return client.deleteFile(new String(file.getFullName().getBytes(ftpEncode),encode));
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException("删除远程文件异常："+file.getFullName());
			}
		}
	}

	/**
	 * 创建目录
	 */
    public void createDirectory(String pathName) {
    	// An existing directory that is empty lists nothing here, so it falls through to
    	// makeDirectory, whose failure is only logged.
    	FtpFile[] existDirs = getFiles(pathName);
    	if(existDirs.length>0){
    		Logger.printDebug("文件目录已存在："+pathName);
    		return;
    	}
		// "/a/b/" splits into "", "a" and "b"; empty parts are skipped below, so creation starts
		// from the current working directory.
		String[] dirs = pathName.split(PATH_SEPARATOR);
		if(dirs.length>1)
		{
			Logger.printDebug("尝试创建文件目录："+pathName);
		}
		try {
			for (String dir : dirs) {
				if (!dir.equals("")) {
					String encodeDir = new String(dir.getBytes(ftpEncode),encode);
					boolean success = client.makeDirectory(encodeDir);
					String msg = "目录创建成功："+dir;
					// A failed make is not an error; changeWorkingDirectory still runs so the next
					// level can be made inside the existing one.
					if(!success)
					{
						msg = "目录创建失败："+dir+"（可能目录已经存在）";
					}
					Logger.printDebug(msg);
					// 进入该目录，以便在其下创建下一级目录
					client.changeWorkingDirectory(encodeDir);
				}
			}
			// Returning to the root keeps later relative commands from running inside the last
			// created directory.
			client.changeWorkingDirectory(PATH_SEPARATOR);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("创建路径异常："+pathName);
		}
	}
    /**
     * 获取管理这个账户允许操作的目录列表
     */
	public String[] getAuthorizedDirectorys() {
		List<String> directorys = new ArrayList<String>();
		// Only directories directly under the root count; plain files there are left out.
		for (FtpFile ftpFile : getFiles(PATH_SEPARATOR)) {
			if (ftpFile.isDirectory()) {
				directorys.add(ftpFile.getFullName());
			}
		}
		return directorys.toArray(new String[0]);
	}

	/**
	 * 获取当前登录的帐号，loginID不是其用户名时返回null
	 */
	public FtpUser getFtpUserBy(String loginID) {
		// Only the account from the last successful login can match, and a null loginID returns
		// null.
		if (ftpUser != null && ftpUser.getUserName().equals(loginID)) {
			return ftpUser;
		}
		return null;
	}
	
    public void setUploadProgressListener(UploadProgress uploadProgress) {
    	this.uploadProgress = uploadProgress;
        // Registering it on the client makes it receive the stream-copy progress of storeFile and
        // appendFile.
        client.setCopyStreamListener(uploadProgress);
    }
    
    public void setFileFilter(UploadFileFilter uploadFileFilter){
    	this.uploadFileFilter = uploadFileFilter;
    }

	/**
	 * Keys are local file or directory names, and values are the remote names used in their place.
	 */
	public void setFileMapping(Properties fileMapping) {
		this.fileMapping = fileMapping;
	}  
}
