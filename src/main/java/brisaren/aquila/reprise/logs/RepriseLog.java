package brisaren.aquila.reprise.logs;

/**
 * <H1>Description :</H1>
 *
 * Classe qui permet de stocker un message.
 *
 */
public class RepriseLog {

	/** attribut message d'erreur, d'informations, message warning ...*/
	private String message = null;

	/** attribut origine du message*/
	private String origine = null;

	/** attribut type du message */
	private String type = null;

	/**
	 * Construteur de la classe.
	 * @param _message
	 * @param _typeMessage
	 * @param _origine
	 */
	public RepriseLog(String _message, String _typeMessage, String _origine) {
		this.message = _message;
		this.type = _typeMessage;
		this.origine = _origine;
	}

	/**
	 * Getter de message.
	 * @return message
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * Getter origine message.
	 * @return origine
	 */
	public String getOrigine() {
		return this.origine;
	}

	/**
	 * Getter type message.
	 * @return type
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * Transformation de la classe en chaine de caractères.
	 *
	 * @return str
	 */
	public String toString() {
		StringBuffer str = new StringBuffer("");

		// Each entry starts with a newline, so entries appended after the "Origine|Message" header
		// land one per line. The type is not written, and a null origin or message prints as
		// "null".
		str.append("\n").append(this.origine).append("|").append(this.message);

		return str.toString();
	}
}
