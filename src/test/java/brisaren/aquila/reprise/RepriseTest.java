/*
 * Runs the program's main class in a child JVM with the test class path, a temporary jade.home and
 * an H2 URL. It then checks the console output, the exit code and the files left in the home. Each
 * test builds its own temporary home, so runs share no files.
 */
package brisaren.aquila.reprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Le programme lancé comme l'utilisateur le lance, dans sa propre JVM.
 */
public class RepriseTest {

	private String lancer(File home, String... arguments) throws Exception {
		return lancerSurLaBase(home, "jdbc:h2:" + home.getPath() + "/base", arguments);
	}

	private String lancerSurLaBase(File home, String url, String... arguments) throws Exception {
		// The Surefire class path is used when it is set, otherwise the current one, so the child
		// sees the test's classes.
		List commande = new ArrayList(Arrays.asList(new String[] {
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
				"-Djade.home=" + home.getPath(), "-Dgloball.db.url=" + url, "brisaren.aquila.reprise.Reprise" }));
		commande.addAll(Arrays.asList(arguments));
		File console = new File(home, "console.txt");
		// Standard error is merged into the output, and both go to console.txt, which is read back
		// after the wait.
		Process processus = new ProcessBuilder(commande).redirectErrorStream(true).redirectOutput(console).start();
		// A run longer than two minutes fails the test; the process is destroyed in every case
		// before its output is read.
		boolean fini = processus.waitFor(2, TimeUnit.MINUTES);
		processus.destroyForcibly();
		String sortie = new String(Files.readAllBytes(console.toPath()), StandardCharsets.UTF_8);
		assertTrue("le programme ne s'arrête pas : " + sortie, fini);
		// A zero exit is required even in the usage and unreachable-database cases.
		assertEquals(sortie, 0, processus.exitValue());
		return sortie;
	}

	@Test
	public void sansArgumentsAfficheUsage() throws Exception {
		File home = Files.createTempDirectory("reprise").toFile();
		// Given only a file name, the program must list the missing parameters and still exit
		// normally.
		assertTrue(lancer(home, "fichier.csv").contains("Veuillez renseigner : fileName, userName, userPass, userMail"));
	}

	@Test
	public void repriseDuFichierExempleJusquAuxMails() throws Exception {
		File home = Files.createTempDirectory("reprise").toFile();
		new File(home, "logs").mkdir();
		String sortie = lancer(home, new File("exemples/reprise.csv").getAbsolutePath(), "jdupont", "secret",
				"jdupont@example.org");

		// The example file must count 14 lines and 4 records; mails are read from the home's mails
		// folder, and logs must end with 4 files.
		assertTrue(sortie, sortie.contains("14 lignes lues."));
		assertTrue(sortie, sortie.contains("100% Fin"));
		assertTrue(sortie, sortie.contains("Mail(s) de logs envoy"));
		String mails = BancDeReprise.fichiers(new File(home, "mails"), "mail_");
		assertTrue(mails, mails.contains("Objet : Statistiques reprise"));
		assertTrue(mails, mails.contains("Nombre total de dossiers contentieux dans le fichier source : 4"));
		assertTrue(mails, mails.contains("Objet : Résultats Reprise Contentieux"));
		assertTrue(mails, mails.contains("erreurs_"));
		assertEquals(4, new File(home, "logs").list().length);
	}

	@Test
	public void baseInaccessibleLeProgrammeSArreteQuandMeme() throws Exception {
		File home = Files.createTempDirectory("reprise").toFile();
		// Points at an H2 TCP server on port 1 of localhost, which the test expects to be
		// unreachable; the output must name the JDBC error while the exit stays zero.
		String sortie = lancerSurLaBase(home, "jdbc:h2:tcp://localhost:1/base", new File("exemples/reprise.csv").getAbsolutePath(),
				"jdupont", "secret", "jdupont@example.org");
		assertTrue(sortie, sortie.contains("JdbcSQL"));
	}
}
