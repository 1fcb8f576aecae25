/*
 * Reads a short reply from the shared port input stream with a bounded wait. Each readData call
 * lets a background reader take up to 16 bytes, waits about 400 to 1100 ms, then copies any reply
 * into the caller's buffer. A reader still blocked is kept in static fields so the next call
 * resumes it instead of starting a second read. With no bytes, a status query is queued and -1
 * returned.
 */
package com.dravalor.jpos.request;

import android.util.Log;

import com.dravalor.port.PortMediator;

import java.io.IOException;
import java.io.InputStream;

public class BlockingReadStatus {

	private RequestQueue queue = RequestQueue.getInstance();
	private InputStream inputStream = PortMediator.getInstance().getIs();
	private static ReadStatusThread pendingReader;
	private static Thread pendingThread;

	public BlockingReadStatus() {
	}

	public int readData(byte[] rxBuffer) throws InterruptedException {

		ReadStatusThread rst;
		Thread rThread;
		if (pendingThread != null && (pendingThread.isAlive() || pendingReader.getBuffer() != null)) {
			// continue with the reader left by the previous call so its reply is kept
			rst = pendingReader;
			rThread = pendingThread;
		} else {
			rst = new ReadStatusThread();
			rThread = new Thread(rst);
			rThread.start();
		}

		long start = System.currentTimeMillis();

		// At least 400 ms always passes; a reply at 600 ms is caught by the next 100 ms poll.
		Thread.sleep(400);
		while (rThread.isAlive() && (System.currentTimeMillis() - start <= 1000)) {
			Thread.sleep(100);
		}

		if (rThread.isAlive()) {
			pendingReader = rst;
			pendingThread = rThread;
		}
		byte[] readBuffer = rst.getBuffer();
		if (readBuffer == null) {
			// nothing read in time: send a status query to the printer
			byte[] query_cmd = new byte[] { 0x10, 0x04, 0x01 };
			queue.addRequest(query_cmd);
			Thread.sleep(100);

			return -1;

		} else {
			pendingReader = null;
			pendingThread = null;
			// The copy is cut to the caller's buffer: a 16-byte reply into 8 bytes returns 8 and
			// drops the rest.
			if (readBuffer.length > rxBuffer.length) {

				System.arraycopy(readBuffer, 0, rxBuffer, 0, rxBuffer.length);
				return rxBuffer.length;
			} else {
				System.arraycopy(readBuffer, 0, rxBuffer, 0, readBuffer.length);
				return readBuffer.length;
			}

		}

	}

	public class ReadStatusThread implements Runnable {
		private static final String TAG = "WiFiPortConnection RThread";

		private byte[] readData;

		/**
		 * Synchronized with setBuffer so the calling thread sees the array the reader thread
		 * stored.
		 */
		public synchronized byte[] getBuffer() {
			return readData;
		}

		@Override
        public void run() {
			byte[] data = new byte[16];
			int length;

			try {
				Thread.sleep(100);

				// Blocks until bytes arrive; end of stream (-1) or an error leaves the buffer
				// null.
				length = BlockingReadStatus.getInputStream(BlockingReadStatus.this).read(data, 0, 16);
				if (0 < length) {
					setBuffer(data, 0, length);
				}
			} catch (IOException ioe) {
				Log.e(TAG, "run() : " + ioe.getMessage());
			} catch (InterruptedException ie) {
				Log.e(TAG, "run() : " + ie.getMessage());
			}
		}

		public synchronized void setBuffer(byte[] src, int offset, int length) {
			readData = new byte[length - offset];
			System.arraycopy(src, offset, readData, 0, length);
		}

	}

	public static InputStream getInputStream(BlockingReadStatus blockingReadStatus) {
		return blockingReadStatus.inputStream;
	}
}
