/*
 * Imports litigation records (contentieux) into the database one at a time and logs the outcome of
 * each. prepareContentieux fills in missing account and section ids and skips records that already
 * exist. For new records it calls add to insert the row with a placeholder step and its history,
 * then checkLastIdEtape to pick the current step from that history. It then calls updateSection to
 * copy the step and pursuit number onto the section, and calculeDateProchDeclenchement when no
 * next trigger date is set. All steps share the caller's BTransaction and its session, and any
 * record not marked done is written to the error file in the finally block.
 */
package brisaren.aquila.reprise.handler;

import brisaren.aquila.db.access.batch.COTransition;
import brisaren.aquila.db.access.batch.COTransitionManager;
import brisaren.aquila.db.access.batch.transition.COTransitionException;
import brisaren.aquila.db.access.poursuite.COContentieux;
import brisaren.aquila.db.access.poursuite.COContentieuxManager;
import brisaren.aquila.db.access.poursuite.COHistorique;
import brisaren.aquila.db.access.poursuite.COHistoriqueManager;
import brisaren.aquila.reprise.constantes.IReprise;
import brisaren.aquila.reprise.contentieux.Contentieux;
import brisaren.aquila.reprise.db.COContentieuxReprise;
import brisaren.aquila.reprise.db.RepriseObjMissingInfos;
import brisaren.aquila.reprise.exception.RepriseCompletionIDCptAnnexeException;
import brisaren.aquila.reprise.exception.RepriseCompletionIDException;
import brisaren.aquila.reprise.exception.RepriseCompletionIDSectionException;
import brisaren.aquila.reprise.exception.RepriseContentieuxException;
import brisaren.aquila.reprise.exception.RepriseFormatDateException;
import brisaren.aquila.reprise.exception.RepriseHistoriqueException;
import brisaren.aquila.reprise.exception.ReprisePvErrorException;
import brisaren.aquila.reprise.exception.RepriseTransitionException;
import brisaren.aquila.reprise.exception.RepriseValeursException;
import brisaren.aquila.reprise.factory.HistoriqueFactory;
import brisaren.aquila.reprise.logs.RepriseLogCtxErrors;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.aquila.reprise.properties.ReprisePropertiesProvider;
import brisaren.aquila.reprise.utils.RepriseUtilities;
import brisaren.globall.db.BTransaction;
import brisaren.jade.client.util.JadeStringUtil;
import brisaren.osiris.db.comptes.CASection;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;

/**
 * Declares no abstract methods; subclasses inherit the whole import flow and can override any
 * protected step.
 */
public abstract class AbstractContentieuxHandler {

