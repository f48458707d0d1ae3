// Stand-in for XHLibrary's ComPortData (a JitPack library, on no registry): one chunk read from a serial port.
package top.maybesix.xhlibrary.serialport;

public class ComPortData {
    private final byte[] recData;

    public ComPortData(byte[] recData) {
        this.recData = recData;
    }

    public byte[] getRecData() {
        return recData;
    }
}
