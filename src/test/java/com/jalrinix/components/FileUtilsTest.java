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
	public void countsFilesOnlyUnderEveryRoot() throws Exception {
		File folder = tmp.newFolder("docs");
		new File(folder, "a.txt").createNewFile();
		new File(folder, "empty").mkdir();
		new File(folder, "sub").mkdir();
		new File(folder, "sub/b.txt").createNewFile();
		assertEquals(3, FileUtils.getFileNumber(new File[]{folder, tmp.newFile("c.txt")}));
	}
}