    /**
     * Ajoute un contentieux en base de donnée
     * 
     * @param transaction
     * @param cont
     * @throws IOException
     */
    protected void prepareContentieux(BTransaction transaction, Contentieux cont, RepriseMemorisationLogs messages,
            RepriseLogCtxErrors ctxErreurs) throws IOException {

        // Set to true only after a successful insert or when a duplicate is detected; the finally
        // block writes the error file whenever it is still false, whether because of a thrown
        // exception or because the ids were missing.
        boolean ajoutOk = false;

        try {
            RepriseUtilities util = new RepriseUtilities();
            // Runs before the existence check, which looks for the ids it finds; they are also
            // available to the insertion branch below.
            RepriseObjMissingInfos missingInfo = util.fillBlankFields(cont, transaction.getSession(), messages);

            // The count filters on the ids found by fillBlankFields rather than those read from
            // the input, and any nonzero count is treated as a duplicate.
            COContentieuxManager contentieuxManager = new COContentieuxManager();
            contentieuxManager.setSession(transaction.getSession());
            contentieuxManager.setForIdCompteAnnexe(missingInfo.getIdCptAnnexe());
            contentieuxManager.setForIdSection(missingInfo.getIdSection());

            // contrôle si le contentieux existe déjà
            if (contentieuxManager.getCount() == 0) {

                // on contrôle les éventuels erreurs de format fichiers avant d'ajouter le contentieux en DB
                if (cont.isOnError()) {
                    // Format errors are checked only on the insertion path, so a duplicate record
                    // that also has a format error is reported only as a duplicate.
                    throw new RepriseFormatDateException(cont.getErrorMsg());
                }

                //
                // controle si une insertion reprend les données manques
                //
                if ((missingInfo.getIdCptAnnexe() != null)
                        && JadeStringUtil.isBlankOrZero(cont.getIdCompteAnnexe())) {
                    // Only ids left blank or zero in the input are filled in; ids supplied by the
                    // file are kept even when the lookup found different ones.
                    cont.setIdCompteAnnexe(missingInfo.getIdCptAnnexe());
                }
                if ((missingInfo.getIdSection() != null) && JadeStringUtil.isBlankOrZero(cont.getIdSection())) {
                    cont.setIdSection(missingInfo.getIdSection());
                }

                // Both looked-up ids are required; otherwise nothing is inserted, ajoutOk stays
                // false and the record goes to the error file.
                if ((missingInfo.getIdCptAnnexe() != null) && (missingInfo.getIdSection() != null)) {

                    Iterator histCtn = cont.getHistoriqueContainerIterator();
                    Iterator histCtnTmp = cont.getHistoriqueContainerTempIterator();
                    Iterator mapHisto = null;

                    // The main history container is used whenever it has at least one entry; the
                    // temporary one is used only when the main one is empty, and the two are never
                    // merged.
                    if (histCtn.hasNext()) {
                        mapHisto = histCtn;
                    } else {
                        mapHisto = histCtnTmp;
                    }

                    // add returns null when the insert itself fails, and that case is turned into
                    // a RepriseContentieuxException here so the record is logged and written to
                    // the error file.
                    COContentieux contentieux = add(transaction, cont, mapHisto, messages);
                    COHistorique historique = new COHistorique();

                    if (contentieux != null) {
                        // checkLastIdEtape returns null when the contentieux has no history rows,
                        // which the next check reports as a RepriseHistoriqueException.
                        historique = checkLastIdEtape(transaction, contentieux);
                    } else {
                        throw new RepriseContentieuxException(new StringBuffer(
                                "Erreur dans la recherche de la dernière étape du contentieux (").append(cont).append(
                                ")").toString());
                    }

                    if (historique == null) {
                        throw new RepriseHistoriqueException(new StringBuffer(
                                "Impossible de mettre à jour la table Section (").append(cont).append(")").toString());
                    }

                    // Runs after checkLastIdEtape has changed the step id and before updateSection
                    // reads contentieux.getLibEtape().
                    contentieux.refreshLinks(transaction);
                    updateSection(transaction, contentieux, cont, historique.getNumPoursuite());

                    // calculer date prochaine jusqu'à la datefin
                    if (JadeStringUtil.isBlankOrZero(contentieux.getProchaineDateDeclenchement())) {
                        // Computed only when no next trigger date is set; majDateCtx copies a date
                        // supplied in the input, so a supplied date is never recalculated.
                        calculeDateProchDeclenchement(transaction, cont, contentieux, historique);
                    }
                    messages.addMessage(
                            new StringBuffer("Contentieux ajouté avec succès (").append(cont).append(")").toString(),
                            "401001", "ResumeReprise");
                    ajoutOk = true;
                } else {
                    // si les valeurs manque, le contentieux est écrit dans le fichier d'erreurs
                    // on n'a pas besoin d'ajouter le message d'erreur
                }
            } else {
                String msg = new StringBuffer(
                        "Le contentieux existe déjà dans la base de donnée (").append(
                        cont).append(")").toString();
                // A duplicate is recorded on the transaction and in the log under its own
                // category, but ajoutOk is set so no error file is written for it.
                transaction.addErrors(msg);
                messages.addMessage(msg, "401003", "Contentieux_Duplique");
                ajoutOk = true;
            }

        } catch (NumberFormatException e) {
            // Each handler records the same message on the transaction and in the log with code
            // 401003, differing only in the category; the final Exception handler also catches the
            // plain Exception from updateSection and anything thrown by the history factory.
            transaction.addErrors(e.getMessage());
            messages.addMessage(e.getMessage(), "401003", "Number_Format_Error");
        } catch (RepriseTransitionException e) {
            transaction.addErrors(e.getMessage());
            messages.addMessage(e.getMessage(), "401003", "Transition_Error");
        } catch (RepriseCompletionIDException e) {
            transaction.addErrors(e.getMessage());
            messages.addMessage(e.getMessage(), "401003", "Completion_Id_Error");
        } catch (RepriseCompletionIDSectionException e) {
            transaction.addErrors(e.getMessage());
            messages.addMessage(e.getMessage(), "401003", "Completion_Id_Section_Error");
        } catch (RepriseCompletionIDCptAnnexeException e) {
            transaction.addErrors(e.getMessage());
            messages.addMessage(e.getMessage(), "401003", "Completion_Id_CptAnnexe_Error");
        } catch (RepriseFormatDateException e) {
            transaction.addErrors(e.getMessage());
            messages.addMessage(e.getMessage(), "401003", "Date_Error");
        } catch (ReprisePvErrorException e) {
            transaction.addErrors(e.getMessage());
            messages.addMessage(e.getMessage(), "401003", "Etape_Pv_Error");
        } catch (RepriseContentieuxException e) {
            transaction.addErrors(e.getMessage());
            messages.addMessage(e.getMessage(), "401003", "Contentieux_Error");
        } catch (RepriseHistoriqueException e) {
            transaction.addErrors(e.getMessage());
            messages.addMessage(e.getMessage(), "401003", "Historique_Error");
        } catch (RepriseValeursException e) {
            transaction.addErrors(e.getMessage());
            messages.addMessage(e.getMessage(), "401003", "Valeurs_Error");
        } catch (Exception e) {
            transaction.addErrors(e.getMessage());
            messages.addMessage(e.getMessage(), "401003", "Autres");
        } finally {
            // Runs after whichever handler fired, so a record that was neither inserted nor found
            // as a duplicate is written to the error file exactly once.
            if (!ajoutOk) {
                try {
                    ctxErreurs.addError(RepriseUtilities.createErrorFile(cont, messages));
                } catch (RepriseContentieuxException e) {
                    // valeurs du contentieux incorrect pour créé le fichier, on est obligé de logger dans la messagerie
                    transaction.addErrors(e.getMessage());
                    // If the error file cannot be built from the record's values, the failure is
                    // only logged and the record is not kept anywhere else.
                    messages.addMessage(e.getMessage(), "401003", "Contentieux_Error");
                }
            }
        }
    }

