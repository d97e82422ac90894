package brisaren.aquila.reprise.handler;

import brisaren.aquila.db.access.batch.COEtapeInfo;
import brisaren.aquila.db.access.batch.COEtapeInfoConfig;
import brisaren.aquila.db.access.batch.COEtapeInfoConfigManager;
import brisaren.aquila.reprise.constantes.IReprise;
import brisaren.aquila.reprise.contentieux.Contentieux;
import brisaren.aquila.reprise.contentieux.Historique;
import brisaren.aquila.reprise.exception.RepriseValeursException;
import brisaren.aquila.reprise.utils.RepriseUtilities;
import brisaren.globall.db.BTransaction;
import brisaren.jade.client.util.JadeStringUtil;

public class ValeurHandlerCCVS extends AbstractValeursHandler {

	/**
	 * Values saved by replaceId for restoreId; the instance keeps this state between calls.
	 */
	private String idEtapeTmp = null;
	private String idHistoTmp = null;

	protected void replaceId(String idEtape, boolean suitEtapePV, String key, Historique hist, String idHisto) {
		// For a 21 after a PV, the predecessor is taken as the id just below, e.g. "1045" gives
		// "1044". A non-numeric id throws NumberFormatException.
		if (IReprise.ETAPE_REQ_VENTE.equals(idEtape) && suitEtapePV) {
			hist.setIdHistoPrec(String.valueOf(Integer.parseInt(idHisto) - 1));

			// For key 27, the Aquila step is switched to 36 after the original ids are saved.
			if (key.equals(IReprise.DATE_RECEP_SAISIE)) {
				idEtapeTmp = hist.getIdEtape_aquila();
				idHistoTmp = hist.getIdHistorique();
				hist.setIdEtape_aquila(IReprise.ETAPE_AQ_PV);
				hist.setIdHistorique(hist.getIdHistorique());
			}

		}
	}

	protected void restoreId(String idEtapeAquila, String idHisto, Historique hist) {
		// Restores only once replaceId has saved something. The saved values are never cleared, so
		// later calls restore them too.
		if (idEtapeTmp != null) {
			hist.setIdEtape_aquila(idEtapeTmp);
			hist.setIdHistorique(idHistoTmp);
		}
	}

	protected String getTypeSaisie(String idEtape) {
		String valTypeSaisie;
		// Step 15 gives the saisie sur salaire; every other step gets the saisie sur biens.
		if (IReprise.ETAPE_SAISIE_SAL.equals(idEtape)) {
			valTypeSaisie = IReprise.LIB_SAISIE_SAL;
		} else {
			valTypeSaisie = IReprise.LIB_SAISIE_BIENS;
		}
		return valTypeSaisie;
	}

	/**
	 * Throws if the type-of-saisie parameter cannot be created. Steps outside
	 * ARRAY_NEED_TYPE_SAISIE are left untouched.
	 */
	protected void checkNeedTypeSaisie(BTransaction transaction, String idHisto, String idEtape, String idEtapeAquila, Contentieux cont, boolean suitEtapePV, Historique hist) throws Exception, RepriseValeursException {
		if (isFieldTypeOf(IReprise.ARRAY_NEED_TYPE_SAISIE, idEtape)) {
			if (createParamTypeSaisie(transaction, idEtape, idEtapeAquila, idHisto) == false) {
				throw new RepriseValeursException(GenerateMsgExceptionFromCtx("Erreur création type de saisie ", cont));
			}
			// A la suite d'un PV, si on a une requête de vente, on crée aussi le type de
			// saisie sur l'étape d'avant
			if (suitEtapePV && IReprise.ETAPE_REQ_VENTE.equals(idEtape)) {
				// Uses the predecessor id that replaceId sets under the same condition (21 after a
				// PV).
				if (createParamTypeSaisie(transaction, idEtape, idEtapeAquila, hist.getIdHistoPrec()) == false) {
					throw new RepriseValeursException(GenerateMsgExceptionFromCtx("Erreur création type de saisie ", cont));
				}
			}
		}
	}

	/**
	 * Stores one info value for a history row; blank or zero values are not stored.
	 */
	protected void addEtapeInfoValues(BTransaction transaction, String idHisto, String valParam, String libInfo, String idEtapeAquila) throws Exception {
		COEtapeInfo etapeInfoEntity = new COEtapeInfo();
		etapeInfoEntity.setSession(transaction.getSession());

		// L'étape avec opposition utilise la configuration des infos de l'étape sans opposition
		if (idEtapeAquila.equals(IReprise.ETAPE_CDP_AVEC_OPPOSITION)) 
			idEtapeAquila = IReprise.ETAPE_CDP_SANS_OPPOSITION;

		// Traitement des valeurs si certains champs spéciaux
		if ("0".equals(libInfo) && !JadeStringUtil.isBlankOrZero(valParam)) {
			// Montant des taxes
			etapeInfoEntity.setIdEtapeInfoConfig("0"); // Valeur spéciale
			etapeInfoEntity.setIdHistorique(idHisto);
			etapeInfoEntity.setValeur(RepriseUtilities.formatMontant(valParam));	// Montant
			etapeInfoEntity.setComplement1("taxe");
			etapeInfoEntity.setComplement3("Taxes");
			etapeInfoEntity.setComplement4("true");

			// Ajout de la derniere valeur dans la bd
			etapeInfoEntity.add(transaction);
		} else if (!"0".equals(libInfo)) {
			// Recherche du libelle suivant la valeur trouvé dans le fichier, ex : 650 -> "Montant, Frais"
			COEtapeInfoConfigManager manager = new COEtapeInfoConfigManager();
			manager.setSession(transaction.getSession());
			manager.setForCsLibelle(libInfo);
			manager.setForIdEtape(idEtapeAquila);
			// Only the first matching config is used.
			manager.find(1);

			// A missing config throws even when the value is blank, since this check comes before
			// the blank test.
			if (manager.size() <= 0) {
				throw new RepriseValeursException("Valeur info Etape incorrecte ");
			} else {
				if (!JadeStringUtil.isBlankOrZero(valParam)) {
					COEtapeInfoConfig etapeInfoConfigEntity = (COEtapeInfoConfig) manager
							.getEntity(0);

					etapeInfoEntity.setIdEtapeInfoConfig(etapeInfoConfigEntity.getIdEtapeInfoConfig());
					etapeInfoEntity.setIdHistorique(idHisto);
					etapeInfoEntity.setValeur(valParam);

					// Ajout de la derniere valeur dans la bd
					etapeInfoEntity.add(transaction);
				}
			}
		}
	}

}
