/*
 * Reads a delimited text file into a list of maps, one per line, keyed by 1-based field position.
 * The separator and expected field count come from the REPRISE properties, and the first line with
 * a wrong field count aborts the read with a message listing its identifying fields.
 */
package brisaren.aquila.reprise.reader;

import brisaren.aquila.reprise.constantes.IReprise;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.aquila.reprise.properties.ReprisePropertiesProvider;
import brisaren.jade.client.util.JadeStringUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class CSVDataReader extends DataReader {

    // nom du fichier
    private String path = null;
    /**
     * Rebuilt for every line; holds the fields of the line being parsed.
     */
    private Map ligne = null;
    // contient les lignes
    private List doc = new LinkedList();

    public CSVDataReader(String _path) {
        path = _path;
    }

    public List read(RepriseMemorisationLogs messages) throws Exception {

        ReprisePropertiesProvider p = ReprisePropertiesProvider.getInstance();

        String valSeparator = p.getProperty("valSeparator");

        int nbChamps = Integer.parseInt(p.getProperty("nbChamps"));
        // Both nbChamps and lastLigneVide must be set; with nbChamps=10 and lastLigneVide=1, every
        // line must yield 11 tokens.
        String lastLigneVide = p.getProperty("lastLigneVide");
        if (lastLigneVide.equals("1")) {
            nbChamps++;
        }
        // Opened before the separator check, so the finally block also closes it when that check
        // fails.
        BufferedReader buff = new BufferedReader(new FileReader(path));
        String line;

        try {

            if (valSeparator == null) {
                throw new Exception("Séparateur introuvable !");
            }

            while ((line = buff.readLine()) != null) {
                int cpt = 0;

                ligne = new TreeMap();
                // Each character of valSeparator is a delimiter and consecutive delimiters
                // collapse, so empty fields vanish: "a;;b" with ";" gives 2 tokens and fails a
                // 3-field check.
                StringTokenizer token = new StringTokenizer(line, valSeparator);

                // Counted before the loop consumes the tokens.
                int nbToken = token.countTokens();

                while (token.hasMoreTokens()) {
                    cpt++;

                    String val = JadeStringUtil.stripBlanks(token.nextToken());
                    // Keys are strings in a TreeMap, so they sort as text: "10" comes before "2".
                    ligne.put(String.valueOf(cpt), val);

                }

                // Lines before the faulty one stay in doc, but the exception means the caller
                // never receives the list.
                if (nbToken != nbChamps) {
                    throw new Exception("Erreur, nombre de champs incorrects ! Vérifier le fichier properties (nbChamps) (Ligne en erreur ==> "
                            + afficherErreursLigne(ligne) + ")");
                }
                doc.add(ligne);
            }

        } finally {
            buff.close();
        }

        return doc;
    }

    /**
     * Fields missing from a short line become empty strings, and blank or zero values are left
     * out. A line whose only set value is the section 42 gives " idSection : 42 / ".
     */
    private String afficherErreursLigne(Map ligne) {
        // une ligne en erreur peut avoir moins de champs que prevu
        String idCptAnnexe = ligne.get(IReprise.ID_COMPTE_ANNEXE) != null ? ligne.get(IReprise.ID_COMPTE_ANNEXE).toString() : "";
        String idExterneRole = ligne.get(IReprise.ID_EXTERNE_ROLE) != null ? ligne.get(IReprise.ID_EXTERNE_ROLE).toString() : "";
        String idCodeRole = ligne.get(IReprise.CODE_ROLE) != null ? ligne.get(IReprise.CODE_ROLE).toString() : "";
        String idSection = ligne.get(IReprise.ID_SECTION) != null ? ligne.get(IReprise.ID_SECTION).toString() : "";
        String idExterne = ligne.get(IReprise.ID_EXTERNE) != null ? ligne.get(IReprise.ID_EXTERNE).toString() : "";
        String idTypeSection = ligne.get(IReprise.ID_TYPE_SECTION) != null ? ligne.get(IReprise.ID_TYPE_SECTION).toString() : "";

        // on affiche le ou les numeros en erreurs.

        String msg = "";
        if (!JadeStringUtil.isBlankOrZero(idCptAnnexe)) {
            msg = msg + " IdCptAnnexe : " + idCptAnnexe + " / ";
        }
        if (!JadeStringUtil.isBlankOrZero(idExterneRole)) {
            msg = msg + " idExterneRole : " + idExterneRole + " / ";
        }
        if (!JadeStringUtil.isBlankOrZero(idCodeRole)) {
            msg = msg + " idCodeRole : " + idCodeRole + " / ";
        }
        if (!JadeStringUtil.isBlankOrZero(idSection)) {
            msg = msg + " idSection : " + idSection + " / ";
        }
        if (!JadeStringUtil.isBlankOrZero(idExterne)) {
            msg = msg + " idExterne : " + idExterne + " / ";
        }
        if (!JadeStringUtil.isBlankOrZero(idTypeSection)) {
            msg = msg + " idTypeSection : " + idTypeSection + " / ";
        }
        return msg;

    }

}
