/*
 * Each test starts an FtpHost on a fresh temporary folder and connects this class's service to it,
 * then checks results directly against that folder on disk. The tests cover connection errors,
 * uploading a tree through a filter and name mapping, resuming or replacing an existing remote
 * file, downloading, listing root folders, and deleting. The After method disconnects the service
 * and stops the server.
 */
package com.jalrinix.components.ftp.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jalrinix.components.applet.UploadFileFilter;
import com.jalrinix.components.applet.UploadProgress;
import com.jalrinix.components.ftp.FtpFile;
import com.jalrinix.components.ftp.StateCode;
import com.jalrinix.components.javascript.JavaScriptTools;

import host.FtpHost;

public class FtpServiceImplTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File home;
	private FtpHost ftpHost;
	/**
	 * JUnit creates a new instance for each test, so every test gets an unused service.
	 */
	private FtpServiceImpl service = new FtpServiceImpl();

	@Before
	public void connect() throws Exception {
		home = tmp.newFolder("ftp");
		ftpHost = new FtpHost(home);
		JavaScriptTools.init(null);
		service.setUploadProgressListener(new UploadProgress(null));
		// The port comes from the host, which listens on a free port chosen when it starts.
		assertEquals(StateCode.SUCCESS, service.connect("127.0.0.1", ftpHost.getPort(), FtpHost.USER, FtpHost.PASSWORD));
	}

	@After
	public void disconnect() {
		service.disconnect();
		ftpHost.stop();
	}

	private File write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(home, name).toPath()));
	}

	@Test
	public void connectReportsWrongPasswordAndMissingServerAndKeepsTheUser() throws Exception {
		assertEquals(FtpHost.PASSWORD, service.getFtpUserBy(FtpHost.USER).getPassword());
		assertNull(service.getFtpUserBy("other"));
		// A separate FtpServiceImpl is used so the connected service shared with After stays
		// untouched.
		assertEquals(StateCode.INCORRECT_ACCOUNT, new FtpServiceImpl().connect("127.0.0.1", ftpHost.getPort(), FtpHost.USER, "wrong"));
		int closedPort;
		// Binding port 0 gets a free port, and closing the socket leaves nothing listening there
		// when connect tries it.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertEquals(StateCode.SERVER_CONNECTION_EXCEPTION, new FtpServiceImpl().connect("127.0.0.1", closedPort, FtpHost.USER, FtpHost.PASSWORD));
	}

	@Test
	public void uploadsTreeThroughFilterAndRenamesMappedFileAndFolder() throws Exception {
		File docs = tmp.newFolder("docs");
		write(new File(docs, "a.txt"), "a");
		write(new File(docs, "skip.exe"), "x");
		write(new File(docs, "sub/b.txt"), "b");
		UploadFileFilter filter = new UploadFileFilter();
		filter.setExtension(new String[]{"txt"});
		service.setFileFilter(filter);
		Properties mapping = new Properties();
		// Mapping entries rename the local folder docs and the file a.txt on the server, while
		// skip.exe is dropped by the txt-only filter.
		mapping.setProperty("docs", "renamed");
		mapping.setProperty("a.txt", "a1.txt");
		service.setFileMapping(mapping);
		assertEquals(StateCode.SUCCESS, service.uploadFiles(new File[]{docs}, "/upload", false));
		assertEquals("a", read("upload/renamed/a1.txt"));
		assertEquals("b", read("upload/renamed/sub/b.txt"));
		assertFalse(new File(home, "upload/renamed/skip.exe").exists());
		// The unmapped folder name must not appear on the server.
		assertFalse(new File(home, "upload/docs").exists());
	}

	@Test
	public void existingRemoteFileIsResumedSkippedOrReplaced() throws Exception {
		File local = write(tmp.newFile("a.txt"), "hello");
		write(new File(home, "upload/a.txt"), "hel");
		// The remote "hel" is expected to be completed to "hello" when the last argument is false.
		service.uploadFiles(new File[]{local}, "/upload", false);
		assertEquals("hello", read("upload/a.txt"));
		write(new File(home, "upload/a.txt"), "HELLO");
		// With the remote file already as long as the local one, false is expected to leave
		// "HELLO" unchanged.
		service.uploadFiles(new File[]{local}, "/upload", false);
		assertEquals("HELLO", read("upload/a.txt"));
		// Passing true is expected to overwrite the remote file with the local content.
		service.uploadFiles(new File[]{local}, "/upload", true);
		assertEquals("hello", read("upload/a.txt"));
	}

	@Test
	public void downloadsFileAndReportsMissingOne() throws Exception {
		write(new File(home, "upload/d.bin"), "data");
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		service.downloadFile("/upload/d.bin", output);
		assertEquals("data", output.toString());
		try {
			// A missing remote file is expected to make downloadFile throw a RuntimeException.
			service.downloadFile("/upload/missing.bin", new ByteArrayOutputStream());
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void listsRootFoldersAndDeletesFileAndFolder() throws Exception {
		write(new File(home, "upload/a.txt"), "a");
		write(new File(home, "docs/b.txt"), "b");
		write(new File(home, "docs/sub/c.txt"), "c");
		write(new File(home, "x.txt"), "x");
		// Only folders are listed, as full names ending in "/", in this order; the root file x.txt
		// is left out.
		assertArrayEquals(new String[]{"/docs/", "/upload/"}, service.getAuthorizedDirectorys());
		FtpFile[] files = service.getFiles("/upload/a.txt");
		assertEquals("/upload/a.txt", files[0].getFullName());
		assertTrue(service.deleteFile(files[0], false));
		assertFalse(new File(home, "upload/a.txt").exists());
		// The test expects docs to be the first entry of the root listing.
		FtpFile docs = service.getFiles("/")[0];
		// docs still holds files, so deletion is expected to fail with false and succeed only with
		// true, which removes the whole folder.
		assertFalse(service.deleteFile(docs, false));
		assertTrue(service.deleteFile(docs, true));
		assertFalse(new File(home, "docs").exists());
	}
}
