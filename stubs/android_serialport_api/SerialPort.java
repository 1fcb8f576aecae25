// Stands in for the native serial port class of android_serialport_api: the port is a byte sink that keeps what is written.
package android_serialport_api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class SerialPort {

    /** Everything written to any serial port since the last reset, for a run or test to read. */
    public static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();

    private final OutputStream outputStream;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.exists()) {
            throw new IOException("No serial device " + device);
        }
        outputStream = new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (SENT) {
                    SENT.write(b);
                }
            }
        };
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
    }
}
