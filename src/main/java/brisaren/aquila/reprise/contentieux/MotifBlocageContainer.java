package brisaren.aquila.reprise.contentieux;

import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Les motifs de blocage du fichier (famille 200), un par ligne, dans l'ordre du fichier.
 */
public class MotifBlocageContainer extends Container {

	// rang de la ligne -> MotifBlocage
	private Map motifs = new TreeMap();

	public void addElement(String idEtape, Map mapData, RepriseMemorisationLogs messages) throws IOException {
		motifs.put(Integer.valueOf(motifs.size()), new MotifBlocage(fillMapData(mapData)));
	}

	public boolean isEmpty() {
		return motifs.isEmpty();
	}

	public int nbOfElement() {
		return motifs.size();
	}

	public Iterator getIterator() {
		return motifs.values().iterator();
	}

	public String getMsgBeginParsing() {
		return "Parsing des motifs de blocage en cours...";
	}
}
