// A STAND-IN for the company server's relay of secured lock commands (POST encrypt/device/{id},
// GET decrypt/client/{c}/device/{d}/token/{t}), not the real one. It shares a site key with the
// stand-in locks (stubs.lock.StandInLock): it signs a command for the lock's challenge, and opens
// the lock's sealed answer. StandInServer routes both endpoints here.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecureRelay {

    private static final byte[] SITE_KEY = "stand-in site key".getBytes(StandardCharsets.UTF_8);
    private static final HexFormat HEX = HexFormat.of().withUpperCase();
    /** The challenge each device last sent, by device id; its answers are sealed with it. */
    private static final Map<Integer, byte[]> challenges = new ConcurrentHashMap<>();

    /** token = the command (hex), challenge = the lock's challenge (hex); returns hex(command ‖ tag). */
    public static String encrypt(int idDevice, int customerId, String token, String challenge) {
        byte[] c = HEX.parseHex(challenge);
        byte[] command = HEX.parseHex(token);
        challenges.put(idDevice, c);
        byte[] signed = Arrays.copyOf(command, command.length + 4);
        System.arraycopy(tag(c, command), 0, signed, command.length, 4);
        return HEX.formatHex(signed);
    }

    /** token = the lock's sealed answer (hex); returns the answer (hex). */
    public static String decrypt(int idClient, int idDevice, String token) {
        byte[] c = challenges.get(idDevice);
        if (c == null) throw new IllegalArgumentException("no challenge from device " + idDevice);
        return HEX.formatHex(seal(c, HEX.parseHex(token)));
    }

    /** First 4 bytes of HMAC-SHA256(site key, challenge ‖ command). */
    public static byte[] tag(byte[] challenge, byte[] command) {
        return Arrays.copyOf(hmac(challenge, command), 4);
    }

    /** XOR with HMAC-SHA256(site key, challenge ‖ "R"): seals and opens answers of up to 32 bytes. */
    public static byte[] seal(byte[] challenge, byte[] data) {
        byte[] pad = hmac(challenge, new byte[]{'R'});
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) out[i] = (byte) (data[i] ^ pad[i]);
        return out;
    }

    private static byte[] hmac(byte[] a, byte[] b) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SITE_KEY, "HmacSHA256"));
            mac.update(a);
            return mac.doFinal(b);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
