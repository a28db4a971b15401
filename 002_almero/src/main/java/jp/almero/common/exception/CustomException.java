package jp.almero.common.exception;

// ========================================================================
/**
 * CustomException.
 */
public class CustomException extends RuntimeException {

    // ========================================================================
    // static fields.
    // ========================================================================

    private static final long serialVersionUID = 1L;

    // ========================================================================
    // public methods.
    // ========================================================================

    /**
     * construct.
     */
    public CustomException() {

        super();
    }

    /**
     * constuct with error message.
     * @param message error message
     */
    public CustomException(final String message) {

        super(message);
    }

    /**
     * constuct with error message and cause.
     * @param message error message
     * @param cause cause of the exception.
     */
    public CustomException(final String message, final Throwable cause) {

        // Keeps the cause so that an IOException wrapped by the file readers still carries its own
        // stack trace.
        super(message, cause);
    }

    /**
     * constuct with cause.
     * @param cause cause of the exception.
     */
    public CustomException(final Throwable cause) {

        // With only a cause, the message becomes the cause's toString(), as in RuntimeException.
        super(cause);
    }
}
