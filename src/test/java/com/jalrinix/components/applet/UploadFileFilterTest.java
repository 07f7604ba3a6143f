/*
 * Checks UploadFileFilter: folders always pass, listed extensions match regardless of case, names
 * without an extension pass the extension check but not an oversized file, the size limit is
 * inclusive, and a limit of 0 accepts any size.
 */
package com.jalrinix.components.applet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UploadFileFilterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * setLength gives the new file exactly size bytes without writing any content.
	 */
	private File file(String name, int size) throws Exception {
		File file = tmp.newFile(name);
		try (RandomAccessFile output = new RandomAccessFile(file, "rw")) {
			output.setLength(size);
		}
		return file;
	}

	@Test
	public void extensionMatchIgnoresCaseAndFoldersAlwaysPass() throws Exception {
		UploadFileFilter filter = new UploadFileFilter();
		filter.setExtension(new String[]{"doc", "jpg"});
		filter.setMaxFileSize(1);
		// A folder named big.txt passes even though txt is not listed and the limit is 1 byte.
		assertTrue(filter.accept(tmp.newFolder("big.txt")));
		assertTrue(filter.accept(file("a.DOC", 1)));
		assertFalse(filter.accept(file("a.txt", 1)));
		// README has no extension and is accepted at 1 byte, while LICENSE at 2 bytes is rejected
		// by the size limit.
		assertTrue(filter.accept(file("README", 1)));
		assertFalse(filter.accept(file("LICENSE", 2)));
	}

	@Test
	public void withoutExtensionListOnlyTheInclusiveSizeLimitCounts() throws Exception {
		UploadFileFilter filter = new UploadFileFilter();
		filter.setMaxFileSize(100);
		assertTrue(filter.accept(file("a.exe", 100)));
		assertFalse(filter.accept(file("b.exe", 101)));
		filter.setMaxFileSize(0);
		assertTrue(filter.accept(file("c.exe", 101)));
	}
}
