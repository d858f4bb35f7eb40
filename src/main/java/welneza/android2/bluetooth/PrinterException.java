/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package welneza.android2.bluetooth;

/** A printer connection or write failed. */
public final class PrinterException extends Exception {
	public PrinterException(String message) {
		super(message);
	}
}
