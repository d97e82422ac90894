package brisaren.jade.common;

import java.io.File;

/**
 * Stand-in for the host framework (stubs/): the host's installation. Its home directory is the
 * system property jade.home, else the working directory.
 */
public class Jade {

	private static Jade instance = new Jade();

	public static Jade getInstance() {
		return instance;
	}

	/**
	 * Le répertoire de base, terminé par un séparateur.
	 */
	public String getHomeDir() {
		String home = System.getProperty("jade.home", System.getProperty("user.dir"));
		return home.endsWith(File.separator) ? home : home + File.separator;
	}
}
