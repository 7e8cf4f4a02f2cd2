package net.andrespr.casinorocket.games.blackjack;

import java.util.List;

/**
 * Part of the stand-in replacement for Casino Rocket: the blackjack table's allowed bets, in
 * ascending order.
 */
public final class BlackjackRules {
    public static final List<Long> BET_VALUES = List.of(
            10L, 50L, 100L, 500L, 1_000L, 5_000L, 10_000L, 50_000L, 100_000L, 500_000L, 1_000_000L
    );

    private BlackjackRules() {
    }
}
