/*
 * Runs the import of one contentieux, or one motif de blocage, inside its own database
 * transaction, as one task on a thread started by ImportationMainHandler. The constructor that is
 * used fixes which of the two run() prepares. Any exception is recorded on the transaction and in
 * the messages. The transaction is then committed only when it holds no errors, and the main
 * handler is told that the task is finished on every path.
 */
package brisaren.aquila.reprise.handler;

import brisaren.aquila.reprise.contentieux.Contentieux;
import brisaren.aquila.reprise.contentieux.MotifBlocage;
import brisaren.aquila.reprise.factory.ContentieuxFactory;
import brisaren.aquila.reprise.logs.RepriseLogCtxErrors;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.globall.db.BSession;
import brisaren.globall.db.BTransaction;

public class ImportationHandler implements Runnable {

	private BSession session = null;
	private Contentieux contentieux = null;
	private MotifBlocage motifBlocage = null;
	private ImportationMainHandler mainHandler = null;
	private RepriseMemorisationLogs messages = null;
	private RepriseLogCtxErrors ctxErreurs = null;
	/**
	 * Chooses the branch in run(): false for the contentieux constructor, true for the motif de
	 * blocage one.
	 */
	private boolean isMotifBlocage = false;

	protected ImportationHandler(BSession session, ImportationMainHandler mainHandler,
			Contentieux contentieux, RepriseMemorisationLogs messages, RepriseLogCtxErrors ctxErreurs) {

		this.session = session;
		this.contentieux = contentieux;
		this.mainHandler = mainHandler;
		this.messages = messages;
		this.ctxErreurs = ctxErreurs;
		isMotifBlocage = false;

	}

	public ImportationHandler(BSession session, ImportationMainHandler mainHandler,
			MotifBlocage motifBlocage, RepriseMemorisationLogs messages, RepriseLogCtxErrors ctxErreurs) {
		this.session = session;
		this.motifBlocage = motifBlocage;
		this.mainHandler = mainHandler;
		this.messages = messages;
		this.ctxErreurs = ctxErreurs;
		isMotifBlocage = true;
	}

	public void run() {
		BTransaction transaction = null;
		try {
			transaction = new BTransaction(this.session);
			transaction.openTransaction();
			
			if(!isMotifBlocage) {
				ContentieuxFactory.getInstance().prepareContentieux(transaction, contentieux, messages, ctxErreurs);
			}
			else {
				MotifBlocageHandler handler = new MotifBlocageHandler();
				handler.prepareMotifBlocage(transaction, motifBlocage, messages, ctxErreurs);
			}
		} catch (Exception e) {
			// Adding the error makes hasErrors() true, so the finally block rolls back instead of
			// committing; the message is logged under code 401003.
			transaction.addErrors("Problem... " + e.toString());
			messages.addMessage(e.toString(), "401003", "Autres");
			return;
		} finally {
			try {
				if (transaction != null) {
					// Errors may also have been added by the prepare methods without any exception
					// being thrown.
					if (transaction.hasErrors()) {
						System.out.println(transaction.getErrors().toString());
						transaction.rollback();
					} else {
						transaction.commit();
					}
				}
			} catch (Exception e) {
				System.out.println("Problem... " + e.toString());
			} finally {
				// Closing sits in a nested finally so it still runs when commit or rollback
				// throws.
				if (transaction != null) {
					try {
						transaction.closeTransaction();
					} catch (Exception e) {
						System.out.println("Problem... " + e.toString());
					}
				}
			}
			// Reached even after the early return in the catch block, so the handler always leaves
			// the running list and the main loop can end.
			this.mainHandler.notifyFinished(this);
		}

	}

}
