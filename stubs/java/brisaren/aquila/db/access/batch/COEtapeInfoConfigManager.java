/*
 * Queries COETICFP rows as COEtapeInfoConfig entities, filtered through ajouterFiltre on
 * CSLIBELLE, then IDETAPE.
 */
package brisaren.aquila.db.access.batch;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

/**
 * Stand-in for the host framework (stubs/): the étape-info configs of an étape and libellé.
 */
public class COEtapeInfoConfigManager extends BManager {

	private String forCsLibelle = null;
	private String forIdEtape = null;

	protected BEntity _newEntity() throws Exception {
		return new COEtapeInfoConfig();
	}

	protected String _getFrom(BStatement statement) {
		return _getCollection() + "COETICFP";
	}

	protected String _getWhere(BStatement statement) {
		return ajouterFiltre(ajouterFiltre("", statement, "CSLIBELLE", forCsLibelle), statement, "IDETAPE",
				forIdEtape);
	}

	public void setForCsLibelle(String forCsLibelle) {
		this.forCsLibelle = forCsLibelle;
	}

	public void setForIdEtape(String forIdEtape) {
		this.forIdEtape = forIdEtape;
	}
}
