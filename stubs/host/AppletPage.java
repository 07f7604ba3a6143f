/*
 * Stand-in for the web page, the browser's Java plug-in that hosts the applet, and the web
 * application behind them. It starts FtpHost, answers ftpServerCertificationServlet.fsc
 * (com.sun.net.httpserver) with the FTP account when the "jsid" header equals the application's
 * session, creates FtpUploadApplet with the page's <param> values from a properties file, puts it
 * in a window and calls init() and start() as the plug-in does. Closing the window stops and
 * destroys the applet and ends the process. Used by the start command and the tests; never packaged.
 */
package host;

import com.jalrinix.components.applet.FtpUploadApplet;
import com.sun.net.httpserver.HttpServer;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Properties;

import javax.swing.JFrame;

public class AppletPage implements AppletStub {
	/** 网页应用当前会话的ID，页面参数sessionID与之相同时认证通过 */
	public static final String SESSION_ID = "6F1C2A9B3D5E";

	private final Properties parameters;
	private final FtpHost ftpHost;
	private final HttpServer certification;
	private final URL base;
	private final JFrame frame = new JFrame("FtpUploadApplet");
	public final FtpUploadApplet applet = new FtpUploadApplet();

	public AppletPage(Properties parameters, File ftpHome) throws Exception {
		this.parameters = parameters;
		ftpHost = new FtpHost(ftpHome);
		certification = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		certification.createContext("/ftpServerCertificationServlet.fsc", exchange -> {
			String body = SESSION_ID.equals(exchange.getRequestHeaders().getFirst("jsid"))
				? "127.0.0.1@#@" + ftpHost.getPort() + "@#@" + FtpHost.USER + "@#@" + FtpHost.PASSWORD
				: "会话已失效，认证失败";
			byte[] bytes = body.getBytes();
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		certification.start();
		base = new URL("http://127.0.0.1:" + certification.getAddress().getPort() + "/");
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(380, 110));
		frame.add(applet);
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}

	/** 插件加载小程序后依次调用init()和start() */
	public void open() {
		applet.init();
		applet.start();
	}

	public void close() {
		applet.stop();
		applet.destroy();
		frame.dispose();
		certification.stop(0);
		ftpHost.stop();
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		return parameters.getProperty(name);
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}

	/** 参数：页面参数文件，默认stubs/page.properties；上传的文件存放在target/ftp-home */
	public static void main(String[] args) throws Exception {
		Properties parameters = new Properties();
		try (InputStream input = new FileInputStream(args.length > 0 ? args[0] : "stubs/page.properties")) {
			parameters.load(input);
		}
		new AppletPage(parameters, new File("target/ftp-home")).open();
	}
}
