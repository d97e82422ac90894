/*
 * Picks a DataReader from the file name's extension, compared case-insensitively. xml gives
 * XMLDataReader, csv gives CSVDataReader, and any other extension throws
 * DataReaderFactoryException.
 */
package brisaren.aquila.reprise.reader;

import brisaren.aquila.reprise.exception.DataReaderFactoryException;
import brisaren.jade.client.util.JadeFilenameUtil;

import java.io.IOException;

import org.xml.sax.SAXException;

public class DataReaderFactory {

    public static DataReader getReader(String fileName) throws DataReaderFactoryException, SAXException, IOException {

        DataReader reader = null;

        // The reader only keeps the name here; the file is opened when read is called.
        if ("xml".equalsIgnoreCase(JadeFilenameUtil.extractFilenameExtension(fileName))) {
            reader = new XMLDataReader(fileName);
        } else if ("csv".equalsIgnoreCase(JadeFilenameUtil.extractFilenameExtension(fileName))) {
            reader = new CSVDataReader(fileName);
        } else {
            throw new DataReaderFactoryException("Format de fichier inconnu !");
        }
        return reader;
    }

}
