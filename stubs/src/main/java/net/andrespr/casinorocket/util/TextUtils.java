package net.andrespr.casinorocket.util;

/**
 * Part of the stand-in replacement for Casino Rocket: text helpers. formatCompact writes an amount
 * shortly: 999 stays "999", 1500 gives "1.5K", 20_000_000 gives "20M" (one decimal at most,
 * truncated, with a trailing ".0" dropped).
 */
public final class TextUtils {
    private static final String[] SUFFIXES = {"K", "M", "B", "T", "Q"};

    private TextUtils() {
    }

    public static String formatCompact(long amount) {
        if (amount > -1_000L && amount < 1_000L) {
            return Long.toString(amount);
        }
        long unit = 1_000L;
        int suffix = 0;
        while (suffix < SUFFIXES.length - 1 && amount / (unit * 1_000L) != 0) {
            unit *= 1_000L;
            suffix++;
        }
        // Divided before taking the sign off, so Long.MIN_VALUE cannot overflow.
        long tenths = Math.abs(amount / (unit / 10L));
        String number = tenths % 10L == 0L ? Long.toString(tenths / 10L) : tenths / 10L + "." + tenths % 10L;
        return (amount < 0L ? "-" : "") + number + SUFFIXES[suffix];
    }
}
