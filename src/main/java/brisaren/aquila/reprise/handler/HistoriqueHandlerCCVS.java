package brisaren.aquila.reprise.handler;

import brisaren.aquila.db.access.poursuite.COContentieux;
import brisaren.aquila.db.access.poursuite.COHistorique;
import brisaren.aquila.reprise.constantes.IReprise;
import brisaren.aquila.reprise.contentieux.AbstractValeurs;
import brisaren.aquila.reprise.contentieux.Contentieux;
import brisaren.aquila.reprise.contentieux.Historique;
import brisaren.aquila.reprise.exception.RepriseHistoriqueException;
import brisaren.aquila.reprise.exception.ReprisePvErrorException;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.aquila.reprise.utils.RepriseUtilities;
import brisaren.globall.db.BTransaction;

import java.util.Iterator;
import java.util.Map;

/**
 * <H1>Description</H1>
 * 
 * Handler de retraitement de l'historique <br/>
 * 
 * La tranformation des valeurs en type, se fait dans la classe {@link brisaren.aquila.reprise.handler.ValeurHandlerCCVS}
 * 
 */
public class HistoriqueHandlerCCVS extends AbstractHistoriqueHandler {

	/**
	 * Turns the imported history lines of one contentieux into history rows, each chained to the
	 * previous row. A PV de saisie (14) is held back until the next line shows how it continued.
	 */
	protected void add(BTransaction transaction, Iterator mapHisto, Contentieux cont,
			COContentieux contentieux, RepriseMemorisationLogs messages) throws Exception {

		String idHistoPrec = null;
		boolean etapePV = false;
		boolean suiteEtapePv = false;
		Historique histPV = null;
		int noLigne = 0;
		// Set when the PV is the last line, or is followed by another PV. The loop then runs once
		// more with the held PV as the current line, even though the iterator may be empty.
		boolean lastEtapePV = false;
		// PV qui suit un PV retenu : il est repris au tour suivant, une fois le PV retenu écrit
		Historique pvSuivant = null;
		// Ajout des étapes pour chaque ligne du contentieux tant qu'il y en a
		while (mapHisto.hasNext() || lastEtapePV || pvSuivant != null) {
			Historique histoEnCours = null;
			if (pvSuivant != null) {
				histoEnCours = pvSuivant;
				pvSuivant = null;
			} else if (!lastEtapePV) {
				histoEnCours = (Historique) mapHisto.next();
			} else {
				histoEnCours = histPV;
			}
			noLigne++;

			// Deux PV de suite : le PV retenu est écrit sans suite, comme en fin d'historique
			if (IReprise.ETAPE_PV.equals(histoEnCours.getIdEtape()) && !lastEtapePV && etapePV) {
				pvSuivant = histoEnCours;
				histoEnCours = histPV;
				lastEtapePV = true;
				noLigne--;
			}

			// Si PV de saisie (14), il faut regarder dans les valeurs d'après si poursuite saisie sur salaire (15)
			// ou sur biens (19), si poursuite ADB (27) suivant PV ou ReqVente suivant PV (21)
			if (IReprise.ETAPE_PV.equals(histoEnCours.getIdEtape()) && !lastEtapePV) {
				histPV = histoEnCours;
				histPV.setIdEtape_aquila(RepriseUtilities.goCorresp(histoEnCours.getIdEtape(), histoEnCours
						.getOpposition()));
				etapePV = true;
				if (!mapHisto.hasNext()) {
					lastEtapePV = true;
				}
				// Nothing is written for the PV yet; it is created or merged when the next line
				// arrives.
				continue;
			}

			// Préparation des infos et recherches dans la BD si nécessaire
			histoEnCours.setIdEtape_aquila(RepriseUtilities.goCorresp(histoEnCours.getIdEtape(), histoEnCours
					.getOpposition()));
			COHistorique histoDB = new COHistorique();
			// The starting predecessor is read from the database only once, on the first line
			// actually written.
			if (idHistoPrec == null) {
				try {
					idHistoPrec = recupIdHistoPrec(transaction, contentieux.getIdContentieux(), histoDB);
				} catch (RepriseHistoriqueException e) {
					throw new RepriseHistoriqueException(e.getMessage() + " " + cont);
				}
			}

			// Création de l'étape PV-Saisie (14) si elle n'est pas suivie d'une étape 15 (Saisie sur salaire),
			// 19 (Saisie sur bien) ou 27 (Poursuite suite à PV)
			if (!lastEtapePV && etapePV && IReprise.ETAPE_SAISIE_SAL.equals(histoEnCours.getIdEtape()) == false
					&& IReprise.ETAPE_SAISIE_BIENS.equals(histoEnCours.getIdEtape()) == false
					&& IReprise.ETAPE_ADB.equals(histoEnCours.getIdEtape()) == false) {
				// The PV gets its own row, written before the current line so that the current
				// line is chained after it.
				createLigneHisto(transaction, histoDB, histPV, contentieux, cont, idHistoPrec);
				// A row of step 42 never becomes the predecessor; the next row stays chained to
				// the row before it.
				if (IReprise.ETAPE_MANUELLE_SAISIE.equals(histoDB.getIdEtape()) == false) {
					idHistoPrec = histoDB.getIdHistorique();
				}
			}

			// histoDB is reused, so after this call it describes the current line, not the PV.
			createLigneHisto(transaction, histoDB, histoEnCours, contentieux, cont, idHistoPrec);
			if (IReprise.ETAPE_MANUELLE_SAISIE.equals(histoDB.getIdEtape()) == false) {
				idHistoPrec = histoDB.getIdHistorique();
			}

			// Une saisie ne devrait pas être précédée d'une saisie
			if (suiteEtapePv
					&& (IReprise.ETAPE_SAISIE_SAL.equals(histoEnCours.getIdEtape()) || IReprise.ETAPE_SAISIE_BIENS
							.equals(histoEnCours.getIdEtape()))) {
				// Only the line right after a PV is checked. The row written above is already in
				// the transaction at that point.
				throw new ReprisePvErrorException("Erreur, étape de saisie (\"" + histoEnCours.getIdEtape()
						+ "\") présente à double après PV de saisie. (" + cont + ". Ligne " + noLigne
						+ " du contentieux)");
			}
			suiteEtapePv = false;

			// Récupération des valeurs, l'important ici étant de regarder s'il y en a ou non. Les infos
			// sont traitées dans ValeurHandlerCCVS
			if (etapePV) {
				// Pour l'étape en cours
				Map valuesEtapeEnCours = ((AbstractValeurs) histoEnCours.getValeurContainer().get(histoEnCours.getIdEtape()))
						.getTabValeurs();

				// Pour l'étape PV
				Map valuesEtapePv = ((AbstractValeurs) histPV.getValeurContainer().get(histPV.getIdEtape())).getTabValeurs();

				// Construction de la map des valeurs
				Map valuesMap = MergeValues(valuesEtapeEnCours, valuesEtapePv);

				if (IReprise.ETAPE_SAISIE_SAL.equals(histoEnCours.getIdEtape()) == false
						&& IReprise.ETAPE_SAISIE_BIENS.equals(histoEnCours.getIdEtape()) == false) {
					// Si ADB
					if (IReprise.ETAPE_ADB.equals(histoEnCours.getIdEtape())) {
						// Key 20 must be present in the merged values; a missing key throws
						// NullPointerException.
						this.updateHistoriqueDateExec(transaction, idHistoPrec, valuesMap.get(IReprise.DATE_ETAB_ABD).toString());
						// Retypes the row just written for step 27, which stands in for the PV.
						this.updateHistoriqueEtape(transaction, idHistoPrec,
								IReprise.ETAPE_AQ_PV_SAISIE_VALANT_ADB);
						messages.addMessage("Etape PV de Saisie valant ADB crée (Cause : ADB suivant PV)("
								+ cont + ")", "401001", "Historique");
					}
					// Ou si Requête de vente
					else if (IReprise.ETAPE_REQ_VENTE.equals(histoEnCours.getIdEtape())) {
						if (valuesMap.size() > 0) {
							addInfosEtape(transaction, cont, contentieux, messages, idHistoPrec, histoEnCours,
									valuesMap, true);
						}
						messages.addMessage(
										"Etape PV de saisie (mob) crée (Cause : Req. Vente suivant PV) (" + cont + ")",
										"401001", "Historique");
					}
					// Sinon dans les autres cas c'est le PV-Saisie, mais qui ensuite a pris une autre
					// tournure que "Poursuite sur Salaire" ou "Poursuite sur Bien"
					else {
						if (valuesMap.size() > 0) {
							// Values are attached to the PV's row, using the PV's step.
							addInfosEtape(transaction, cont, contentieux, messages, histPV.getIdHistorique(), histPV,
									valuesMap, true);
						}

						String cause = "PV de Saisie sans suite";
						// With lastEtapePV the current line is the PV itself, so there is no
						// following step to name.
						if (!lastEtapePV) {
							cause = "Pas d'autre étape correcte (étape trouvée : " + RepriseUtilities.getNomEtape(histoEnCours.getIdEtape()) + ")";
						}
						messages.addMessage("Etape PV de saisie (mob) crée après PV (Cause : " + cause
								+ ") (" + cont + ")", "401001",
										"Historique");
					}

				} else {
					if (valuesMap.size() > 0) {
						addInfosEtape(transaction, cont, contentieux, messages, idHistoPrec, histoEnCours,
								valuesMap, true);
					}
					if (IReprise.ETAPE_SAISIE_SAL.equals(histoEnCours.getIdEtape())) {
						messages.addMessage(
										"Etape PV de Saisie avec saisie sur salaire crée (" + cont + ")",
										"401001", "Historique");
					}
					else {
						messages.addMessage(
										"Etape PV de Saisie avec saisie sur biens crée (" + cont + ")",
										"401001", "Historique");
					}
				}
				// Resetting lastEtapePV ends the extra pass. continue skips the plain-step
				// handling, since the values were already used.
				etapePV = false;
				suiteEtapePv = true;
				lastEtapePV = false;
				continue;
			}
			// Autre étape que PV
			else {
				Map valuesMap = ((AbstractValeurs) histoEnCours.getValeurContainer().get(histoEnCours.getIdEtape()))
						.getTabValeurs();
				// The row was already written above; only its infos are skipped. Steps that need a
				// type of saisie go on even without values.
				if (valuesMap.size() <= 0
						&& !ValeurHandler.isFieldTypeOf(IReprise.ARRAY_NEED_TYPE_SAISIE, histoEnCours.getIdEtape())) {
					continue; // ignoré si pas d'infos
				}
				// Gestion de la date d'exécution de l'étape Réquisition poursuite
				if (IReprise.ETAPE_NOTIF_CDP.equals(histoEnCours.getIdEtape())) {
					// Step 2 needs key 17 and step 27 needs key 20. Both dates go on the row just
					// written.
					this.updateHistoriqueDateExec(transaction, idHistoPrec, valuesMap.get(IReprise.DATE_NOTIFICATION).toString());
				}
				// Pour un ADB, il y a aussi une date à ajouter à l'historique
				if (IReprise.ETAPE_ADB.equals(histoEnCours.getIdEtape())) {
					this.updateHistoriqueDateExec(transaction, idHistoPrec, valuesMap.get(IReprise.DATE_ETAB_ABD).toString());
				}
				addInfosEtape(transaction, cont, contentieux, messages, idHistoPrec, histoEnCours, valuesMap,
						false);
			}
		}
	}

}
