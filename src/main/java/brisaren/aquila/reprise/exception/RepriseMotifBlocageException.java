/*
 * Checked exception with four constructors. Each one passes its message and cause unchanged to
 * Exception.
 */
package brisaren.aquila.reprise.exception;

public class RepriseMotifBlocageException extends Exception {

    public RepriseMotifBlocageException() {
        super();
    }

    public RepriseMotifBlocageException(String message, Throwable cause) {
        super(message, cause);
    }

    public RepriseMotifBlocageException(String message) {
        super(message);
    }

    public RepriseMotifBlocageException(Throwable cause) {
        super(cause);
    }

}
