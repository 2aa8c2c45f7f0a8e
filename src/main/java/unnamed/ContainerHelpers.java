/*
 * Holds shared empty arrays and helpers for array-backed containers: sizing grown arrays,
 * null-aware equality, and binary search over a sorted int prefix.
 */
package unnamed;

class ContainerHelpers {
    static final int[] EMPTY_INTS = new int[0];
    static final long[] EMPTY_LONGS = new long[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    public static int idealIntArraySize(int need) {
        // Works in bytes for int arrays: a need of 10 ints is 40 bytes, which rounds to 52, giving
        // 13 ints.
        return idealByteArraySize(need * 4) / 4;
    }

    /**
     * Rounds need up to the first value of a power of two minus 12, starting from 16. For example,
     * 20 stays 20 and 21 becomes 52.
     */
    public static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            if (need <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }
        return need;
    }

    public static boolean equal(Object a, Object b) {
        if (a == b || (a != null && a.equals(b))) {
            return true;
        }
        return false;
    }

    /**
     * Searches only the first size elements. It returns the index if the value is found, or else
     * ~insertionPoint, which is negative. For example, searching 5 in [1,3,7] ends with lo=2 and
     * returns -3.
     */
    static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        return ~lo;
    }
}
