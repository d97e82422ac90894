package brisaren.aquila.util;

import brisaren.aquila.db.access.batch.transition.COTransitionException;
import brisaren.globall.db.BSession;

/**
 * Stand-in for the host framework (stubs/): the message of a failed action, through the session's
 * labels.
 */
public class COActionUtils {

	public static String getMessage(BSession session, COTransitionException e) {
		return session.getLabel(e.getMessage());
	}
}
