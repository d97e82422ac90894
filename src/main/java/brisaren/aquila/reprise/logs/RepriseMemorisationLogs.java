package brisaren.aquila.reprise.logs;

import java.util.ArrayList;

/**
 * <H1>Description :</H1>
 *
 * Mémorise les logs dans une ArrayList.
 * Elle est alimentée au fur et à mesure du traitement.
 */
public class RepriseMemorisationLogs {

	/* attribut message*/
	private ArrayList message = null;

	/**
	 * Constructeur de la classe.
	 */
	public RepriseMemorisationLogs() {
		this.message = new ArrayList();
	}

	/**
	 * Ajoute un message.
	 * @param newMessage, message
	 * @param newTypeMessage, type
	 * @param newOrigine, origine
	 */
	public synchronized void addMessage(String newMessage, String newTypeMessage, String newOrigine) {
		// Insertion order is kept, so the error, warning and info files list messages in the order
		// they were logged. The import threads log at the same time, hence synchronized.
		this.message.add(new RepriseLog(newMessage, newTypeMessage, newOrigine));
	}

	/**
	 * Getter message.
	 * @return
	 */
	public ArrayList getMessage() {
		return this.message;
	}
}
