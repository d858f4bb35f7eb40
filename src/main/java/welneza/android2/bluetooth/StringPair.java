/*
 * Immutable holder of two strings, both public and final and set once in the constructor.
 */
package welneza.android2.bluetooth;

/** A bonded device: its name and its address. */
public final class StringPair {
	public final String title, detail;

	public StringPair(String title, String detail) {
		this.title = title;
		this.detail = detail;
	}
}
