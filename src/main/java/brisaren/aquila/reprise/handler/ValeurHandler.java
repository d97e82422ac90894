package brisaren.aquila.reprise.handler;

import brisaren.aquila.reprise.contentieux.Historique;

/**
 * <H1>Description</H1>
 * <p>
 * 
 * Handler par défaut
 * 
 */
public class ValeurHandler extends AbstractValeursHandler {

	/**
	 * These default hooks do nothing; import formats that need id changes override them, as
	 * ValeurHandlerCCVS does.
	 */
	protected void replaceId(String idEtape, boolean suitEtapePV, String key, Historique hist, String idHisto) {
		// Mettre le code propre à ton fichier d'importation

	}

	protected void restoreId(String idEtapeAquila, String idHisto, Historique hist) {
		// Mettre le code propre à ton fichier d'importation
	}

}
