/*
 * Command-line launcher that runs a RepriseProcess on a background thread, then keeps the JVM
 * alive for a set delay before exiting. main reads the file name, user, password and mail from the
 * arguments, and reads delaiEnvoiMail from the properties. It stores the file name in a static
 * field and starts the singleton thread. run opens an OSIRIS session and hands the configured
 * process to BProcessLauncher. main polls a flag every second and exits once it has counted delai
 * seconds with the flag set.
 */
package brisaren.aquila.reprise;

import brisaren.aquila.reprise.process.RepriseProcess;
import brisaren.aquila.reprise.properties.ReprisePropertiesProvider;
import brisaren.globall.db.BProcessLauncher;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenServer;

import java.io.IOException;
import java.rmi.RemoteException;

/**
 * One shared instance: the first getInstance call creates it, and later calls return it unchanged
 * and ignore their arguments.
 */
public class Reprise extends Thread {

	private String user = "";
	private String pass = "";
	private String eMail = "";

	/**
	 * Static so main can set it before the instance exists; run reads it, so it must be set before
	 * start().
	 */
	private static String fileName = null;

	private static Reprise instance = null;
	private boolean finalizeThread = false;

	private Reprise(String user, String pass, String mail) {
		this.user = user;
		this.pass = pass;
		eMail = mail;
	}

	private Reprise() {
		user = "";
		pass = "";
		eMail = "";
	}

	public static Reprise getInstance(String user, String pass, String eMail) {
		if (Reprise.instance == null) {
			Reprise.instance = new Reprise(user, pass, eMail);
		}
		return Reprise.instance;
	}

	public static Reprise getInstance() {
		if (Reprise.instance == null) {
			Reprise.instance = new Reprise();
		}
		return Reprise.instance;
	}

	public static void main(String arg[]) {

		String userName = "";
		String userPassword = "";
		String userMail = "";

		// arg[0] is the file name and arg[1..3] are the credentials and mail; with fewer than four
		// arguments the usage is printed and the program exits with status 0.
		if (arg.length < 4) {
			System.out.println("Veuillez renseigner : fileName, userName, userPass, userMail");
			System.exit(0);
		} else {
			try {
				userName = arg[1];
				userPassword = arg[2];
				userMail = arg[3];
			} catch (Exception e) {
				System.exit(0);
			}

			// Kept when the properties file can't be read or the value isn't an integer, e.g.
			// "abc" leaves 20.
			int delai = 20;

			try {
				ReprisePropertiesProvider provider = ReprisePropertiesProvider.getInstance();
				delai = Integer.parseInt(provider.getProperty("delaiEnvoiMail"));
			} catch (IOException e) {
				System.out.println("Erreur, fichier propriétés introuvable");
			} catch (NumberFormatException e) {
				System.out.println("Erreur, format pour délai avant envoi invalide");
			}

			Reprise.setFileName(arg[0]);

			Thread t1 = Reprise.getInstance(userName, userPassword, userMail);
			t1.start();

			int i = 0;
			// i grows only after the flag is seen, so with delai 20 the program exits about 20
			// seconds after the thread signals, and it keeps polling while the flag stays false;
			// as a do-while it still waits one second when delai is 0.
			do {
				try {
					Reprise.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (Reprise.getInstance(userName, userPassword, userMail).finalizeThread) {
					if (i == 0) {
						System.out.print("Process terminé, envoi du mail de logs en cours..");
					}
					System.out.print(".");
					i++;
				}
			} while (i < delai);

			System.out.println();
			System.out.println("Mail(s) de logs envoyé(s)");
			System.exit(0);
		}
	}

	@Override
	public void run() {
		try {
			// Any exception here is printed, and finalizeThread() lets main end.
			BSession session = BrisarenServer.getCurrentSystem().getApplication("OSIRIS").newSession(
					this.user, this.pass);
			RepriseProcess reprise = new RepriseProcess(session);

			reprise.setSession(session);
			reprise.setEMailAddress(this.eMail);
			reprise.setSendCompletionMail(true);
			reprise.setSendMailOnError(true);
			reprise.setControleTransaction(true);

			reprise.setFileName(Reprise.fileName);

			BProcessLauncher.start(reprise);
		} catch (RemoteException e) {
			e.printStackTrace();
			finalizeThread();
		} catch (Exception e) {
			e.printStackTrace();
			finalizeThread();
		}
	}

	public static void setFileName(String name) {
		Reprise.fileName = name;
	}

	/**
	 * run calls this when opening the session or launching throws, which starts main's countdown.
	 */
	public void finalizeThread() {
		finalizeThread = true;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getEMail() {
		return eMail;
	}

	public void setEMail(String mail) {
		this.eMail = mail;
	}
}
