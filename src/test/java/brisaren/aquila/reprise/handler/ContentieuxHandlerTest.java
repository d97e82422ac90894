/*
 * Tests how a contentieux is imported, driven through BancDeReprise. Each test builds source lines
 * with ligne and runs the import with lancer, or with relancer to import a second file into the
 * same home directory and database. It then checks the tables COCAVSP, COHISTP and COETINFP
 * through requete, and the log files through fichiers. Rows come back as column values joined by
 * "|", with dates in dd.MM.yyyy. The private helpers build multi-dossier files and fetch the
 * history and PV infos of one compte annexe, so each assertion reads one dossier of the run.
 */
package brisaren.aquila.reprise.handler;

import static brisaren.aquila.reprise.BancDeReprise.fichiers;
import static brisaren.aquila.reprise.BancDeReprise.lancer;
import static brisaren.aquila.reprise.BancDeReprise.ligne;
import static brisaren.aquila.reprise.BancDeReprise.relancer;
import static brisaren.aquila.reprise.BancDeReprise.requete;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Les règles de l'importation d'un contentieux : PV de saisie, doublon, complétion des ids,
 * transition.
 */
public class ContentieuxHandlerTest {

	/**
	 * Les étapes 1, 2 et 10 du dossier, puis les étapes données.
	 */
	private static String[] dossier(int dossier, String[] suite) {
		// The three fixed lines take indexes 0 to 2 and the given lines follow from index 3, so
		// two extra lines give an array of five in file order.
		String[] lignes = new String[3 + suite.length];
		lignes[0] = ligne(dossier, "1", "1", "20230110");
		// The history rows expected below read 5|20.02.2023 for this line, the date of its field
		// 17 rather than its own 20230215.
		lignes[1] = ligne(dossier, "2", "2", "20230215", "17=20230220");
		lignes[2] = ligne(dossier, "3", "10", "20230401", "14=2301234");
		System.arraycopy(suite, 0, lignes, 3, suite.length);
		return lignes;
	}

	/**
	 * Gives one "IDETAPE|DATEEXECUTION" string per history row of the contentieux of that compte
	 * annexe, in IDHISTORIQUE order.
	 */
	private static List historique(int compteAnnexe) throws Exception {
		return requete("SELECT H.IDETAPE, H.DATEEXECUTION FROM COHISTP H JOIN COCAVSP C ON C.IDCONTENTIEUX = "
				+ "H.IDCONTENTIEUX WHERE C.IDCOMPTEANNEXE = " + compteAnnexe + " ORDER BY H.IDHISTORIQUE");
	}

	/**
	 * Only infos attached to PV rows (IDETAPE 36) come back, as "IDETAPEINFOCONFIG|VALEUR", sorted
	 * by history row and then by config id. Two PV rows of one dossier therefore give their infos
	 * one block after the other.
	 */
	private static List infos(int compteAnnexe) throws Exception {
		return requete("SELECT I.IDETAPEINFOCONFIG, I.VALEUR FROM COETINFP I JOIN COHISTP H ON H.IDHISTORIQUE = "
				+ "I.IDHISTORIQUE JOIN COCAVSP C ON C.IDCONTENTIEUX = H.IDCONTENTIEUX WHERE C.IDCOMPTEANNEXE = "
				+ compteAnnexe + " AND H.IDETAPE = 36 ORDER BY H.IDHISTORIQUE, I.IDETAPEINFOCONFIG");
	}

	/**
	 * Flattens several dossiers into one list of lines in the given order, which is the form
	 * lancer takes with a file name.
	 */
	private static List concat(String[]... dossiers) {
		List lignes = new java.util.ArrayList();
		for (int i = 0; i < dossiers.length; i++) {
			lignes.addAll(Arrays.asList(dossiers[i]));
		}
		return lignes;
	}

