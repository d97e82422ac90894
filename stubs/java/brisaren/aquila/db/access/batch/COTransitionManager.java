/*
 * Queries COTRANP rows as COTransition entities, filtered through ajouterFiltre on IDETAPE, then
 * IDETAPESUIVANTE.
 */
package brisaren.aquila.db.access.batch;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

/**
 * Stand-in for the host framework (stubs/): the transitions from one étape to another.
 */
public class COTransitionManager extends BManager {

	private String forIdEtape = null;
	private String forIdEtapeSuivante = null;

	protected BEntity _newEntity() throws Exception {
		return new COTransition();
	}

	protected String _getFrom(BStatement statement) {
		return _getCollection() + "COTRANP";
	}

	protected String _getWhere(BStatement statement) {
		return ajouterFiltre(ajouterFiltre("", statement, "IDETAPE", forIdEtape), statement, "IDETAPESUIVANTE",
				forIdEtapeSuivante);
	}

	public void setForIdEtape(String forIdEtape) {
		this.forIdEtape = forIdEtape;
	}

	public String getForIdEtape() {
		return forIdEtape;
	}

	public void setForIdEtapeSuivante(String forIdEtapeSuivante) {
		this.forIdEtapeSuivante = forIdEtapeSuivante;
	}

	public String getForIdEtapeSuivante() {
		return forIdEtapeSuivante;
	}
}
