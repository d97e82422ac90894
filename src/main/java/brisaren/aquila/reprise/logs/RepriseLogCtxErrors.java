package brisaren.aquila.reprise.logs;

/**
 * <H1>Description :</H1>
 *
 * Classe qui permet de stocker une erreur dans un buffer.
 * Si une erreur est détectée elle sera stockée dans le buffer
 * pour être ensuite regénérée dans un fichier.
 *
 */
public class RepriseLogCtxErrors {

	private StringBuffer ctxErrors = null;

	/**
	 * Constructeur de la classe.
	 * Initialise le buffer.
	 */
	public RepriseLogCtxErrors() {
		ctxErrors = new StringBuffer();
	}

	/**
	 * Ajoute une ligne d'erreur.
	 * La ligne est une ligne lue dans le fichier source.
	 *
	 * @param dossier, ligne du fichier source
	 */
	public void addError(StringBuffer dossier) {
		// Lines are appended with no separator, so each buffer passed in must carry its own line
		// ending.
		ctxErrors.append(dossier);
	}

	/**
	 * Getter du buffer.
	 *
	 * @return
	 */
	public StringBuffer getCtxErrors() {
		// Returns the live buffer itself, so later appends through addError show up in it.
		return ctxErrors;
	}

	/**
	 * Getter de la taille du buffer.
	 *
	 * @return
	 */
	public int getLength() {
		return ctxErrors.length();
	}
}
