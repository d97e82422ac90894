package brisaren.aquila.reprise.factory;

import brisaren.aquila.reprise.handler.AbstractContentieuxHandler;

/**
 * Fournit le handler d'importation des contentieux ; une nouvelle instance par appel, chaque thread
 * d'importation ayant la sienne.
 */
public class ContentieuxFactory {

	public static AbstractContentieuxHandler getInstance() {
		return new AbstractContentieuxHandler() {
		};
	}
}
