package unnamed;

/**
 * Hands back the given text's own bytes, unchanged.
 */
public class Codec {
    public static byte[] decode(String text) {
        return text.getBytes();
    }
}
