/*
 * Holds one step line of a dispute record. The constructor copies the line's fields as raw strings
 * and builds a ValeursCCVS from the same line, stored under the step id. idEtape_aquila,
 * idHistorique and idHistoPrec start null and are filled later through the setters. The last two
 * are filled by the history handler once the line is written.
 */
package brisaren.aquila.reprise.contentieux;

import brisaren.aquila.reprise.constantes.IReprise;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.jade.client.util.JadeStringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Une ligne d'étape d'un dossier contentieux, avec ses valeurs.
 */
public class Historique implements IReprise {

	// Identifiant étape du fichier, sans zéros en tête
	private String idEtape = null;
	// Identifiant étape correspondant dans aquila
	private String idEtape_aquila = null;
	private String idHistorique = null;
	private String idHistoPrec = null;
	/**
	 * Blank or zero means no execution order; Contentieux then keeps the step in its unordered
	 * list instead of the sorted map.
	 */
	private String ordreExec = null;
	private String dateExecution = null;
	private String dateDeclenchement = null;
	private String prochaineDateDeclenchement = null;
	private String soldeEtape = null;
	private String taxes = null;
	private String numeroPoursuite = null;
	private String motif = null;
	private String opposition = null;
	// idEtape -> valeurs de l'étape
	private Map valeurContainer = new HashMap();

	public Historique(Map mapData, RepriseMemorisationLogs messages) {
		// Leading zeros are stripped so that '0005' and '5' give the same step id, '5'.
		idEtape = JadeStringUtil.stripLeading(mapData.get(CODE_ETAPE).toString(), "0");
		ordreExec = mapData.get(ORDRE_EXECUTION).toString();
		dateExecution = mapData.get(DATE_EXECUTION).toString();
		dateDeclenchement = mapData.get(DATE_DECLENCHEMENT).toString();
		prochaineDateDeclenchement = mapData.get(DATE_PROCHAIN_DECLENCHEMENT).toString();
		soldeEtape = mapData.get(SOLDE_ETAPE).toString();
		taxes = mapData.get(TAXES).toString();
		numeroPoursuite = mapData.get(NUM_POURSUITES).toString();
		motif = mapData.get(MOTIF).toString();
		opposition = mapData.get(OPPOSITION).toString();

		// The valeur map thus holds exactly one entry, keyed by the stripped step id, for example
		// '5'.
		ValeursCCVS valeurs = new ValeursCCVS();
		valeurs.init(idEtape, mapData, messages);
		valeurContainer.put(idEtape, valeurs);
	}

	public String getIdEtape() {
		return idEtape;
	}

	public String getIdEtape_aquila() {
		return idEtape_aquila;
	}

	public void setIdEtape_aquila(String idEtape_aquila) {
		this.idEtape_aquila = idEtape_aquila;
	}

	public String getIdHistorique() {
		return idHistorique;
	}

	public void setIdHistorique(String idHistorique) {
		this.idHistorique = idHistorique;
	}

	public String getIdHistoPrec() {
		return idHistoPrec;
	}

	public void setIdHistoPrec(String idHistoPrec) {
		this.idHistoPrec = idHistoPrec;
	}

	public String getOrdreExec() {
		return ordreExec;
	}

	public String getDateExecution() {
		return dateExecution;
	}

	public String getDateDeclenchement() {
		return dateDeclenchement;
	}

	public String getProchaineDateDeclenchement() {
		return prochaineDateDeclenchement;
	}

	public String getSoldeEtape() {
		return soldeEtape;
	}

	public String getTaxes() {
		return taxes;
	}

	public String getNumeroPoursuite() {
		return numeroPoursuite;
	}

	public String getMotif() {
		return motif;
	}

	public String getOpposition() {
		return opposition;
	}

	public Map getValeurContainer() {
		return valeurContainer;
	}
}
