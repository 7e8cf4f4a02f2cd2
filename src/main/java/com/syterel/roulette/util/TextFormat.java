/*
 * Formats amounts in compact form by delegating to casinorocket's TextUtils.
 */
package com.syterel.roulette.util;

import net.andrespr.casinorocket.util.TextUtils;

public final class TextFormat {
    private TextFormat() {
    }

    public static String compact(long amount) {
        return TextUtils.formatCompact(amount);
    }
}
