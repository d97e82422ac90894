/*
 * Stateless helpers for importing contentieux records. fillBlankFields looks up a matching row
 * through RepriseContentieuxManager, checks the file's account and section ids against that row,
 * and fills in blank fields. createErrorFile turns a contentieux and its history back into
 * semicolon-separated, fixed-width lines. goCorresp and getNomEtape map step ids to entries of the
 * ReprisePropertiesProvider singleton, while formatDate and formatMontant convert file dates and
 * amounts to display form. Only fillBlankFields is an instance method, and it keeps no state
 * between calls.
 */
package brisaren.aquila.reprise.utils;

import brisaren.aquila.reprise.constantes.IReprise;
import brisaren.aquila.reprise.contentieux.AbstractValeurs;
import brisaren.aquila.reprise.contentieux.Contentieux;
import brisaren.aquila.reprise.contentieux.Historique;
import brisaren.aquila.reprise.db.RepriseContentieuxEntity;
import brisaren.aquila.reprise.db.RepriseContentieuxManager;
import brisaren.aquila.reprise.db.RepriseObjMissingInfos;
import brisaren.aquila.reprise.exception.RepriseCompletionIDCptAnnexeException;
import brisaren.aquila.reprise.exception.RepriseCompletionIDException;
import brisaren.aquila.reprise.exception.RepriseCompletionIDSectionException;
import brisaren.aquila.reprise.exception.RepriseContentieuxException;
import brisaren.aquila.reprise.exception.RepriseValeursException;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.aquila.reprise.properties.ReprisePropertiesProvider;
import brisaren.framework.util.FWCurrency;
import brisaren.globall.db.BSession;
import brisaren.jade.client.util.JadeStringUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RepriseUtilities {

	/**
	 * remplit les champs vides et inconnus du contentieux a partir de ce qui est stocke en db
	 * 
	 * @param cont
	 * @return RepriseObjMissingInfos
	 * @throws Exception
	 */
	public RepriseObjMissingInfos fillBlankFields(Contentieux cont, BSession session, RepriseMemorisationLogs messages)
			throws Exception {
		// Set when the file gives no section or account id, so that a failed lookup can report
		// which ids could not be completed.
		boolean idSectMiss = false;
		boolean idCptAnnMiss = false;
		RepriseContentieuxManager manager = new RepriseContentieuxManager();
		RepriseContentieuxEntity entity = null;
		RepriseObjMissingInfos missingInfo = new RepriseObjMissingInfos();

		manager.setSession(session);
		manager.setForSoldePositifOnly(false);
		manager.setForIdSequenceContentieux("-1");

		// Each non-blank field of the file both narrows the query and is copied into the result;
		// blank or zero fields leave the query open so the database row can supply them.
		if (!JadeStringUtil.isBlankOrZero(cont.getIdExterneRole())) {
			// Only the role id is stripped of leading zeros for the query, so "000123" is searched
			// as "123"; the result keeps the file form.
			manager.setForIdExterneRole(JadeStringUtil.stripLeading(cont.getIdExterneRole(), "0"));
			missingInfo.setIdExterneRole(cont.getIdExterneRole());
		}
		if (!JadeStringUtil.isBlankOrZero(cont.getCodeRole())) {
			List listIdRoles = new ArrayList(1);
			listIdRoles.add(cont.getCodeRole());
			manager.setForRoles(listIdRoles);
			missingInfo.setCodeRole(cont.getCodeRole());
		}
		if (!JadeStringUtil.isBlankOrZero(cont.getIdSection())) {
			manager.setForIdSection(cont.getIdSection());
			missingInfo.setIdSection(cont.getIdSection());
		} else {
			idSectMiss = true;
		}
		if (!JadeStringUtil.isBlankOrZero(cont.getIdExterne())) {
			manager.setForIdExterne(cont.getIdExterne());
			missingInfo.setIdExterne(cont.getIdExterne());
		}
		if (!JadeStringUtil.isBlankOrZero(cont.getIdTypeSection())) {
			List listIdTypeSection = new ArrayList(1);
			listIdTypeSection.add(cont.getIdTypeSection());
			manager.setForTypeSections(listIdTypeSection);
			missingInfo.setIdTypeSection(cont.getIdTypeSection());
		}
		if (!JadeStringUtil.isBlankOrZero(cont.getIdCompteAnnexe())) {
			manager.setForIdCompteAnnexe(cont.getIdCompteAnnexe());
			missingInfo.setIdCptAnnexe(cont.getIdCompteAnnexe());
		} else {
			idCptAnnMiss = true;
		}

		manager.find(1);
		// The first row found is the reference. The file's account and section ids must equal it
		// once leading zeros are dropped, so "00045" against "45" passes, while a different value
		// throws.
		if (manager.size() > 0) {
			entity = (RepriseContentieuxEntity) manager.getEntity(0);

			if (!JadeStringUtil.isBlankOrZero(cont.getIdCompteAnnexe())) {
				if (!JadeStringUtil.stripLeading(cont.getIdCompteAnnexe(), "0").equals(entity.getIdCompteAnnexe())) {
					throw new RepriseContentieuxException("Erreur, idCompteAnnexe différent dans DB (IdCompteAnnexe : "
							+ entity.getIdCompteAnnexe() + ") et fichier (" + cont.toString() + ")");
				}
			}
			// The returned object holds the database form, without leading zeros, also when the
			// file left the id blank.
			missingInfo.setIdCptAnnexe(entity.getIdCompteAnnexe());
			if (!JadeStringUtil.isBlankOrZero(cont.getIdSection())) {
				if (!JadeStringUtil.stripLeading(cont.getIdSection(), "0").equals(entity.getIdSection())) {
					throw new RepriseContentieuxException("Erreur, idSection différent dans DB (IdSection : "
							+ entity.getIdSection() + ") et fichier (" + cont.toString() + ")");
				}
			}
			missingInfo.setIdSection(entity.getIdSection());
			// The remaining blank fields are written back into the contentieux itself, not into
			// the returned object, so callers see them on cont.
			if (JadeStringUtil.isBlankOrZero(cont.getIdExterneRole())) {
				cont.setIdExterneRole(entity.getIdExterneRole());
			}
			if (JadeStringUtil.isBlankOrZero(cont.getCodeRole())) {
				cont.setCodeRole(entity.getIdRole());
			}
			if (JadeStringUtil.isBlankOrZero(cont.getIdExterne())) {
				cont.setIdExterne(entity.getIdExterne());
			}
			if (JadeStringUtil.isBlankOrZero(cont.getIdTypeSection())) {
				cont.setIdTypeSection(entity.getIdTypeSection());
			}
		} else {
			// With no row found, only a missing section or account id is an error; if the file
			// gave both, the method returns the file values without any database match.
			if (idSectMiss && idCptAnnMiss) {
				throw new RepriseCompletionIDException("Impossible de déterminer IdSection et IdCompteAnnexe avec : "
						+ CreateErrorMsg(cont));
			} else if (idSectMiss) {
				throw new RepriseCompletionIDSectionException("Impossible de déterminer IdSection avec : "
						+ CreateErrorMsg(cont));
			} else if (idCptAnnMiss) {
				throw new RepriseCompletionIDCptAnnexeException(
						"Impossible de déterminer IdCompteAnnexe avec : " + CreateErrorMsg(cont));
			}
		}

		return missingInfo;
	}

	/**
	 * Construction du msg d'erreur
	 */
	private String CreateErrorMsg(Contentieux cont) {
		// Lists only non-blank fields, in a fixed order, joined with " / "; for example, account
		// 12 and section 34 give "IdCompteAnnexe : 12 / IdSection : 34".
		String infoMsg = "";
		if (!JadeStringUtil.isBlankOrZero(cont.getIdCompteAnnexe())) {
			infoMsg += "IdCompteAnnexe : " + cont.getIdCompteAnnexe();
		}
		if (!JadeStringUtil.isBlankOrZero(cont.getIdExterneRole())) {
			if (infoMsg.length() > 0) {
				infoMsg += " / ";
			}
			infoMsg += "IdExterneRole : " + cont.getIdExterneRole();
		}
		if (!JadeStringUtil.isBlankOrZero(cont.getCodeRole())) {
			if (infoMsg.length() > 0) {
				infoMsg += " / ";
			}
			infoMsg += "CodeRole : " + cont.getCodeRole();
		}
		if (!JadeStringUtil.isBlankOrZero(cont.getIdSection())) {
			if (infoMsg.length() > 0) {
				infoMsg += " / ";
			}
			infoMsg += "IdSection : " + cont.getIdSection();
		}
		if (!JadeStringUtil.isBlankOrZero(cont.getIdExterne())) {
			if (infoMsg.length() > 0) {
				infoMsg += " / ";
			}
			infoMsg += "IdExterne : " + cont.getIdExterne();
		}
		if (!JadeStringUtil.isBlankOrZero(cont.getIdTypeSection())) {
			if (infoMsg.length() > 0) {
				infoMsg += " / ";
			}
			infoMsg += "IdTypeSection : " + cont.getIdTypeSection();
		}
		return infoMsg;
	}

	/**
	 * Retourne l'id etape correspondant
	 * 
	 * @param idEtape
	 * @param opposition
	 * @return String
	 * @throws IOException
	 */
	public static String goCorresp(String idEtape, String opposition) throws IOException {
		ReprisePropertiesProvider provider = ReprisePropertiesProvider.getInstance();
		// Property keys are seven-digit zero-padded step ids, so "42" is looked up as "0000042";
		// the stripped form is used only for comparing with the IReprise constants.
		idEtape = JadeStringUtil.fillWithZeroes(idEtape, 7);
		String idEtapeSansZero = JadeStringUtil.stripLeading(idEtape, "0");

		// The notification step has two keys, suffixed "A" when opposition is "1" and "S"
		// otherwise.
		if (IReprise.ETAPE_NOTIF_CDP.equals(idEtapeSansZero)) {
			if ("1".equals(opposition)) {
				return provider.getProperty(idEtape + "A");

			} else {
				return provider.getProperty(idEtape + "S");
			}
		} else if (IReprise.ETAPE_SAISIE_SAL.equals(idEtapeSansZero)
				|| IReprise.ETAPE_SAISIE_BIENS.equals(idEtapeSansZero)) {
			// Both seizure steps share the correspondence of the PV step.
			idEtape = JadeStringUtil.fillWithZeroes(IReprise.ETAPE_PV, 7);
		}

		return provider.getProperty(idEtape);

	}

	/**
	 * Retourne l'id etape correspondant
	 * 
	 * @param idEtape
	 * @return String
	 * @throws IOException
	 */
	public static String goCorresp(String idEtape) throws IOException {
		// Same lookup, with IReprise.VALEUR_OPPOSITION_SANS as the opposition value.
		return goCorresp(idEtape, IReprise.VALEUR_OPPOSITION_SANS);
	}

	/**
	 * Creation du fichier avec ceux qui n'ont pas pu etre cree
	 */
	public static StringBuffer createErrorFile(Contentieux cont, RepriseMemorisationLogs messages) throws IOException,
			RepriseContentieuxException {

		ReprisePropertiesProvider provider = ReprisePropertiesProvider.getInstance();

		String nbChamps = provider.getProperty("nbChamps");
		// nbChamps sets the last value column, and codeTypeReprise opens every line.
		String codeTypeReprise = provider.getProperty("codeTypeReprise") + ";";
		String cSautLigne = System.getProperty("line.separator");
		// Each header column has a fixed-width default for when the contentieux leaves it blank.
		// Padded ids keep the same widths, so account "123" becomes "000000123;". The external
		// role id is written as is, or as fourteen spaces when blank.
		String idCompteAnnexe = "000000000;";
		if (!JadeStringUtil.isBlankOrZero(cont.getIdCompteAnnexe())) {
			idCompteAnnexe = JadeStringUtil.fillWithZeroes(cont.getIdCompteAnnexe(), 9) + ";";
		}
		String idExternerole = "              ;";
		if (!JadeStringUtil.isBlankOrZero(cont.getIdExterneRole())) {
			idExternerole = cont.getIdExterneRole() + ";";
		}
		String codeRole = "000000;";
		if (!JadeStringUtil.isBlankOrZero(cont.getCodeRole())) {
			codeRole = JadeStringUtil.fillWithZeroes(cont.getCodeRole(), 6) + ";";
		}
		String idSection = "000000000;";
		if (!JadeStringUtil.isBlankOrZero(cont.getIdSection())) {
			idSection = JadeStringUtil.fillWithZeroes(cont.getIdSection(), 9) + ";";
		}
		String idExterne = "000000000;";
		if (!JadeStringUtil.isBlankOrZero(cont.getIdExterne())) {
			idExterne = JadeStringUtil.fillWithZeroes(cont.getIdExterne(), 9) + ";";
		}
		String idTypeSection = "0;";
		if (!JadeStringUtil.isBlankOrZero(cont.getIdTypeSection())) {
			idTypeSection = cont.getIdTypeSection() + ";";
		}

		String ordreExec = "0000000000;";
		String codeEtape = "0000000;";
		String dateExec = "00000000;";
		String dateDecl = "00000000;";
		String soldeEtape = "0000000000;";
		String taxe = "0000000000;";
		String numPoursuite = "0000000000;";
		String motif = " ;";
		String opposition = "2;";

		String ligne = null;
		StringBuffer dossier = new StringBuffer();

		// The stored history is preferred, and the temporary one is used only when the stored one
		// is empty; a contentieux with neither cannot be written.
		Iterator histCtn = cont.getHistoriqueContainerIterator();
		Iterator histCtnTmp = cont.getHistoriqueContainerTempIterator();
		Iterator mapHisto = null;
		if (histCtn.hasNext()) {
			mapHisto = histCtn;
		} else if (histCtnTmp.hasNext()) {
			mapHisto = histCtnTmp;
		} else {
			throw new RepriseContentieuxException("Erreur, Pas d'historique dans le contentieux (IdCompteAnnexe : "
					+ cont.getIdCompteAnnexe() + " / IdSection : " + cont.getIdSection() + ")");
		}
		// One output line per history entry, each ending with the platform line separator. The
		// per-entry columns are recomputed for every entry, so the defaults above are only
		// starting values.
		while (mapHisto.hasNext()) {
			Historique hist = (Historique) mapHisto.next();

			dateExec = JadeStringUtil.fillWithZeroes(hist.getDateExecution(), 8) + ";";
			dateDecl = JadeStringUtil.fillWithZeroes(hist.getDateDeclenchement(), 8) + ";";
			ordreExec = JadeStringUtil.fillWithZeroes(hist.getOrdreExec(), 10) + ";";
			codeEtape = JadeStringUtil.fillWithZeroes(hist.getIdEtape(), 7) + ";";
			soldeEtape = JadeStringUtil.fillWithZeroes(hist.getSoldeEtape(), 10) + ";";
			taxe = JadeStringUtil.fillWithZeroes(hist.getTaxes(), 10) + ";";
			numPoursuite = JadeStringUtil.fillWithSpaces(hist.getNumeroPoursuite(), 10) + ";";
			motif = JadeStringUtil.fillWithSpaces(hist.getMotif(), 40) + ";";
			opposition = hist.getOpposition() + ";";

			Map mapVal = hist.getValeurContainer();
			StringBuffer valeurs = null;
			Iterator valeursIt = mapVal.values().iterator();
			while (valeursIt.hasNext()) {
				AbstractValeurs val = (AbstractValeurs) valeursIt.next();
				Map tabValeurs = val.getTabValeurs();
				// valeurs is rebuilt for every value container, so a line carries the columns of
				// the last container the iterator returns.
				valeurs = new StringBuffer();
				// The value columns run from 17, the first after the opposition, to nbChamps. For
				// example, a nbChamps of "25" gives 9 columns. A non-numeric nbChamps throws
				// NumberFormatException.
				for (int ind = Integer.parseInt(IReprise.DATE_NOTIFICATION); ind <= Integer.parseInt(nbChamps); ind++) {
					if (tabValeurs.containsKey(String.valueOf(ind))) {
						valeurs.append(tabValeurs.get(String.valueOf(ind)).toString() + ";");

					} else {
						// An absent value column is written as "0;", except the PV_DISTRACTION
						// column, which defaults to "2;".
						if (IReprise.PV_DISTRACTION.equals(String.valueOf(ind))) {
							valeurs.append("2;");
						} else {
							valeurs.append("0;");
						}
					}
				}
			}
			// Column order: type code, the six ids, the history fields, then the value columns.
			ligne = codeTypeReprise + idCompteAnnexe + idExternerole + codeRole + idSection + idExterne + idTypeSection
					+ ordreExec + codeEtape + dateExec + dateDecl + soldeEtape + taxe + numPoursuite + motif
					+ opposition + valeurs.toString();

			dossier.append(ligne);
			dossier.append(cSautLigne);
		}

		return dossier;
	}

	/**
	 * Recherche le nom de l'etape correspondant a la cle
	 * 
	 * @param key
	 * @return String
	 */
	public static String getNomEtape(String key) throws RepriseValeursException, IOException {
		if (key == null) {
			throw new RepriseValeursException("Erreur, la clé ne peut pas être null ");
		}
		ReprisePropertiesProvider provider = ReprisePropertiesProvider.getInstance();

		// Step names are stored under "ETAPE_" plus the id without leading zeros, so "0000042"
		// reads "ETAPE_42"; with no such property, the key itself is returned unchanged.
		String nomEtape = provider.getProperty(new StringBuffer("ETAPE_").append(JadeStringUtil.stripLeading(key, "0"))
				.toString());

		if (nomEtape == null) {
			nomEtape = key;
		}
		return nomEtape;
	}

	/**
	 * Convertit une date du fichier (yyyyMMdd) au format dd.MM.yyyy ; vide si elle est vide ou nulle.
	 */
	public static String formatDate(String date) throws ParseException {
		if (JadeStringUtil.isBlankOrZero(date)) {
			return "";
		}
		// Fresh formatters per call keep this static method free of shared SimpleDateFormat state.
		// Input not in yyyyMMdd throws ParseException, and because the parser is lenient by
		// default, out-of-range fields roll over instead of failing.
		return new SimpleDateFormat("dd.MM.yyyy").format(new SimpleDateFormat("yyyyMMdd").parse(date));
	}

	/**
	 * Formate un montant : sans point, les deux derniers chiffres sont pris comme decimales
	 * 
	 * @param montant
	 * @return String
	 */
	public static String formatMontant(String montant) {
		// Amounts that already contain a point are formatted by FWCurrency; the rest are read as
		// integer cents.
		if (montant.indexOf(".") != -1) {
			FWCurrency currency = new FWCurrency(montant);
			return currency.toStringFormat();
		}
		// Leading zeros are dropped first, so "0012345" gives "123.45", "100" gives "1.00", "5"
		// gives "0.05", and "000" or "" gives "0.00".
		montant = JadeStringUtil.stripLeading(montant, "0");
		if (montant.length() > 2) {
			String ct = montant.substring(montant.length() - 2, montant.length());
			String fr = montant.substring(0, montant.length() - 2);
			montant = fr + "." + ct;
		} else if (montant.length() > 0) {
			montant = "0." + JadeStringUtil.fillWithZeroes(montant, 2);
		} else {
			montant = "0.00";
		}
		return montant;
	}
}
