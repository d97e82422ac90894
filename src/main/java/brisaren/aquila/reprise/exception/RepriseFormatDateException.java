package brisaren.aquila.reprise.exception;

/**
 * Checked exception, so it must be caught or declared wherever it can escape. It adds no state or
 * behaviour, and its constructors only forward message and cause to Exception.
 */
public class RepriseFormatDateException extends Exception {

    /**
     * Fixed serial version. Changing it breaks reading back instances serialized earlier, because
     * deserialization then throws InvalidClassException.
     */
    private static final long serialVersionUID = -8296267112299795721L;

    /**
     * Constructs a new RepriseFormatDateException with null as its detail message. The cause is not initialized, and
     * may subsequently be initialized by a call to Throwable.initCause.
     */
    public RepriseFormatDateException() {
        super();
    }

    /**
     * Constructs a new RepriseFormatDateException with the specified detail message. The cause is not initialized, and
     * may subsequently be initialized by a call to Throwable.initCause.
     * 
     * @param message
     *            - the detail message. The detail message is saved for later retrieval by the Throwable.getMessage()
     *            method.
     */
    public RepriseFormatDateException(String message) {
        super(message);
    }

    /**
     * Constructs a new RepriseFormatDateException with the specified cause and a detail message of cause == null ? null
     * : cause.toString() (which typically contains the class and detail message of cause). This constructor is useful
     * for exceptions that are little more than wrappers for other throwables (for example, PrivilegedActionException).
     * 
     * @param cause
     *            - the cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is
     *            permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public RepriseFormatDateException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a new RepriseFormatDateException with the specified detail message and cause.
     * 
     * @param message
     *            - the detail message (which is saved for later retrieval by the Throwable.getMessage() method).
     * @param cause
     *            - the cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is
     *            permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public RepriseFormatDateException(String message, Throwable cause) {
        super(message, cause);
    }

}
