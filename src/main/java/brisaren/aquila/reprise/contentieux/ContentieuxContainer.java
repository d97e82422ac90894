/*
 * Builds one Contentieux per distinct identity from family 100 lines. addElement fills the line's
 * map and joins its identity columns into a key, then reuses or creates the record before adding
 * the line as a step. Records come out in TreeMap order of that string key.
 */
package brisaren.aquila.reprise.contentieux;

import brisaren.aquila.reprise.constantes.IReprise;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Les dossiers contentieux du fichier (famille 100), regroupés par identité (colonnes 2 à 7).
 */
public class ContentieuxContainer extends Container implements IReprise {

	// identité du dossier -> Contentieux
	private Map contentieux = new TreeMap();

	public void addElement(String idEtape, Map mapData, RepriseMemorisationLogs messages) throws IOException {
		fillMapData(mapData);
		StringBuffer identite = new StringBuffer();
		// The column bounds are numeric strings, so the loop runs over their int values and ends
		// each column with ';'. For example, columns 2 to 7 give '1;758.1234.5671;517002;...;'.
		for (int i = Integer.parseInt(ID_COMPTE_ANNEXE); i <= Integer.parseInt(ID_TYPE_SECTION); i++) {
			identite.append(mapData.get(String.valueOf(i))).append(';');
		}
		Contentieux dossier = (Contentieux) contentieux.get(identite.toString());
		// The first line of an identity creates the record and supplies its identity fields; every
		// line, the first included, then becomes a step.
		if (dossier == null) {
			dossier = new Contentieux(mapData);
			contentieux.put(identite.toString(), dossier);
		}
		dossier.addHistorique(mapData, messages);
	}

	public boolean isEmpty() {
		return contentieux.isEmpty();
	}

	public int nbOfElement() {
		return contentieux.size();
	}

	public Iterator getIterator() {
		return contentieux.values().iterator();
	}

	public String getMsgBeginParsing() {
		return "Parsing des contentieux en cours...";
	}
}
