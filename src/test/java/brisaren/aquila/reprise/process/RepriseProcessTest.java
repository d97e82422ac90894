/*
 * Runs the whole import through BancDeReprise, from reading the source file to the logs, error
 * file and closing mail. The example files in exemples/ are imported once as CSV and once as XML.
 * Both runs go through verifierReprise, so the two formats must give the same tables, logs and
 * mail. The other tests cover an unknown extension, an unknown family code, many error messages
 * from the import threads, and a mail directory that cannot be used.
 */
package brisaren.aquila.reprise.process;

import static brisaren.aquila.reprise.BancDeReprise.fichiers;
import static brisaren.aquila.reprise.BancDeReprise.lancer;
import static brisaren.aquila.reprise.BancDeReprise.ligne;
import static brisaren.aquila.reprise.BancDeReprise.nouveauRepertoire;
import static brisaren.aquila.reprise.BancDeReprise.relancer;
import static brisaren.aquila.reprise.BancDeReprise.requete;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

/**
 * La reprise d'un fichier entier : lecture, parsing, importation et rapport.
 */
public class RepriseProcessTest {

	@Test
	public void repriseDuFichierExempleCsv() throws Exception {
		// The path is relative to the working directory the tests run from.
		File home = lancer("reprise.csv", Files.readAllLines(Paths.get("exemples/reprise.csv")));
		verifierReprise(home);
	}

	@Test
	public void repriseDuFichierExempleXml() throws Exception {
		File home = lancer("reprise.xml", Files.readAllLines(Paths.get("exemples/reprise.xml")));
		verifierReprise(home);
	}

	/**
	 * The expected values are shared by both formats, so any difference in how the CSV and XML
	 * readers map a field shows up here.
	 */
	private void verifierReprise(File home) throws Exception {
		// contentieux : dernière étape, dates, prochaine date par la transition 5 -> 10 (30 jours)
		assertEquals(Arrays.asList(new String[] { "1|101|10|01.04.2023|01.05.2023", "2|102|10|20.04.2023|20.05.2023",
				"3|103|21|01.03.2023|16.03.2023" }), requete("SELECT IDCOMPTEANNEXE, IDSECTION, IDETAPE, DATEEXECUTION, "
				+ "PROCHAINEDATEDECLENCHEMENT FROM COCAVSP ORDER BY IDCOMPTEANNEXE"));
		// historique chaîné ; le PV de saisie suivi d'une réquisition de vente a sa ligne (36)
		assertEquals(Arrays.asList(new String[] { "1|0", "5|1", "10|5", "36|10", "21|36" }), requete(
				"SELECT H.IDETAPE, COALESCE(P.IDETAPE, 0) FROM COHISTP H LEFT JOIN COHISTP P ON P.IDHISTORIQUE = "
						+ "H.IDHISTORIQUEPRECEDANT JOIN COCAVSP C ON C.IDCONTENTIEUX = H.IDCONTENTIEUX "
						+ "WHERE C.IDCOMPTEANNEXE = 3 ORDER BY H.IDHISTORIQUE"));
		// infos d'étape : date de notification (dd.MM.yyyy), taxes, type de saisie, n° de série
		assertEquals(Arrays.asList(new String[] { "1|1|20.02.2023", "0|1|25.00" }), requete("SELECT I.IDETAPEINFOCONFIG, "
				+ "C.IDCOMPTEANNEXE, I.VALEUR FROM COETINFP I JOIN COHISTP H ON H.IDHISTORIQUE = I.IDHISTORIQUE JOIN "
				+ "COCAVSP C ON C.IDCONTENTIEUX = H.IDCONTENTIEUX WHERE C.IDCOMPTEANNEXE = 1 AND I.IDETAPEINFOCONFIG IN (0, 1) "
				+ "ORDER BY I.IDETAPEINFOCONFIG DESC"));
		// Nine étape infos in the whole run, across all imported dossiers.
		assertEquals(9, requete("SELECT * FROM COETINFP").size());
		// For compte 3, the étape rows other than 5 are sorted by étape descending. The PV row 36
		// therefore comes before the row 21, and each row's infos follow by config id descending.
		assertEquals(Arrays.asList(new String[] { "36|5130002", "21|5130002", "21|SN4521", "21|15.01.2023" }), requete(
				"SELECT H.IDETAPE, I.VALEUR FROM COETINFP I JOIN COHISTP H ON H.IDHISTORIQUE = I.IDHISTORIQUE JOIN COCAVSP C"
						+ " ON C.IDCONTENTIEUX = H.IDCONTENTIEUX WHERE C.IDCOMPTEANNEXE = 3 AND H.IDETAPE <> 5 "
						+ "ORDER BY H.IDETAPE DESC, I.IDETAPEINFOCONFIG DESC"));
		// section : dernier état et numéro de poursuite
		assertEquals(Arrays.asList(new String[] { "101|5200015|2301234", "102|5200015|2301250", "103|5200026|2209876",
				"104|null|null" }), requete("SELECT IDSECTION, IDLASTETATAQUILA, NUMEROPOURSUITE FROM CASECTP"));
		// Only the motif line with a known code is written; the line with code 99 ends up in the
		// error file, as checked below.
		assertEquals(Arrays.asList(new String[] { "1|5210001|01.01.2023|31.12.2023" }),
				requete("SELECT IDCOMPTEANNEXE, CODEMOTIF, DATEDEBUT, DATEFIN FROM CAMOTBLP"));

		File logs = new File(home, "logs");
		String erreurs = fichiers(logs, "erreurs_");
		// Field 10 holds 20231345, a month 13, which the date check refuses.
		assertTrue(erreurs, erreurs.contains("Date_Error|Erreur, format date invalide (champ 10 : 20231345)"));
		assertTrue(erreurs, erreurs.contains("Motif_Blocage_Error|Erreur, code motif inconnu"));
		assertTrue(fichiers(logs, "info_").contains("Historique|Etape PV de saisie (mob)"));
		assertTrue(fichiers(logs, "warning_").startsWith("Origine|Message"));
		// Exactly two rejected lines: the étape line with the bad date and the motif line with the
		// unknown code.
		String[] errorFile = fichiers(logs, "errorFile_").split("\\R");
		assertEquals(2, errorFile.length);
		// The rejected étape line belongs to compte 4 and section 104, which is why section 104
		// keeps a null state and number above. The "0+" accepts the zero padding of the ids.
		assertTrue(errorFile[0], errorFile[0].matches("100;0+4;758.4567.8911;517002;0+104;.*;20231345;20231345;.*"));
		assertTrue(errorFile[1], errorFile[1].startsWith("200;"));
		// The rejected motif line keeps its code 99, its label and its two dates.
		assertTrue(errorFile[1], errorFile[1].contains(";99;Code inconnu;20230101;20231231;"));
		// The mail sums up the run with one counter per error kind, here one each.
		String mails = fichiers(new File(home, "mails"), "mail_");
		assertTrue(mails, mails.contains("Format date invalide : 1"));
		assertTrue(mails, mails.contains("Erreurs Motif de blocage : 1"));
	}

