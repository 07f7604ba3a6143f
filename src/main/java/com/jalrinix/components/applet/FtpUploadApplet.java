/*
 * Swing applet that lets a user pick local files or directories and upload them over FTP to a
 * target path given by the hosting page. init reads the page parameters, configures the chooser
 * and filter, asks a certification URL for the FTP host, port, login and password, connects, and
 * loads a dated temp file of name mappings. When needRename is true, the mapping from local names
 * to remote names is kept in shared Properties and saved before upload, so a retry of the same
 * names on the same day reuses the same remote names. Upload runs in a SwingWorker and reports to
 * the page through JavaScript callbacks before and after.
 */
package com.jalrinix.components.applet;

import com.jalrinix.components.ftp.IFtpService;
import com.jalrinix.components.ftp.StateCode;
import com.jalrinix.components.ftp.impl.FtpServiceImpl;
import com.jalrinix.components.javascript.JavaScriptTools;
import com.jalrinix.components.log.Logger;
import com.jalrinix.components.utils.FilenameUtils;
import com.jalrinix.components.utils.IOUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.UUID;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.UIManager;

/**
 * FTP上传组件
 */
public class FtpUploadApplet extends JApplet{

	private static final long serialVersionUID = 1378636174024145734L;
	/**
	 * Bundle keyed by file extension; getFileInfo looks up each extension here and falls back to
	 * application/octet-stream when the key is missing.
	 */
	private ResourceBundle mimeTypes = ResourceBundle.getBundle("mime-type");
	private Font systemFont = new Font("宋体", Font.PLAIN, 12);

	/**
	 * Separator used both to split the certification response into host, port, login and password
	 * and to join remote paths built by the recursive getRemoteFileNames.
	 */
	private final String  DELIMITER         = "@#@";
	/**
	 * Case-insensitive values of the selectionMode parameter; any other value keeps
	 * FILES_AND_DIRECTORIES.
	 */
	private final String  FILES_ONLY        = "F";
	private final String  DIRECTORIES_ONLY  = "D";
	private JTextField fileNameTextField;
	private IFtpService ftpService = new FtpServiceImpl();

	private JFileChooser fileChooser = new JFileChooser();
	private JLabel uploadFilesLabel = new JLabel("文件/目录：");
	private JLabel uploadLocationLabel = new JLabel("上传位置：");
	private JLabel uploadLocationText = new JLabel("未知");
	private JProgressBar progressBar = new JProgressBar();
	private JButton selectFileButton = new JButton("选择...");
	private JButton uploadButton = new JButton(" 上 传 ");
	//页面传过来的参数
	private String sessionID;
	private String targetPath;
	private String backColor;
	private String fileExtension;
	private String fileExtensionDescription;
	private String maxFileSize;
	/**
	 * Current selection, shared by the chooser listener and the upload worker; reset to null after
	 * a successful upload.
	 */
	private File[] selectedFile;
	private String selectionMode;
	private String multiSelection;
	private String ftpServer;
	private String ftpPort;
	private String loginName;
	private String password;
	private String needRename;
	private String deleteFile;
	private String certificationURL;
	private String certificationParams;
	private String encode;

	/**
	 * Temp file holding fileMappingProperties; it is null until init's last block runs.
	 */
	private File propfile;

