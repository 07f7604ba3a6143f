/*
 * Stand-in for the web application's FTP server: Apache FtpServer on 127.0.0.1, on a free port,
 * with one account that may write and whose home is a local folder, where uploads land.
 * Used by the start page and the tests; never packaged.
 */
package host;

import java.io.File;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class FtpHost {
	public static final String USER = "upload";
	public static final String PASSWORD = "upload-secret";

	private final FtpServer server;
	private final int port;

	public FtpHost(File home) throws FtpException {
		home.mkdirs();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		listenerFactory.setPort(0);
		FtpServerFactory serverFactory = new FtpServerFactory();
		serverFactory.addListener("default", listenerFactory.createListener());
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASSWORD);
		user.setHomeDirectory(home.getAbsolutePath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		serverFactory.getUserManager().save(user);
		server = serverFactory.createServer();
		server.start();
		port = serverFactory.getListener("default").getPort();
	}

	public int getPort() {
		return port;
	}

	public void stop() {
		server.stop();
	}
}
