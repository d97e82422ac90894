package brisaren.aquila.reprise.contentieux;

import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.jade.client.util.JadeStringUtil;

import java.util.Map;

public class ValeursCCVS extends AbstractValeurs {
    /**
     * Copies into the value table only the fields the current step uses. Returns false when this
     * call's date was blank or zero and dateExec was stored instead. Returns true otherwise,
     * including for fields the step ignores.
     */
    protected boolean extractValues(String dateExec, String champ, String val) {

        boolean valMissing = false;

        // Field "13" is kept for every step, but only when it is neither blank nor zero. Otherwise
        // nothing is stored for it.
        if (champ.equals("13")) {
            if (!JadeStringUtil.isBlankOrZero(val)) {
                if (!JadeStringUtil.isBlankOrZero(val)) {
                    getTabValeurs().put(champ, val);
                }

            }

        }

        // valeurs propres à chaque étape; une date manquante est remplacée par la date d'exécution
        if ("2".equals(getIdEtape())) {
            if (champ.equals("17")) {
                if (JadeStringUtil.isBlankOrZero(val)) {
                    getTabValeurs().put(champ, dateExec);
                    valMissing = true;
                } else {
                    if (!JadeStringUtil.isBlankOrZero(val)) {
                        getTabValeurs().put(champ, val);
                    }
                }
            } else if (champ.equals("18")) {
                // Stored as given, even when blank: there is no date substitution and no effect on
                // the return value.
                getTabValeurs().put(champ, val);
            }
        } else if ("14".equals(getIdEtape())) {
            if (champ.equals("27")) {
                if (JadeStringUtil.isBlankOrZero(val)) {
                    getTabValeurs().put(champ, dateExec);
                    valMissing = true;
                } else {
                    getTabValeurs().put(champ, val);
                }
            }
        } else if (("15".equals(getIdEtape())) || ("19".equals(getIdEtape()))) {
            if (champ.equals("26")) {
                if (JadeStringUtil.isBlankOrZero(val)) {
                    getTabValeurs().put(champ, dateExec);
                    valMissing = true;
                } else {
                    getTabValeurs().put(champ, val);
                }
            }
        } else if ("21".equals(getIdEtape())) {
            if (champ.equals("19")) {
                getTabValeurs().put(champ, val);
            }
        } else if ("27".equals(getIdEtape())) {
            if (champ.equals("20")) {
                if (JadeStringUtil.isBlankOrZero(val)) {
                    getTabValeurs().put(champ, dateExec);
                    valMissing = true;
                } else {
                    getTabValeurs().put(champ, val);
                }
            } else if (champ.equals("21") || champ.equals("22")) {
                getTabValeurs().put(champ, val);
            }
        }

        return !valMissing;
    }

    /**
     * Does nothing when val is non-blank. Otherwise logs, under code "401002", the non-blank
     * identifiers among entries "2" to "7" and "9", joined by " / ", e.g. "IDCompteAnnexe : 12 /
     * Etape : 3". Every one of these keys must be present, since get() on a missing key gives null
     * and toString() then throws.
     */
    protected void createMsgValMissing(Map mapData, RepriseMemorisationLogs messages, String val) {
        if (JadeStringUtil.isBlankOrZero(val)) {
            String msg = "";

            if (!JadeStringUtil.isBlankOrZero(mapData.get("2").toString())) {
                msg += "IDCompteAnnexe : " + mapData.get("2").toString();
            }

            if (!JadeStringUtil.isBlankOrZero(mapData.get("3").toString())) {
                if (msg.length() > 0) {
                    msg += " / ";
                }

                msg += "IdExternerole : " + mapData.get("3").toString();
            }

            if (!JadeStringUtil.isBlankOrZero(mapData.get("4").toString())) {
                if (msg.length() > 0) {
                    msg += " / ";
                }

                msg += "CodeRole : " + mapData.get("4").toString();
            }

            if (!JadeStringUtil.isBlankOrZero(mapData.get("5").toString())) {
                if (msg.length() > 0) {
                    msg += " / ";
                }

                msg += "IdSection : " + mapData.get("5").toString();
            }

            if (!JadeStringUtil.isBlankOrZero(mapData.get("6").toString())) {
                if (msg.length() > 0) {
                    msg += " / ";
                }

                msg += "IdExterne : " + mapData.get("6").toString();
            }

            if (!JadeStringUtil.isBlankOrZero(mapData.get("7").toString())) {
                if (msg.length() > 0) {
                    msg += " / ";
                }

                msg += "IdTypeSection : " + mapData.get("7").toString();
            }

            if (!JadeStringUtil.isBlankOrZero(mapData.get("9").toString())) {
                if (msg.length() > 0) {
                    msg += " / ";
                }

                msg += "Etape : " + mapData.get("9").toString();
            }

            messages.addMessage("Date manquante remplacée par la date d'exécution pour : " + msg, "401002",
                    "Parsing valeurs");
        }
    }

}
