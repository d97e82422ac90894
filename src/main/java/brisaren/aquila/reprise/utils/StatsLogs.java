/*
 * Holds per-category error counters for an import run, all starting at zero. Each add method
 * raises one counter by one, and the getters read the values back. Some counters also have setters
 * that overwrite the value outright.
 */
package brisaren.aquila.reprise.utils;

public class StatsLogs {

	/**
	 * No other add method raises nbTotalError, so callers count a failure in its category and in
	 * the total separately; nothing derives the total from the category counts.
	 */
	private int nbTotalError = 0;
	private int nbFormatDateError = 0;
	private int nbTransitionError = 0;
	private int nbPvError = 0;
	private int nbContentieuxError = 0;
	private int nbHistoriqueError = 0;
	private int nbValeursError = 0;
	private int nbCompletionSectError = 0;
	private int nbCompletionCptAnnexeError = 0;
	private int nbCompletionError = 0;
	private int nbContentieuxExistant = 0;
	private int nbXmlParsingError = 0;
	private int nbOtherError = 0;
	private int nbNumberError = 0;
	private int nbMotifBlocageError = 0;

	public void addFormatDateErrors() {
		nbFormatDateError++;
	}

	public void addTotalError() {
		nbTotalError++;
	}

	public void addTransitionError() {
		nbTransitionError++;
	}

	public void addPvError() {
		nbPvError++;
	}

	public void addContentieuxError() {
		nbContentieuxError++;
	}

	public void addHistoriqueError() {
		nbHistoriqueError++;
	}

	public void addValeursError() {
		nbValeursError++;
	}

	public void addCompletionError() {
		nbCompletionError++;
	}

	public void addCompletionSectError() {
		nbCompletionSectError++;
	}

	public void addCompletionCptAnnexeError() {
		nbCompletionCptAnnexeError++;
	}

	/**
	 * Raises nbContentieuxExistant, which is read back with getNbContentieuxExistant.
	 */
	public void addContentieuxExistantError() {
		nbContentieuxExistant++;
	}

	public void addNbXmlParsingError() {
		nbXmlParsingError++;
	}
	
	public void addOtherError() {
		nbOtherError++;
	}

	public void addNbNumberError() {
		nbNumberError++;
	}
	
	public void addNbMotifBlocageError() {
		nbMotifBlocageError++;
	}
	
	
	public int getNbTotalError() {
		return nbTotalError;
	}

	public int getNbFormatDateError() {
		return nbFormatDateError;
	}

	public int getNbTransitionError() {
		return nbTransitionError;
	}

	public int getNbPvError() {
		return nbPvError;
	}

	public int getNbContentieuxError() {
		return nbContentieuxError;
	}

	public int getNbHistoriqueError() {
		return nbHistoriqueError;
	}

	public int getNbValeursError() {
		return nbValeursError;
	}

	public int getNbCompletionError() {
		return nbCompletionError;
	}

	public int getNbContentieuxExistant() {
		return nbContentieuxExistant;
	}

	/**
	 * Only the completion, XML parsing, other, number and motif blocage counters have setters; the
	 * remaining counters can only grow through their add methods.
	 */
	public void setNbCompletionSectError(int nbCompletionSectError) {
		this.nbCompletionSectError = nbCompletionSectError;
	}

	public int getNbCompletionSectError() {
		return nbCompletionSectError;
	}

	public void setNbCompletionCptAnnexeError(int nbCompletionCptAnnexeError) {
		this.nbCompletionCptAnnexeError = nbCompletionCptAnnexeError;
	}

	public int getNbCompletionCptAnnexeError() {
		return nbCompletionCptAnnexeError;
	}

	public void setNbXmlParsingError(int nbXmlParsingError) {
		this.nbXmlParsingError = nbXmlParsingError;
	}

	public int getNbXmlParsingError() {
		return nbXmlParsingError;
	}

	public void setNbOtherError(int otherError) {
		nbOtherError = otherError;
	}

	public int getNbOtherError() {
		return nbOtherError;
	}

	public void setNbNumberError(int nbNumberError) {
		this.nbNumberError = nbNumberError;
	}

	public int getNbNumberError() {
		return nbNumberError;
	}

	/**
	 * @return the nbMotifBlocageError
	 */
	public int getNbMotifBlocageError() {
		return nbMotifBlocageError;
	}

	/**
	 * @param nbMotifBlocageError the nbMotifBlocageError to set
	 */
	public void setNbMotifBlocageError(int nbMotifBlocageError) {
		this.nbMotifBlocageError = nbMotifBlocageError;
	}

	
}
