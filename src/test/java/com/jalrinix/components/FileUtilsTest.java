/*
 * Checks that FileUtils.getFileNumber counts regular files across several roots, including files
 * in subfolders, and that a folder whose listing is null adds nothing.
 */
package com.jalrinix.components;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void countsFilesOnlyUnderEveryRootAndSkipsUnreadableFolder() throws Exception {
		File folder = tmp.newFolder("docs");
		// This anonymous subclass makes listFiles return null, as it does for a folder that cannot
		// be read.
		File unreadable = new File(tmp.newFolder("locked").getPath()) {
			@Override
			public File[] listFiles() {
				return null;
			}
		};
		new File(folder, "a.txt").createNewFile();
		new File(folder, "empty").mkdir();
		new File(folder, "sub").mkdir();
		new File(folder, "sub/b.txt").createNewFile();
		// Expects 3: a.txt and sub/b.txt under docs, plus the root file c.txt.
		assertEquals(3, FileUtils.getFileNumber(new File[]{folder, unreadable, tmp.newFile("c.txt")}));
	}
}
