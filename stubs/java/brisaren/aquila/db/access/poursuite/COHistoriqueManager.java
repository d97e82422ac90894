/*
 * Lists one contentieux's COHISTP rows ordered by IDHISTORIQUE, and recupIdHistoPrec reads the
 * last one.
 */
package brisaren.aquila.db.access.poursuite;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

/**
 * Stand-in for the host framework (stubs/): the history rows of a contentieux, in insertion order.
 */
public class COHistoriqueManager extends BManager {

	private String forIdContentieux = null;

	protected BEntity _newEntity() throws Exception {
		return new COHistorique();
	}

	protected String _getFrom(BStatement statement) {
		return _getCollection() + "COHISTP";
	}

	protected String _getWhere(BStatement statement) {
		return "IDCONTENTIEUX = " + statement.ajouterParametre(forIdContentieux);
	}

	protected String _getOrder(BStatement statement) {
		return "IDHISTORIQUE";
	}

	public void setForIdContentieux(String forIdContentieux) {
		this.forIdContentieux = forIdContentieux;
	}
}