    /**
     * réalise l'ajout proprement dit du contentieux à la DB
     * 
     * @param transaction
     * @param cont
     * @param mapHisto
     * @throws Exception
     */
    protected COContentieux add(BTransaction transaction, Contentieux cont, Iterator mapHisto,
            RepriseMemorisationLogs messages) throws Exception {

        // mapping des données obligatoires
        COContentieuxReprise contentieux = new COContentieuxReprise();
        // The session and user come from the shared transaction, so the inserted row is attributed
        // to the user running the import.
        contentieux.setSession(transaction.getSession());
        contentieux.setUser(transaction.getISession().getUserId());
        contentieux.setIdCompteAnnexe(cont.getIdCompteAnnexe());
        contentieux.setIdSection(cont.getIdSection());

        // création étape
        creationEtapeVide(contentieux);

        // A date format error here propagates out of add before anything is inserted.
        majDateCtx(cont, contentieux);

        try {
            // Any insert failure returns null and its cause is dropped; the caller reports only a
            // generic message.
            contentieux.add(transaction);
        } catch (Exception e) {
            return null;
        }
        // History rows are added only after the insert has given the contentieux its id;
        // exceptions here propagate to prepareContentieux.
        HistoriqueFactory.getInstance().add(transaction, mapHisto, cont, contentieux, messages);
        return contentieux;
    }

    /**
     * Mise à jour des dates de déclenchement et ouveture du contentieux
     * 
     * @param cont
     * 
     * @throws RepriseFormatDateException
     *             Levée si la date n'est pas au bon format
     * 
     */
    protected void majDateCtx(Contentieux cont, COContentieux contentieux) throws RepriseFormatDateException {
        try {

            // Input dates are yyyyMMdd text and are stored as dd.MM.yyyy. SimpleDateFormat is
            // lenient by default, so an out-of-range day or month rolls over into the next month
            // or year instead of failing.
            if (!JadeStringUtil.isBlankOrZero(cont.getDateDeclenchement())) {
                contentieux.setDateDeclenchement(new SimpleDateFormat("dd.MM.yyyy").format(new SimpleDateFormat(
                        "yyyyMMdd").parse(cont.getDateDeclenchement())));
            } else {
                // si non renseigné, il faut utiliser la date d'exécution qui doit
                // nécessairement être présente
                contentieux.setDateDeclenchement(new SimpleDateFormat("dd.MM.yyyy").format(new SimpleDateFormat(
                        "yyyyMMdd").parse(cont.getDateExecution())));
            }

            // The execution date also serves as the opening date; both are left unset when it is
            // blank.
            if (!JadeStringUtil.isBlankOrZero(cont.getDateExecution())) {
                contentieux.setDateExecution(new SimpleDateFormat("dd.MM.yyyy").format(new SimpleDateFormat("yyyyMMdd")
                        .parse(cont.getDateExecution())));
                contentieux.setDateOuverture(new SimpleDateFormat("dd.MM.yyyy").format(new SimpleDateFormat("yyyyMMdd")
                        .parse(cont.getDateExecution())));
            }

            if (!JadeStringUtil.isBlankOrZero(cont.getProchaineDateDeclenchement())) {
                contentieux.setProchaineDateDeclenchement(new SimpleDateFormat("dd.MM.yyyy").format(new SimpleDateFormat(
                        "yyyyMMdd").parse(cont.getProchaineDateDeclenchement())));
            }
        } catch (ParseException e) {
            // The parser's message and the record itself are appended so that the log identifies
            // which input line failed.
            throw new RepriseFormatDateException(new StringBuffer("Erreur, format date invalide : (").append(
                    e.getMessage()).append(") ( ==> ").append(cont).append(")").toString());
        }
    }

