// Stand-in for XHLibrary's SerialPortHelper (a JitPack library, on no registry): opens the device node as plain files;
// the baud rate needs the library's JNI and is not set (a pseudo-terminal in raw mode plays the device).
package top.maybesix.xhlibrary.serialport;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class SerialPortHelper {
    public interface OnSerialPortReceivedListener {
        void onSerialPortDataReceived(ComPortData data);
    }

    private final String port;
    private OnSerialPortReceivedListener listener;
    private FileInputStream in;
    private FileOutputStream out;
    private Thread reader;

    public SerialPortHelper(String port, int baudRate) {
        this.port = port;
    }

    public void setSerialPortReceivedListener(OnSerialPortReceivedListener listener) {
        this.listener = listener;
    }

    /** Opens the node for reading and writing and starts a thread that hands each chunk read to the listener. */
    public void open() throws IOException {
        in = new FileInputStream(port);
        out = new FileOutputStream(port);
        final FileInputStream input = in;
        reader = new Thread(() -> {
            byte[] buffer = new byte[512];
            try {
                int n;
                while ((n = input.read(buffer)) > 0) {
                    OnSerialPortReceivedListener l = listener;
                    if (l != null) l.onSerialPortDataReceived(new ComPortData(Arrays.copyOf(buffer, n)));
                }
            } catch (IOException e) {
                // closed
            }
        }, "SerialPortHelper-" + port);
        reader.setDaemon(true);
        reader.start();
    }

    public void close() {
        try {
            if (out != null) out.close();
            if (in != null) in.close();
        } catch (IOException e) {
            // already closed
        }
        if (reader != null) reader.interrupt();
    }

    /** Writes the bytes that the hex text (two digits a byte, no separators) stands for. */
    public void sendHex(String hex) throws IOException {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        out.write(bytes);
        out.flush();
    }
}
