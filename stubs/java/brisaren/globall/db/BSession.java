package brisaren.globall.db;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the host framework (stubs/): a user's session on an application. Sign-in is not
 * rebuilt: any user and password open a session. Labels come from labels.properties, else the key.
 */
public class BSession {

	private static Properties labels = null;

	private String application = null;
	private String userId = null;

	public BSession(String application, String userId) {
		this.application = application;
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getLabel(String key) {
		synchronized (BSession.class) {
			if (labels == null) {
				labels = new Properties();
				try (InputStream is = BSession.class.getResourceAsStream("labels.properties")) {
					labels.load(is);
				} catch (IOException e) {
					System.out.println("Libellés introuvables : " + e);
				}
			}
		}
		return labels.getProperty(key, key);
	}
}
