/*
 * Groups the step lines of one dispute record. The constructor keeps the six identity columns of
 * the first line. Each call to addHistorique checks that line's dates, then files its Historique
 * in one of two places: a TreeMap sorted by execution order, or, when no order is given, a list
 * kept in file order. Bad dates are only recorded in onError and errorMsg, never thrown, so
 * callers must check isOnError once all lines are added. The date getters read the last step,
 * taken from the sorted map or, only when that map is empty, from the list.
 */
package brisaren.aquila.reprise.contentieux;

import brisaren.aquila.reprise.constantes.IReprise;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.jade.client.util.JadeStringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Un dossier contentieux du fichier : les lignes de la famille 100 de même identité (colonnes 2 à
 * 7), chacune une étape ({@link Historique}).
 */
public class Contentieux implements IReprise {

	private String idCompteAnnexe = null;
	private String idExterneRole = null;
	private String codeRole = null;
	private String idSection = null;
	private String idExterne = null;
	private String idTypeSection = null;

	// étapes avec un ordre d'exécution, triées par cet ordre
	private TreeMap historiqueContainer = new TreeMap();
	// étapes sans ordre d'exécution, dans l'ordre du fichier
	private List historiqueContainerTemp = new ArrayList();

	/**
	 * Stays true once any line had a bad date; errorMsg grows by one message per bad field, each
	 * ending with a space.
	 */
	private boolean onError = false;
	private String errorMsg = "";

	/**
	 * Every key read here must map to a non-null value, or toString throws a NullPointerException.
	 */
	public Contentieux(Map mapData) {
		idCompteAnnexe = mapData.get(ID_COMPTE_ANNEXE).toString();
		idExterneRole = mapData.get(ID_EXTERNE_ROLE).toString();
		codeRole = mapData.get(CODE_ROLE).toString();
		idSection = mapData.get(ID_SECTION).toString();
		idExterne = mapData.get(ID_EXTERNE).toString();
		idTypeSection = mapData.get(ID_TYPE_SECTION).toString();
	}

	/**
	 * Ajoute une ligne d'étape ; une date mal formée met le dossier en erreur.
	 */
	public void addHistorique(Map mapData, RepriseMemorisationLogs messages) {
		for (int i = 0; i < ARRAY_DATES.length; i++) {
			String date = mapData.get(ARRAY_DATES[i]).toString();
			// Dates that isBlankOrZero accepts are not checked, and a bad date does not stop the
			// line from being added below.
			if (!JadeStringUtil.isBlankOrZero(date) && !isDateValide(date)) {
				onError = true;
				errorMsg += "Erreur, format date invalide (champ " + ARRAY_DATES[i] + " : " + date + ") (" + this
						+ ") ";
			}
		}
		Historique historique = new Historique(mapData, messages);
		// Keys sort as strings, so the order is zero-filled to 10 characters to make 2 sort before
		// 10. The dash and the map's current size, zero-filled to 6, keep keys unique: two lines
		// of order 3 arriving first and second get suffixes from sizes 0 and 1 and stay in file
		// order.
		if (JadeStringUtil.isBlankOrZero(historique.getOrdreExec())) {
			historiqueContainerTemp.add(historique);
		} else {
			// la position dans le fichier départage deux lignes de même ordre
			historiqueContainer.put(JadeStringUtil.fillWithZeroes(historique.getOrdreExec(), 10) + "-"
					+ JadeStringUtil.fillWithZeroes(String.valueOf(historiqueContainer.size()), 6), historique);
		}
	}

	private static boolean isDateValide(String date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			// The length test rejects trailing characters, which parse would otherwise ignore;
			// non-lenient mode rejects impossible days such as 20230230.
			return date.length() == 8 && format.parse(date) != null;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * La dernière étape du dossier, dont il prend ses dates.
	 */
	private Historique getDerniereEtape() {
		if (!historiqueContainer.isEmpty()) {
			return (Historique) historiqueContainer.lastEntry().getValue();
		}
		// Needs at least one step to have been added; ContentieuxContainer adds one right after
		// creating the record.
		return (Historique) historiqueContainerTemp.get(historiqueContainerTemp.size() - 1);
	}

	public String getDateExecution() {
		return getDerniereEtape().getDateExecution();
	}

	public String getDateDeclenchement() {
		return getDerniereEtape().getDateDeclenchement();
	}

	public String getProchaineDateDeclenchement() {
		return getDerniereEtape().getProchaineDateDeclenchement();
	}

	public Iterator getHistoriqueContainerIterator() {
		return historiqueContainer.values().iterator();
	}

	public Iterator getHistoriqueContainerTempIterator() {
		return historiqueContainerTemp.iterator();
	}

	public boolean isOnError() {
		return onError;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getIdCompteAnnexe() {
		return idCompteAnnexe;
	}

	public void setIdCompteAnnexe(String idCompteAnnexe) {
		this.idCompteAnnexe = idCompteAnnexe;
	}

	public String getIdExterneRole() {
		return idExterneRole;
	}

	public void setIdExterneRole(String idExterneRole) {
		this.idExterneRole = idExterneRole;
	}

	public String getCodeRole() {
		return codeRole;
	}

	public void setCodeRole(String codeRole) {
		this.codeRole = codeRole;
	}

	public String getIdSection() {
		return idSection;
	}

	public void setIdSection(String idSection) {
		this.idSection = idSection;
	}

	public String getIdExterne() {
		return idExterne;
	}

	public void setIdExterne(String idExterne) {
		this.idExterne = idExterne;
	}

	public String getIdTypeSection() {
		return idTypeSection;
	}

	public void setIdTypeSection(String idTypeSection) {
		this.idTypeSection = idTypeSection;
	}

	public String toString() {
		return "IdCompteAnnexe : " + idCompteAnnexe + " / IdExterneRole : " + idExterneRole + " / CodeRole : "
				+ codeRole + " / IdSection : " + idSection + " / IdExterne : " + idExterne + " / IdTypeSection : "
				+ idTypeSection;
	}
}
