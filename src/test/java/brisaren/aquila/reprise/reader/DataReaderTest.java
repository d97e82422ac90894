/*
 * Tests DataReaderFactory.getReader, which picks the reader from the path's extension, and what
 * the readers return: a list of maps, one per source element, keyed by field number as a string.
 * Each test writes its lines to a temporary file. The CSV reader checks the field count of every
 * line. The XML reader maps attributes onto the same field numbers and logs unknown attributes
 * into the RepriseMemorisationLogs passed to read.
 */
package brisaren.aquila.reprise.reader;

import static brisaren.aquila.reprise.BancDeReprise.ligne;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import brisaren.aquila.reprise.logs.RepriseLog;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * La lecture des fichiers source, choisie par leur extension.
 */
public class DataReaderTest {

	/**
	 * The extension is passed as the temp file suffix, so its case reaches the factory as written.
	 * Files.write puts one string per line, in UTF-8.
	 */
	private String fichier(String extension, String... lignes) throws Exception {
		File fichier = File.createTempFile("reprise", extension);
		Files.write(fichier.toPath(), Arrays.asList(lignes));
		return fichier.getPath();
	}

	@Test
	public void lectureCsvChampsParPosition() throws Exception {
		// ".CSV" in capitals still gives the CSV reader.
		List doc = DataReaderFactory.getReader(fichier(".CSV", ligne(1, "1", "1", "20230110", "15= motif "),
				ligne(2, "2", "2", "20230215"))).read(new RepriseMemorisationLogs());

		assertEquals(2, doc.size());
		Map premiere = (Map) doc.get(0);
		// Every CSV line gives 33 entries, whether or not the line set them.
		assertEquals(33, premiere.size());
		assertEquals("000000001", premiere.get("2"));
		// The value " motif " comes back trimmed.
		assertEquals("motif", premiere.get("15"));
		assertEquals("20230215", ((Map) doc.get(1)).get("10"));
	}

	@Test
	public void lectureCsvNombreDeChampsIncorrect() throws Exception {
		try {
			// The second line has only three fields. The error stops the whole read instead of
			// skipping the line, and names the compte annexe from that line's second field.
			DataReaderFactory.getReader(fichier(".csv", ligne(1, "1", "1", "20230110"), "100;000000002;1"))
					.read(new RepriseMemorisationLogs());
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Erreur, nombre de champs incorrects !"));
			assertTrue(e.getMessage(), e.getMessage().contains("IdCptAnnexe : 000000002"));
		}
	}

	@Test
	public void lectureXmlAttributInconnu() throws Exception {
		RepriseMemorisationLogs messages = new RepriseMemorisationLogs();
		// Attributes map to field numbers: idCompteAnnexe to 2, idSection to 5, codeEtape to 9,
		// dateExecution to 10, dateNotification to 17 and codeMotif to 30. An étape gets family
		// 100 and a motif gets 200.
		List doc = DataReaderFactory.getReader(fichier(".xml", "<reprise>",
				"<compteAnnexe idCompteAnnexe=\"1\" codeRole=\"517002\"><dossier idSection=\"101\">",
				"<etapeExecutee codeEtape=\"1\" dateExecution=\"20230110\"/>",
				"<etapeExecutee codeEtape=\"2\" inconnu=\"x\" dateExecution=\"20230215\"><infoEtape dateNotification=\"20230220\"/></etapeExecutee>",
				"</dossier></compteAnnexe>", "<motifBlocage idCompteAnnexe=\"1\" codeMotif=\"01\"/>", "</reprise>"))
				.read(messages);

		// Two étapes and one motif give three maps; the dossier and compteAnnexe elements give
		// none of their own.
		assertEquals(3, doc.size());
		Map etape = (Map) doc.get(0);
		assertEquals("100", etape.get("1"));
		assertEquals("1", etape.get("2"));
		assertEquals("101", etape.get("5"));
		assertEquals("20230110", etape.get("10"));
		// les attributs de l'élément fautif ne sont pas repris, le parsing continue
		assertEquals("1", ((Map) doc.get(1)).get("9"));
		assertEquals("20230220", ((Map) doc.get(1)).get("17"));
		assertEquals("200", ((Map) doc.get(2)).get("1"));
		assertEquals("01", ((Map) doc.get(2)).get("30"));
		// Only the unknown attribute is reported; the rest of the file parses without a message.
		assertEquals(1, messages.getMessage().size());
		RepriseLog log = (RepriseLog) messages.getMessage().get(0);
		assertEquals("XML_Parsing_Error", log.getOrigine());
		// The line number counts file lines, and the faulty étape is the fourth string written.
		assertTrue(log.getMessage(), log.getMessage().contains("(inconnu) à la ligne 4"));
	}

	@Test
	public void lectureXmlDossierSansEtapeEtFichierAbsent() throws Exception {
		// The second dossier has no étape but still yields a map carrying its section, so there
		// are two maps in all.
		List doc = DataReaderFactory.getReader(fichier(".xml", "<reprise><compteAnnexe idCompteAnnexe=\"1\">",
				"<dossier idSection=\"101\"><etapeExecutee codeEtape=\"1\"/></dossier>", "<dossier idSection=\"102\"/>",
				"</compteAnnexe></reprise>")).read(new RepriseMemorisationLogs());
		assertEquals(2, doc.size());
		assertEquals("102", ((Map) doc.get(1)).get("5"));

		try {
			// A missing XML file fails with IOException.
			DataReaderFactory.getReader(new File("absent.xml").getAbsolutePath()).read(new RepriseMemorisationLogs());
			fail();
		} catch (IOException e) {
			// comme pour un fichier CSV absent
		}
	}
}
