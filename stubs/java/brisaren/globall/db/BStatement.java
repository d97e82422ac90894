package brisaren.globall.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host framework (stubs/): one SQL statement, its parameters in order and the row
 * being read.
 */
public class BStatement {

	private BTransaction transaction = null;
	private List parametres = new ArrayList();
	private ResultSet resultat = null;

	BStatement(BTransaction transaction) {
		this.transaction = transaction;
	}

	public BTransaction getTransaction() {
		return transaction;
	}

	public String dbReadString(String colonne) throws SQLException {
		String valeur = resultat.getString(colonne);
		return valeur == null ? "" : valeur;
	}

	/**
	 * Ajoute un paramètre (vide : NULL) et rend le marqueur à écrire dans le SQL.
	 */
	public String ajouterParametre(String valeur) {
		parametres.add(valeur == null || valeur.trim().length() == 0 ? null : valeur.trim());
		return "?";
	}

	ResultSet executerRequete(Connection connexion, String sql) throws SQLException {
		resultat = preparer(connexion, sql).executeQuery();
		return resultat;
	}

	int executerMiseAJour(Connection connexion, String sql) throws SQLException {
		return preparer(connexion, sql).executeUpdate();
	}

	private PreparedStatement preparer(Connection connexion, String sql) throws SQLException {
		PreparedStatement statement = connexion.prepareStatement(sql);
		for (int i = 0; i < parametres.size(); i++) {
			statement.setString(i + 1, (String) parametres.get(i));
		}
		return statement;
	}
}
