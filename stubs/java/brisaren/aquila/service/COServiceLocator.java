package brisaren.aquila.service;

import brisaren.aquila.db.access.batch.transition.COTransitionException;
import brisaren.aquila.db.access.poursuite.COContentieux;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;

/**
 * Stand-in for the host framework (stubs/): the host's services. The transition service is a plain
 * stand-in: the host's actions on a new contentieux are not rebuilt, it is left as it is.
 */
public class COServiceLocator {

	private static COTransitionService transitionService = new COTransitionService();

	public static COTransitionService getTransitionService() {
		return transitionService;
	}

	public static class COTransitionService {

		public void effectuerActionCreerContentieux(BSession session, BTransaction transaction,
				COContentieux contentieux, boolean simulation) throws COTransitionException {
		}
	}
}
