package brisaren.aquila.reprise.handler;

import brisaren.aquila.db.access.poursuite.COContentieux;
import brisaren.aquila.db.access.poursuite.COHistorique;
import brisaren.aquila.db.access.poursuite.COHistoriqueManager;
import brisaren.aquila.reprise.contentieux.Contentieux;
import brisaren.aquila.reprise.contentieux.Historique;
import brisaren.aquila.reprise.exception.RepriseHistoriqueException;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.aquila.reprise.utils.RepriseUtilities;
import brisaren.globall.db.BTransaction;
import brisaren.jade.client.util.JadeStringUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base des handlers de l'historique : écrit les lignes d'historique d'un contentieux, chacune
 * chaînée à la précédente, et leurs valeurs.
 */
public abstract class AbstractHistoriqueHandler {

	/**
	 * Ajoute l'historique du contentieux à partir de ses lignes d'étape.
	 */
	protected abstract void add(BTransaction transaction, Iterator mapHisto, Contentieux cont,
			COContentieux contentieux, RepriseMemorisationLogs messages) throws Exception;

	/**
	 * Id de la dernière ligne d'historique du contentieux, "0" s'il n'en a pas.
	 */
	protected String recupIdHistoPrec(BTransaction transaction, String idContentieux, COHistorique histoDB)
			throws RepriseHistoriqueException {
		COHistoriqueManager manager = new COHistoriqueManager();
		manager.setSession(transaction.getSession());
		manager.setForIdContentieux(idContentieux);
		try {
			manager.find(transaction);
		} catch (Exception e) {
			throw new RepriseHistoriqueException("Erreur, historique précédent introuvable (" + e.getMessage() + ")");
		}
		histoDB.setSession(transaction.getSession());
		if (manager.size() > 0) {
			return ((COHistorique) manager.get(manager.size() - 1)).getIdHistorique();
		}
		return "0";
	}

	/**
	 * Écrit une ligne d'historique pour l'étape, à la suite de idHistoPrec ; histoDB décrit ensuite
	 * la nouvelle ligne.
	 */
	protected void createLigneHisto(BTransaction transaction, COHistorique histoDB, Historique hist,
			COContentieux contentieux, Contentieux cont, String idHistoPrec) throws Exception {
		histoDB.setSession(transaction.getSession());
		histoDB.setIdHistorique("");
		histoDB.setIdContentieux(contentieux.getIdContentieux());
		histoDB.setIdEtape(hist.getIdEtape_aquila());
		histoDB.setIdHistoriquePrecedant(idHistoPrec);
		histoDB.setDateExecution(RepriseUtilities.formatDate(hist.getDateExecution()));
		histoDB.setDateDeclenchement(RepriseUtilities.formatDate(hist.getDateDeclenchement()));
		histoDB.setSolde(RepriseUtilities.formatMontant(hist.getSoldeEtape()));
		histoDB.setNumPoursuite(hist.getNumeroPoursuite());
		histoDB.add(transaction);
		if (transaction.hasErrors()) {
			throw new RepriseHistoriqueException("Erreur lors de l'ajout de l'historique (" + cont + ")");
		}
		hist.setIdHistorique(histoDB.getIdHistorique());
		hist.setIdHistoPrec(idHistoPrec);
	}

	/**
	 * Valeurs de l'étape PV complétées par celles de l'étape en cours.
	 */
	protected Map MergeValues(Map valuesEtapeEnCours, Map valuesEtapePv) {
		Map valeurs = new TreeMap(valuesEtapePv);
		valeurs.putAll(valuesEtapeEnCours);
		return valeurs;
	}

	/**
	 * Met la date d'exécution (yyyyMMdd) sur la ligne d'historique.
	 */
	protected void updateHistoriqueDateExec(BTransaction transaction, String idHistorique, String dateExec)
			throws Exception {
		COHistorique historique = lireHistorique(transaction, idHistorique);
		historique.setDateExecution(RepriseUtilities.formatDate(dateExec));
		historique.update(transaction);
	}

	/**
	 * Change l'étape de la ligne d'historique.
	 */
	protected void updateHistoriqueEtape(BTransaction transaction, String idHistorique, String idEtape)
			throws Exception {
		COHistorique historique = lireHistorique(transaction, idHistorique);
		historique.setIdEtape(JadeStringUtil.stripLeading(idEtape, "0"));
		historique.update(transaction);
	}

	private COHistorique lireHistorique(BTransaction transaction, String idHistorique) throws Exception {
		COHistorique historique = new COHistorique();
		historique.setSession(transaction.getSession());
		historique.setIdHistorique(idHistorique);
		historique.retrieve(transaction);
		if (historique.isNew()) {
			throw new RepriseHistoriqueException("Erreur, historique introuvable (IdHistorique : " + idHistorique + ")");
		}
		return historique;
	}

	/**
	 * Enregistre les valeurs de l'étape comme infos de la ligne d'historique idHisto.
	 */
	protected void addInfosEtape(BTransaction transaction, Contentieux cont, COContentieux contentieux,
			RepriseMemorisationLogs messages, String idHisto, Historique hist, Map valuesMap, boolean suitEtapePV)
			throws Exception {
		new ValeurHandlerCCVS().addValeursEtape(transaction, idHisto, hist, valuesMap, cont, suitEtapePV);
	}
}
