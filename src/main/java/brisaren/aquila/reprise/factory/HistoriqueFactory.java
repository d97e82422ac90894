package brisaren.aquila.reprise.factory;

import brisaren.aquila.reprise.handler.AbstractHistoriqueHandler;
import brisaren.aquila.reprise.handler.HistoriqueHandlerCCVS;

/**
 * Fournit le handler de l'historique ; une nouvelle instance par appel, chaque thread
 * d'importation ayant la sienne.
 */
public class HistoriqueFactory {

	public static AbstractHistoriqueHandler getInstance() {
		return new HistoriqueHandlerCCVS();
	}
}
