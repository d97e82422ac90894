package brisaren.aquila.reprise.reader;

import brisaren.aquila.reprise.constantes.IReprise;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.aquila.reprise.properties.ReprisePropertiesProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.LocatorImpl;

/**
 * <p>
 * Classe permettant d'analyser le contenu du fichier xml.
 * </p>
 */
public class SimpleContentHandler implements ContentHandler {

    // contenu du fichier XML
    private Map ligneCtx = null;
    // contient les transactions des comptes annexe
    private Map ligneCptAnnexe = null;
    // contient les transactions des dossiers
    private Map ligneDossier = null;
    // contient les étapes executees du dossier
    private Map ligneEtapeExec = null;
    // contient les infoEtapes du dossier
    private Map ligneInfoEtape = null;
    private Map ligneMotifBlocage = null;

    // contient les docs.
    private List doc = null;

    // permet l'enregistrement d'un message d'erreur
    private RepriseMemorisationLogs messages = null;
    // permet l'enregistrement du numero de ligne
    private Locator locator = null;

    /**
     * True while inside the matching element. Once compteAnnexe is open, every start tag goes
     * through its branch, so the nested levels are reached.
     */
    private boolean debutLigneCptAnnexe = false;
    private boolean debutLigneDossier = false;
    private boolean debutLigneEtapeExec = false;
    private boolean debutLigneEtapeInfo = false;
    private boolean debutLigneMotifBlocage = false;
    /**
     * True once the element just closed has already added its record, so closing the enclosing
     * elements adds no copy.
     */
    private boolean etapeDejaAjoute = false;

    /**
     * Constructeur du content handler.
     */
    public SimpleContentHandler() {
        locator = new LocatorImpl();
        // ligneCtx is never cleared: each record carries every field set by earlier elements
        // unless the current element sets it again.
        ligneCtx = new TreeMap();
        ligneCptAnnexe = new TreeMap();
        ligneDossier = new TreeMap();
        ligneEtapeExec = new TreeMap();
        ligneInfoEtape = new TreeMap();
        ligneMotifBlocage = new TreeMap();
        doc = new LinkedList();
    }

    /**
     * Constructeur prenant un paramètre.
     * 
     * @param _messages
     */
    public SimpleContentHandler(RepriseMemorisationLogs _messages) {
        this();
        messages = _messages;
    }

    /**
     * Retourne une liste contenant l'ensemble des elements et attributs d'un document xml.
     * 
     * @return
     */
    public List getDoc() {
        return doc;
    }

    @Override
    public void setDocumentLocator(Locator value) {
        locator = value;
    }

    @Override
    public void startDocument() throws SAXException {
        // Nothing done
        // lors d'un startDocument
    }

    @Override
    public void endDocument() throws SAXException {
        // Nothing done
        // lors d'un endDocument
    }

    @Override
    public void startPrefixMapping(String prefix, String URI) throws SAXException {
        // Nothing done
        // lors d'un startPrefixMapping
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        // Nothing done
        // lors d'un endPrefixMapping
    }

    @Override
    public void startElement(String nameSpaceURI, String localName, String rawName, Attributes attributs)
            throws SAXException {
        try {

            // The nesting is compteAnnexe, dossier, etapeExecutee, infoEtape, and a deeper level
            // is read only while its parents are open. motifBlocage counts only outside a
            // compteAnnexe.
            if (("compteAnnexe".equals(localName)) || (debutLigneCptAnnexe)) {

                // ajout du champs indiquant que l'on a un compte annexe
                if (!debutLigneCptAnnexe) {
                    debutLigneCptAnnexe = true;
                    etapeDejaAjoute = false;
                    getBaliseCompteAnnexe(attributs);
                }

                if (("dossier".equals(localName)) || (debutLigneDossier)) {

                    // Opening a dossier clears etapeDejaAjoute, so a dossier without etapeExecutee
                    // adds its own record.
                    if (!debutLigneDossier) {
                        debutLigneDossier = true;
                        etapeDejaAjoute = false;
                        getBaliseDossier(attributs);
                    }

                    if (("etapeExecutee".equals(localName)) || (debutLigneEtapeExec)) {

                        if (!debutLigneEtapeExec) {
                            etapeDejaAjoute = false;
                            debutLigneEtapeExec = true;
                            getBaliseEtapeExec(attributs);
                        }

                        if (("infoEtape".equals(localName)) || (debutLigneEtapeInfo)) {
                            etapeDejaAjoute = false;
                            debutLigneEtapeInfo = true;
                            getBaliseInfoEtapeByAttribute(attributs);
                        }
                    }

                }

            } else if (("motifBlocage".equals(localName)) || (debutLigneMotifBlocage)) {
                // Any element nested in motifBlocage reads its attributes again into the same
                // record.
                etapeDejaAjoute = false;
                debutLigneMotifBlocage = true;
                getBaliseMotifBlocage(attributs);

            }

        } catch (IOException e) {
            // An unknown attribute is logged and parsing goes on; the remaining attributes of that
            // element are not read.
            messages.addMessage(e.getMessage(), "401003", "XML_Parsing_Error");

            // Envoi du message à la console
            System.err.println(e.getMessage());
        }
    }

