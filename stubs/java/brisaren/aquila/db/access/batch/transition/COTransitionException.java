package brisaren.aquila.db.access.batch.transition;

/**
 * Stand-in for the host framework (stubs/): a failure of a transition between two étapes.
 */
public class COTransitionException extends Exception {

	private static final long serialVersionUID = 1L;

	public COTransitionException(String message) {
		super(message);
	}
}
