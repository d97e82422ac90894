package brisaren.aquila.reprise.exception;

/**
 * Checked exception, so every method letting it escape must declare it. It holds nothing of its
 * own: message and cause are kept by Exception, and each constructor just passes them on.
 */
public class RepriseHistoriqueException extends Exception {

    /**
     * Fixed serial version. Keep it while the serialized form is unchanged, or instances written
     * earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8550271380712466532L;

    /**
     * Constructs a new RepriseHistoriqueException with null as its detail message. The cause is not initialized, and
     * may subsequently be initialized by a call to Throwable.initCause.
     */
    public RepriseHistoriqueException() {
        super();
    }

    /**
     * Constructs a new RepriseHistoriqueException with the specified detail message. The cause is not initialized, and
     * may subsequently be initialized by a call to Throwable.initCause.
     * 
     * @param message
     *            - the detail message. The detail message is saved for later retrieval by the Throwable.getMessage()
     *            method.
     */
    public RepriseHistoriqueException(String message) {
        super(message);
    }

    /**
     * Constructs a new RepriseHistoriqueException with the specified cause and a detail message of cause == null ? null
     * : cause.toString() (which typically contains the class and detail message of cause). This constructor is useful
     * for exceptions that are little more than wrappers for other throwables (for example, PrivilegedActionException).
     * 
     * @param cause
     *            - the cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is
     *            permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public RepriseHistoriqueException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a new RepriseHistoriqueException with the specified detail message and cause.
     * 
     * @param message
     *            - the detail message (which is saved for later retrieval by the Throwable.getMessage() method).
     * @param cause
     *            - the cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is
     *            permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public RepriseHistoriqueException(String message, Throwable cause) {
        super(message, cause);
    }

}
