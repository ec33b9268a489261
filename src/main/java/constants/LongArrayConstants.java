/*
 * Provides four zero-length long arrays as shared static constants.
 */
package constants;

public final class LongArrayConstants {
    /**
     * Each initializer creates a separate array, so no two of these are ==.
     */
    public static final long[] EMPTY_LONGS_A = {};
    public static final long[] EMPTY_LONGS_B = {};
    public static final long[] EMPTY_LONGS_C = {};
    public static final long[] EMPTY_LONGS_D = {};

}
