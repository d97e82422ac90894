package brisaren.osiris.db.comptes;

import brisaren.globall.db.BEntity;

/**
 * Stand-in for the host framework (stubs/): a section of a compte annexe (table CASECTP).
 */
public class CASection extends BEntity {

	public CASection() {
		super("CASECTP", "IDSECTION", new String[] { "IDSECTION", "IDCOMPTEANNEXE", "IDEXTERNE", "IDTYPESECTION",
				"SOLDE", "IDLASTETATAQUILA", "NUMEROPOURSUITE" });
	}

	public void setIdSection(String idSection) {
		ecrire("IDSECTION", idSection);
	}

	public String getIdSection() {
		return lire("IDSECTION");
	}

	public String getIdCompteAnnexe() {
		return lire("IDCOMPTEANNEXE");
	}

	public String getIdExterne() {
		return lire("IDEXTERNE");
	}

	public String getIdTypeSection() {
		return lire("IDTYPESECTION");
	}

	public void setIdLastEtatAquila(String idLastEtatAquila) {
		ecrire("IDLASTETATAQUILA", idLastEtatAquila);
	}

	public void setNumeroPoursuite(String numeroPoursuite) {
		ecrire("NUMEROPOURSUITE", numeroPoursuite);
	}
}
