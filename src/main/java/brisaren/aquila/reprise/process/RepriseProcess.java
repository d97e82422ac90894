package brisaren.aquila.reprise.process;

import brisaren.aquila.reprise.Reprise;
import brisaren.aquila.reprise.constantes.IReprise;
import brisaren.aquila.reprise.contentieux.Container;
import brisaren.aquila.reprise.contentieux.ContentieuxContainer;
import brisaren.aquila.reprise.contentieux.MotifBlocageContainer;
import brisaren.aquila.reprise.exception.DataReaderFactoryException;
import brisaren.aquila.reprise.handler.ImportationMainHandler;
import brisaren.aquila.reprise.logs.RepriseLog;
import brisaren.aquila.reprise.logs.RepriseLogCtxErrors;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.aquila.reprise.reader.DataReader;
import brisaren.aquila.reprise.reader.DataReaderFactory;
import brisaren.aquila.reprise.utils.StatsLogs;
import brisaren.globall.db.BProcess;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BrisarenJobQueue;
import brisaren.jade.client.util.JadeStringUtil;
import brisaren.jade.smtp.JadeSmtpClient;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * <H1>Description :</H1>
 * Traitement Job class implantant le processus de la reprise des contentieux dans aquila.
 * Surcharge la classe {@link brisaren.globall.db.BProcess}
 *
 * La méthode {@link #_executeProcess} est la méthode principale de ce traitement.
 * Elle lance :
 * <ul>
 * <li>la lecture du fichier source</li>
 * <li>le parsing de chaque ligne lue</li>
 * <li>l'importation de chaque objet rempli dans la DB (soit un contentieux, soit un motif de blocage)</li>
 * <li>la détection d'erreur</li>
 * </ul>
 * <p>
 * Les messages (erreurs, warnings, infos) sont stockés dans un objet {@link RepriseMemorisationLogs}.
 * Les lignes du fichier source en erreurs sont stockées dans un objet {@link RepriseLogCtxErrors}
 * avant de générer un document csv en fin de traitement.
 * </p>
 * <p>
 * A la fin du traitement, si nécessaire :
 * <ul>
 * <li>les statistiques des erreurs sont envoyées par mail</li>
 * <li>un fichier avec les erreurs, un fichier avec les warnings et un fichier avec les infos sont joints</li>
 * <li>un fichier qui contient les enregistrements du fichier source en erreurs est créé</li>
 * </ul>
 * </p>
 */
public class RepriseProcess extends BProcess {

	private static final long serialVersionUID = 4450512071423271677L;

	/**
	 * Source file path, passed to DataReaderFactory to pick the reader.
	 */
	private String fileName = null;

	/**
	 * Constructeur de la classe.
	 *
	 */
	public RepriseProcess() {
		super();
	}

	/**
	 * Constructeur de la classe.
	 *
	 * @param parent
	 */
	public RepriseProcess(BProcess parent) {
		super(parent);
	}

	/**
	 * Constructeur de la classe.
	 *
	 * @param session {@link brisaren.globall.db.BSession}
	 */
	public RepriseProcess(BSession session) {
		super(session);
	}

	/**
	 * Permet de faire un nettoyage à la fin du traitement.
	 */
	protected void _executeCleanUp() {

	}

	/**
	 * Méthode principale qui lance l'importation et la mise en DB.
	 * Dans cette méthode des objets de type {@link RepriseMemorisationLogs} sont créé afin de stocker toutes les erreurs
	 * venant des XML, de la DB, des exceptions ...
	 * Des objets {@link RepriseLogCtxErrors} sont aussi instantié afin de stocker un bloc d'erreurs de
	 * lignes contenues dans le fichier source.
	 */
	protected boolean _executeProcess() throws Exception {
		try {
			int nbLigneTotal = 0;
			int nbContentieuxTotal = 0;
			int nbMotifBlocageTotal = 0;

			// container
			HashMap containerMap = new HashMap();

			// variables de sauvegarde des erreurs lors de la lecture/mise en DB
			RepriseLogCtxErrors ctxErreurs = new RepriseLogCtxErrors();
			RepriseMemorisationLogs messages = new RepriseMemorisationLogs();

			//Format de la date
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy_MM_dd__HH_mm_ss");

			//nom des fichiers .txt
			StringBuffer warningTxt = new StringBuffer(brisaren.jade.common.Jade.getInstance().getHomeDir()).append(
					"logs/").append("warning_").append(
					format.format(java.util.GregorianCalendar.getInstance().getTime())).append(".txt");

			// Each file name takes its own timestamp, so names built across a second boundary can
			// carry different times.
			StringBuffer errorTxt = new StringBuffer(brisaren.jade.common.Jade.getInstance().getHomeDir()).append(
					"logs/").append("erreurs_").append(
					format.format(java.util.GregorianCalendar.getInstance().getTime())).append(".txt");

			StringBuffer infoTxt = new StringBuffer(brisaren.jade.common.Jade.getInstance().getHomeDir()).append("logs/")
					.append("info_").append(format.format(java.util.GregorianCalendar.getInstance().getTime()))
					.append(".txt");

			StringBuffer errorFileTxt = new StringBuffer(brisaren.jade.common.Jade.getInstance().getHomeDir()).append(
					"logs/").append("errorFile_").append(
					format.format(java.util.GregorianCalendar.getInstance().getTime())).append(".CSV");

			StringBuffer statsTxt = new StringBuffer(brisaren.jade.common.Jade.getInstance().getHomeDir()).append(
					"logs/").append("stats_").append(format.format(java.util.GregorianCalendar.getInstance().getTime()))
					.append(".txt");

			System.out.println("Lecture du fichier en cours...");

			// The reader is chosen from the source file name. A factory failure is caught below
			// and reported as a transaction error.
			DataReader reader = DataReaderFactory.getReader(getFileName());
			// The reader receives messages, so it can already log messages while reading.
			List doc = reader.read(messages);
			System.out.println("Fin de la lecture du fichier");
			System.out.println(new StringBuffer(String.valueOf(doc.size())).append(" lignes lues.").toString());

			//parsing
			parsing(messages, doc, containerMap, IReprise.FAMILLE_CONTENTIEUX);

			// importation + gestion des erreurs
			if (containerMap.containsKey(IReprise.FAMILLE_CONTENTIEUX)) {
				System.out.println("Mise en DB des contentieux en cours...");
				// Contentieux are imported before motifs de blocage. Both handlers record failures
				// in messages and the failing source lines in ctxErreurs.
				ImportationMainHandler.handle(getSession(), (Container)containerMap
						.get(IReprise.FAMILLE_CONTENTIEUX), messages, ctxErreurs);
				System.out.println("Fin de la mise en DB des contentieux");

				nbContentieuxTotal = ((Container)containerMap.get(IReprise.FAMILLE_CONTENTIEUX))
						.nbOfElement();
			}

			if (containerMap.containsKey(IReprise.FAMILLE_MOTIFBLOCAGE)) {
				System.out.println("Mise en DB des motifs de blocage en cours...");
				ImportationMainHandler.handleMotifBlocage(getSession(), (Container)containerMap
						.get(IReprise.FAMILLE_MOTIFBLOCAGE), messages, ctxErreurs);
				System.out.println("Fin de la mise en DB des motifs de blocage");

				nbMotifBlocageTotal = ((Container)containerMap.get(IReprise.FAMILLE_MOTIFBLOCAGE))
						.nbOfElement();
			}

			System.out.println("Terminé !");
			// Every line read counts here, including lines with an unknown family code.
			nbLigneTotal = doc.size();

			// The result files and both mails are produced only when at least one message was
			// logged. The CSV of failing lines below does not depend on this.
			if (messages.getMessage().size() > 0) {
				prepareEMail(messages, errorTxt, warningTxt, infoTxt, statsTxt, nbLigneTotal, nbContentieuxTotal,
						nbMotifBlocageTotal);
			}

			if (ctxErreurs.getLength() != 0) {
				// The CSV is written under logs/ but not attached, since sendMail is false. File
				// errors logged here are added after addMessagesToBody has run, so they do not
				// reach the mail body.
				creeDocAttache(messages, errorFileTxt, ctxErreurs.getCtxErrors(), false);
			}

		} catch (IOException e) {
			// Every failure is reported through the transaction errors and still returns true, so
			// the return value never signals failure.
			this.getTransaction().addErrors(e.getMessage());
			e.printStackTrace();
			return true;
		} catch (DataReaderFactoryException e) {
			this.getTransaction().addErrors(e.getMessage());
			e.printStackTrace();
			return true;
		} catch (SAXException e) {
			System.err.println(new StringBuffer("Erreur SAX : ").append(e.getMessage()).toString());
			this.getTransaction().addErrors(e.getMessage());
			return true;
		} catch (Exception e) {
			this.getTransaction().addErrors(e.getMessage());
			e.printStackTrace();
			return true;
		} finally {
			// Runs on every path, including the returns from the catch blocks.
			Reprise.getInstance().finalizeThread();
		}

		return true;
	}

	/**
	 * Parsing du fichier source est remplissage de tous les container.
	 * Le remplissage se fait par le code famille de chaque ligne.
	 * Si un nouveau container doit être remplit il sera automatiquement créé et remplit
	 * avec les bonnes valeurs.
	 *
	 * @param messages, objet mémorisation logs
	 * @param doc, contenu fichier source
	 * @param containerMap, pour remplir le container avec contentieux ou motif de blocage
	 * @param codeFamille, code famille (non utilisé)
	 * @throw Exception, Exception de la classe mère
	 * @throw IOException
	 */
	private void parsing(RepriseMemorisationLogs messages, List doc, HashMap containerMap, String codeFamille)
			throws Exception, IOException {
		// intialisation pour l'affichage du pourcentage
		double coe = 100d / doc.size();
		long pourcent = 0;
		// With an empty list the loop never runs, so the infinite coe from dividing by a zero size
		// is never used.
		for (int i = 0; i < doc.size(); i++) {
			// Leading zeros are stripped, so "0100" and "100" both select the contentieux
			// container. Entry "1" holds the family code, and entry "2" is passed to addElement as
			// the element key.
			String codeDebutLigne = JadeStringUtil.stripLeading((String)((Map)doc.get(i))
					.get(IReprise.CODE_DEBUT_LIGNE), "0");
			if (IReprise.FAMILLE_CONTENTIEUX.equals(codeDebutLigne)) {
				// A container is created only on the first line of its family. A family with no
				// lines leaves no key, and its import step is skipped.
				if (!containerMap.containsKey(codeDebutLigne)) {
					containerMap.put(codeDebutLigne, new ContentieuxContainer());

					// affichage console du container utilisé
					System.out.println(((Container)containerMap.get(codeDebutLigne)).getMsgBeginParsing());
				}
				((Container)containerMap.get(codeDebutLigne)).addElement((String)((Map)doc.get(i))
						.get(IReprise.ID_COMPTE_ANNEXE), (Map)doc.get(i), messages);
			} else if (IReprise.FAMILLE_MOTIFBLOCAGE.equals(codeDebutLigne))

			{
				if (!containerMap.containsKey(codeDebutLigne)) {
					containerMap.put(codeDebutLigne, new MotifBlocageContainer());

					// affichage console du container utilisé
					System.out.println(((Container)containerMap.get(codeDebutLigne)).getMsgBeginParsing());
				}
				((Container)containerMap.get(codeDebutLigne)).addElement((String)((Map)doc.get(i))
						.get(IReprise.ID_COMPTE_ANNEXE), (Map)doc.get(i), messages);
			}
			// si le code famille n'est pas valide
			else {
				//S'il y a des enregistrements non référencés.
				messages.addMessage("Erreur : Code famille inexistante !!", "401003",
						"ReadCSVContentieux");
			}
			// avancement du parsing "affichage console % de lignes lues"
			int temp = (int)(i * coe);
			// Example: 200 lines give coe 0.5, and line 10 yields 5, which prints "5%..". Only
			// multiples of 5 that differ from the last printed value are shown.
			if (temp != pourcent) {
				if ((temp % 5) == 0) {
					pourcent = temp;
					System.out.print(new StringBuffer(String.valueOf(temp)).append("%..").toString());
				}
			}
		}
		System.out.println("100% Fin");
	}

	/**
	 * Active l'envoi des mails de fin de traitement et d'erreur ainsi que le contrôle de la transaction.
	 */
	protected void _validate() throws Exception {
		// Turns on the completion mail, the error mail and transaction control for this process.
		setSendCompletionMail(true);
		setSendMailOnError(true);
		setControleTransaction(true);
	}

	/**
	 * Ajoute tous les messages dans le corps du mail.
	 * @param messages, objet contenant les logs
	 */
	private void addMessagesToBody(RepriseMemorisationLogs messages) {
		Iterator it = messages.getMessage().iterator();
		RepriseLog element = null;
		while (it.hasNext()) {
			element = (RepriseLog)it.next();
			// Copies every message, in logged order, into the process memory log used for the mail
			// body.
			getMemoryLog().logMessage(element.getMessage(), element.getType(), element.getOrigine());
		}
	}

	/**
	 * Créée le document avec le contenu donné.
	 * Si demandé, le document est envoyé en pj du mail à l'aide de la méthode
	 * {@link brisaren.globall.db.BProcess#registerAttachedDocument(String)}.
	 * Les erreurs de création du fichier sont ajoutées aux messages.
	 *
	 * @param messages, objet contenant les logs
	 * @param sauvegardeTxt, chemin du document
	 * @param str, contient le contenu à mettre dans le document
	 * @param sendMail, doit on joindre le document au mail ?
	 * @throw IOException
	 */
	private void creeDocAttache(RepriseMemorisationLogs messages, StringBuffer sauvegardeTxt, StringBuffer str,
			boolean sendMail) throws IOException {
		FileOutputStream fos = null;
		try {
			// If the file cannot be opened, the failure is logged and nothing is written or
			// attached.
			fos = new FileOutputStream(sauvegardeTxt.toString());
		} catch (FileNotFoundException e) {
			messages.addMessage(e.toString(), "401003", "Erreur création fichier joint");
		}

		// le fichier n'a pas pu être créé
		if (fos == null) {
			return;
		}

		try {
			// Uses the platform default charset.
			fos.write(str.toString().getBytes());
		} catch (IOException e) {
			// Write, flush and close failures are logged but do not stop the later steps, so a
			// partly written file is still attached when sendMail is true.
			messages.addMessage(e.toString(), "401003", "Erreur création fichier joint");
		}

		try {
			fos.flush();
		} catch (IOException e) {
			messages.addMessage(e.toString(), "401003", "Erreur création fichier joint");
		}
		try {
			fos.close();
		} catch (IOException e) {
			messages.addMessage(e.toString(), "401003", "Erreur création fichier joint");
		}
		if (sendMail) {
			registerAttachedDocument(sauvegardeTxt.toString());
		}
	}

	/**
	 * Retourne l'objet du mail envoyé.
	 */
	protected String getEMailObject() {
		return "Résultats Reprise Contentieux";
	}

	/**
	 * Getter nom du fichier source.
	 * @return fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @return quelle queue
	 */
	public BrisarenJobQueue jobQueue() {
		// Runs on the long update queue.
		return BrisarenJobQueue.UPDATE_LONG;
	}

	/**
	 * Gestion des messages d'erreurs, le nombre d'erreurs,
	 * les erreurs sur le format de la date, les
	 * erreurs sur les transisition ...
	 * Les informations seront mises dans un objet StatsLogs
	 * et dans des objets StringBuffer,
	 * ensuite appelle la méthode {@link #creeDocAttache(RepriseMemorisationLogs, StringBuffer, StringBuffer, boolean)}
	 * pour sauver les logs en pj du mail. Et
	 * {@link #addStatsToBody(RepriseMemorisationLogs, StatsLogs, int, int, int, StringBuffer)} pour envoyer les statistiques.
	 *
	 * @param messages, stockage des erreurs, informations etc
	 * @param errorTxt, nom du fichier erreurs
	 * @param warningTxt, nom du fichier warnings
	 * @param infoTxt, nom du fichier informations
	 * @param statsTxt, nom du fichier statistiques
	 * @throws IOException
	 */
	private void prepareEMail(RepriseMemorisationLogs messages, StringBuffer errorTxt, StringBuffer warningTxt,
			StringBuffer infoTxt, StringBuffer statsTxt, int nbLigneTotal, int nbContentieuxTotal,
			int nbMotifBlocageTotal) throws IOException {
		//Création des fichiers .txt
		StringBuffer strError = new StringBuffer();
		StringBuffer strWarning = new StringBuffer();
		StringBuffer strInfo = new StringBuffer();

		// stats sur les erreurs/warnings etc
		StatsLogs stats = new StatsLogs();

		Iterator it = messages.getMessage().iterator();
		RepriseLog element = null;

		// The header makes each buffer non-empty, so whenever any message exists all three files
		// are created and attached, even if one holds only the header.
		strError.append("Origine|Message");
		strWarning.append("Origine|Message");
		strInfo.append("Origine|Message");
		while (it.hasNext()) {
			element = (RepriseLog)it.next();
			// Type "401003" is counted as an error, "401002" goes to warnings and "401001" to
			// infos. Any other type is left out of the files but still reaches the mail body
			// through addMessagesToBody.
			if ("401003".equals(element.getType())) {
				// Only errors are classified by origin. An unmatched origin counts as "other", and
				// every error also increments the total.
				if ("Date_Error".equals(element.getOrigine())) {
					stats.addFormatDateErrors();
				} else if ("Transition_Error".equals(element.getOrigine())) {
					stats.addTransitionError();
				} else if ("Number_Format_Error".equals(element.getOrigine())) {
					stats.addNbNumberError();
				} else if ("Etape_Pv_Error".equals(element.getOrigine())) {
					stats.addPvError();
				} else if ("Contentieux_Error".equals(element.getOrigine())) {
					stats.addContentieuxError();
				} else if ("Historique_Error".equals(element.getOrigine())) {
					stats.addHistoriqueError();
				} else if ("Valeurs_Error".equals(element.getOrigine())) {
					stats.addValeursError();
				} else if ("Completion_Id_Error".equals(element.getOrigine())) {
					stats.addCompletionError();
				} else if ("Completion_Id_Section_Error".equals(element.getOrigine())) {
					stats.addCompletionSectError();
				} else if ("Completion_Id_CptAnnexe_Error".equals(element.getOrigine())) {
					stats.addCompletionCptAnnexeError();
				} else if ("Contentieux_Duplique".equals(element.getOrigine())) {
					stats.addContentieuxExistantError();
				} else if ("XML_Parsing_Error".equals(element.getOrigine())) {
					stats.addNbXmlParsingError();
				} else if ("Motif_Blocage_Error".equals(element.getOrigine())) {
					stats.addNbMotifBlocageError();
				} else {
					stats.addOtherError();
				}
				stats.addTotalError();
				strError.append(element.toString());
			} else if ("401002".equals(element.getType())) {
				strWarning.append(element.toString());
			} else if ("401001".equals(element.getType())) {
				strInfo.append(element.toString());
			}
		}

		//Création des fichiers .txt si nécessaire et envoie par mail

		if (strError.length() != 0) {
			creeDocAttache(messages, errorTxt, strError, true);
		}

		if (strWarning.length() != 0) {
			creeDocAttache(messages, warningTxt, strWarning, true);
		}

		if (strInfo.length() != 0) {
			creeDocAttache(messages, infoTxt, strInfo, true);
		}

		// Stats are sent before the messages are copied, so a file error logged while writing the
		// stats fallback still reaches the mail body.
		addStatsToBody(messages, stats, nbLigneTotal, nbContentieuxTotal, nbMotifBlocageTotal, statsTxt);
		addMessagesToBody(messages);
	}

	/**
	 * Envoie par mail les informations stockées dans l'objet StatsLogs.
	 * Si l'envoi du mail échoue, ces informations sont mises dans un fichier
	 * créé par la méthode {@link #creeDocAttache(RepriseMemorisationLogs, StringBuffer, StringBuffer, boolean)}
	 * qui sera ensuite joint au mail.
	 * @param messages, stockage des erreurs, informations etc
	 * @param stats, contient les informations
	 * @param nbLigneTotal, nb Total enregistrement source
	 * @param nbContentieuxTotal, nb Total contentieux
	 * @param nbMotifBlocageTotal, nb total motif blocage
	 * @param statsTxt, nom du fichier statistiques
	 * @throws IOException
	 */
	private void addStatsToBody(RepriseMemorisationLogs messages, StatsLogs stats, int nbLigneTotal,
			int nbContentieuxTotal, int nbMotifBlocageTotal, StringBuffer statsTxt) throws IOException {
		StringBuffer bodyTxt = new StringBuffer();
		String cSautLigne = System.getProperty("line.separator");

		// Example: 120 lines and 7 errors give 113. The total counts error messages, not distinct
		// source lines.
		int nbContentieuxOk = nbLigneTotal - stats.getNbTotalError();
		bodyTxt.append(new StringBuffer("Nombre total d'enregistrement dans le fichier source : ").append(nbLigneTotal)
				.toString());
		bodyTxt.append(cSautLigne);
		bodyTxt.append(new StringBuffer("Nombre total de dossiers contentieux dans le fichier source : ").append(
				nbContentieuxTotal).toString());
		bodyTxt.append(cSautLigne);
		bodyTxt.append(new StringBuffer("Nombre total de motif de blocage dans le fichier source : ").append(
				nbMotifBlocageTotal).toString());
		bodyTxt.append(cSautLigne);
		bodyTxt.append(new StringBuffer("Enregistrement ajouté dans la Base de donnée : ").append(nbContentieuxOk)
				.toString());
		bodyTxt.append(cSautLigne);
		bodyTxt.append(new StringBuffer("Enregistrement en erreurs : ").append(stats.getNbTotalError()).toString());
		bodyTxt.append(cSautLigne);
		bodyTxt.append(cSautLigne);
		bodyTxt.append("Détails des erreurs : ");
		bodyTxt.append(cSautLigne);
		bodyTxt.append("----------------------");
		bodyTxt.append(cSautLigne);

		// Each detail line is written only when its counter is above zero.
		if (stats.getNbCompletionError() > 0) {
			bodyTxt.append(new StringBuffer("ID CompteAnnexe et ID Section introuvable : ").append(
					stats.getNbCompletionError()).toString());
			bodyTxt.append(cSautLigne);
		}

		if (stats.getNbCompletionSectError() > 0) {
			bodyTxt.append(new StringBuffer("ID Section introuvable : ").append(stats.getNbCompletionSectError())
					.toString());
			bodyTxt.append(cSautLigne);
		}
		if (stats.getNbCompletionCptAnnexeError() > 0) {
			bodyTxt
					.append(new StringBuffer("ID Compte Annexe introuvable : ").append(
							stats.getNbCompletionCptAnnexeError()).toString());
			bodyTxt.append(cSautLigne);
		}

		if (stats.getNbFormatDateError() > 0) {
			bodyTxt.append(new StringBuffer("Format date invalide : ").append(stats.getNbFormatDateError()).toString());
			bodyTxt.append(cSautLigne);
		}

		if (stats.getNbNumberError() > 0) {
			bodyTxt
					.append(new StringBuffer("Format nombre invalide : ").append(stats.getNbNumberError())
							.toString());
			bodyTxt.append(cSautLigne);
		}

		if (stats.getNbPvError() > 0) {
			bodyTxt.append(new StringBuffer("Erreur après étape PV de saisie : ").append(stats.getNbPvError())
					.toString());
			bodyTxt.append(cSautLigne);
		}

		if (stats.getNbTransitionError() > 0) {
			bodyTxt.append(new StringBuffer("Erreur de transition : ").append(stats.getNbTransitionError()).toString());
			bodyTxt.append(cSautLigne);
		}

		if (stats.getNbContentieuxExistant() > 0) {
			bodyTxt.append(new StringBuffer("Contentieux existants déjà dans la DB : ").append(
					stats.getNbContentieuxExistant()).toString());
			bodyTxt.append(cSautLigne);
		}

		if (stats.getNbContentieuxError() > 0) {
			bodyTxt
					.append(new StringBuffer("Erreurs contentieux : ").append(stats.getNbContentieuxError())
							.toString());
			bodyTxt.append(cSautLigne);
		}

		if (stats.getNbHistoriqueError() > 0) {
			bodyTxt
					.append(new StringBuffer("Erreurs historique : ").append(stats.getNbHistoriqueError())
							.toString());
			bodyTxt.append(cSautLigne);
		}

		if (stats.getNbValeursError() > 0) {
			bodyTxt.append(new StringBuffer("Erreurs valeurs : ").append(stats.getNbValeursError()).toString());
			bodyTxt.append(cSautLigne);
		}

		if (stats.getNbMotifBlocageError() > 0) {
			bodyTxt.append(new StringBuffer("Erreurs Motif de blocage : ").append(stats.getNbMotifBlocageError())
					.toString());
			bodyTxt.append(cSautLigne);
		}

		if (stats.getNbXmlParsingError() > 0) {
			bodyTxt.append(new StringBuffer("Erreurs Parsing XML : ").append(stats.getNbXmlParsingError()).toString());
			bodyTxt.append(cSautLigne);
		}

		if (stats.getNbOtherError() > 0) {
			bodyTxt.append(new StringBuffer("Autre erreur : ").append(stats.getNbOtherError()).toString());
			bodyTxt.append(cSautLigne);
		}

		try {
			// The statistics go in a separate mail to the process address. If sending throws, the
			// body is printed to the console and saved as an attached stats file instead.
			JadeSmtpClient.getInstance().sendMail(getEMailAddress(), "Statistiques reprise", bodyTxt.toString(), null);
		} catch (Exception e) {
			System.out.println("Erreur envoi mail de statistiques, création d'un fichier texte");
			System.out.println(bodyTxt.toString());
			creeDocAttache(messages, statsTxt, bodyTxt, true);
		}
	}

	/**
	 * Setter nom du fichier source.
	 * @param fileName
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
