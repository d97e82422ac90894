package brisaren.jade.log;

/**
 * Stand-in for the host framework (stubs/): the host's logger, on the console.
 */
public class JadeLogger {

	public static void info(Object source, String message) {
		System.out.println("[INFO] " + source.getClass().getName() + " : " + message);
	}
}
