/*
 * Parses one field and value of a recovered contentieux record into the value table inherited from
 * AbstractValeurs. Only the fields that matter for the current step (getIdEtape) are kept; the
 * taxes field is kept whatever the step. For certain date fields a blank or zero value is replaced
 * by the execution date, and extractValues then returns false. createMsgValMissing builds the
 * matching log line from the record's identifying keys.
 */
package brisaren.aquila.reprise.contentieux;

import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.jade.client.util.JadeStringUtil;

import java.util.Map;

public class ValeursCCVS extends AbstractValeurs {
    /**
     * Returns true unless a date was replaced. Fields not listed for the current step are ignored
     * and still return true. For example, at step ETAPE_PV with champ DATE_RECEP_SAISIE and val
     * "0", the table gets dateExec and the method returns false. champ must not be null, since
     * equals is called on it.
     */
    protected boolean extractValues(String dateExec, String champ, String val) {

        boolean valMissing = false;

        // This check is separate from the step chain below. A blank or zero taxes value is simply
        // not stored; it is not replaced and does not count as missing.
        if (champ.equals(TAXES)) {
            if (!JadeStringUtil.isBlankOrZero(val)) {
                getTabValeurs().put(champ, val);
            }

        }

        // valeurs propres à chaque étape; une date manquante est remplacée par la date d'exécution
        if (ETAPE_NOTIF_CDP.equals(getIdEtape())) {
            if (champ.equals(DATE_NOTIFICATION)) {
                if (JadeStringUtil.isBlankOrZero(val)) {
                    getTabValeurs().put(champ, dateExec);
                    valMissing = true;
                } else {
                    getTabValeurs().put(champ, val);
                }
            } else if (champ.equals(DATE_RECEP_CDP)) {
                // This date is stored as it comes, even when blank; it has no execution-date
                // fallback.
                getTabValeurs().put(champ, val);
            }
        } else if (ETAPE_PV.equals(getIdEtape())) {
            if (champ.equals(DATE_RECEP_SAISIE)) {
                if (JadeStringUtil.isBlankOrZero(val)) {
                    getTabValeurs().put(champ, dateExec);
                    valMissing = true;
                } else {
                    getTabValeurs().put(champ, val);
                }
            }
        } else if ((ETAPE_SAISIE_SAL.equals(getIdEtape())) || (ETAPE_SAISIE_BIENS.equals(getIdEtape()))) {
            if (champ.equals(DATE_EXEC_SAISIE)) {
                if (JadeStringUtil.isBlankOrZero(val)) {
                    getTabValeurs().put(champ, dateExec);
                    valMissing = true;
                } else {
                    getTabValeurs().put(champ, val);
                }
            }
        } else if (ETAPE_REQ_VENTE.equals(getIdEtape())) {
            if (champ.equals(NUMERO_SERIE)) {
                getTabValeurs().put(champ, val);
            }
        } else if (ETAPE_ADB.equals(getIdEtape())) {
            if (champ.equals(DATE_ETAB_ABD)) {
                if (JadeStringUtil.isBlankOrZero(val)) {
                    getTabValeurs().put(champ, dateExec);
                    valMissing = true;
                } else {
                    getTabValeurs().put(champ, val);
                }
            } else if (champ.equals(NUMERO_ADB) || champ.equals(PV_DISTRACTION)) {
                getTabValeurs().put(champ, val);
            }
        }

        return !valMissing;
    }

    /**
     * Does nothing unless val is blank or zero. Every key read below must map to a non-null value,
     * because toString is called on each get result. The parts are joined in a fixed order, for
     * example "IDCompteAnnexe : 12 / IdSection : 34".
     */
    protected void createMsgValMissing(Map mapData, RepriseMemorisationLogs messages, String val) {
        if (JadeStringUtil.isBlankOrZero(val)) {
            String msg = "";

            if (!JadeStringUtil.isBlankOrZero(mapData.get(ID_COMPTE_ANNEXE).toString())) {
                msg += "IDCompteAnnexe : " + mapData.get(ID_COMPTE_ANNEXE).toString();
            }

            if (!JadeStringUtil.isBlankOrZero(mapData.get(ID_EXTERNE_ROLE).toString())) {
                // The separator is added only after a first part exists, so the text never starts
                // with " / ".
                if (msg.length() > 0) {
                    msg += " / ";
                }

                msg += "IdExternerole : " + mapData.get(ID_EXTERNE_ROLE).toString();
            }

            if (!JadeStringUtil.isBlankOrZero(mapData.get(CODE_ROLE).toString())) {
                if (msg.length() > 0) {
                    msg += " / ";
                }

                msg += "CodeRole : " + mapData.get(CODE_ROLE).toString();
            }

            if (!JadeStringUtil.isBlankOrZero(mapData.get(ID_SECTION).toString())) {
                if (msg.length() > 0) {
                    msg += " / ";
                }

                msg += "IdSection : " + mapData.get(ID_SECTION).toString();
            }

            if (!JadeStringUtil.isBlankOrZero(mapData.get(ID_EXTERNE).toString())) {
                if (msg.length() > 0) {
                    msg += " / ";
                }

                msg += "IdExterne : " + mapData.get(ID_EXTERNE).toString();
            }

            if (!JadeStringUtil.isBlankOrZero(mapData.get(ID_TYPE_SECTION).toString())) {
                if (msg.length() > 0) {
                    msg += " / ";
                }

                msg += "IdTypeSection : " + mapData.get(ID_TYPE_SECTION).toString();
            }

            if (!JadeStringUtil.isBlankOrZero(mapData.get(CODE_ETAPE).toString())) {
                if (msg.length() > 0) {
                    msg += " / ";
                }

                msg += "Etape : " + mapData.get(CODE_ETAPE).toString();
            }

            // The message is added even when every identifier is blank; the text after the colon
            // is then empty.
            messages.addMessage("Date manquante remplacée par la date d'exécution pour : " + msg, "401002",
                    "Parsing valeurs");
        }
    }

}