	@Test
	public void pvDeSaisieSelonLEtapeQuiSuit() throws Exception {
		// This one PV line is reused for dossier 2. The replace below swaps the dossier 1 values
		// for those of dossier 2, so it relies on that exact substring being in the line ligne
		// builds.
		String pv = ligne(1, "4", "14", "20230501", "27=20230505");
		File home = lancer("reprise.csv", concat(
				dossier(1, new String[] { pv, ligne(1, "5", "15", "20230601", "26=20230610") }),
				dossier(2, new String[] { pv.replace("000000001;758.1234.5671;517002;000000101;202301001",
						"000000002;758.2345.6781;517002;000000102;202301002"), ligne(2, "5", "19", "20230601") }),
				dossier(3, new String[] { ligne(3, "4", "14", "20230501"),
						ligne(3, "5", "27", "20230601", "20=20230615", "21=ADB123") }),
				dossier(4, new String[] { ligne(4, "4", "14", "20230501", "27=20230505") })));
		// All info messages of the run, read once and searched for each of the four cases.
		String info = fichiers(new File(home, "logs"), "info_");

		// suivi d'une saisie sur salaire : une seule ligne, l'étape PV (36), avec les infos des deux
		assertEquals(Arrays.asList(new String[] { "1|10.01.2023", "5|20.02.2023", "10|01.04.2023", "36|01.06.2023" }),
				historique(1));
		// Info 3 carries the PV line's field 27 (05.05.2023), info 4 the field 26 of the following
		// étape 15 line (10.06.2023), and info 5 the value 5130001. The single PV row above is
		// dated 01.06.2023, from that following line, not from the PV line's 01.05.
		assertEquals(Arrays.asList(new String[] { "3|05.05.2023", "4|10.06.2023", "5|5130001" }), infos(1));
		assertTrue(info, info.contains("Etape PV de Saisie avec saisie sur salaire"));
		// suivi d'une saisie sur biens : une date de saisie manquante prend la date d'exécution
		assertEquals(Arrays.asList(new String[] { "3|05.05.2023", "4|01.06.2023", "5|5130002" }), infos(2));
		assertTrue(info, info.contains("Etape PV de Saisie avec saisie sur biens"));
		// The expected text stops before the accented letter, because the logs are written in the
		// platform character set.
		assertTrue(fichiers(new File(home, "logs"), "warning_").contains("Date manquante remplac"));
		// suivi d'un ADB : la ligne de l'ADB devient un PV de saisie valant ADB, datée de l'ADB
		assertEquals(Arrays.asList(new String[] { "1|10.01.2023", "5|20.02.2023", "10|01.04.2023", "34|15.06.2023" }),
				historique(3));
		assertTrue(info, info.contains("Etape PV de Saisie valant ADB"));
		// sans suite : la ligne du PV, ses infos et le type de saisie
		assertEquals("36|01.05.2023", historique(4).get(3));
		// With no saisie line after the PV there is no info 4, and info 5 is 5130002, the same
		// value as for dossier 2.
		assertEquals(Arrays.asList(new String[] { "3|05.05.2023", "5|5130002" }), infos(4));
		assertTrue(info, info.contains("PV de Saisie sans suite"));
		// For dossiers 1, 2 and 4, the next trigger date is 20 days after the PV row's date:
		// 01.06.2023 gives 21.06.2023, and 01.05.2023 gives 21.05.2023.
		assertEquals(Arrays.asList(new String[] { "1|36|21.06.2023", "2|36|21.06.2023", "3|34|21.06.2023",
				"4|36|21.05.2023" }), requete("SELECT IDCOMPTEANNEXE, IDETAPE, PROCHAINEDATEDECLENCHEMENT FROM COCAVSP "
				+ "ORDER BY IDCOMPTEANNEXE"));
	}

