package brisaren.globall.db;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the host framework (stubs/): the common base of the managers. A find reads the rows
 * of _getFrom that match _getWhere into entities of _newEntity; without a transaction it reads
 * committed data on a connection of its own.
 */
public abstract class BManager {

	private BSession session = null;
	private List entites = new ArrayList();

	protected abstract BEntity _newEntity() throws Exception;

	protected abstract String _getFrom(BStatement statement);

	protected String _getWhere(BStatement statement) {
		return "";
	}

	protected String _getOrder(BStatement statement) {
		return "";
	}

	protected String _getCollection() {
		return "";
	}

	protected String _dbWriteNumeric(BTransaction transaction, String valeur) {
		return new BigDecimal(valeur.trim()).toPlainString();
	}

	protected String _dbWriteString(BTransaction transaction, String valeur) {
		return "'" + valeur.replace("'", "''") + "'";
	}

	/**
	 * Ajoute une condition à la clause where, avec AND s'il y en a déjà une.
	 */
	protected static String ajouterCondition(String where, String condition) {
		return where.length() == 0 ? condition : where + " AND " + condition;
	}

	/**
	 * Les marqueurs d'une liste IN, un paramètre par valeur.
	 */
	protected static String parametres(BStatement statement, List valeurs) {
		StringBuffer marqueurs = new StringBuffer();
		for (Iterator it = valeurs.iterator(); it.hasNext();) {
			marqueurs.append(statement.ajouterParametre((String) it.next())).append(it.hasNext() ? ", " : "");
		}
		return marqueurs.toString();
	}

	/**
	 * Ajoute la condition "colonne = valeur" si la valeur est renseignée.
	 */
	protected static String ajouterFiltre(String where, BStatement statement, String colonne, String valeur) {
		if (valeur == null || valeur.trim().length() == 0) {
			return where;
		}
		return ajouterCondition(where, colonne + " = " + statement.ajouterParametre(valeur));
	}

	public void find() throws Exception {
		find(null, 0);
	}

	public void find(BTransaction transaction) throws Exception {
		find(transaction, 0);
	}

	public void find(int max) throws Exception {
		find(null, max);
	}

	public int getCount() throws Exception {
		BStatement statement = new BStatement(null);
		Connection connexion = BTransaction.ouvrirConnexion();
		try {
			ResultSet resultat = statement.executerRequete(connexion, "SELECT COUNT(*) FROM " + requete(statement));
			resultat.next();
			return resultat.getInt(1);
		} finally {
			connexion.close();
		}
	}

	private void find(BTransaction transaction, int max) throws Exception {
		entites.clear();
		BStatement statement = new BStatement(transaction);
		String sql = "SELECT * FROM " + requete(statement);
		if (_getOrder(statement).length() > 0) {
			sql += " ORDER BY " + _getOrder(statement);
		}
		if (max > 0) {
			sql += " LIMIT " + max;
		}
		Connection connexion = transaction == null ? BTransaction.ouvrirConnexion() : transaction.getConnexion();
		try {
			ResultSet resultat = statement.executerRequete(connexion, sql);
			while (resultat.next()) {
				BEntity entite = _newEntity();
				entite.setSession(session);
				entite._readProperties(statement);
				entites.add(entite);
			}
		} finally {
			if (transaction == null) {
				connexion.close();
			}
		}
	}

	private String requete(BStatement statement) {
		String where = _getWhere(statement);
		return _getFrom(statement) + (where.length() > 0 ? " WHERE " + where : "");
	}

	public int size() {
		return entites.size();
	}

	public boolean isEmpty() {
		return entites.isEmpty();
	}

	public BEntity get(int index) {
		return (BEntity) entites.get(index);
	}

	public BEntity getEntity(int index) {
		return get(index);
	}

	public BEntity getFirstEntity() {
		return entites.isEmpty() ? null : get(0);
	}

	public void setSession(BSession session) {
		this.session = session;
	}

	public BSession getSession() {
		return session;
	}
}
