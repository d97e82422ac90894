package brisaren.osiris.db.comptes;

import brisaren.globall.db.BEntity;

/**
 * Stand-in for the host framework (stubs/): a motif de blocage of a compte annexe (table CAMOTBLP).
 */
public class CAMotifBlocage extends BEntity {

	public CAMotifBlocage() {
		super("CAMOTBLP", "IDMOTIFBLOCAGE", new String[] { "IDMOTIFBLOCAGE", "IDCOMPTEANNEXE", "CODEMOTIF",
				"COMMENTAIRE", "DATEDEBUT", "DATEFIN" });
	}

	public void setIdCompteAnnexe(String idCompteAnnexe) {
		ecrire("IDCOMPTEANNEXE", idCompteAnnexe);
	}

	public void setCodeMotif(String codeMotif) {
		ecrire("CODEMOTIF", codeMotif);
	}

	public void setCommentaire(String commentaire) {
		ecrire("COMMENTAIRE", commentaire);
	}

	public void setDateDebut(String dateDebut) {
		ecrire("DATEDEBUT", dateDebut);
	}

	public void setDateFin(String dateFin) {
		ecrire("DATEFIN", dateFin);
	}
}
