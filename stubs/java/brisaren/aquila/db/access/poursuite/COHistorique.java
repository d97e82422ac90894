/*
 * Holds one COHISTP row as text columns through ecrire and lire, and createLigneHisto fills every
 * column before add.
 */
package brisaren.aquila.db.access.poursuite;

import brisaren.globall.db.BEntity;

/**
 * Stand-in for the host framework (stubs/): one history row of a contentieux (table COHISTP),
 * chained to the row before it. Dates are dd.MM.yyyy.
 */
public class COHistorique extends BEntity {

	public COHistorique() {
		super("COHISTP", "IDHISTORIQUE", new String[] { "IDHISTORIQUE", "IDCONTENTIEUX", "IDETAPE",
				"IDHISTORIQUEPRECEDANT", "DATEEXECUTION", "DATEDECLENCHEMENT", "SOLDE", "NUMPOURSUITE" });
	}

	public void setIdHistorique(String idHistorique) {
		ecrire("IDHISTORIQUE", idHistorique);
	}

	public String getIdHistorique() {
		return lire("IDHISTORIQUE");
	}

	public void setIdContentieux(String idContentieux) {
		ecrire("IDCONTENTIEUX", idContentieux);
	}

	public void setIdEtape(String idEtape) {
		ecrire("IDETAPE", idEtape);
	}

	public String getIdEtape() {
		return lire("IDETAPE");
	}

	public void setIdHistoriquePrecedant(String idHistoriquePrecedant) {
		ecrire("IDHISTORIQUEPRECEDANT", idHistoriquePrecedant);
	}

	public String getIdHistoriquePrecedant() {
		return lire("IDHISTORIQUEPRECEDANT");
	}

	public void setDateExecution(String dateExecution) {
		ecrire("DATEEXECUTION", dateExecution);
	}

	public String getDateExecution() {
		return lire("DATEEXECUTION");
	}

	public void setDateDeclenchement(String dateDeclenchement) {
		ecrire("DATEDECLENCHEMENT", dateDeclenchement);
	}

	public String getDateDeclenchement() {
		return lire("DATEDECLENCHEMENT");
	}

	public void setSolde(String solde) {
		ecrire("SOLDE", solde);
	}

	public void setNumPoursuite(String numPoursuite) {
		ecrire("NUMPOURSUITE", numPoursuite);
	}

	public String getNumPoursuite() {
		return lire("NUMPOURSUITE");
	}
}
