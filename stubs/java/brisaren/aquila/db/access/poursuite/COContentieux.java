/*
 * Holds one COCAVSP row as text columns. refreshLinks reads the étape's COETAPP row to fill
 * getLibEtape, which is empty until then. setProchaineDateDeclenchement keeps a flag that stays
 * true once any call has changed the date.
 */
package brisaren.aquila.db.access.poursuite;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BTransaction;

/**
 * Stand-in for the host framework (stubs/): a contentieux (table COCAVSP). Dates are dd.MM.yyyy.
 */
public class COContentieux extends BEntity {

	private String libEtape = "";
	private boolean prochaineDateChangee = false;

	public COContentieux() {
		super("COCAVSP", "IDCONTENTIEUX", new String[] { "IDCONTENTIEUX", "IDCOMPTEANNEXE", "IDSECTION", "IDETAPE",
				"IDSEQUENCE", "DATEOUVERTURE", "DATEDECLENCHEMENT", "DATEEXECUTION", "PROCHAINEDATEDECLENCHEMENT",
				"NBDELAIMUTE", "USERID" });
	}

	/**
	 * Relit l'étape du contentieux : getLibEtape rend alors son code libellé.
	 */
	public void refreshLinks(BTransaction transaction) throws Exception {
		Etape etape = new Etape(getIdEtape());
		etape.retrieve(transaction);
		libEtape = etape.getCsLibelle();
	}

	public String getLibEtape() {
		return libEtape;
	}

	public boolean isProchaineDateDeclenchementChangee() {
		return prochaineDateChangee;
	}

	public void setIdContentieux(String idContentieux) {
		ecrire("IDCONTENTIEUX", idContentieux);
	}

	public String getIdContentieux() {
		return lire("IDCONTENTIEUX");
	}

	public void setIdCompteAnnexe(String idCompteAnnexe) {
		ecrire("IDCOMPTEANNEXE", idCompteAnnexe);
	}

	public void setIdSection(String idSection) {
		ecrire("IDSECTION", idSection);
	}

	public String getIdSection() {
		return lire("IDSECTION");
	}

	public void setIdEtape(String idEtape) {
		ecrire("IDETAPE", idEtape);
	}

	public String getIdEtape() {
		return lire("IDETAPE");
	}

	public void setIdSequence(String idSequence) {
		ecrire("IDSEQUENCE", idSequence);
	}

	public void setDateOuverture(String dateOuverture) {
		ecrire("DATEOUVERTURE", dateOuverture);
	}

	public void setDateDeclenchement(String dateDeclenchement) {
		ecrire("DATEDECLENCHEMENT", dateDeclenchement);
	}

	public void setDateExecution(String dateExecution) {
		ecrire("DATEEXECUTION", dateExecution);
	}

	public String getDateExecution() {
		return lire("DATEEXECUTION");
	}

	public void setProchaineDateDeclenchement(String prochaineDateDeclenchement) {
		prochaineDateChangee |= !getProchaineDateDeclenchement().equals(prochaineDateDeclenchement);
		ecrire("PROCHAINEDATEDECLENCHEMENT", prochaineDateDeclenchement);
	}

	public String getProchaineDateDeclenchement() {
		return lire("PROCHAINEDATEDECLENCHEMENT");
	}

	public void setNbDelaiMute(String nbDelaiMute) {
		ecrire("NBDELAIMUTE", nbDelaiMute);
	}

	public String getNbDelaiMute() {
		return lire("NBDELAIMUTE");
	}

	public void setUser(String user) {
		ecrire("USERID", user);
	}

	/**
	 * Une étape du processus (table COETAPP).
	 */
	private static class Etape extends BEntity {
		Etape(String idEtape) {
			super("COETAPP", "IDETAPE", new String[] { "IDETAPE", "CSLIBELLE" });
			ecrire("IDETAPE", idEtape);
		}

		String getCsLibelle() {
			return lire("CSLIBELLE");
		}
	}
}
