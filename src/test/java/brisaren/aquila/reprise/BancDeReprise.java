package brisaren.aquila.reprise;

import brisaren.aquila.reprise.process.RepriseProcess;
import brisaren.globall.db.BProcessLauncher;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Banc d'essai : lance la reprise comme le programme, sur une base H2 en mémoire neuve et un
 * répertoire de base temporaire, puis lit la base et les fichiers produits.
 */
public class BancDeReprise {

	private static final String[] EXTERNES_ROLE = { "", "758.1234.5671", "758.2345.6781", "758.3456.7891",
			"758.4567.8911" };

	/**
	 * Une ligne d'étape du dossier n (compte annexe n et section 10n des données de référence) ;
	 * colonnes : "numéro=valeur".
	 */
	public static String ligne(int dossier, String ordre, String etape, String dateExec, String... colonnes) {
		String[] champs = new String[34];
		Arrays.fill(champs, "0");
		champs[1] = "100";
		champs[2] = "00000000" + dossier;
		champs[3] = EXTERNES_ROLE[dossier];
		champs[4] = "517002";
		champs[5] = "000000" + (100 + dossier);
		champs[6] = "20230100" + dossier;
		champs[7] = "1";
		champs[8] = ordre;
		champs[9] = etape;
		champs[10] = dateExec;
		champs[11] = dateExec;
		for (int i = 0; i < colonnes.length; i++) {
			int egal = colonnes[i].indexOf('=');
			champs[Integer.parseInt(colonnes[i].substring(0, egal))] = colonnes[i].substring(egal + 1);
		}
		return String.join(";", Arrays.copyOfRange(champs, 1, 34));
	}

	/**
	 * Nouvelle base et nouveau répertoire de base (avec logs/).
	 */
	public static File nouveauRepertoire() throws Exception {
		File home = Files.createTempDirectory("reprise").toFile();
		new File(home, "logs").mkdir();
		System.setProperty("jade.home", home.getPath());
		System.setProperty("globall.db.url", "jdbc:h2:mem:" + home.getName() + ";DB_CLOSE_DELAY=-1");
		return home;
	}

	/**
	 * Lance la reprise du fichier fait de ces lignes ; rend le répertoire de base.
	 */
	public static File lancer(String nomFichier, List lignes) throws Exception {
		return relancer(nouveauRepertoire(), nomFichier, lignes);
	}

	/**
	 * Lance la reprise dans ce répertoire de base, sur la base en cours.
	 */
	public static File relancer(File home, String nomFichier, List lignes) throws Exception {
		File fichier = new File(home, nomFichier);
		Files.write(fichier.toPath(), lignes);
		BSession session = BrisarenServer.getCurrentSystem().getApplication("OSIRIS").newSession("test", "secret");
		RepriseProcess process = new RepriseProcess(session);
		process.setEMailAddress("test@example.org");
		process.setFileName(fichier.getPath());
		BProcessLauncher.start(process);
		return home;
	}

	public static File lancer(String... lignes) throws Exception {
		return lancer("reprise.csv", Arrays.asList(lignes));
	}

	/**
	 * Les lignes du résultat, colonnes séparées par "|".
	 */
	public static List requete(String sql) throws Exception {
		List lignes = new ArrayList();
		try (Connection connexion = DriverManager.getConnection(System.getProperty("globall.db.url"), "sa", "")) {
			ResultSet resultat = connexion.createStatement().executeQuery(sql);
			while (resultat.next()) {
				StringBuffer ligne = new StringBuffer();
				for (int i = 1; i <= resultat.getMetaData().getColumnCount(); i++) {
					ligne.append(i > 1 ? "|" : "").append(resultat.getString(i));
				}
				lignes.add(ligne.toString());
			}
		}
		return lignes;
	}

	/**
	 * Le contenu des fichiers du répertoire dont le nom commence par le préfixe.
	 */
	public static String fichiers(File repertoire, String prefixe) throws Exception {
		StringBuffer contenu = new StringBuffer();
		File[] liste = repertoire.listFiles();
		Arrays.sort(liste);
		for (int i = 0; i < liste.length; i++) {
			if (liste[i].getName().startsWith(prefixe)) {
				contenu.append(new String(Files.readAllBytes(liste[i].toPath()), StandardCharsets.UTF_8));
			}
		}
		return contenu.toString();
	}
}
