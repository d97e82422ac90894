/*
 * Wraps one family 200 line kept as its field map. Each getter reads its column from that map at
 * call time, and toString names the record in log and error messages.
 */
package brisaren.aquila.reprise.contentieux;

import brisaren.aquila.reprise.constantes.IReprise;

import java.util.Map;

/**
 * Un motif de blocage du fichier (une ligne de la famille 200).
 */
public class MotifBlocage implements IReprise {

	// la ligne du fichier, champs "1" à nbChamps
	private Map mapData = null;

	/**
	 * The map is kept as passed, not copied; getMapData hands it out, and the error line is
	 * rebuilt from it.
	 */
	public MotifBlocage(Map mapData) {
		this.mapData = mapData;
	}

	public String getIdCompteAnnexe() {
		return mapData.get(ID_COMPTE_ANNEXE).toString();
	}

	public String getIdExterneRole() {
		return mapData.get(ID_EXTERNE_ROLE).toString();
	}

	public String getCodeRole() {
		return mapData.get(CODE_ROLE).toString();
	}

	public String getCodeMotif() {
		return mapData.get(CODE_MOTIF).toString();
	}

	public String getCommentaire() {
		return mapData.get(COMMENTAIRE).toString();
	}

	public String getDateDebut() {
		return mapData.get(DATE_DEBUT_MOTIF).toString();
	}

	public String getDateFin() {
		return mapData.get(DATE_FIN_MOTIF).toString();
	}

	public Map getMapData() {
		return mapData;
	}

	public String toString() {
		return "IdCompteAnnexe : " + getIdCompteAnnexe() + " / IdExterneRole : " + getIdExterneRole()
				+ " / CodeRole : " + getCodeRole() + " / CodeMotif : " + getCodeMotif();
	}
}