	@Test
	public void extensionInconnueSignaleeSurLaTransaction() throws Exception {
		// The .txt extension matches no reader. The failure is reported in the mail, and nothing
		// is imported.
		File home = lancer("reprise.txt", Arrays.asList(new String[] { ligne(1, "1", "1", "20230110") }));
		assertTrue(fichiers(new File(home, "mails"), "mail_").contains("Format de fichier inconnu !"));
		assertEquals(0, requete("SELECT * FROM COCAVSP").size());
	}

	@Test
	public void codeFamilleInexistant() throws Exception {
		// Field 1 is the family code: 100 is used for étapes and 200 for motifs, as the XML reader
		// test shows. Here 300 is refused at reading, so nothing is imported.
		File home = lancer(ligne(1, "1", "1", "20230110", "1=300"));
		assertTrue(fichiers(new File(home, "logs"), "erreurs_").contains("ReadCSVContentieux|Erreur : Code famille inexistante !!"));
		assertEquals(0, requete("SELECT * FROM COCAVSP").size());
	}

	@Test
	public void aucunMessagePerduEntreLesThreadsDImportation() throws Exception {
		// Six hundred lines, each with its own external id from 1000 to 1599 and a blank compte
		// annexe and section, so every line fails completion on its own.
		String[] lignes = new String[600];
		for (int i = 0; i < lignes.length; i++) {
			lignes[i] = ligne(1, "1", "1", "20230110", "2=0", "5=0", "6=" + (1000 + i));
		}
		File home = lancer(lignes);
		// Splitting on the marker gives one more piece than there are occurrences, hence the minus
		// one. A message lost between import threads would bring the count below 600.
		assertEquals(600, fichiers(new File(home, "logs"), "erreurs_").split("Completion_Id_Error").length - 1);
		// Each failed line is also copied once to the error file.
		assertEquals(600, fichiers(new File(home, "logs"), "errorFile_").split("\\R").length);
	}

	@Test
	public void statistiquesDansUnFichierQuandLeMailNePartPas() throws Exception {
		File home = nouveauRepertoire();
		// A plain file named mails stands where the mail directory goes, so writing the mail
		// fails.
		new File(home, "mails").createNewFile();
		try {
			relancer(home, "reprise.csv", Arrays.asList(new String[] { ligne(1, "1", "1", "20231345") }));
			// Reached only if relancer returns normally, which would mean the mail failure went
			// unnoticed.
			fail();
		} catch (IOException e) {
			// le mail de fin du processus ne part pas non plus
		}
		// The statistics still reach a stats_ log file, with the source dossier count and the
		// invalid date counter.
		String stats = fichiers(new File(home, "logs"), "stats_");
		assertTrue(stats, stats.contains("Nombre total de dossiers contentieux dans le fichier source : 1"));
		assertTrue(stats, stats.contains("Format date invalide : 1"));
	}
}
