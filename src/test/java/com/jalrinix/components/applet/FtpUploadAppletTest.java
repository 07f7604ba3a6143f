/*
 * Drives FtpUploadApplet, hosted by AppletPage with a local FTP server and certification endpoint,
 * the way a user would. Button clicks are posted to the Swing event thread. The test thread then
 * waits until the resulting modal chooser or option pane has entered its event loop, and answers
 * it on the event thread. The tests cover uploading a chosen file and a chosen folder, a failing
 * folder that must re-enable the buttons, and a refused certification that must leave them
 * disabled.
 */
package com.jalrinix.components.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.AppletPage;

public class FtpUploadAppletTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reads the page's parameters from stubs/page.properties, relative to the working directory,
	 * into a new Properties object on each call, so a test can change its copy freely.
	 */
	private static Properties pageParameters() throws Exception {
		Properties parameters = new Properties();
		try (InputStream input = new FileInputStream("stubs/page.properties")) {
			parameters.load(input);
		}
		return parameters;
	}

	/**
	 * Searches depth first and returns the first match. A non-null text is compared by casting to
	 * JButton, so a text may only be given together with JButton.class.
	 */
	private static <T> T find(Container container, Class<T> type, String text) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component) && (text == null || text.equals(((JButton) component).getText()))) {
				return type.cast(component);
			}
			T found = component instanceof Container ? find((Container) component, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 400 times, 50 ms apart (about 20 seconds), then checks once more and fails
		// if the condition still does not hold.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("等待超时");
		}
	}

	/** 模态对话框的事件循环已开始：在此之前关闭它，显示它的线程会一直等下去 */
	private static boolean modalLoopEntered() {
		// Scans the stacks of all threads for WaitDispatchSupport.enter, where a modal dialog's
		// nested event loop runs.
		return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.anyMatch(frame -> frame.getClassName().equals("java.awt.WaitDispatchSupport") && frame.getMethodName().equals("enter"));
	}

	/** 等待出现含该组件的窗口，像用户一样操作它 */
	private static <T> void answer(Class<T> type, Consumer<T> action) throws Exception {
		// A one-element array lets the polling lambda pass out the component it found.
		Object[] found = new Object[1];
		waitFor(() -> {
			for (Window window : Window.getWindows()) {
				// Only showing windows count. Finding the component is not enough: the lambda also
				// waits until a modal loop has started.
				found[0] = window.isShowing() ? find(window, type, null) : null;
				if (found[0] != null) {
					return modalLoopEntered();
				}
			}
			return false;
		});
		// Runs the action on the event thread and returns only after it has finished.
		SwingUtilities.invokeAndWait(() -> action.accept(type.cast(found[0])));
	}

	private static void choose(AppletPage page, File file) throws Exception {
		// invokeLater is used rather than invokeAndWait because the click opens a modal chooser;
		// waiting for the click would block the test thread that must answer it.
		SwingUtilities.invokeLater(find(page.applet, JButton.class, "选择...")::doClick);
		answer(JFileChooser.class, chooser -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		SwingUtilities.invokeLater(find(page.applet, JButton.class, " 上 传 ")::doClick);
		// The option pane that appears after the upload click is answered YES.
		answer(JOptionPane.class, pane -> pane.setValue(JOptionPane.YES_OPTION));
	}

	@Test
	public void uploadsChosenFileAndFolderToTargetPath() throws Exception {
		File file = tmp.newFile("a.txt");
		Files.write(file.toPath(), "hello".getBytes());
		File folder = tmp.newFolder("docs", "sub");
		Files.write(new File(folder, "b.txt").toPath(), "world".getBytes());
		File home = tmp.newFolder("ftp");
		// The mapping file name is built from today's date in the temp directory. It is deleted
		// first, so the assertion after open shows that the applet itself created it.
		File mapping = new File(System.getProperty("java.io.tmpdir"), "OTMS_FTP_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".tmp");
		mapping.delete();
		AppletPage page = new AppletPage(pageParameters(), home);
		try {
			page.open();
			assertTrue(mapping.exists());
			// This is the applet's only text field; the test takes it becoming empty as the sign
			// that an upload has finished.
			JTextField fileName = find(page.applet, JTextField.class, null);
			choose(page, file);
			waitFor(() -> fileName.getText().isEmpty());
			// Choosing the parent of docs/sub, that is docs, uploads the whole tree including
			// sub/b.txt.
			choose(page, folder.getParentFile());
			waitFor(() -> fileName.getText().isEmpty());
			// Uploads are expected under upload in the FTP home, with the folder keeping its
			// relative structure.
			assertEquals("hello", new String(Files.readAllBytes(new File(home, "upload/a.txt").toPath())));
			assertEquals("world", new String(Files.readAllBytes(new File(home, "upload/docs/sub/b.txt").toPath())));
			assertEquals("上传完成", find(page.applet, JProgressBar.class, null).getString());
		} finally {
			page.close();
		}
	}

	@Test
	public void unreadableFolderReportsFailureAndEnablesButtons() throws Exception {
		// listFiles returns null, so the chosen folder behaves as one that cannot be listed.
		File unreadable = new File(tmp.newFolder("locked").getPath()) {
			@Override
			public File[] listFiles() {
				return null;
			}
		};
		AppletPage page = new AppletPage(pageParameters(), tmp.newFolder("ftp"));
		try {
			page.open();
			choose(page, unreadable);
			// A second pane, reporting the failure, follows the YES answer and is closed with OK
			// before the buttons are checked.
			answer(JOptionPane.class, pane -> pane.setValue(JOptionPane.OK_OPTION));
			waitFor(() -> find(page.applet, JButton.class, " 上 传 ").isEnabled() && find(page.applet, JButton.class, "选择...").isEnabled());
		} finally {
			page.close();
		}
	}

	@Test
	public void refusedCertificationDisablesButtons() throws Exception {
		Properties parameters = pageParameters();
		// This value differs from AppletPage.SESSION_ID, so the certification endpoint sends a
		// failure text instead of the FTP account.
		parameters.setProperty("sessionID", "expired");
		AppletPage page = new AppletPage(parameters, tmp.newFolder("ftp"));
		try {
			// open runs on the event thread because init shows a modal message that this thread
			// must answer; get then waits for open to end and rethrows any failure.
			FutureTask<Object> opening = new FutureTask<>(page::open, null);
			SwingUtilities.invokeLater(opening);
			answer(JOptionPane.class, pane -> pane.setValue(JOptionPane.OK_OPTION));
			opening.get();
			assertFalse(find(page.applet, JButton.class, "选择...").isEnabled());
			assertFalse(find(page.applet, JButton.class, " 上 传 ").isEnabled());
			assertEquals("未连接到FTP", find(page.applet, JProgressBar.class, null).getString());
		} finally {
			page.close();
		}
	}
}
