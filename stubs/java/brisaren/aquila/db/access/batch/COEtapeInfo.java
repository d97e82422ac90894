package brisaren.aquila.db.access.batch;

import brisaren.globall.db.BEntity;

/**
 * Stand-in for the host framework (stubs/): one value of a history row (table COETINFP), typed by
 * an étape-info config.
 */
public class COEtapeInfo extends BEntity {

	public COEtapeInfo() {
		super("COETINFP", "IDETAPEINFO", new String[] { "IDETAPEINFO", "IDETAPEINFOCONFIG", "IDHISTORIQUE",
				"VALEUR", "COMPLEMENT1", "COMPLEMENT3", "COMPLEMENT4" });
	}

	public void setIdEtapeInfoConfig(String idEtapeInfoConfig) {
		ecrire("IDETAPEINFOCONFIG", idEtapeInfoConfig);
	}

	public void setIdHistorique(String idHistorique) {
		ecrire("IDHISTORIQUE", idHistorique);
	}

	public void setValeur(String valeur) {
		ecrire("VALEUR", valeur);
	}

	public void setComplement1(String complement1) {
		ecrire("COMPLEMENT1", complement1);
	}

	public void setComplement3(String complement3) {
		ecrire("COMPLEMENT3", complement3);
	}

	public void setComplement4(String complement4) {
		ecrire("COMPLEMENT4", complement4);
	}
}
