package brisaren.aquila.reprise.exception;

/**
 * Checked exception, so callers must catch or declare it. It adds no fields or behaviour: the
 * message and cause live in Exception, and each constructor just hands them to the matching super
 * constructor.
 */
public class RepriseCompletionIDCptAnnexeException extends Exception {

    /**
     * Fixed serial version. Changing it makes previously serialized instances unreadable, because
     * deserialization then throws InvalidClassException.
     */
    private static final long serialVersionUID = 3937996906279389855L;

    /**
     * Constructs a new RepriseCompletionIDCptAnnexeException with null as its detail message. The cause is not
     * initialized, and may subsequently be initialized by a call to Throwable.initCause.
     */
    public RepriseCompletionIDCptAnnexeException() {
        super();
    }

    /**
     * Constructs a new RepriseCompletionIDCptAnnexeException with the specified detail message. The cause is not
     * initialized, and may subsequently be initialized by a call to Throwable.initCause.
     * 
     * @param message
     *            - the detail message. The detail message is saved for later retrieval by the Throwable.getMessage()
     *            method.
     */
    public RepriseCompletionIDCptAnnexeException(String message) {
        super(message);
    }

    /**
     * Constructs a new RepriseCompletionIDCptAnnexeException with the specified cause and a detail message of cause ==
     * null ? null : cause.toString() (which typically contains the class and detail message of cause). This
     * constructor is useful for exceptions that are little more than wrappers for other throwables (for example,
     * PrivilegedActionException).
     * 
     * @param cause
     *            - the cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is
     *            permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public RepriseCompletionIDCptAnnexeException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a new RepriseCompletionIDCptAnnexeException with the specified detail message and cause.
     * 
     * @param message
     *            - the detail message (which is saved for later retrieval by the Throwable.getMessage() method).
     * @param cause
     *            - the cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is
     *            permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public RepriseCompletionIDCptAnnexeException(String message, Throwable cause) {
        super(message, cause);
    }

}
