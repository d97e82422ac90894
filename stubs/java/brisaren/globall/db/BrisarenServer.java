package brisaren.globall.db;

/**
 * Stand-in for the host framework (stubs/): the host system, which hands out its applications.
 */
public class BrisarenServer {

	private static BrisarenServer system = new BrisarenServer();

	public static BrisarenServer getCurrentSystem() {
		return system;
	}

	public BApplication getApplication(String name) throws Exception {
		return new BApplication(name);
	}
}
