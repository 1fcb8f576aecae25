/*
 * Checked wrapper that carries a QR writer failure out of receipt encoding.
 */
package com.mellanix.pos;

import com.google.zxing.WriterException;

public class QREncodingException extends Exception {
	private static final long serialVersionUID = -3430853042835922854L;
	public QREncodingException(WriterException ex) {
		super(ex);
	}
}
