package brisaren.jade.client.util;

/**
 * Stand-in for the host framework (stubs/): the file name helpers of the host.
 */
public class JadeFilenameUtil {

	/**
	 * L'extension après le dernier point du nom de fichier, "" s'il n'y en a pas.
	 */
	public static String extractFilenameExtension(String name) {
		String nom = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		return nom.lastIndexOf('.') < 0 ? "" : nom.substring(nom.lastIndexOf('.') + 1);
	}
}
