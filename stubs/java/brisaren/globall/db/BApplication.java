package brisaren.globall.db;

/**
 * Stand-in for the host framework (stubs/): an application of the host, which opens sessions.
 * Sign-in is not rebuilt: any user and password open a session.
 */
public class BApplication {

	private String name = null;

	public BApplication(String name) {
		this.name = name;
	}

	public BSession newSession(String user, String pass) throws Exception {
		return new BSession(name, user);
	}
}
