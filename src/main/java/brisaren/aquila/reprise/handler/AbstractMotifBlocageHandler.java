/*
 * Imports one blocking reason per call to prepareMotifBlocage. The file's reason code is
 * translated through the code-motif properties, and the annex account is taken from the line or
 * looked up by role. A CAMotifBlocage is then added in the given transaction. Any exception is
 * caught there, logged and added to the transaction's errors, and the source line goes to the
 * error context, so no failure reaches the caller.
 */
package brisaren.aquila.reprise.handler;

import brisaren.aquila.reprise.contentieux.MotifBlocage;
import brisaren.aquila.reprise.db.RepriseContentieuxEntity;
import brisaren.aquila.reprise.db.RepriseContentieuxManager;
import brisaren.aquila.reprise.exception.RepriseMotifBlocageException;
import brisaren.aquila.reprise.logs.RepriseLogCtxErrors;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.aquila.reprise.properties.ReprisePropertiesProvider;
import brisaren.aquila.reprise.utils.RepriseUtilities;
import brisaren.globall.db.BTransaction;
import brisaren.jade.client.util.JadeStringUtil;
import brisaren.osiris.db.comptes.CAMotifBlocage;

import java.util.ArrayList;
import java.util.List;

/**
 * Base de l'importation des motifs de blocage : le motif est enregistré sur le compte annexe ; en
 * cas d'échec, la ligne va dans le fichier d'erreurs.
 */
public abstract class AbstractMotifBlocageHandler {

	public void prepareMotifBlocage(BTransaction transaction, MotifBlocage motifBlocage,
			RepriseMemorisationLogs messages, RepriseLogCtxErrors ctxErreurs) {
		// Set only after the add and the success message. The finally block uses it so that every
		// failure path, including the lookup exceptions, writes the error line.
		boolean ajoutOk = false;
		try {
			// Leading zeros are stripped before the lookup, so '007' and '7' map to the same
			// property.
			String codeMotif = ReprisePropertiesProvider.getCodeMotifInstance().getProperty(
					JadeStringUtil.stripLeading(motifBlocage.getCodeMotif(), "0"));
			// An unmapped code is thrown so it takes the same catch path as database errors.
			if (codeMotif == null) {
				throw new RepriseMotifBlocageException("Erreur, code motif inconnu (" + motifBlocage + ")");
			}

			CAMotifBlocage motif = new CAMotifBlocage();
			motif.setSession(transaction.getSession());
			motif.setIdCompteAnnexe(getIdCompteAnnexe(transaction, motifBlocage));
			motif.setCodeMotif(codeMotif);
			motif.setCommentaire(motifBlocage.getCommentaire());
			motif.setDateDebut(RepriseUtilities.formatDate(motifBlocage.getDateDebut()));
			motif.setDateFin(RepriseUtilities.formatDate(motifBlocage.getDateFin()));
			motif.add(transaction);

			messages.addMessage("Motif de blocage ajouté avec succès (" + motifBlocage + ")", "401001",
					"ResumeReprise");
			ajoutOk = true;
		} catch (Exception e) {
			transaction.addErrors(e.getMessage());
			messages.addMessage(e.getMessage(), "401003", "Motif_Blocage_Error");
		} finally {
			if (!ajoutOk) {
				ctxErreurs.addError(createErrorLine(motifBlocage));
			}
		}
	}

	/**
	 * Le compte annexe de la colonne 2 ou, s'il est vide, celui du rôle.
	 */
	private String getIdCompteAnnexe(BTransaction transaction, MotifBlocage motifBlocage) throws Exception {
		// A blank or zero column 2 falls back to a search by external role id and role code.
		if (!JadeStringUtil.isBlankOrZero(motifBlocage.getIdCompteAnnexe())) {
			return motifBlocage.getIdCompteAnnexe();
		}
		RepriseContentieuxManager manager = new RepriseContentieuxManager();
		manager.setSession(transaction.getSession());
		manager.setForSoldePositifOnly(false);
		manager.setForIdSequenceContentieux("-1");
		manager.setForIdExterneRole(motifBlocage.getIdExterneRole());
		List roles = new ArrayList(1);
		roles.add(motifBlocage.getCodeRole());
		manager.setForRoles(roles);
		// Only the first match is fetched; no match throws, which sends the line to the error
		// file.
		manager.find(1);
		if (manager.size() == 0) {
			throw new RepriseMotifBlocageException("Erreur, compte annexe introuvable (" + motifBlocage + ")");
		}
		return ((RepriseContentieuxEntity) manager.getEntity(0)).getIdCompteAnnexe();
	}

	/**
	 * La ligne du fichier source, champs séparés par ";".
	 */
	private StringBuffer createErrorLine(MotifBlocage motifBlocage) {
		StringBuffer ligne = new StringBuffer();
		// Columns are read from '1' upward until the first missing key, so a gap in the numbering
		// ends the line there.
		for (int i = 1; motifBlocage.getMapData().containsKey(String.valueOf(i)); i++) {
			String valeur = motifBlocage.getMapData().get(String.valueOf(i)).toString();
			// Empty values become a single space: fields 'a', '' and 'b' give 'a; ;b;', then the
			// system line separator.
			ligne.append(valeur.length() == 0 ? " " : valeur).append(';');
		}
		return ligne.append(System.getProperty("line.separator"));
	}
}
