package brisaren.aquila.db.access.batch;

import brisaren.globall.db.BEntity;

/**
 * Stand-in for the host framework (stubs/): the kind of value (libellé) an étape accepts (table
 * COETICFP).
 */
public class COEtapeInfoConfig extends BEntity {

	public COEtapeInfoConfig() {
		super("COETICFP", "IDETAPEINFOCONFIG", new String[] { "IDETAPEINFOCONFIG", "IDETAPE", "CSLIBELLE" });
	}

	public String getIdEtapeInfoConfig() {
		return lire("IDETAPEINFOCONFIG");
	}
}
