package com.lanvino.common.util.statecharts;

/**
 * A specific super exception class for exceptions that occur in the StateChart engine.
 */
public class StatechartException extends Exception {

	/**
	 * Fixed serial version so serialized instances stay compatible while the field layout of this
	 * class is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a new {@code StatechartException}.
	 */
	public StatechartException() {
		// Checked exception: callers of engine methods declaring it must catch or propagate it.
		super();
	}

	/**
	 * Constructs a new {@code StatechartException} with a detailed {@code reason}.
	 * 
	 * @param reason
	 *        a detailed reason
	 */
	public StatechartException(final String reason) {
		super(reason);
	}

	/**
	 * Constructs a new {@code StatechartException} with a detailed {@code reason} and a linked exception.
	 * 
	 * @param reason
	 *        the detail reason
	 * @param cause
	 *        the linked exception
	 */
	public StatechartException(final String reason, final Throwable cause) {
		super(reason, cause);
	}

	/**
	 * Constructs a new {@code StatechartException} with a linked exception.
	 * 
	 * @param cause
	 *        the linked exception
	 */
	public StatechartException(final Throwable cause) {
		super(cause);
	}
}
