package brisaren.osiris.db.contentieux;

import brisaren.globall.db.BEntity;
import brisaren.globall.db.BManager;
import brisaren.globall.db.BStatement;
import brisaren.osiris.db.comptes.CASection;

import java.util.List;

/**
 * Stand-in for the host framework (stubs/): the sections (CASECTP) with their compte annexe
 * (CACPTAP) that a contentieux may be opened on.
 */
public class CAContentieuxManager extends BManager {

	private boolean forSoldePositifOnly = false;
	private List forRoles = null;
	private List forTypeSections = null;

	protected BEntity _newEntity() throws Exception {
		return new CASection();
	}

	protected String _getFrom(BStatement statement) {
		return _getCollection() + "CASECTP INNER JOIN " + _getCollection() + "CACPTAP ON " + _getCollection()
				+ "CASECTP.IDCOMPTEANNEXE=" + _getCollection() + "CACPTAP.IDCOMPTEANNEXE";
	}

	protected String _getWhere(BStatement statement) {
		String where = "";
		if (forSoldePositifOnly) {
			where = ajouterCondition(where, _getCollection() + "CASECTP.SOLDE > 0");
		}
		if (forRoles != null && !forRoles.isEmpty()) {
			where = ajouterCondition(where, _getCollection() + "CACPTAP.IDROLE IN (" + parametres(statement, forRoles) + ")");
		}
		if (forTypeSections != null && !forTypeSections.isEmpty()) {
			where = ajouterCondition(where, _getCollection() + "CASECTP.IDTYPESECTION IN ("
					+ parametres(statement, forTypeSections) + ")");
		}
		return where;
	}

	public void setForSoldePositifOnly(boolean forSoldePositifOnly) {
		this.forSoldePositifOnly = forSoldePositifOnly;
	}

	/**
	 * "-1" : toutes les séquences, la seule valeur que la reprise passe ; le stand-in ne filtre pas
	 * par séquence.
	 */
	public void setForIdSequenceContentieux(String forIdSequenceContentieux) {
	}

	public void setForRoles(List forRoles) {
		this.forRoles = forRoles;
	}

	public void setForTypeSections(List forTypeSections) {
		this.forTypeSections = forTypeSections;
	}
}
