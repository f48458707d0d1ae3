// Stand-in for the ZTL board vendor's SDK class ZtlApi.ZtlManager (a vendor jar, on no registry): only the members the
// app calls, answering from the running system instead of the board's firmware.
package ZtlApi;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ZtlManager {
    private static final ZtlManager INSTANCE = new ZtlManager();

    /** The singleton. */
    public static ZtlManager a() {
        return INSTANCE;
    }

    /** The board's chip name, such as "rk3576". */
    public static String d() {
        return Build.HARDWARE;
    }

    public static String getChipName() {
        return d();
    }

    /** Sysfs number of a Rockchip pin name such as "GPIO3_A0" or "GPIO1_A3_d": bank * 32 + group * 8 + index. */
    public int h(String gpioName) {
        String[] parts = gpioName.toUpperCase().split("_");
        int bank = Integer.parseInt(parts[0].substring(4));
        return bank * 32 + (parts[1].charAt(0) - 'A') * 8 + Integer.parseInt(parts[1].substring(1));
    }

    /** Silent install of a downloaded APK: the board's installer is not here, so the request is only logged. */
    public void i(String apkPath) {
        Log.i("ZtlManager", "install requested: " + apkPath);
    }

    /** Network type: 0 Ethernet, 1 WiFi, -1 unknown. */
    public int f() {
        if (isUp("eth0")) return 0;
        if (isUp("wlan0")) return 1;
        return -1;
    }

    private static boolean isUp(String iface) {
        try {
            File state = new File("/sys/class/net/" + iface + "/operstate");
            return new String(Files.readAllBytes(state.toPath()), StandardCharsets.US_ASCII).trim().equals("up");
        } catch (Exception e) {
            return false;
        }
    }
}