    private void getBaliseMotifBlocage(Attributes attributs) throws IOException {
        String cptS = IReprise.CODE_DEBUT_LIGNE;
        // Field 1 marks the record type: 200 here, 100 for a compteAnnexe. An attribute mapped to
        // field 1 overrides it.
        ligneCtx.put(cptS, IReprise.FAMILLE_MOTIFBLOCAGE);

        // concernant les attributs de la balise trouvé
        for (int i = 0; i < attributs.getLength(); i++) {
            cptS = getFieldNum(attributs.getLocalName(i));
            ligneMotifBlocage.put(cptS, attributs.getValue(i));
        }
        // ajoute le motif du blocage.
        ligneCtx.putAll(ligneMotifBlocage);

    }

    /**
     * Fonction charg&eacute; de parser la balise compte annexe. Ajout les attibuts &agrave; la ligne de context.
     * 
     * @param attributs
     * @throws IOException
     */
    private void getBaliseCompteAnnexe(Attributes attributs) throws IOException {
        String cptS = IReprise.CODE_DEBUT_LIGNE;
        ligneCtx.put(cptS, IReprise.FAMILLE_CONTENTIEUX);

        // concernant les attributs de la balise trouv&eacute;
        for (int index = 0; index < attributs.getLength(); index++) {
            cptS = getFieldNum(attributs.getLocalName(index));
            ligneCptAnnexe.put(cptS, attributs.getValue(index));

        }
        // ajout du compte annexe
        ligneCtx.putAll(ligneCptAnnexe);
    }

    private void getBaliseDossier(Attributes attributs) throws IOException {
        // concerne les attributs de la balise trouvé.

        for (int index = 0; index < attributs.getLength(); index++) {
            String cptS = getFieldNum(attributs.getLocalName(index));
            ligneDossier.put(cptS, attributs.getValue(index));
        }

        ligneCtx.putAll(ligneDossier);

    }

    private void getBaliseEtapeExec(Attributes attributs) throws IOException {
        // concerne les attributs de la balise trouvé.

        for (int index = 0; index < attributs.getLength(); index++) {
            String cptS = getFieldNum(attributs.getLocalName(index));
            ligneEtapeExec.put(cptS, attributs.getValue(index));
        }

        ligneCtx.putAll(ligneEtapeExec);
        ligneEtapeExec.clear();
    }

    private void getBaliseInfoEtapeByAttribute(Attributes attributs) throws IOException {
        // concerne les attributs de la balise trouvé.

        for (int index = 0; index < attributs.getLength(); index++) {
            String cptS = getFieldNum(attributs.getLocalName(index));
            ligneInfoEtape.put(cptS, attributs.getValue(index));
        }

        ligneCtx.putAll(ligneInfoEtape);
        ligneInfoEtape.clear();

    }

    /**
     * Permet d'obtenir le n&deg; du champs en fonction de son nom.<br>
     * La correspondance entre le num&eacute;ro de champs et le nom est dans le fichier Properties.
     * 
     * @param name
     *            Le nom du champs.
     * @return le numero du champs
     * @throws IOException
     */
    public String getFieldNum(String name) throws IOException {

        ReprisePropertiesProvider p = ReprisePropertiesProvider.getInstance();

        String numChamp = p.getProperty(name);
        if ("idSeq".equals(name)) {
            // idSeq always maps to field 99, whatever the properties file says.
            numChamp = IReprise.NUM_ID_SEQUENCE;
        }

        if (numChamp == null) {
            // Caught in startElement, so a bad attribute name never stops the parse.
            throw new IOException("Erreur ! Nom d'attribut incorrect (" + name + ") à la ligne "
                    + locator.getLineNumber());
        }
        return numChamp;
    }

    @Override
    public void endElement(String nameSpaceURI, String localName, String rawName) throws SAXException {
        // Every end tag adds a snapshot of ligneCtx unless the element just closed already did.
        // E.g. compteAnnexe > dossier > etapeExecutee gives one record at the etapeExecutee end
        // tag and none at the two outer end tags.
        if (!etapeDejaAjoute) {
            if (!ligneCtx.isEmpty()) {
                // Copied so that later changes to ligneCtx do not alter stored records; field
                // order is not kept.
                Map ligne = new HashMap<>();
                ligne.putAll(ligneCtx);

                doc.add(ligne);
            }
        }

        if ("infoEtape".equals(localName)) {

            debutLigneEtapeInfo = false;
            etapeDejaAjoute = true;
            ligneInfoEtape.clear();

        } else if ("etapeExecutee".equals(localName)) {

            debutLigneEtapeExec = false;
            etapeDejaAjoute = true;
            ligneEtapeExec.clear();

        } else if ("dossier".equals(localName)) {

            debutLigneDossier = false;
            etapeDejaAjoute = true;
            ligneDossier.clear();

        } else if ("compteAnnexe".equals(localName)) {

            debutLigneCptAnnexe = false;
            etapeDejaAjoute = true;
            ligneCptAnnexe.clear();
        } else if ("motifBlocage".equals(localName)) {
            debutLigneMotifBlocage = false;
            etapeDejaAjoute = true;
            ligneMotifBlocage.clear();
        }

    }

    /**
     * Lors du parcours d'un element aucun caractère du document est lu. Méthode non implémentée.
     */
    @Override
    public void characters(char[] ch, int start, int end) throws SAXException {
        // Nothing done
        // lors d'un characters
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int end) throws SAXException {
        // Nothing done
        // lors d'un ignorableWhitespace
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        // Nothing done
        // lors d'un processingInstruction
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        // Nothing done
        // lors d'un skippedEntity
    }
}
