package brisaren.globall.db;

/**
 * Stand-in for the host framework (stubs/): a process's memory log, sent in its completion mail.
 */
public class BMemoryLog {

	private StringBuffer log = new StringBuffer();

	public void logMessage(String message, String type, String origine) {
		log.append(origine).append(" (").append(type).append(") : ").append(message)
				.append(System.getProperty("line.separator"));
	}

	public String toString() {
		return log.toString();
	}
}
