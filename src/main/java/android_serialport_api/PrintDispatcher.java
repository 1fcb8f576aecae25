/*
 * Sends printer command sequences and text to a serial device. Each printing method calls
 * openPort, writes to the port's output stream, and then releases the port in a finally block, so
 * every call opens and closes the port on its own. openPort picks a baud rate from the device
 * serial number. getSerialPort keeps the opened SerialPort in mSerialPort until closePort clears
 * it. The command arrays come from the inherited PrinterSettings, and the static commandBuffer
 * gathers bytes appended by ImportData.
 */
package android_serialport_api;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.security.InvalidParameterException;

public class PrintDispatcher extends PrinterSettings {
	
	public static final int printableChar = 0x30;
	private SerialPort mSerialPort = null;

	public OutputStream mOutputStream;
	/**
	 * Next free slot in commandBuffer; both are static, so every PrintDispatcher shares the write
	 * position and the 1048576-byte buffer.
	 */
	private static int commandIndex;
	private static byte[] commandBuffer = new byte[1048576];
	private static final String TAG = "[PrintDispatcher]";
	
	/**
	 * Appends the first index bytes of data at commandIndex and advances it by index; data must
	 * hold at least index bytes, and the running total must stay within the buffer or the copy
	 * throws ArrayIndexOutOfBoundsException part way.
	 */
	public static void ImportData(byte[] data, int index) {
		for(int i = 0; i<index; i++) {
			commandBuffer[commandIndex++] = data[i];
		}
	}
	
	/**
	 * Writes three newlines, the CUT sequence and one more newline; closing the writer flushes it
	 * before finally releases the port. Returns false if the port won't open or a write throws.
	 */
	public boolean CutPaper() {
		try {
			if(openPort()) {
				OutputStream os = this.getOutputStream();
				OutputStreamWriter w = new OutputStreamWriter(os, "");
				w.write('\n');
				w.write('\n');
				w.write('\n');
				w.write(CUT);
				w.write('\n');
				w.close();
			} else {
				return false;
			}
		} catch (IOException e) {
			System.out.println("Printer_CutPaper" + e.getMessage());
			return false;
		} finally {
			closePort();
		}
		return true;
	}

    /**
     * Clears the cached port, so the next getSerialPort builds a new one; returns false only if
     * closing throws.
     */
    public boolean closePort()
    {
        try {
            closeSerialPort();
            mSerialPort = null;
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
    public void closeSerialPort() {
		if(mSerialPort != null) {
			mSerialPort.close();
			mSerialPort = null;
		}
	}
    
	public OutputStream getOutputStream() {
		return mOutputStream;
	}
	
    /**
     * Writes the bytes unchanged and flushes before finally closes the port.
     */
    public boolean execute(byte[] cmd) { 	
		try {
			if(openPort()) {
				OutputStream os = this.getOutputStream();
				os.write(cmd);
				os.flush();
			} else {
				return false;
			}
		} catch (IOException e) {
			return false;
		} finally {
			closePort();
		}
		
		return true;
    }
	
	public boolean feed() {
		try {
			if(openPort()) {
				OutputStream os = this.getOutputStream();
				OutputStreamWriter w = new OutputStreamWriter(os, "");
				w.write(LEFT_ALIGN);
				w.write(FS_FONT_SIZE);
				w.write('\n');
				w.close();
			} else {
				return false;
			}
		} catch (IOException e) {
			return false;
		} finally {
			closePort();
		}
		
		return true;
	}

	/**
	 * When a port is already cached, it is returned and both arguments are ignored; they are
	 * checked only when a new port must be built.
	 */
	public SerialPort getSerialPort(String deviceName, int baudrate)
			throws SecurityException, IOException, InvalidParameterException {
		if (mSerialPort == null) {
			/* Check parameters */
			if ((deviceName.length() == 0) || baudrate == -1) {
				throw new InvalidParameterException();
			}

			/* Open the serial port */
			mSerialPort = new SerialPort(new File(deviceName), baudrate, 0);
		}

		return mSerialPort;
	}
    
    public boolean openPort()
    {
		String serialNumber = null;
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method method = clazz.getMethod("get", String.class);
			serialNumber = (String) method.invoke(clazz, "ro.serialno");
		} catch (Exception e) {

		}

		// The baud rate depends on the device serial number
		int baudRate = 9600;
		// An empty serial keeps 9600; KSAP10100101 or KSAP10100102 gives 19200; any other value,
		// e.g. ABC123, gives 38400.
		if (!serialNumber.equals("") && !serialNumber.equals("")) {
			if (!serialNumber.equals("KSAP10100101") && !serialNumber.equals("KSAP10100102"))
			{
				baudRate = 38400;
			}
			else
			{
				baudRate = 19200;
			}
		}
		
       return openPort("", baudRate);
    }
    
	public boolean print(String msg) {
		try {
			if(openPort()) {
				OutputStream os = this.getOutputStream();
				OutputStreamWriter w = new OutputStreamWriter(os, "");
				w.write(msg);
				w.flush();
				w.close();
			} else {
				return false;
			}
		} catch (IOException e) {
			return false;
		} finally {
			closePort();
		}
	
		return true;
	}
	
	/**
	 * Same as print but with FS_FONT_SIZE sent first; close flushes, so no separate flush is
	 * needed.
	 */
	public boolean print2(String msg) {
		try {
			if(openPort()) {
				OutputStream os = this.getOutputStream();
				OutputStreamWriter w = new OutputStreamWriter(os, "");
				w.write(FS_FONT_SIZE);
				w.write(msg);
				w.close();
			} else {
				return false;
			}
		} catch (IOException e) {
			return false;
		} finally {
			closePort();
		}
	
		return true;
	}
	
	/**
	 * Sends only a fixed run of layout commands ending with CUT, with no pixel data.
	 */
	public boolean printImage() {
		try {
			if(openPort()) {
				OutputStream os = this.getOutputStream();
				OutputStreamWriter w = new OutputStreamWriter(os, "");
				w.write(PrinterSettings.CENTER_ALIGN);
				
				w.write(PrinterSettings.AREA_WIDTH);
				
				w.write(PrinterSettings.FS_FONT_ALIGN);	
				w.write('\n');
				
				w.write(PrinterSettings.FS_FONT_SIZE);
				w.write(PrinterSettings.FS_LANGUAGE);
				w.write(PrinterSettings.CUT);
				
				w.close();
			} else {
				return false;
			}
		} catch (IOException e) {
			return false;
		} finally {
			closePort();
		}
	
		return true;
	}

    /**
     * Uses whatever stream the last openPort stored, without opening or closing the port; a null
     * stream surfaces as NullPointerException and returns false.
     */
    public boolean send(String msg)
    {
        boolean res = true;
		try {
			mOutputStream.write(msg.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			res = false;			
		} catch (NullPointerException e) {
			e.printStackTrace();
			res = false;
		}
		return res;
    }
    
   /**
    * Stores the port's stream in mOutputStream, which the printing methods and send read; each of
    * the three caught failures is printed and returns false.
    */
   public boolean openPort(String port, int baudrate) {
		try {

			mSerialPort = getSerialPort(port, baudrate);
			mOutputStream = mSerialPort.getOutputStream();
			return true;
		} catch (SecurityException e) {
			System.out.println("SERIAL DEVICE SecurityException");
			return false;
		} catch (IOException e) {
			System.out.println("SERIAL DEVICE IOException");
			return false;
		} catch (InvalidParameterException e) {
			System.out.println("SERIAL DEVICE InvalidParameterException");
			return false;
		}
	}
}
