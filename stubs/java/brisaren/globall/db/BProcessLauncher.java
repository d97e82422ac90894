package brisaren.globall.db;

import brisaren.jade.smtp.JadeSmtpClient;

/**
 * Stand-in for the host framework (stubs/): runs a process in its transaction, commits or rolls
 * back, cleans up, then mails the memory log and the attached documents to the process's address.
 */
public class BProcessLauncher {

	public static void start(BProcess process) throws Exception {
		process._validate();
		BTransaction transaction = new BTransaction(process.getSession());
		process.setTransaction(transaction);
		transaction.openTransaction();
		try {
			process._executeProcess();
		} catch (Exception e) {
			transaction.addErrors(e.toString());
		}
		if (transaction.hasErrors() && process.isControleTransaction()) {
			transaction.rollback();
		} else {
			transaction.commit();
		}
		transaction.closeTransaction();
		process._executeCleanUp();

		if (process.isSendCompletionMail() || (process.isSendMailOnError() && transaction.hasErrors())) {
			StringBuffer corps = new StringBuffer(process.getMemoryLog().toString());
			if (transaction.hasErrors()) {
				corps.append(System.getProperty("line.separator")).append("Erreurs : ")
						.append(System.getProperty("line.separator")).append(transaction.getErrors());
			}
			JadeSmtpClient.getInstance().sendMail(process.getEMailAddress(), process.getEMailObject(),
					corps.toString(), (String[]) process.getAttachedDocuments().toArray(new String[0]));
		}
	}
}
