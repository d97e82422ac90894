package brisaren.aquila.reprise.exception;

/**
 * Checked exception, so it must be caught or declared wherever it can escape. It holds no state
 * beyond Exception's, and its constructors only pass message and cause to super.
 */
public class RepriseTransitionException extends Exception {

    /**
     * Fixed serial version. Changing it makes previously serialized instances unreadable, because
     * deserialization then throws InvalidClassException.
     */
    private static final long serialVersionUID = 2587935683417154302L;

    /**
     * Constructs a new RepriseTransitionException with null as its detail message. The cause is not initialized, and
     * may subsequently be initialized by a call to Throwable.initCause.
     */
    public RepriseTransitionException() {
        super();
    }

    /**
     * Constructs a new RepriseTransitionException with the specified detail message. The cause is not initialized, and
     * may subsequently be initialized by a call to Throwable.initCause.
     * 
     * @param message
     *            - the detail message. The detail message is saved for later retrieval by the Throwable.getMessage()
     *            method.
     */
    public RepriseTransitionException(String message) {
        super(message);
    }

    /**
     * Constructs a new RepriseTransitionException with the specified cause and a detail message of cause == null ? null
     * : cause.toString() (which typically contains the class and detail message of cause). This constructor is useful
     * for exceptions that are little more than wrappers for other throwables (for example, PrivilegedActionException).
     * 
     * @param cause
     *            - the cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is
     *            permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public RepriseTransitionException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructs a new RepriseTransitionException with the specified detail message and cause.
     * 
     * @param message
     *            - the detail message (which is saved for later retrieval by the Throwable.getMessage() method).
     * @param cause
     *            - the cause (which is saved for later retrieval by the Throwable.getCause() method). (A null value is
     *            permitted, and indicates that the cause is nonexistent or unknown.)
     */
    public RepriseTransitionException(String message, Throwable cause) {
        super(message, cause);
    }

}
