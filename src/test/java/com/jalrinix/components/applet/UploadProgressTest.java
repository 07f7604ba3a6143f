/*
 * Checks how UploadProgress labels its bar: a percentage of the total bytes, then the count of
 * finished files out of all files.
 */
package com.jalrinix.components.applet;

import static org.junit.Assert.assertEquals;

import javax.swing.JProgressBar;

import org.junit.Test;

public class UploadProgressTest {
	@Test
	public void labelShowsPercentWithResumedBytesAndDoneFiles() {
		JProgressBar progressBar = new JProgressBar();
		UploadProgress progress = new UploadProgress(progressBar);
		progress.setFileNum(3);
		progress.setTotalBytes(2000);
		progress.setResetBytes(500);
		// 500 already-present bytes plus 500 transferred bytes out of 2000 gives 50%, and no file
		// is finished yet, so the label shows 0/3.
		progress.bytesTransferred(500, 500, 2000);
		assertEquals("50%(0/3)", progressBar.getString());
		assertEquals(50, progressBar.getValue());
		progress.finished();
		assertEquals("100%(1/3)", progressBar.getString());
	}
}
