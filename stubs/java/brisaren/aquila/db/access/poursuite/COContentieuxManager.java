/*
 * Queries COCAVSP rows as COContentieux entities, filtered through ajouterFiltre on
 * IDCOMPTEANNEXE, then IDSECTION.
 */
package brisaren.aquila.db.access.poursuite;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;

/**
 * Stand-in for the host framework (stubs/): the contentieux (COCAVSP) of a compte annexe and section.
 */
public class COContentieuxManager extends BManager {

	private String forIdCompteAnnexe = null;
	private String forIdSection = null;

	protected BEntity _newEntity() throws Exception {
		return new COContentieux();
	}

	protected String _getFrom(BStatement statement) {
		return _getCollection() + "COCAVSP";
	}

	protected String _getWhere(BStatement statement) {
		return ajouterFiltre(ajouterFiltre("", statement, "IDCOMPTEANNEXE", forIdCompteAnnexe), statement, "IDSECTION",
				forIdSection);
	}

	public void setForIdCompteAnnexe(String forIdCompteAnnexe) {
		this.forIdCompteAnnexe = forIdCompteAnnexe;
	}

	public void setForIdSection(String forIdSection) {
		this.forIdSection = forIdSection;
	}
}
