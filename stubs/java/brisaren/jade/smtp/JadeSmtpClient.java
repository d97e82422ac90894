package brisaren.jade.smtp;

import brisaren.jade.common.Jade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the host framework (stubs/): there is no mail server here, so each mail is written
 * as a text file under <home>/mails/ (to, subject, body, paths of the attached files).
 */
public class JadeSmtpClient {

	private static JadeSmtpClient instance = new JadeSmtpClient();
	private static int numero = 0;

	public static JadeSmtpClient getInstance() {
		return instance;
	}

	public synchronized void sendMail(String to, String subject, String body, String[] attachments)
			throws IOException {
		File repertoire = new File(Jade.getInstance().getHomeDir() + "mails");
		if (!repertoire.isDirectory() && !repertoire.mkdirs()) {
			throw new IOException("Répertoire des mails introuvable : " + repertoire);
		}
		String saut = System.getProperty("line.separator");
		StringBuffer mail = new StringBuffer("A : ").append(to).append(saut).append("Objet : ").append(subject)
				.append(saut).append(saut).append(body).append(saut);
		for (int i = 0; attachments != null && i < attachments.length; i++) {
			mail.append("Pièce jointe : ").append(attachments[i]).append(saut);
		}
		String nom = "mail_" + new SimpleDateFormat("yyyy_MM_dd__HH_mm_ss").format(new Date()) + "_" + (++numero)
				+ ".txt";
		try (FileOutputStream fichier = new FileOutputStream(new File(repertoire, nom))) {
			fichier.write(mail.toString().getBytes(StandardCharsets.UTF_8));
		}
	}
}
