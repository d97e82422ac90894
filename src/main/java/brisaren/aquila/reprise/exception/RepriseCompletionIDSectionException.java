package brisaren.aquila.reprise.exception;

/**
 * Checked exception, so every method letting it through must declare it. It holds no state beyond
 * what Exception stores: the four constructors pass message and cause straight to super.
 */
public class RepriseCompletionIDSectionException extends Exception {

    /**
     * Fixed serial version. If it changes, instances serialized before the change can no longer be
     * read back and raise InvalidClassException.
     */
    private static final long serialVersionUID = 4710617625514064649L;

    /**
     * Constructs a new RepriseCompletionIDSectionException with null as its detail message. The cause is not
     * initialized, and may subsequently be initialized by a call to Throwable.initCause.
     */
    public RepriseCompletionIDSectionException() {
        super();
    }

    /**
     * Constructs a new RepriseCompletionIDSectionException with the specified detail message. The cause is not
     * initialized, and may subsequently be initialized by a call to Throwable.initCause.
     * 
     * @param message
     *            - the detail message. The detail message is saved for later retrieval by the Throwable.getMessage()
     *            method.
     */
    public RepriseCompletionIDSectionException(String message) {
        super(message);
    }

    /**
     * Constructs a new RepriseCompletionIDSectionException with the specified cause and a detail message of cause ==
     * null ? null : cause.toString() (which typically contains the class and detail message of cause). This constructor
     * is useful for exceptions that are little more than wrappers for other throwables (for example,
     * PrivilegedActionException).
     * 
     * @param cause
     *            - the cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is
     *            permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public RepriseCompletionIDSectionException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a new RepriseCompletionIDSectionException with the specified detail message and cause.
     * 
     * @param message
     *            - the detail message (which is saved for later retrieval by the Throwable.getMessage() method).
     * @param cause
     *            - the cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is
     *            permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public RepriseCompletionIDSectionException(String message, Throwable cause) {
        super(message, cause);
    }

}
