/*
 * Builds byte arrays for an ESC/POS printer. Text is encoded one byte per character, and the
 * aligned and padded forms wrap that encoding in control sequences by joining arrays.
 */
package welneza.android2.bluetooth;

import java.nio.charset.Charset;

/** ESC/POS bytes for a receipt printer. */
public final class TextPrinter {
	/**
	 * ISO-8859-1 maps each character to one byte; getBytes puts the charset's replacement byte in
	 * place of characters outside it instead of failing.
	 */
	private static final Charset CHARSET = Charset.forName("ISO-8859-1");
	private static final byte ESC = 0x1B;

	/** The text as printer bytes. */
	public static byte[] toPrinterBytes(String text) {
		return text.getBytes(CHARSET);
	}

	/**
	 * One receipt line: ESC a n (n: 48 left, 49 centre, 50 right), the text, and a line feed,
	 * since a printer takes the alignment at the start of a line.
	 */
	public static byte[] toPrinterBytesAligned(String text, byte align) {
		// For "Hi" with 49 the result is the six bytes ESC, 'a', 49, 'H', 'i', '\n'.
		return join(join(new byte[] { ESC, 'a', align }, toPrinterBytes(text)), new byte[] { '\n' });
	}

	/** The text followed by ESC d 4, which feeds the paper past the tear bar. */
	public static byte[] toPrinterBytesPadded(String text) {
		return join(toPrinterBytes(text), new byte[] { ESC, 'd', 4 });
	}

	/**
	 * Returns a new array holding a's bytes and then b's; neither input is changed.
	 */
	private static byte[] join(byte[] a, byte[] b) {
		byte[] all = new byte[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}
}