    /**
     * Insertion de l'étape aucune pour le contentieux
     * 
     * @param contentieux
     *            Objet contentieux dont l'étape doit être mise à jour.
     */
    protected void creationEtapeVide(COContentieux contentieux) {
        try {
            // The step and sequence ids come from the properties provider; the fixed fallback
            // values apply only when an exception is raised, and that error is printed to standard
            // output rather than logged.
            String idEtape = ReprisePropertiesProvider.getInstance().getProperty("idEtapeAucune");
            String idSequence = ReprisePropertiesProvider.getInstance().getProperty("idSequence");
            contentieux.setIdEtape(idEtape);
            contentieux.setIdSequence(idSequence);
        } catch (Exception e) {
            contentieux.setIdEtape("28");
            contentieux.setIdSequence("1");
            System.out.println(new StringBuffer("Erreur création étape vide : ").append(e.toString()).toString());
        }
    }

    /**
     * mise à jour table section avec l'id de la dernière étape du contentieux
     * 
     * @param transaction
     * @param contentieux
     * @throws Exception
     */
    protected void updateSection(BTransaction transaction, COContentieux contentieux, Contentieux cont,
            String noPoursuite) throws Exception {
        CASection entity = new CASection();
        entity.setSession(transaction.getSession());
        // Leading zeros are stripped before the lookup, so a section id of "000123" is retrieved
        // as "123".
        entity.setIdSection(JadeStringUtil.stripLeading(contentieux.getIdSection(), "0"));
        entity.retrieve(transaction);

        // isNew after retrieve means no section row was found, which raises a plain Exception that
        // prepareContentieux logs under the "Autres" category.
        if (!entity.isNew()) {
            entity.setSession(transaction.getSession());
            // The section receives the contentieux's step label and the pursuit number from the
            // history row chosen by checkLastIdEtape.
            entity.setIdLastEtatAquila(contentieux.getLibEtape());
            entity.setNumeroPoursuite(noPoursuite);
            entity.update(transaction);
            // Update problems are reported through getMessage rather than by an exception, so a
            // nonempty message is rethrown and ends up logged under Date_Error.
            if (entity.getMessage().length() > 0) {
                throw new RepriseFormatDateException(new StringBuffer(entity.getMessage()).append("  (")
                        .append(cont).append(")").toString());
            }
        } else {
            throw new Exception(new StringBuffer("Impossible de mettre la table section à jour avec l'id  : ").append(
                    cont).toString());
        }
    }

    /**
     * historique contient plusieurs fois la même étape, on prend la dernière
     * 
     * @param transaction
     * @param contentieux
     * @throws Exception
     */
    protected COHistorique checkLastIdEtape(BTransaction transaction, COContentieux contentieux) throws Exception {
        COHistoriqueManager historiqueManager = new COHistoriqueManager();
        historiqueManager.setSession(transaction.getSession());
        historiqueManager.setForIdContentieux(contentieux.getIdContentieux());
        // Loads every history row of the new contentieux; the last row in the manager's order is
        // taken as the current step.
        historiqueManager.find(transaction);

        COHistorique historiqueEntity = null;
        if (historiqueManager.size() > 0) {
            int idx = historiqueManager.size() - 1;
            historiqueEntity = (COHistorique) historiqueManager.get(idx);
            // on remonte l'historique tant que l'étape est la 42
            if (IReprise.ETAPE_MANUELLE_SAISIE.equals(historiqueEntity.getIdEtape())) {
                while (IReprise.ETAPE_MANUELLE_SAISIE.equals(historiqueEntity.getIdEtape())) {
                    idx--;
                    historiqueEntity = (COHistorique) historiqueManager.get(idx);
                }
                // The dates are copied from the row found only when rows were skipped; otherwise
                // the dates set by majDateCtx remain.
                contentieux.setDateExecution(historiqueEntity.getDateExecution());
                contentieux.setDateDeclenchement(historiqueEntity.getDateDeclenchement());
            }

            // Replaces the placeholder step from creationEtapeVide and saves the contentieux.
            contentieux.setIdEtape(historiqueEntity.getIdEtape());
            contentieux.update(transaction);
            return historiqueEntity;
        }
        // No history rows at all yields null, which the caller turns into a
        // RepriseHistoriqueException.
        return null;
    }

