package brisaren.aquila.reprise.exception;

/**
 * Checked exception, so callers must catch or declare it. It has no fields of its own, and message
 * and cause are stored by Exception through the matching super constructor.
 */
public class RepriseContentieuxException extends Exception {

    /**
     * Fixed serial version. Keep it while the serialized form is unchanged, or instances written
     * earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2246590317549034260L;

    /**
     * Constructs a new RepriseContentieuxException with null as its detail message. The cause is not initialized, and
     * may subsequently be initialized by a call to Throwable.initCause.
     */
    public RepriseContentieuxException() {
        super();
    }

    /**
     * Constructs a new RepriseContentieuxException with the specified detail message. The cause is not initialized, and
     * may subsequently be initialized by a call to Throwable.initCause.
     * 
     * @param message
     *            - the detail message. The detail message is saved for later retrieval by the Throwable.getMessage()
     *            method.
     */
    public RepriseContentieuxException(String message) {
        super(message);
    }

    /**
     * Constructs a new RepriseContentieuxException with the specified cause and a detail message of cause == null ?
     * null : cause.toString() (which typically contains the class and detail message of cause). This constructor is
     * useful for exceptions that are little more than wrappers for other throwables (for example,
     * PrivilegedActionException).
     * 
     * @param cause
     *            - the cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is
     *            permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public RepriseContentieuxException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a new RepriseContentieuxException with the specified detail message and cause.
     * 
     * @param message
     *            - the detail message (which is saved for later retrieval by the Throwable.getMessage() method).
     * @param cause
     *            - the cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is
     *            permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public RepriseContentieuxException(String message, Throwable cause) {
        super(message, cause);
    }

}
