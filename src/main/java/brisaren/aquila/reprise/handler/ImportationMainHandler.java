/*
 * Imports every item of a container by running one ImportationHandler per item on its own thread,
 * with at most 30 running at once, and blocks the caller until all of them finish. Each static
 * entry point builds a fresh instance and queues one handler per item in the waiting list.
 * launch() then moves handlers to the running list and starts their threads. Worker threads remove
 * themselves through notifyFinished, and the running list is guarded by the token lock. The loop
 * ends once both lists are empty, and then the elapsed time is logged.
 */
package brisaren.aquila.reprise.handler;

import brisaren.aquila.reprise.contentieux.Container;
import brisaren.aquila.reprise.contentieux.Contentieux;
import brisaren.aquila.reprise.contentieux.MotifBlocage;
import brisaren.aquila.reprise.logs.RepriseLogCtxErrors;
import brisaren.aquila.reprise.logs.RepriseMemorisationLogs;
import brisaren.globall.db.BSession;
import brisaren.jade.log.JadeLogger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <H1>Description</H1>
 * 
 * Handler du traitement principal d'importation
 * 
 */
public class ImportationMainHandler {

	/**
	 * Filled before launch() starts and emptied only by the launching thread.
	 */
	private ArrayList waitingThreads = null;
	private ArrayList runningThreads = null;

	/**
	 * Lock shared with the worker threads for all changes to the two lists.
	 */
	private Object token = null;
	/**
	 * Pause in milliseconds between checks when no thread can be started.
	 */
	private static long WAITING_TIME = 200;
	private static long CONCURRENT_THREADS = 30;

	private ImportationMainHandler() {
		this.waitingThreads = new ArrayList();
		this.runningThreads = new ArrayList();
		token = new Object();
	}

	/**
	 * Va traiter tout les contentieux du container
	 * 
	 * @param container
	 */
	public static void handle(BSession session, Container container, RepriseMemorisationLogs messages,
			RepriseLogCtxErrors ctxErreurs) {
		ImportationMainHandler handler = new ImportationMainHandler();
		handler.launch(session, container, messages, ctxErreurs);
	}

	public static void handleMotifBlocage(BSession session, Container container,
			RepriseMemorisationLogs messages, RepriseLogCtxErrors ctxErreurs) {
		ImportationMainHandler handler = new ImportationMainHandler();
		handler.launchMotifBlocage(session, container, messages, ctxErreurs);
	}

	/**
	 * M&eacute;thode priv&eacute;e permettant de g&eacute;rer les threads d'importation
	 * 
	 * @param container
	 */
	private void launch(BSession session, Container container, RepriseMemorisationLogs messages,
			RepriseLogCtxErrors ctxErreurs) {

		for (Iterator it = container.getIterator(); it.hasNext();) {
			this.waitingThreads.add(new ImportationHandler(session, this, (Contentieux) it.next(), messages,
					ctxErreurs));
		}

		long currentTime = System.currentTimeMillis();

		this.launch();

		JadeLogger.info(this, "Execution time : " + (System.currentTimeMillis() - currentTime));

	}

	private void launchMotifBlocage(BSession session, Container container,
			RepriseMemorisationLogs messages, RepriseLogCtxErrors ctxErreurs) {
		for (Iterator iter = container.getIterator(); iter.hasNext();) {
			this.waitingThreads.add(new ImportationHandler(session, this, (MotifBlocage) iter.next(),
					messages, ctxErreurs));
		}

		long currentTime = System.currentTimeMillis();
		this.launch();
		JadeLogger.info(this, "Execution time : " + (System.currentTimeMillis() - currentTime));
	}

	/**
	 * M&eacute;thode priv&eacute;e g&eacute;rant les threads
	 * 
	 */
	private void launch() {
		// waits the threads
		while (true) {
			if ((this.waitingThreads.size() > 0) && (this.runningThreads.size() < CONCURRENT_THREADS)) {
				synchronized (this.token) {
					ImportationHandler handler = (ImportationHandler) this.waitingThreads.remove(0);
					// Registered as running before the thread starts, so its notifyFinished call
					// always finds it in the list.
					this.runningThreads.add(handler);
					new Thread(handler).start();
				}
			} else {
				try {
					Thread.sleep(WAITING_TIME);
				} catch (InterruptedException e) {
					// ignored, the loop goes on
				}
				synchronized (this.token) {
					// With an empty container this check passes after one 200 ms pause.
					if ((this.waitingThreads.size() <= 0) && (this.runningThreads.size() <= 0)) {
						break;
					}
				}
			}
		}
	}

	/**
	 * M&eacute;thode appel&eacute;e par les threads d'importation lorsque la t&acirc;che est ex&eacute;cut&eacute;e
	 * 
	 * @param handler
	 */
	protected void notifyFinished(ImportationHandler handler) {
		synchronized (this.token) {
			// Removes the handler only if it is present, so a repeated notification does nothing.
			if (this.runningThreads.contains(handler)) {
				this.runningThreads.remove(handler);
			}
		}
	}
}
