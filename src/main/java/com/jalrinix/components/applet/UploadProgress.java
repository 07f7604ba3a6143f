/*
 * Shows progress across several uploaded files on a Swing progress bar as a percentage plus a
 * done/total file count. Each copy callback adds resetBytes to the bytes copied so far and divides
 * by totalBytes. finished() advances the file counter, reset() clears the byte totals, and
 * allFinished() also restores the counters for a new batch.
 */
package com.jalrinix.components.applet;

import java.io.File;

import javax.swing.JProgressBar;

import org.apache.commons.net.io.CopyStreamEvent;
import org.apache.commons.net.io.CopyStreamListener;

public class UploadProgress implements CopyStreamListener {
	private long totalBytes=0;
	private long resetBytes=0;
	private int fileNum=1;
	private int currentNum=0;
	private JProgressBar progressBar;
	private File file;
	public UploadProgress(JProgressBar progressBar){
		this.progressBar=progressBar;
	}
	@Override
	public void bytesTransferred(CopyStreamEvent e) {
	}

	@Override
	public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize) {
		// Skipped while totalBytes is zero, avoiding a division by zero; e.g. resetBytes 200 plus
		// 300 transferred over totalBytes 1000 shows 50%.
		if(totalBytes!=0&&progressBar!=null){
			double d=resetBytes+totalBytesTransferred;
			int value=(int)((d/totalBytes)*100D);
			progressBar.setString(value + "%(" + currentNum + "/" + fileNum + ")");
			progressBar.setValue(value);
		}
		

	}
	/**
	 * 重置进度条状态
	 */
	public void reset(){
		if(progressBar!=null){
			progressBar.setValue(0);
		}
		totalBytes=0;
		resetBytes=0;
		this.file=null;
		
	}
	public void setCurrentUploadFile(File file){
		this.file=file;
	}
	public long getTotalBytes() {
		return totalBytes;
	}

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	public long getResetBytes() {
		return resetBytes;
	}

	public void setResetBytes(long resetBytes) {
		this.resetBytes = resetBytes;
	}
	/**
	 * 完成一个文件
	 */
	public void finished(){
		currentNum++;
		if(progressBar!=null){
			progressBar.setString("100%(" + currentNum + "/" + fileNum + ")");
		}
	}
	public void allFinished(){
		reset();
		currentNum=0;
		fileNum=1;
	}
	public int getFileNum() {
		return fileNum;
	}
	public void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}

}