	//获取FTP上原始文件名与唯一名称的唯一对应关系，以便于断点续传
	private Properties fileMappingProperties = new Properties();
	/**
	 * Puts the current day into the temp file name, so each day gets a new file and its mappings.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Create the applet.
	 */
	public FtpUploadApplet() {
		// Null layout, so every component below is placed by absolute setBounds.
		getContentPane().setLayout(null);


		uploadFilesLabel.setBounds(10, 39, 66, 15);
		getContentPane().add(uploadFilesLabel);

		fileNameTextField = new JTextField();
		fileNameTextField.setEditable(false);
		fileNameTextField.setBounds(77, 36, 191, 21);
		getContentPane().add(fileNameTextField);
		fileNameTextField.setColumns(10);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

		selectFileButton.setBounds(278, 35, 85, 23);
		selectFileButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fileChooser.setDialogTitle("选择文件");
				int result = fileChooser.showOpenDialog(FtpUploadApplet.this);
				if(result == JFileChooser.APPROVE_OPTION){
					// Multi-selection is set in init from the multiSelection parameter; both
					// branches leave selectedFile as an array.
					if(fileChooser.isMultiSelectionEnabled()){
						selectedFile = fileChooser.getSelectedFiles();
					}else{
						selectedFile = new File[]{fileChooser.getSelectedFile()};
					}
					fileNameTextField.setText(getFileNames(selectedFile));
				}
			}

		});
		getContentPane().add(selectFileButton);

		uploadButton.setBounds(278, 68, 85, 23);
		uploadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if(selectedFile == null || selectedFile.length == 0){
					JOptionPane.showMessageDialog(FtpUploadApplet.this,"请先选择要上传的文件。");
					return;
				}
				int select = JOptionPane.showConfirmDialog(FtpUploadApplet.this, "确认现在开始上传吗？");
				if(select == JOptionPane.YES_OPTION){
					if(ftpService.isConnected()){//如果FTP已连接
						// Runs the upload off the event thread; buttons are disabled at the start
						// and re-enabled at the end or in done if an exception escapes.
						SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>(){
							@Override
							protected Object doInBackground() throws Exception {
								uploadButton.setEnabled(false);
								selectFileButton.setEnabled(false);

								// Must run before uploadFiles: it fills fileMappingProperties with
								// the remote names and saves them to the temp file, and
								// setFileMapping then hands that same Properties object to the
								// service.
								Object[] files = getRemoteFileNames(selectedFile, targetPath);
								List<FileInfo> fileInfoList  = getFileInfo(selectedFile);
								FileInfo[] fileInfoArray = fileInfoList.toArray(new FileInfo[]{});
								//准备好开始上传前调用回调函数
								Logger.printDebug("准备上传，调用回调函数：uploadReadyCallback");
								// The page receives the remote paths and the FileInfo array before
								// any byte is sent.
								JavaScriptTools.call(ParameterConstant.JAVA_SCRIPT_UPLOAD_READY, new Object[]{files,fileInfoArray});
								
								ftpService.setFileMapping(fileMappingProperties);
								StateCode uploadState = ftpService.uploadFiles(selectedFile, targetPath,Boolean.valueOf(deleteFile));

								if(uploadState != StateCode.SUCCESS){
									JOptionPane.showMessageDialog(FtpUploadApplet.this, "文件上传失败。请确定网络连通性及FTP帐号所拥有的目录权限是否足够支持本次操作。");
								}else{

									// On success the mapping is cleared and its file deleted, so
									// the next upload gets fresh UUID names instead of reusing
									// these.
									if(fileMappingProperties != null){
										fileMappingProperties.clear();
										boolean deleteSuccess = propfile.delete();
										Logger.printDebug("删除临时文件：" + deleteSuccess);
									}

									progressBar.setString("上传完成");
									selectedFile = null;
									fileNameTextField.setText("");
									
									//上传完成后调用回调函数
									Logger.printDebug("上传完成，调用回调函数：uploadFinishedCallback");
									JavaScriptTools.call(ParameterConstant.JAVA_SCRIPT_UPLOAD_FINISHED,new Object[]{files,fileInfoArray});
								}
								uploadButton.setEnabled(true);
								selectFileButton.setEnabled(true);
								return null;
							}

							@Override
							protected void done() {
								// get rethrows any exception from doInBackground, wrapped; a
								// normal failure state returns normally and was already reported
								// there.
								try {
									get();
								} catch (Exception e) {
									Logger.printError("文件上传过程中发生错误：" + e);
									uploadButton.setEnabled(true);
									selectFileButton.setEnabled(true);
									JOptionPane.showMessageDialog(FtpUploadApplet.this, "文件上传失败。请确定网络连通性及FTP帐号所拥有的目录权限是否足够支持本次操作。");
								}
							}
						};
						worker.execute();

					}
					//如果没有连接上FTP则给出错误提示
					else{
						JOptionPane.showMessageDialog(FtpUploadApplet.this, "您没有连接到FTP","错误",JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});

		//上传信息
		uploadLocationLabel.setBounds(10, 10, 66, 15);
		uploadLocationText.setBounds(77, 10, 191, 15);

		getContentPane().add(uploadButton);
		getContentPane().add(uploadLocationLabel);
		getContentPane().add(uploadLocationText);

		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		progressBar.setStringPainted(true);
		progressBar.setBounds(77, 68, 191, 23);
		getContentPane().add(progressBar);
	}


	/**
	 * Flattens the selection: directories are walked recursively and only regular files become
	 * FileInfo entries; a directory whose listFiles returns null counts as empty.
	 */
	private List<FileInfo> getFileInfo(File[] selectedFile){
		List<FileInfo> infoList = new ArrayList<FileInfo>();
		for(File file : selectedFile){
			if(file.isDirectory()){
				File[] subFiles = file.listFiles();
				List<FileInfo> tempResult =	getFileInfo(subFiles != null ? subFiles : new File[0]);
				infoList.addAll(tempResult);
			}else{
				FileInfo fileInfo = new FileInfo();
				fileInfo.setName(FilenameUtils.getBaseName(file.getName()));
				fileInfo.setExtName(FilenameUtils.getExtension(file.getName()));
				fileInfo.setSize(file.length());
				fileInfo.setLocalPath(file.getAbsolutePath());
				
				try {
					// A missing key makes getString throw, which lands in the catch and sets the
					// generic type.
					String mimeType = mimeTypes.getString(fileInfo.getExtName());
					fileInfo.setMimeType(mimeType);
				} catch (Exception e) {
					fileInfo.setMimeType("application/octet-stream");
				}
				

				infoList.add(fileInfo);
			}
		}

		return infoList;
	}

	//获取上传后的所有远程文件路径
	public  Object[] getRemoteFileNames(File[] files,String targetPath){
		List<String> filenamesList = new ArrayList<String>();
		// Drops one trailing slash so joins below don't double it; "/" becomes "", giving paths
		// like "/a.txt".
		targetPath = targetPath.endsWith("/")? targetPath.substring(0, targetPath.length() -1 ):targetPath;
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < files.length; i++){
			String remoteFileNames = getRemoteFileNames(files[i], targetPath);
			sb.append(remoteFileNames);
			// Each per-file string starts with the delimiter, e.g. "@#@/up/a.txt@#@/up/d/b.txt";
			// stripping the first one makes the split yield "/up/a.txt" and "/up/d/b.txt".
			if(remoteFileNames.startsWith(DELIMITER))remoteFileNames = remoteFileNames.substring(DELIMITER.length());
			filenamesList.addAll(Arrays.asList(remoteFileNames.split(DELIMITER)));
		}

		Logger.printDebug("回调文件名：" + sb.toString().replaceAll(DELIMITER, "\r\n"));
		// Persists the mappings added during the recursion so they survive if the upload is
		// interrupted.
		saveNameMapping();
		return filenamesList.toArray(new String[]{});
	}

	//记录上传后的文件名与原始文件名的关系
	private void addNameMapping(String originalName,String remoteName){
		if(fileMappingProperties != null){
			fileMappingProperties.put(originalName, remoteName);
		}
	}

	//将上传文件名与原始文件名语句存入临时文件
	private void saveNameMapping(){
		if(fileMappingProperties != null){
			try (FileOutputStream outputStream = new FileOutputStream(propfile)) {
				fileMappingProperties.store(outputStream, "");
			} catch (Exception e) {
				Logger.printInfo("临时文件保存失败，断点续传会受到影响：" + propfile);
				e.printStackTrace();
			}
		}
	}

	//获取上传后的文件名
	private String getNameMapping(String originalName){
		// With renaming off, remote names equal local names and no lookup or UUID is done.
		if(!Boolean.valueOf(this.needRename)){
			return originalName;
		}
		if(fileMappingProperties != null){
			try {
				// Keys are bare file names, not paths, so a name already mapped earlier the same
				// day returns its earlier remote name.
				String value = fileMappingProperties.getProperty(originalName);
				if(value != null){
					return value;
				}
			} catch (Exception e) {
				//出现异常不用处理
			}
		}

		// New name is a random UUID keeping the extension: "report.pdf" becomes "<uuid>.pdf",
		// "README" becomes "<uuid>".
		String extName = FilenameUtils.getExtension(originalName);
		extName = "".equals(extName)?"":"." + extName;
		return UUID.randomUUID().toString() + extName;
	}
	
	
	//递归获取文件或文件夹对应的远程文件名
	private String getRemoteFileNames(File file,String targetPath){
		// A directory gets its own mapped name, which becomes part of the path passed to its
		// children; it contributes no entry itself, only its files do.
		if(file.isDirectory()){
			String remoteName = getNameMapping(file.getName());
			//添加映射关系
			addNameMapping(file.getName(),remoteName);
			targetPath = targetPath + "/" + remoteName;
			File[] subListFiles = file.listFiles();
			String filenames = "";
			for(int i = 0; subListFiles != null && i < subListFiles.length; i ++){
				String remoteFileNames = getRemoteFileNames(subListFiles[i],targetPath);
				// Empty subdirectories return "" and add nothing to the concatenation.
				if(!remoteFileNames.equals("")){//文件夹内没有文件的不给出
					filenames += remoteFileNames;
				}
			}

			return filenames;
		}else{
			String remoteName = getNameMapping(file.getName());
			//添加映射关系
			addNameMapping(file.getName(),remoteName);
			// Each file entry carries a leading delimiter so entries can be concatenated and split
			// later.
			return DELIMITER + targetPath + "/" + remoteName;
		}
	}
	//获取文件的名称
	private String getFileNames(File[] files){
		// Joins names with ";": ["a.txt","b.txt"] gives "a.txt;b.txt", substring(1) dropping the
		// leading separator.
		if(files == null || files.length == 0){
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		for(File file : files){
			stringBuilder.append(";").append(FilenameUtils.getName(file.getName()));
		}
		return stringBuilder.toString().substring(1);
	}


	@Override
	public void init() {
		super.init();
		JavaScriptTools.init(this);
		sessionID = super.getParameter("sessionID");
		backColor = super.getParameter("backColor");
		fileExtension = super.getParameter("fileExtension");
		fileExtensionDescription = super.getParameter("fileExtensionDescription");
		targetPath = super.getParameter("targetPath");
		maxFileSize = super.getParameter("maxFileSize");
		selectionMode = super.getParameter("selectionMode");
		multiSelection = super.getParameter("multiSelection");
		encode = super.getParameter("encode");
		// Encoding defaults to ParameterConstant.DEFAULT_ENCODE and is published as the FTP_ENCODE
		// system property.
		encode = encode == null? ParameterConstant.DEFAULT_ENCODE:encode;
		System.setProperty("FTP_ENCODE", encode);

		// A missing or non-numeric debugLevel leaves logging at level 0.
		int debugLevel = 0;
		try {
			debugLevel = Integer.parseInt(super.getParameter("debugLevel"));
		} catch (Exception e) {
			//忽略异常
		}
		Logger.logLevel = debugLevel;
		UploadFileFilter fileFilter = new UploadFileFilter();
		if(fileExtension != null && !"".equals(fileExtension)){
			// Extensions may be separated by ";" or ",", e.g. "jpg;png,gif" gives three entries.
			fileFilter.setExtension(fileExtension.split("[;,]"));
			if(fileExtensionDescription != null){
				fileFilter.setDescription(fileExtensionDescription);
			}else{
				fileFilter.setDescription(fileExtension);
			}

		}
		if(maxFileSize != null && ! "".equals(maxFileSize)){
			try {
				fileFilter.setMaxFileSize(Long.valueOf(maxFileSize));
			} catch (NumberFormatException e) {
				// An unparsable size is stored as -1.
				fileFilter.setMaxFileSize(-1L);//设置为未知永远不能比较这个值
			}

		}
		fileChooser.setFileFilter(fileFilter);

		if(multiSelection != null && Boolean.valueOf(multiSelection) ){
			fileChooser.setMultiSelectionEnabled(true);
		}else{
			fileChooser.setMultiSelectionEnabled(false);
		}


		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		if(selectionMode != null){
			if(selectionMode.equalsIgnoreCase(FILES_ONLY)){
				fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			}else if(selectionMode.equalsIgnoreCase(DIRECTORIES_ONLY)){
				fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			}
		}
		needRename = super.getParameter("needRename");
		deleteFile = super.getParameter("deleteFile");
		// Normalized to the strings "true" or "false"; Boolean.valueOf treats anything but a
		// case-insensitive "true" as false.
		needRename = needRename != null && Boolean.valueOf(needRename)?"true":"false";
		deleteFile = deleteFile != null && Boolean.valueOf(deleteFile)?"true":"false";
		certificationURL = super.getParameter("certificationURL");
		certificationParams = super.getParameter("certificationParams");
		certificationParams = certificationParams == null ? "" :certificationParams;
		// Ensures a leading "?": null or "" becomes "?", "a=1" becomes "?a=1", "?a=1" is kept.
		certificationParams  = !certificationParams.equals("") && certificationParams.startsWith("?") ? certificationParams:"?" + certificationParams;

		ftpService.setFileFilter(fileFilter);
		ftpService.setUploadProgressListener(new UploadProgress(progressBar));
		// An empty or missing target path means the FTP root "/".
		targetPath = targetPath != null && !"".equals(targetPath)?targetPath:"/";
		uploadLocationText.setText(targetPath);
		uploadLocationText.setToolTipText(targetPath);
		uploadFilesLabel.setFont(systemFont);
		uploadLocationLabel.setFont(systemFont);
		uploadLocationText.setFont(systemFont);
		progressBar.setFont(systemFont);
		selectFileButton.setFont(systemFont);
		uploadButton.setFont(systemFont);
		fileChooser.setFont(systemFont);
		UIManager.put("Label.font", systemFont);//设置标签的默认字体

		selectFileButton.requestFocus();

		// Color is hex without "#": "#F0F0F0" becomes "F0F0F0" and parses as 0xF0F0F0; a non-hex
		// value makes parseInt throw out of init.
		backColor = backColor != null && ! "".equals(backColor)?backColor:"FFFFFF";
		backColor = backColor.startsWith("#")?backColor.substring(1):backColor;
		getContentPane().setBackground(new Color(Integer.parseInt(backColor, 16)));


		//获得相关FTP连接信息
		String serverInfo = getServerInfo(certificationURL);
		// The response must split into exactly four parts (host, port, login, password); anything
		// else, including null from a failed request, is treated as a certification error.
		if(serverInfo != null && !"".equals(serverInfo) && serverInfo.split(DELIMITER).length == 4){
			String[] serverInfoElement = serverInfo.split(DELIMITER);
			ftpServer = serverInfoElement[0];
			ftpPort = serverInfoElement[1];
			loginName = serverInfoElement[2];
			password = serverInfoElement[3];

			StateCode stateCode = ftpService.connect(ftpServer, Integer.parseInt(ftpPort), loginName, password);
			if(stateCode != StateCode.SUCCESS){
				// On a login failure only a dialog is shown and the buttons stay enabled; other
				// failures disable them through initException.
				if(stateCode == StateCode.INCORRECT_ACCOUNT ){
					JOptionPane.showMessageDialog(this, "FTP已连接，但登录失败，请确认登录的帐号信息是否正确。", "错误", JOptionPane.ERROR_MESSAGE);
				}else{
					initException("未连接到FTP");
					Logger.printError("无法连接到FTP。stateCode：" + stateCode);
					JOptionPane.showMessageDialog(this, "无法连接到FTP，请确认FTP服务器是否已启动。", "错误", JOptionPane.ERROR_MESSAGE);
				}
			}
		}else{
			initException("未连接到FTP");
			Logger.printError("无法连接到FTP，认证地址返回错误信息：" + serverInfo);
			JOptionPane.showMessageDialog(this, "无法连接到FTP，认证地址返回错误信息。\r\n" +
					"请确认认证服务器是否已启动，认证地址是否被配置到为免过滤，且FTP参数配置正确。", "错误", JOptionPane.ERROR_MESSAGE);
		}

		//获得临时文件的对应关系
		try {
			// The file is created empty if absent and then loaded, so mappings saved earlier the
			// same day are restored for resuming.
			propfile = new File(System.getProperty("java.io.tmpdir"), "OTMS_FTP_" + dateFormat.format(new Date()) + ".tmp");
			if(!propfile.exists()){
				propfile.createNewFile();
			}
			try (FileInputStream inputStream = new FileInputStream(propfile)) {
				fileMappingProperties.load(inputStream);
			}
			Logger.printDebug("临时文件：" + propfile);
		} catch (Exception e) {
			Logger.printInfo("临时文件创建失败，断点续传会受到影响：" + propfile);
			e.printStackTrace();
		}

	}


	//发生异常时
	private void initException(String msg){
		// Disables both buttons and shows the reason in the progress bar text.
		selectFileButton.setEnabled(false);
		uploadButton.setEnabled(false);
		progressBar.setString(msg);
	}

	//向认证地址发起请求
	private String getServerInfo(String certificationURL){
		try {
			URL url;
			// Without a certificationURL parameter the request goes to a servlet path under the
			// applet's code base, with the normalized query string appended.
			if(certificationURL !=  null){
				url = new URL(certificationURL + certificationParams);
			}else{
				url = new URL(super.getCodeBase() + "ftpServerCertificationServlet.fsc" + certificationParams);
			}

			HttpURLConnection urlConnection =(HttpURLConnection)  url.openConnection();
			//带入当前sessionid
			urlConnection.setRequestProperty("jsid", sessionID);
			InputStream inputStream = urlConnection.getInputStream();
			StringWriter stringWriter = new StringWriter();
			IOUtils.copy(new InputStreamReader(inputStream),stringWriter);
			inputStream.close();
			urlConnection.disconnect();
			return stringWriter.toString();
		} catch (Exception e) {
			Logger.printError("尝试连接FTP认证地址发生异常：" + e);
			e.printStackTrace();
		}

		// Reached only after an exception; init treats null as a certification failure.
		return null;
	}


	public static void main(String[] args){
		System.out.println("FTP Upload components version 1.0");
	}

	/**
	 * 文件信息
	 */
	public class FileInfo {
		private String name;
		private String extName;
		private long size;
		private String mimeType;
		private String localPath;

		public long getSize() {
			return size;
		}

		private void setSize(long size) {
			this.size = size;
		}

		public String getMimeType() {
			return mimeType;
		}

		private void setMimeType(String mimeType) {
			this.mimeType = mimeType;
		}

		public String getName() {
			return name;
		}

		private void setName(String name) {
			this.name = name;
		}

		public String getExtName() {
			return extName;
		}

		private void setExtName(String extName) {
			this.extName = extName;
		}

		public String getFullName(){
			// Without an extension only the base name is returned; otherwise "name.ext".
			return "".equals(extName) ? String.valueOf(name) : name + "." + extName;
		}

		public String getLocalPath() {
			return localPath;
		}

		private void setLocalPath(String localPath) {
			this.localPath = localPath;
		}
	}



	public void setProgressBarText(String text){
		progressBar.setString(text);
	}

	public void setLocationText(String text){
		uploadLocationText.setText(text);
	}

	/**
	 * Takes a string so it can be called with text values; Boolean.valueOf disables for anything
	 * other than "true" in any case.
	 */
	public void setSelectFileButtonEnabled(String enabled){
		selectFileButton.setEnabled(Boolean.valueOf(enabled));
	}

	public void setUploadButtonEnabled(String enabled){
		uploadButton.setEnabled(Boolean.valueOf(enabled));
	}
}