	@Test
	public void deuxPvDansLeMemeHistorique() throws Exception {
		// Dossier 2 puts a second PV after an étape 10. That PV has no field 27, so its info 3
		// takes its own execution date, 01.07.2023.
		File home = lancer("reprise.csv", concat(
				dossier(1, new String[] { ligne(1, "4", "14", "20230501", "27=20230505"),
						ligne(1, "5", "14", "20230601", "27=20230605"), ligne(1, "6", "21", "20230701") }),
				dossier(2, new String[] { ligne(2, "4", "14", "20230501", "27=20230505"), ligne(2, "5", "10", "20230601"),
						ligne(2, "6", "14", "20230701") }),
				dossier(3, new String[] { ligne(3, "4", "14", "20230501"), ligne(3, "5", "15", "20230601"),
						ligne(3, "6", "10", "20230615", "13=0000000050"), ligne(3, "7", "14", "20230701"),
						ligne(3, "8", "19", "20230801"), ligne(3, "9", "21", "20230901") })));

		// deux PV de suite : le premier est écrit sans suite, avec ses infos
		assertEquals(Arrays.asList(new String[] { "1|10.01.2023", "5|20.02.2023", "10|01.04.2023", "36|01.05.2023",
				"36|01.06.2023", "21|01.07.2023" }), historique(1));
		// infos(1) holds the infos of both PV rows. The first two come from the row of 01.05.2023,
		// the PV that is written without suite.
		assertEquals(Arrays.asList(new String[] { "3|05.05.2023", "5|5130002" }), infos(1).subList(0, 2));
		// PV suivi d'une autre étape : les infos du PV vont sur la ligne du PV
		assertEquals(Arrays.asList(new String[] { "3|05.05.2023", "5|5130002", "3|01.07.2023", "5|5130002" }),
				infos(2));
		// deux PV, chacun suivi de sa saisie ; des taxes de 50 centimes
		assertEquals(Arrays.asList(new String[] { "1|10.01.2023", "5|20.02.2023", "10|01.04.2023", "36|01.06.2023",
				"10|15.06.2023", "36|01.08.2023", "21|01.09.2023" }), historique(3));
		// Field 13 "0000000050" is stored as 0.50, read as hundredths. A single row with config 0
		// in the whole table means dossiers 1 and 2, which give no field 13, get no tax row.
		assertEquals(Arrays.asList(new String[] { "0.50" }), requete("SELECT VALEUR FROM COETINFP WHERE IDETAPEINFOCONFIG = 0"));
		// An empty error file means none of the three dossiers had a line rejected.
		assertEquals("", fichiers(new File(home, "logs"), "errorFile_"));
	}

	@Test
	public void saisieADoubleApresPv() throws Exception {
		// Without a file name, lancer takes the lines directly. Here an étape 19 follows the 15
		// that already came after the PV.
		File home = lancer(dossier(1, new String[] { ligne(1, "4", "14", "20230501"), ligne(1, "5", "15", "20230601"),
				ligne(1, "6", "19", "20230701") }));
		// les logs sont écrits dans le jeu de caractères de la plateforme : pas d'accents ici
		assertTrue(fichiers(new File(home, "logs"), "erreurs_").matches(
				"(?s).*Etape_Pv_Error\\|Erreur, .tape de saisie \\(\"19\"\\) pr.sente . double apr.s PV de saisie.*"));
		// The error rejects this whole dossier, so no contentieux row is written.
		assertEquals(0, requete("SELECT * FROM COCAVSP").size());
		// Six lines: the three fixed ones from dossier plus the three given, so every line of the
		// rejected dossier is copied to the error file.
		assertEquals(6, fichiers(new File(home, "logs"), "errorFile_").split("\\R").length);
	}

	@Test
	public void doublonEtTransitionManquante() throws Exception {
		// Dossier 1 goes from 1 to 2. Dossier 2 jumps from 1 to 10, where no transition exists, so
		// only dossier 1 is imported.
		File home = lancer(ligne(1, "1", "1", "20230110"), ligne(1, "2", "2", "20230215"), ligne(2, "1", "1",
				"20230110"), ligne(2, "2", "10", "20230401"));
		String erreurs = fichiers(new File(home, "logs"), "erreurs_");
		assertTrue(erreurs, erreurs.contains("Transition_Error|Erreur, aucune transition entre les"));
		// The "." stands for the accented letter "à", which the platform character set may not
		// write as such.
		assertTrue(erreurs, erreurs.matches("(?s).*/ Etape : 1 . 10\\).*"));
		// Étape code 2 is stored as IDETAPE 5, and the last étape sets the next trigger date to
		// 07.03.2023.
		assertEquals(Arrays.asList(new String[] { "1|5|07.03.2023" }),
				requete("SELECT IDCOMPTEANNEXE, IDETAPE, PROCHAINEDATEDECLENCHEMENT FROM COCAVSP"));

		// le même dossier, sans compte annexe ni section : complété, puis reconnu
		relancer(home, "reprise2.csv", Arrays.asList(new String[] { ligne(1, "1", "1", "20230110", "2=0", "5=0") }));
		// The log is read again after the second run, which tries dossier 1 again with fields 2
		// and 5 set to 0, so they are completed from the database before the duplicate is seen.
		erreurs = fichiers(new File(home, "logs"), "erreurs_");
		assertTrue(erreurs, erreurs.contains("Contentieux_Duplique|Le contentieux existe d"));
		// Still one contentieux and its two history rows: the duplicate is refused after
		// completion, and nothing is added.
		assertEquals(1, requete("SELECT * FROM COCAVSP").size());
		assertEquals(2, requete("SELECT * FROM COHISTP").size());
	}

