package brisaren.globall.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host framework (stubs/): a host transaction over one JDBC connection to the
 * embedded H2 database. The URL comes from the system property globall.db.url. The first
 * connection to a URL creates the schema and the reference data (schema.sql).
 */
public class BTransaction {

	private static final String URL_DEFAUT = "jdbc:h2:./reprise-db";
	// une connexion auto-commit par base, pour le schéma et les compteurs
	private static Map connexionsCompteurs = new HashMap();

	private BSession session = null;
	private Connection connexion = null;
	private StringBuffer errors = new StringBuffer();

	public BTransaction(BSession session) {
		this.session = session;
	}

	public void openTransaction() throws SQLException {
		connexion = ouvrirConnexion();
		connexion.setAutoCommit(false);
	}

	public void commit() throws SQLException {
		connexion.commit();
	}

	public void rollback() throws SQLException {
		connexion.rollback();
	}

	public void closeTransaction() throws SQLException {
		if (connexion != null) {
			connexion.close();
			connexion = null;
		}
	}

	public void addErrors(String error) {
		if (errors.length() > 0) {
			errors.append(System.getProperty("line.separator"));
		}
		errors.append(error);
	}

	public boolean hasErrors() {
		return errors.length() > 0;
	}

	public StringBuffer getErrors() {
		return errors;
	}

	public BSession getSession() {
		return session;
	}

	public BSession getISession() {
		return session;
	}

	Connection getConnexion() {
		return connexion;
	}

	/**
	 * Ouvre une connexion sur la base.
	 */
	static Connection ouvrirConnexion() throws SQLException {
		connexionCompteurs();
		return DriverManager.getConnection(System.getProperty("globall.db.url", URL_DEFAUT), "sa", "");
	}

	/**
	 * La connexion auto-commit de la base ; la première connexion à une base y crée le schéma.
	 */
	private static synchronized Connection connexionCompteurs() throws SQLException {
		String url = System.getProperty("globall.db.url", URL_DEFAUT);
		if (!connexionsCompteurs.containsKey(url)) {
			Connection connexion = DriverManager.getConnection(url, "sa", "");
			connexion.createStatement().execute(
					"RUNSCRIPT FROM 'classpath:/brisaren/globall/db/schema.sql' CHARSET 'UTF-8'");
			connexionsCompteurs.put(url, connexion);
		}
		return (Connection) connexionsCompteurs.get(url);
	}

	/**
	 * Prochain id d'une table, tiré du compteur dans sa propre instruction auto-commit, hors de
	 * toute transaction : les threads d'importation ne s'attendent pas et ne tirent jamais le même.
	 */
	static synchronized String prochainId(String table, String defaut) throws SQLException {
		Connection connexion = connexionCompteurs();
		PreparedStatement maj = connexion.prepareStatement("UPDATE BCOMPTEUR SET VALEUR = VALEUR + 1 WHERE NOMTABLE = ?");
		maj.setString(1, table);
		if (maj.executeUpdate() == 0) {
			PreparedStatement ajout = connexion.prepareStatement("INSERT INTO BCOMPTEUR (NOMTABLE, VALEUR) VALUES (?, ?)");
			ajout.setString(1, table);
			ajout.setLong(2, Long.parseLong(defaut) + 1);
			ajout.executeUpdate();
		}
		PreparedStatement lecture = connexion.prepareStatement("SELECT VALEUR FROM BCOMPTEUR WHERE NOMTABLE = ?");
		lecture.setString(1, table);
		ResultSet resultat = lecture.executeQuery();
		resultat.next();
		return resultat.getString(1);
	}
}
