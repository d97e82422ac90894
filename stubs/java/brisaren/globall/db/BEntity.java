package brisaren.globall.db;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host framework (stubs/): one row of a table, kept as column -> text value.
 * add, retrieve and update run their SQL with parameters on the transaction's connection.
 */
public abstract class BEntity {

	private String table = null;
	private String cle = null;
	private Map champs = new LinkedHashMap();
	private BSession session = null;
	private boolean nouveau = true;
	private String message = "";

	protected BEntity(String table, String cle, String[] colonnes) {
		this.table = table;
		this.cle = cle;
		for (int i = 0; i < colonnes.length; i++) {
			champs.put(colonnes[i], "");
		}
	}

	protected String lire(String colonne) {
		return (String) champs.get(colonne);
	}

	protected void ecrire(String colonne, String valeur) {
		champs.put(colonne, valeur == null ? "" : valeur);
	}

	protected void _readProperties(BStatement statement) throws Exception {
		String[] colonnes = (String[]) champs.keySet().toArray(new String[0]);
		for (int i = 0; i < colonnes.length; i++) {
			champs.put(colonnes[i], statement.dbReadString(colonnes[i]));
		}
		nouveau = false;
	}

	protected void _beforeAdd(BTransaction transaction) throws Exception {
	}

	/**
	 * Insère la ligne, sauf si la transaction a des erreurs après _beforeAdd. Sans clé, la clé est
	 * tirée du compteur de la table.
	 */
	public void add(BTransaction transaction) throws Exception {
		_beforeAdd(transaction);
		if (transaction.hasErrors()) {
			return;
		}
		if (lire(cle).trim().length() == 0) {
			ecrire(cle, _incCounter(transaction, "0", table, "", ""));
		}
		BStatement statement = new BStatement(transaction);
		StringBuffer colonnes = new StringBuffer();
		StringBuffer valeurs = new StringBuffer();
		for (Iterator it = champs.entrySet().iterator(); it.hasNext();) {
			Map.Entry champ = (Map.Entry) it.next();
			colonnes.append(colonnes.length() > 0 ? ", " : "").append(champ.getKey());
			valeurs.append(valeurs.length() > 0 ? ", " : "").append(statement.ajouterParametre((String) champ.getValue()));
		}
		statement.executerMiseAJour(transaction.getConnexion(),
				"INSERT INTO " + table + " (" + colonnes + ") VALUES (" + valeurs + ")");
		nouveau = false;
	}

	/**
	 * Lit la ligne par sa clé ; isNew() reste vrai si elle n'existe pas.
	 */
	public void retrieve(BTransaction transaction) throws Exception {
		nouveau = true;
		if (lire(cle).trim().length() == 0) {
			return;
		}
		BStatement statement = new BStatement(transaction);
		String sql = "SELECT * FROM " + table + " WHERE " + cle + " = " + statement.ajouterParametre(lire(cle));
		if (statement.executerRequete(transaction.getConnexion(), sql).next()) {
			_readProperties(statement);
		}
	}

	/**
	 * Met la ligne à jour ; un échec est noté dans getMessage() et sur la transaction.
	 */
	public void update(BTransaction transaction) throws Exception {
		BStatement statement = new BStatement(transaction);
		StringBuffer sql = new StringBuffer("UPDATE ").append(table).append(" SET ");
		for (Iterator it = champs.entrySet().iterator(); it.hasNext();) {
			Map.Entry champ = (Map.Entry) it.next();
			sql.append(champ.getKey()).append(" = ").append(statement.ajouterParametre((String) champ.getValue()));
			sql.append(it.hasNext() ? ", " : "");
		}
		sql.append(" WHERE ").append(cle).append(" = ").append(statement.ajouterParametre(lire(cle)));
		try {
			statement.executerMiseAJour(transaction.getConnexion(), sql.toString());
		} catch (SQLException e) {
			message = e.getMessage();
			transaction.addErrors(message);
		}
	}

	protected String _incCounter(BTransaction transaction, String defaut, String nomTable, String prefixe,
			String suffixe) throws Exception {
		return BTransaction.prochainId(nomTable, defaut);
	}

	/**
	 * Les informations d'audit ne sont pas tenues par le stand-in.
	 */
	protected void _setSpy(Object spy) {
	}

	public boolean isNew() {
		return nouveau;
	}

	public String getMessage() {
		return message;
	}

	public void setSession(BSession session) {
		this.session = session;
	}

	public BSession getSession() {
		return session;
	}
}