	@Test
	public void completionDesIds() throws Exception {
		// Dossier 1 only lacks its section (5=0). Dossier 2 lacks both compte annexe and section
		// with an unknown external id 999. Dossier 3 lacks the section with id 999. Dossier 4
		// lacks the compte annexe with id 999. Each failure gives its own error kind below.
		File home = lancer(ligne(1, "1", "1", "20230110", "5=0"), ligne(1, "2", "2", "20230215", "5=0"),
				ligne(2, "1", "1", "20230110", "2=0", "5=0", "6=999"),
				ligne(3, "1", "1", "20230110", "5=0", "6=999"),
				ligne(4, "1", "1", "20230110", "2=0", "6=999"));
		String erreurs = fichiers(new File(home, "logs"), "erreurs_");

		// Only dossier 1 is imported, with section 101 found from its compte annexe, ending on
		// étape 5.
		assertEquals(Arrays.asList(new String[] { "1|101|5" }), requete("SELECT IDCOMPTEANNEXE, IDSECTION, IDETAPE FROM COCAVSP"));
		assertTrue(erreurs, erreurs.matches("(?s).*Completion_Id_Error\\|Impossible de d.terminer IdSection et IdCompteAnnexe "
				+ "avec : IdExterneRole : 758.2345.6781 / CodeRole : 517002 / IdExterne : 999 / IdTypeSection : 1.*"));
		assertTrue(erreurs, erreurs.matches("(?s).*Completion_Id_Section_Error\\|Impossible de d.terminer IdSection avec : "
				+ "IdCompteAnnexe : 000000003.*"));
		assertTrue(erreurs, erreurs.matches("(?s).*Completion_Id_CptAnnexe_Error\\|Impossible de d.terminer IdCompteAnnexe "
				+ "avec : IdExterneRole : 758.4567.8911.*"));

		// un numéro de rôle qui finit par un zéro
		try (Connection connexion = DriverManager.getConnection(System.getProperty("globall.db.url"), "sa", "")) {
			// Compte annexe 5 and its section 105 are inserted through JDBC at the globall.db.url
			// system property. The try-with-resources closes the connection before relancer runs.
			connexion.createStatement().execute("INSERT INTO CACPTAP VALUES (5, '758.5678.9120', 517002)");
			connexion.createStatement().execute("INSERT INTO CASECTP (IDSECTION, IDCOMPTEANNEXE, IDEXTERNE, "
					+ "IDTYPESECTION, SOLDE) VALUES (105, 5, '202301005', 1, 100)");
		}
		// Both lines leave compte annexe and section at 0 and give the role and external id of the
		// rows just inserted, so completion must find compte 5 and section 105.
		relancer(home, "reprise2.csv", Arrays.asList(new String[] {
				ligne(1, "1", "1", "20230110", "2=0", "3=758.5678.9120", "5=0", "6=202301005"),
				ligne(1, "2", "2", "20230215", "2=0", "3=758.5678.9120", "5=0", "6=202301005") }));
		// Dossier 1 of the first run is still there, and the new one gets compte 5, section 105
		// and étape 5.
		assertEquals(Arrays.asList(new String[] { "1|101|5", "5|105|5" }),
				requete("SELECT IDCOMPTEANNEXE, IDSECTION, IDETAPE FROM COCAVSP ORDER BY IDCOMPTEANNEXE"));
	}
}
