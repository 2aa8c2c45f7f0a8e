package unnamed;

public class StringStrider {
    public static String stride(String s, int stride) {
        return strideFrom(s, stride, 0);
    }

    // Picks characters of s by stepping with the given stride, wrapping around the end.
    public static String strideFrom(String s, int stride, int start) {
        StringBuilder ret = new StringBuilder();
        int length = s.length();
        int slot = start;
        // Output is as long as s; stride 2 over "abcd" gives "acac". start must lie in [0,
        // length), and a negative stride is not wrapped.
        for (int attempt = 0; attempt < length; attempt++) {
            ret.append(s.charAt(slot));
            slot += stride;
            while (slot >= length) {
                slot -= length;
            }
        }
        return ret.toString();
    }
}
