package brisaren.aquila.reprise.contentieux;

import brisaren.aquila.reprise.constantes.IReprise;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.jade.client.util.JadeStringUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * Cette classe sert à la récupération des valeurs d'une étape quelconque
 */
public abstract class AbstractValeurs implements IReprise {
	// Identifiant étape
	private String idEtape = null;
	// Map contenant les valeurs
	private Map tabValeurs = null;

	/**
	 * TreeMap with String keys orders them as text, so "10" comes before "2" when iterating.
	 */
	public AbstractValeurs() {
		this.tabValeurs = new TreeMap();
	}

	/**
	 * Parcourt les champs de valeurs à partir de FIRST_VALUES_FIELD et signale
	 * ceux qui n'ont pas pu être extraits.
	 */
	protected void init(String idEtape, Map mapData, RepriseMemorisationLogs messages) {
		// DATE_EXECUTION must be present; an absent key makes get return null and toString throw.
		String dateExec = mapData.get(DATE_EXECUTION).toString();
		// "0000034" becomes "34".
		this.idEtape = JadeStringUtil.stripLeading(idEtape, "0");
		// Reads keys "13" up to size() - 1. Each such key must exist, otherwise toString on null
		// throws; fillMapData provides gapless keys.
		for (int i = Integer.parseInt(FIRST_VALUES_FIELD); i < mapData.size(); i++) {
			String champ = String.valueOf(i);
			String val = mapData.get(champ).toString();

			// A false result only records a message, and the loop goes on with the next field.
			if (!this.extractValues(dateExec, champ, val)) {
				createMsgValMissing(mapData, messages, val);
			}
		}
	}

	/**
	 * 
	 * @param dateExec
	 * @param champ
	 * @param val
	 */
	protected abstract boolean extractValues(String dateExec, String champ, String val);

	/**
	 * Renvoie un message d'erreur si valeur manquante
	 * 
	 */
	protected abstract void createMsgValMissing(Map mapData, RepriseMemorisationLogs messages, String val);

	// GETTERS
	public String getIdEtape() {
		return idEtape;
	}

	public Map getTabValeurs() {
		return tabValeurs;
	}

}
