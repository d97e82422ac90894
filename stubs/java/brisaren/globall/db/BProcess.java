package brisaren.globall.db;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host framework (stubs/): a batch process of the host, run by BProcessLauncher
 * in a transaction of its own.
 */
public abstract class BProcess {

	private BSession session = null;
	private String eMailAddress = null;
	private boolean sendCompletionMail = false;
	private boolean sendMailOnError = false;
	private boolean controleTransaction = false;
	private BTransaction transaction = null;
	private BMemoryLog memoryLog = new BMemoryLog();
	private List attachedDocuments = new ArrayList();

	public BProcess() {
	}

	public BProcess(BProcess parent) {
		this(parent.getSession());
		setEMailAddress(parent.getEMailAddress());
	}

	public BProcess(BSession session) {
		this.session = session;
	}

	protected abstract boolean _executeProcess() throws Exception;

	protected abstract void _executeCleanUp();

	protected abstract void _validate() throws Exception;

	protected abstract String getEMailObject();

	public abstract BrisarenJobQueue jobQueue();

	public void setSession(BSession session) {
		this.session = session;
	}

	public BSession getSession() {
		return session;
	}

	public void setEMailAddress(String eMailAddress) {
		this.eMailAddress = eMailAddress;
	}

	public String getEMailAddress() {
		return eMailAddress;
	}

	public void setSendCompletionMail(boolean sendCompletionMail) {
		this.sendCompletionMail = sendCompletionMail;
	}

	public void setSendMailOnError(boolean sendMailOnError) {
		this.sendMailOnError = sendMailOnError;
	}

	public void setControleTransaction(boolean controleTransaction) {
		this.controleTransaction = controleTransaction;
	}

	public BTransaction getTransaction() {
		return transaction;
	}

	public BMemoryLog getMemoryLog() {
		return memoryLog;
	}

	public void registerAttachedDocument(String path) {
		attachedDocuments.add(path);
	}

	void setTransaction(BTransaction transaction) {
		this.transaction = transaction;
	}

	boolean isSendCompletionMail() {
		return sendCompletionMail;
	}

	boolean isSendMailOnError() {
		return sendMailOnError;
	}

	boolean isControleTransaction() {
		return controleTransaction;
	}

	List getAttachedDocuments() {
		return attachedDocuments;
	}
}
