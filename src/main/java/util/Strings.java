package util;

/** Message building for the exception copies under com.google.android.exo. */
public final class Strings {
    private Strings() {}

    /**
     * Joins two numbers between three labels: first, a, second, b, third. For example
     * (44100, 2, "Unhandled format: ", " Hz, ", " channels in encoding ") gives
     * "Unhandled format: 44100 Hz, 2 channels in encoding ", to which the caller may append more.
     */
    public static StringBuilder joinParts(int a, int b, String first, String second, String third) {
        return new StringBuilder(first).append(a).append(second).append(b).append(third);
    }
}
