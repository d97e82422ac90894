package brisaren.aquila.reprise.reader;

import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * <p>
 * Classe XMLDataReader permettant de récuperer le document XML donné en paramètre.
 * </p>
 * Elle utilise la classe SimpleContentHandler
 * 
 */
public class XMLDataReader extends DataReader {

    // nom du fichier
    private String path = null;
    // contient les docs.
    private List doc = new LinkedList();

    /**
     * Constructeur prenant un paramètre : le nom du fichier xml à analyser.
     * 
     * @param filename
     */
    public XMLDataReader(String filename) {
        path = filename;
    }

    public List read(RepriseMemorisationLogs messages) throws Exception {
        // Xerces must be on the classpath, or createXMLReader throws a SAXException. That
        // exception, like malformed XML, is not caught here.
        try {

            // Instanciation du ContentHandler
            SimpleContentHandler sc = new SimpleContentHandler(messages);

            // Lecture du document XML
            XMLReader saxReader = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
            // pas de resolution des entites ni DTD externes
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            saxReader.setContentHandler(sc);
            saxReader.parse(path);
            // The handler's list replaces doc, so each successful call returns a new list.
            doc = sc.getDoc();

        } catch (IOException e) {

            // Afficher l'erreur à la console
            System.err.println("Erreur d'IO : " + e.getMessage());
            throw e;
        }
        return doc;
    }

}
