/*
 * Tests RepriseUtilities on a Contentieux built from CSV lines. fillBlankFields completes blank
 * fields from the database through a session. createErrorFile writes the dossier back in the
 * source format, which is checked by reading it again with CSVDataReader.
 */
package brisaren.aquila.reprise.utils;

import static brisaren.aquila.reprise.BancDeReprise.ligne;
import static brisaren.aquila.reprise.BancDeReprise.nouveauRepertoire;
import static org.junit.Assert.assertEquals;

import brisaren.aquila.reprise.contentieux.Contentieux;
import brisaren.aquila.reprise.contentieux.ContentieuxContainer;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.aquila.reprise.reader.CSVDataReader;
import brisaren.globall.db.BrisarenServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * La complétion d'un dossier depuis la base et le fichier des lignes en erreur.
 */
public class RepriseUtilitiesTest {

	/**
	 * Each line is read from its own file, then added under its field 2, the compte annexe, so
	 * lines of one dossier join the same Contentieux. The first one in the container is returned.
	 */
	private Contentieux contentieux(String... lignes) throws Exception {
		ContentieuxContainer container = new ContentieuxContainer();
		RepriseMemorisationLogs messages = new RepriseMemorisationLogs();
		for (int i = 0; i < lignes.length; i++) {
			Map ligne = (Map) new CSVDataReader(ecrire(lignes[i])).read(messages).get(0);
			container.addElement((String) ligne.get("2"), ligne, messages);
		}
		return (Contentieux) container.getIterator().next();
	}

	private String ecrire(String contenu) throws Exception {
		File fichier = File.createTempFile("reprise", ".csv");
		Files.write(fichier.toPath(), Arrays.asList(new String[] { contenu }));
		return fichier.getPath();
	}

	@Test
	public void completionDuCodeRoleParLeRoleDuCompteAnnexe() throws Exception {
		nouveauRepertoire();
		// Fields 4 and 6 set to 0 leave the code role and external id to complete. The expected
		// values are those ligne writes for dossier 1, as the PV line of ContentieuxHandlerTest
		// shows.
		Contentieux cont = contentieux(ligne(1, "1", "1", "20230110", "4=0", "6=0"));

		new RepriseUtilities().fillBlankFields(cont, BrisarenServer.getCurrentSystem().getApplication("OSIRIS")
				.newSession("test", "secret"), new RepriseMemorisationLogs());

		assertEquals("517002", cont.getCodeRole());
		assertEquals("202301001", cont.getIdExterne());
	}

	@Test
	public void fichierDErreursAuFormatSource() throws Exception {
		Contentieux cont = contentieux(ligne(1, "1", "1", "20230110", "13=0000001250", "14=2301234"),
				ligne(1, "2", "27", "20230601", "20=20230615", "21=ADB123", "22=1", "15=Motif"));

		// The error text is read back by the CSV reader, which checks the field count, so the
		// round trip shows the output keeps the source layout.
		String erreurs = RepriseUtilities.createErrorFile(cont, new RepriseMemorisationLogs()).toString();
		List lignes = new CSVDataReader(ecrire(erreurs.trim())).read(new RepriseMemorisationLogs());

		Map premiere = (Map) lignes.get(0);
		assertEquals("0000001250", premiere.get("13"));
		assertEquals("2301234", premiere.get("14"));
		assertEquals("2", premiere.get("22"));
		Map adb = (Map) lignes.get(1);
		// The étape code comes back padded to seven digits (27 as 0000027), while the other fields
		// checked here keep the values given.
		assertEquals("0000027", adb.get("9"));
		assertEquals("Motif", adb.get("15"));
		assertEquals("20230615", adb.get("20"));
		assertEquals("ADB123", adb.get("21"));
		assertEquals("1", adb.get("22"));
		assertEquals("0", adb.get("33"));
	}
}