    /**
     * Calcul de la prochaine date de déclenchement pour les contentieux en module auto
     * 
     * @param transaction
     * @param contentieux
     * @param historique
     * @throws RepriseTransitionException
     */
    protected void calculeDateProchDeclenchement(BTransaction transaction, Contentieux cont,
            COContentieux contentieux, COHistorique historique) throws RepriseTransitionException {
        COHistorique historiquePrecedant = new COHistorique();
        COTransitionManager transiManager = null;
        COTransition transition = null;

        historiquePrecedant.setSession(transaction.getSession());
        // The previous row is read through the chosen row's idHistoriquePrecedant, and a failed
        // retrieve is reported as a transition error.
        historiquePrecedant.setIdHistorique(historique.getIdHistoriquePrecedant());
        try {
            historiquePrecedant.retrieve(transaction);
        } catch (Exception e) {
            throw new RepriseTransitionException(new StringBuffer(
                    "Erreur, historique précédent introuvable (").append(cont).append(")").toString());
        }

        transiManager = new COTransitionManager();
        transiManager.setSession(transaction.getSession());
        // The transition is searched from the previous row's step to the next step set by the hook
        // below; exactly one match is required.
        transiManager.setForIdEtape(historiquePrecedant.getIdEtape());
        setForIdEtapeSuivanteAvecOpposition(historique, transiManager);
        try {
            transiManager.find();
        } catch (Exception e) {
            throw new RepriseTransitionException(new StringBuffer(
                    "Erreur, transition entre étapes introuvable ! (")
                    .append(cont).append(" / Etape : ").append(transiManager.getForIdEtape()).append(" à ")
                    .append(transiManager.getForIdEtapeSuivante()).append(")").toString());
        }

        // Zero or several matching transitions both abort with a label from the session, plus the
        // record and the two step ids.
        if (transiManager.isEmpty()) {
            throw new RepriseTransitionException(new StringBuffer(String.valueOf(transaction.getSession().getLabel(
                    "AQUILA_ERR_TRANSITION_EMPTY"))).append(" (").append(cont).append(" / Etape : ")
                    .append(transiManager.getForIdEtape()).append(" à ").append(
                            transiManager.getForIdEtapeSuivante()).append(")").toString());
        } else if (transiManager.size() > 1) {
            throw new RepriseTransitionException(new StringBuffer(String.valueOf(transaction.getSession().getLabel(
                    "AQUILA_ERR_TRANSITION_SIZE"))).append(" (").append(cont).append(" / Etape : ")
                    .append(transiManager.getForIdEtape()).append(" à ").append(
                            transiManager.getForIdEtapeSuivante()).append(")").toString());
        }

        transition = (COTransition) transiManager.getFirstEntity();
        try {
            // The chosen transition computes the date from the contentieux's current state,
            // including the step and dates set by checkLastIdEtape.
            contentieux.setProchaineDateDeclenchement(transition.calculerDateProchainDeclenchement(contentieux));
        } catch (COTransitionException e) {
            throw new RepriseTransitionException(new StringBuffer(String.valueOf(e.getMessage())).append(" (")
                    .append(cont).append(")").toString());
        }
        try {
            // An update failure is rethrown without its cause, so the log shows only the generic
            // message and the record.
            contentieux.update(transaction);
        } catch (Exception e) {
            throw new RepriseTransitionException(new StringBuffer(
                    "Erreur lors de la mise à jour du contentieux (").append(cont).append(")").toString());
        }
    }

    /**
     * Override point: the base version restricts the next step of the transition to the history
     * row's step.
     */
    protected void setForIdEtapeSuivanteAvecOpposition(COHistorique historique, COTransitionManager transiManager) {
        transiManager.setForIdEtapeSuivante(historique.getIdEtape());
    }

}
