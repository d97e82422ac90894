package brisaren.aquila.reprise.contentieux;

import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.aquila.reprise.properties.ReprisePropertiesProvider;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Cette classe parent sert à éviter la répétition de champ redondant.<br>
 * Voir classe enfant.
 * 
 */
public abstract class Container {

	/**
	 * Adds one étape built from a row's field map, recording problems in messages.
	 */
	public abstract void addElement(String idEtape, Map mapData, RepriseMemorisationLogs messages) throws IOException;

	/**
	 * Complète la map avec la valeur "0" pour chaque champ absent, de 1 au
	 * nombre de champs (<b>nbChamps</b>) lu dans les propriétés.
	 * 
	 * @param mapData
	 *            le treeMap contenant les champs
	 * @return la map complétée
	 * @throws IOException
	 */
	protected Map fillMapData(Map mapData) throws IOException {
		// Read on every call. A missing or non-numeric nbChamps makes parseInt throw
		// NumberFormatException.
		ReprisePropertiesProvider provider = ReprisePropertiesProvider.getInstance();
		int nbChamps = Integer.parseInt(provider.getProperty("nbChamps"));
		// Example: with nbChamps 33, every key from "1" to "33" exists afterwards, so index-based
		// lookups in AbstractValeurs.init do not hit null.
		for (int i = 1; i <= nbChamps; i++) {
			try {
				// lève une exception si le champ est absent
				if ("".equals(mapData.get(String.valueOf(i)).toString())) {
				}
			} catch (Exception e) {
				// Reached for any exception, in practice an absent key. Present values, even "",
				// are kept. The given map is changed in place and also returned.
				mapData.put(String.valueOf(i), "0");
			}
		}
		return mapData;
	}

	/**
	 * Same count as nbOfElement().
	 */
	public int size() {
		return this.nbOfElement();
	}

	/**
	 * 
	 * @return <code>true</code> si la treeMap est vide.
	 * @see java.util.Map#isEmpty()
	 */
	public abstract boolean isEmpty();

	/**
	 * 
	 * @return le nombre d'éléments dans la treeMap.
	 */
	public abstract int nbOfElement();

	/**
	 * Retourne un Iterator de la TreeMap en se basant sur sa méthode
	 * {@link Map#entrySet() entrySet}, retourne un <code>Set</code>.
	 * 
	 * @return l'{@link Iterator} de la {@link Map}
	 * @see java.util.Map.Entry
	 */
	public abstract Iterator getIterator();

	/**
	 * Message de début de l'import.<br>
	 * Voir classes enfants !
	 * 
	 * @return un message, début importation.
	 */
	public abstract String getMsgBeginParsing();

	/**
	 * Message de fin de l'import.
	 * 
	 * @return un message, fin importation.
	 */
	public String getMsgEndParsing() {
		return "Parsing Fini !";
	}

}
