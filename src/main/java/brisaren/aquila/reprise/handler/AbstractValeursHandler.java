package brisaren.aquila.reprise.handler;

import brisaren.aquila.reprise.constantes.IReprise;
import brisaren.aquila.reprise.contentieux.Contentieux;
import brisaren.aquila.reprise.contentieux.Historique;
import brisaren.aquila.reprise.exception.RepriseValeursException;
import brisaren.aquila.reprise.utils.RepriseUtilities;
import brisaren.globall.db.BTransaction;

import java.util.Iterator;
import java.util.Map;

/**
 * Base des handlers de valeurs : enregistre les valeurs d'une étape comme infos de sa ligne
 * d'historique, avec le type de saisie quand l'étape en a besoin.
 */
public abstract class AbstractValeursHandler {

	// colonne du fichier -> libellé de l'info ; "0" : les taxes
	private static final String[][] LIBELLES = { { IReprise.TAXES, "0" },
			{ IReprise.DATE_NOTIFICATION, IReprise.LIB_DATE_NOTIF },
			{ IReprise.DATE_RECEP_CDP, IReprise.LIB_DATE_RECEP_CDP },
			{ IReprise.NUMERO_SERIE, IReprise.LIB_NUM_SERIE },
			{ IReprise.DATE_ETAB_ABD, IReprise.LIB_DATE_ETAB_ADB },
			{ IReprise.NUMERO_ADB, IReprise.LIB_NUM_ADB },
			{ IReprise.PV_DISTRACTION, IReprise.LIB_PV_DISTRACTION },
			{ IReprise.DATE_EXEC_SAISIE, IReprise.LIB_DATE_EXEC_SAISIE },
			{ IReprise.DATE_RECEP_SAISIE, IReprise.LIB_DATE_RECEP_PV_SAISIE } };

	protected abstract void replaceId(String idEtape, boolean suitEtapePV, String key, Historique hist,
			String idHisto);

	protected abstract void restoreId(String idEtapeAquila, String idHisto, Historique hist);

	/**
	 * Vrai si la valeur est l'un des éléments du tableau.
	 */
	public static boolean isFieldTypeOf(String[] tab, String valeur) {
		for (int i = 0; i < tab.length; i++) {
			if (tab[i].equals(valeur)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Enregistre chaque valeur de l'étape (dates en dd.MM.yyyy) comme info de la ligne idHisto.
	 */
	protected void addValeursEtape(BTransaction transaction, String idHisto, Historique hist, Map valuesMap,
			Contentieux cont, boolean suitEtapePV) throws Exception {
		checkNeedTypeSaisie(transaction, idHisto, hist.getIdEtape(), hist.getIdEtape_aquila(), cont, suitEtapePV,
				hist);
		for (Iterator it = valuesMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry valeur = (Map.Entry) it.next();
			String key = valeur.getKey().toString();
			String libelle = getLibelle(key);
			if (libelle == null) {
				continue;
			}
			String valParam = valeur.getValue().toString();
			if (isFieldTypeOf(IReprise.ARRAY_DATES, key)) {
				valParam = RepriseUtilities.formatDate(valParam);
			}
			replaceId(hist.getIdEtape(), suitEtapePV, key, hist, idHisto);
			try {
				addEtapeInfoValues(transaction, idHisto, valParam, libelle, hist.getIdEtape_aquila());
			} catch (RepriseValeursException e) {
				throw new RepriseValeursException(GenerateMsgExceptionFromCtx(e.getMessage(), cont));
			} finally {
				restoreId(hist.getIdEtape_aquila(), idHisto, hist);
			}
		}
	}

	private static String getLibelle(String key) {
		for (int i = 0; i < LIBELLES.length; i++) {
			if (LIBELLES[i][0].equals(key)) {
				return LIBELLES[i][1];
			}
		}
		return null;
	}

	/**
	 * Crée l'info type de saisie de l'étape sur la ligne idHisto ; faux en cas d'échec.
	 */
	protected boolean createParamTypeSaisie(BTransaction transaction, String idEtape, String idEtapeAquila,
			String idHisto) {
		try {
			addEtapeInfoValues(transaction, idHisto, getTypeSaisie(idEtape), IReprise.LIB_TYPE_SAISIE, idEtapeAquila);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	protected String GenerateMsgExceptionFromCtx(String msg, Contentieux cont) {
		return msg + "(" + cont + ")";
	}

	/**
	 * Type de saisie de l'étape ; par défaut, saisie sur biens.
	 */
	protected String getTypeSaisie(String idEtape) {
		return IReprise.LIB_SAISIE_BIENS;
	}

	/**
	 * Enregistre une info de la ligne d'historique. Ces méthodes par défaut sont sans effet : le code
	 * propre au fichier d'importation les surcharge, comme ValeurHandlerCCVS.
	 */
	protected void addEtapeInfoValues(BTransaction transaction, String idHisto, String valParam, String libInfo,
			String idEtapeAquila) throws Exception {
	}

	protected void checkNeedTypeSaisie(BTransaction transaction, String idHisto, String idEtape,
			String idEtapeAquila, Contentieux cont, boolean suitEtapePV, Historique hist) throws Exception {
	}
}
