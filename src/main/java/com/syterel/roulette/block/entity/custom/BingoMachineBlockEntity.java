/*
 * Runs a shared bingo game at one block position, with a round that moves from waiting to running
 * to finished and back to waiting. Players buy one card each while the game waits, and buying the
 * first card starts the wait countdown. The server tick draws numbers without repeats at a set
 * interval. Players mark their cards and claim each bingo round in turn, earning either a gacha
 * item or money. Every state change is saved with the fields and card map, and is pushed to the
 * block's ACTIVE property and to any open machine or card screen bound to this position.
 */
package com.syterel.roulette.block.entity.custom;

import com.syterel.roulette.CasinoRouletteAddon;
import com.syterel.roulette.block.custom.BingoMachineBlock;
import com.syterel.roulette.block.entity.ModBlockEntities;
import com.syterel.roulette.config.CasinoGamesConfig;
import com.syterel.roulette.data.PlayerBingoData;
import com.syterel.roulette.game.BingoCard;
import com.syterel.roulette.item.ModItems;
import com.syterel.roulette.item.custom.BingoCardItem;
import com.syterel.roulette.screen.BingoCardOpenData;
import com.syterel.roulette.screen.BingoCardScreenHandler;
import com.syterel.roulette.screen.BingoMachineOpenData;
import com.syterel.roulette.screen.BingoMachineScreenHandler;

import java.util.BitSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.andrespr.casinorocket.games.gachapon.GachaponUtils;
import net.andrespr.casinorocket.games.gachapon.PlushiesGachaponUtils;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2756;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_7225;

import org.joml.Vector3f;

public final class BingoMachineBlockEntity extends class_2586 implements ExtendedScreenHandlerFactory<BingoMachineOpenData> {
    /**
     * Phase codes are stored as plain ints in the save data and returned by getPhase, so screens
     * compare against these values.
     */
    public static final int PHASE_WAITING = 0;
    public static final int PHASE_RUNNING = 1;
    public static final int PHASE_FINISHED = 2;

    /**
     * Numbers run from 1 to this count, and bit 0 of drawnNumbers is never used.
     */
    private static final int BINGO_NUMBER_COUNT = 75;
    private static final Map<String, Double> DEFAULT_GACHA_PROBABILITIES = Map.of(
        "common", 0.60,
        "uncommon", 0.25,
        "rare", 0.10,
        "ultrarare", 0.04,
        "legendary", 0.01
    );
    /**
     * Static, so the warning is logged once for the whole game run and not once per machine.
     */
    private static boolean warnedAboutGachaConfig;
    private static boolean warnedAboutPlushiesGacha;

    /**
     * Keyed by the random card id stored on the card item, not by player; insertion order is kept,
     * so cards are saved in purchase order.
     */
    private final Map<UUID, BingoCard> cards = new LinkedHashMap<>();
    /**
     * Indexed by the number itself, so it has one more bit than numbers to leave slot 0 free.
     */
    private final BitSet drawnNumbers = new BitSet(BINGO_NUMBER_COUNT + 1);
    private int phase = PHASE_WAITING;
    private int waitTicks;
    private int drawTicks;
    private int finishedTicks;
    /**
     * The latest drawn number; 0 means nothing has been drawn this game.
     */
    private int currentNumber;
    /**
     * The bingo round currently being played, from 1 to BingoCard.TOTAL_ROUNDS.
     */
    private int bingoRound = 1;

    public BingoMachineBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.BINGO_MACHINE, pos, state);
    }

    /**
     * Ticks only on a server world, so the game state advances in one place.
     */
    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, BingoMachineBlockEntity machine) {
        if (world instanceof class_3218 serverWorld) {
            machine.tick(serverWorld);
        }
    }

    private void tick(class_3218 world) {
        // The wait countdown only runs once at least one card is sold, so an empty machine stays
        // in WAITING without a time limit.
        if (phase == PHASE_WAITING && !cards.isEmpty()) {
            if (waitTicks > 0) {
                waitTicks--;
            }
            if (waitTicks <= 0) {
                phase = PHASE_RUNNING;
                // Setting the draw timer to 1 makes the next tick draw the first number at once,
                // rather than waiting a full draw interval.
                drawTicks = 1;
                method_5431();
            }
        } else if (phase == PHASE_RUNNING) {
            if (drawTicks > 0) {
                drawTicks--;
            }
            if (drawTicks <= 0) {
                drawNumber(world);
                // The draw interval is the configured seconds times 20 ticks; a setting of 0
                // leaves the timer at 0, so a number is drawn on every tick.
                drawTicks = CasinoGamesConfig.INSTANCE.bingoDrawSeconds * 20;
            }
        } else if (phase == PHASE_FINISHED) {
            if (finishedTicks > 0) {
                finishedTicks--;
            }
            if (finishedTicks <= 0) {
                resetRound();
            }
        }

        // Runs every tick in every phase, so the block state and open screens follow the phase and
        // countdowns even when no player acts.
        syncActiveState(world);
        syncOpenHandlers(world);
    }

    /**
     * Checks run before any state changes: purchases must be open, the player may hold only one
     * card per game, and the balance must cover the price.
     */
    public boolean purchaseCard(class_3222 player) {
        if (player.method_5682() == null || phase != PHASE_WAITING) {
            player.method_7353(class_2561.method_43471("message.casino_roulette.bingo.purchase_closed"), true);
            return false;
        }
        // Ownership is found by scanning the card values, since the map is keyed by card id and
        // not by player.
        if (cards.values().stream().anyMatch(card -> card.owner().equals(player.method_5667()))) {
            player.method_7353(class_2561.method_43471("message.casino_roulette.bingo.already_joined"), true);
            return false;
        }

        PlayerBingoData data = PlayerBingoData.get(player.method_5682());
        long price = CasinoGamesConfig.INSTANCE.bingoCardPrice;
        long balance = data.getBalance(player.method_5667());
        if (balance < price) {
            player.method_7353(class_2561.method_43471("message.casino_roulette.bingo.not_enough_money"), true);
            return false;
        }

        // Only the first sale starts the wait timer, and later purchases do not extend it.
        if (cards.isEmpty()) {
            waitTicks = CasinoGamesConfig.INSTANCE.bingoWaitSeconds * 20;
        }

        // The card is stored before the balance is reduced and the item is handed out, so the
        // item's id always refers to a card in the map.
        UUID cardId = UUID.randomUUID();
        cards.put(cardId, BingoCard.generate(player.method_5667(), player.method_37908().method_8409()));
        data.setBalance(player.method_5667(), balance - price);

        class_1799 stack = BingoCardItem.create(ModItems.BINGO_CARD, cardId, player.method_37908(), this.field_11867);
        // If the inventory call fails, the card item is passed to method_7328 instead of being
        // lost.
        if (!player.method_31548().method_7394(stack)) {
            player.method_7328(stack, false);
        }

        method_5431();
        player.method_7353(class_2561.method_43471("message.casino_roulette.bingo.card_purchased"), true);
        syncOpenHandlers(player.method_51469());
        return true;
    }

    /**
     * Only the card's owner can open it, and an unknown or foreign id just sends a message.
     */
    public void openCard(class_3222 player, UUID cardId) {
        BingoCard card = cards.get(cardId);
        if (card == null || !card.owner().equals(player.method_5667())) {
            player.method_7353(class_2561.method_43471("message.casino_roulette.bingo.invalid_card"), true);
            return;
        }

        // The screen factory is an inline class that captures the card, so both the opening data
        // and the handler carry this machine's position, the card id and its numbers.
        player.method_17355(new ExtendedScreenHandlerFactory<BingoCardOpenData>() {
            @Override
            public BingoCardOpenData getScreenOpeningData(class_3222 player) {
                return new BingoCardOpenData(BingoMachineBlockEntity.this.field_11867, cardId, card.numbers());
            }

            @Override
            public class_2561 method_5476() {
                return class_2561.method_43471("gui.casino_roulette.bingo_card");
            }

            @Override
            public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
                BingoCardScreenHandler handler = new BingoCardScreenHandler(syncId, inventory, new BingoCardOpenData(BingoMachineBlockEntity.this.field_11867, cardId, card.numbers()));
                if (player instanceof class_3222 serverPlayer) {
                    // The new handler is filled right away from the machine state for a server
                    // player, so the first frame shows current marks and draws.
                    handler.syncFromMachine(BingoMachineBlockEntity.this, serverPlayer);
                }
                return handler;
            }
        });
    }

    /**
     * Marking is allowed only while the game runs and only by the owner. The current number is
     * passed along, so what can be marked depends on the latest draw as BingoCard.mark decides. A
     * no-op mark returns false and causes no save or sync.
     */
    public boolean markNumber(class_3222 player, UUID cardId, int index) {
        BingoCard card = cards.get(cardId);
        if (phase != PHASE_RUNNING || card == null || !card.owner().equals(player.method_5667())) {
            return false;
        }
        boolean changed = card.mark(index, currentNumber);
        if (changed) {
            method_5431();
            syncOpenHandlers(player.method_51469());
        }
        return changed;
    }

    /**
     * A claim is valid only for the round in play, checked with hasBingo(bingoRound). Once the
     * first valid claimant advances the round, other cards must reach the next round's pattern.
     */
    public boolean claim(class_3222 player, UUID cardId) {
        BingoCard card = cards.get(cardId);
        if (phase != PHASE_RUNNING || card == null || !card.owner().equals(player.method_5667()) || !card.hasBingo(bingoRound)) {
            player.method_7353(class_2561.method_43471("message.casino_roulette.bingo.invalid_claim"), true);
            return false;
        }

        // The round is captured before it is incremented, so the message names the round just won,
        // such as 1 of TOTAL_ROUNDS.
        int completedRound = bingoRound;
        if (bingoRound < BingoCard.TOTAL_ROUNDS) {
            bingoRound++;
        } else {
            // Winning the last round ends the game, and the block state is synced at once rather
            // than on the next tick.
            phase = PHASE_FINISHED;
            finishedTicks = CasinoGamesConfig.INSTANCE.bingoFinishedSeconds * 20;
            syncActiveState(player.method_51469());
        }
        player.method_7353(class_2561.method_43469(
            "message.casino_roulette.bingo.round_completed",
            completedRound,
            BingoCard.TOTAL_ROUNDS
        ), false);
        // The prize and effects come after the round update, so a failure in either still leaves
        // the round advanced.
        givePrize(player);
        celebrate(player);
        method_5431();
        syncOpenHandlers(player.method_51469());
        return true;
    }

    /**
     * When all 75 numbers have been drawn without a final claim, the game ends with no number
     * drawn and goes through the normal finished countdown.
     */
    private void drawNumber(class_3218 world) {
        if (getDrawnNumberCount() >= BINGO_NUMBER_COUNT) {
            phase = PHASE_FINISHED;
            finishedTicks = CasinoGamesConfig.INSTANCE.bingoFinishedSeconds * 20;
            syncActiveState(world);
            method_5431();
            return;
        }

        currentNumber = takeRandomAvailableNumber(world.method_8409());
        drawnNumbers.set(currentNumber);
        world.method_8396(null, this.field_11867, class_3417.field_15015.comp_349(), class_3419.field_15245, 0.8f, 1.2f);
        method_5431();
    }

    /**
     * Picks uniformly among the undrawn numbers by choosing an index among the remaining ones and
     * then walking to it. For example, with 1 and 2 drawn the bound is 73, and an index of 0 skips
     * both and returns 3. The post-decrement compares the old value, so the walk stops on the
     * index-th undrawn number counting from 0.
     */
    private int takeRandomAvailableNumber(class_5819 random) {
        int selectedIndex = random.method_43048(BINGO_NUMBER_COUNT - getDrawnNumberCount());
        for (int number = 1; number <= BINGO_NUMBER_COUNT; number++) {
            if (!drawnNumbers.get(number) && selectedIndex-- == 0) {
                return number;
            }
        }
        // Reached only if the bitset and count disagree, since the caller checks that numbers
        // remain.
        throw new IllegalStateException("No available Bingo numbers remain");
    }

    private int getDrawnNumberCount() {
        // Counts only bits 1 to 75, so a stray bit 0 or a bit above the range cannot shrink the
        // random bound.
        return drawnNumbers.get(1, BINGO_NUMBER_COUNT + 1).cardinality();
    }

    private void givePrize(class_3222 player) {
        class_5819 random = player.method_37908().method_8409();
        // A gacha roll below the configured chance tries for an item first. An empty result falls
        // through to the money prize, so every valid claim pays something.
        if (random.method_43058() < CasinoGamesConfig.INSTANCE.bingoGachaPrizeChance) {
            class_1799 stack = pickConfiguredGachaPrize(random);
            if (!stack.method_7960()) {
                // The name is read before the inventory call, so the message still names the prize
                // after the stack is handed over.
                class_2561 prizeName = stack.method_7964();
                // The stack is passed to method_7328 when the inventory call fails or leaves part
                // of the stack behind.
                if (!player.method_31548().method_7394(stack) || !stack.method_7960()) {
                    player.method_7328(stack, false);
                }
                player.method_7353(class_2561.method_43469("message.casino_roulette.bingo.gacha_prize", prizeName), false);
                return;
            }
        }

        long amount = randomPrizeAmount(random);
        PlayerBingoData.get(player.method_5682()).addBalance(player.method_5667(), amount);
        player.method_7353(class_2561.method_43469("message.casino_roulette.bingo.money_prize", amount), false);
    }

    /**
     * Only the source names "plushies" and "items" are recognised. Each needs a positive weight
     * and at least one available reward to be eligible. With no eligible source the key is empty
     * and the result is an empty stack.
     */
    private static class_1799 pickConfiguredGachaPrize(class_5819 random) {
        CasinoGamesConfig config = CasinoGamesConfig.INSTANCE;
        Map<String, Double> eligibleSources = new LinkedHashMap<>();
        config.bingoGachaPrizeSourceWeights.forEach((sourceName, weight) -> {
            if (weight == null || weight <= 0.0) {
                return;
            }
            if ("plushies".equals(sourceName) && PlushiesGachaponUtils.hasRewards()) {
                eligibleSources.put(sourceName, weight);
            } else if ("items".equals(sourceName) && !getConfiguredItemPrizePools().isEmpty()) {
                eligibleSources.put(sourceName, weight);
            }
        });

        String source = pickWeightedKey(random, eligibleSources);
        if ("plushies".equals(source)) {
            return pickConfiguredPlushiePrize(random);
        }
        if ("items".equals(source)) {
            return pickConfiguredItemPrize(random);
        }
        return class_1799.field_8037;
    }

    private static class_1799 pickConfiguredPlushiePrize(class_5819 random) {
        if (!PlushiesGachaponUtils.hasRewards()) {
            return class_1799.field_8037;
        }
        try {
            return PlushiesGachaponUtils.pickPlushie(random);
        } catch (RuntimeException exception) {
            // Failures while picking a plushie are logged once and turned into an empty stack, so
            // the claim falls back to money instead of throwing.
            if (!warnedAboutPlushiesGacha) {
                CasinoRouletteAddon.LOGGER.warn("Could not pick a Casino Rocket plushies gacha prize.", exception);
                warnedAboutPlushiesGacha = true;
            }
            return class_1799.field_8037;
        }
    }

    private static class_1799 pickConfiguredItemPrize(class_5819 random) {
        Map<String, Double> eligiblePools = getConfiguredItemPrizePools();
        String pool = pickWeightedKey(random, eligiblePools);
        // An empty key means no pool had weight, and the result is an empty stack.
        return pool.isEmpty() ? class_1799.field_8037 : GachaponUtils.pickItemReward(random, pool);
    }

    /**
     * Each configured pool name is weighted by its probability in the chosen rarity profile. Pools
     * with no positive probability or that are not valid are dropped. A name listed twice is
     * merged by summing, so listing "rare" twice with 0.10 gives it 0.20.
     */
    private static Map<String, Double> getConfiguredItemPrizePools() {
        CasinoGamesConfig config = CasinoGamesConfig.INSTANCE;
        Map<String, Double> probabilities = getCasinoRocketGachaProbabilities(config.bingoGachaRarityProfile);
        Map<String, Double> eligiblePools = new LinkedHashMap<>();
        for (String pool : config.bingoGachaPrizePools) {
            Double probability = probabilities.get(pool);
            if (probability != null && probability > 0.0 && GachaponUtils.hasValidPool(pool)) {
                eligiblePools.merge(pool, probability, Double::sum);
            }
        }
        return eligiblePools;
    }

    /**
     * Draws a key with chance in proportion to its weight, skipping null or non-positive weights.
     * With plushies 2.0 and items 1.0 the total is 3. A draw of 0.5 gives 1.5, which falls below
     * zero after subtracting 2, so plushies is chosen. A draw of 0.8 gives 2.4, which leaves 0.4
     * after plushies and goes below zero at items. It returns an empty string when the total is
     * not positive.
     */
    private static String pickWeightedKey(class_5819 random, Map<String, Double> weights) {
        double total = weights.values().stream()
            .mapToDouble(value -> value == null ? 0.0 : Math.max(0.0, value))
            .sum();
        if (total <= 0.0) {
            return "";
        }

        double selected = random.method_43058() * total;
        String fallback = "";
        for (Map.Entry<String, Double> entry : weights.entrySet()) {
            double weight = entry.getValue() == null ? 0.0 : entry.getValue();
            if (weight <= 0.0) {
                continue;
            }
            fallback = entry.getKey();
            selected -= weight;
            if (selected < 0.0) {
                return entry.getKey();
            }
        }
        // Returning the last positive key covers rounding where the running value never drops
        // below zero.
        return fallback;
    }

    /**
     * The rarity rates are read by reflection through the static CONFIG field, its gachaMachines
     * field and normalizedProbabilities(profile). Only entries with a String key and a Number
     * value are kept. A result that is not a map, an empty map or any reflective or runtime
     * failure falls back to the built-in defaults.
     */
    private static Map<String, Double> getCasinoRocketGachaProbabilities(String profile) {
        try {
            Class<?> casinoRocket = Class.forName("net.andrespr.casinorocket.CasinoRocket");
            Object config = casinoRocket.getField("CONFIG").get(null);
            Object gachaMachines = config.getClass().getField("gachaMachines").get(config);
            Object value = gachaMachines.getClass().getMethod("normalizedProbabilities", String.class)
                .invoke(gachaMachines, profile);
            if (value instanceof Map<?, ?> map) {
                Map<String, Double> probabilities = new LinkedHashMap<>();
                map.forEach((key, probability) -> {
                    if (key instanceof String pool && probability instanceof Number number) {
                        probabilities.put(pool, number.doubleValue());
                    }
                });
                if (!probabilities.isEmpty()) {
                    return probabilities;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException exception) {
            if (!warnedAboutGachaConfig) {
                CasinoRouletteAddon.LOGGER.warn("Could not read Casino Rocket Gacha rarity rates. Using defaults.", exception);
                warnedAboutGachaConfig = true;
            }
        }
        return DEFAULT_GACHA_PROBABILITIES;
    }

    /**
     * The result is minimum plus floor(draw times (maximum - minimum + 1)). With 100 and 200 and a
     * draw of 0.5 that is 100 + floor(50.5) = 150. An equal or inverted range returns the minimum.
     */
    private static long randomPrizeAmount(class_5819 random) {
        long minimum = CasinoGamesConfig.INSTANCE.bingoMoneyPrizeMinimum;
        long maximum = CasinoGamesConfig.INSTANCE.bingoMoneyPrizeMaximum;
        if (minimum >= maximum) {
            return minimum;
        }
        return minimum + (long) Math.floor(random.method_43058() * (maximum - minimum + 1.0));
    }

    /**
     * Spawns effects only: one particle spread, six dust bursts in random colours, a small extra
     * burst and two sounds at the player's position.
     */
    private static void celebrate(class_3222 player) {
        class_3218 world = player.method_51469();
        class_5819 random = world.method_8409();
        world.method_14199(
            class_2398.field_11248,
            player.method_23317(),
            player.method_23318() + 1.0,
            player.method_23321(),
            60,
            1.2,
            1.0,
            1.2,
            0.12
        );

        for (int burst = 0; burst < 6; burst++) {
            Vector3f color = new Vector3f(random.method_43057(), random.method_43057(), random.method_43057());
            world.method_14199(
                new class_2390(color, 1.4f),
                player.method_23317(),
                player.method_23318() + 1.0,
                player.method_23321(),
                20,
                1.0,
                1.2,
                1.0,
                0.08
            );
        }

        world.method_14199(class_2398.field_17909, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 4, 0.5, 0.8, 0.5, 0.0);
        world.method_8396(null, player.method_24515(), class_3417.field_15188, class_3419.field_15248, 1.0f, 1.0f);
        world.method_8396(null, player.method_24515(), class_3417.field_14800, class_3419.field_15248, 0.9f, 1.1f);
    }

    /**
     * Clears the cards and draws, so a new game starts empty, with round 1 and no countdown until
     * the next purchase.
     */
    private void resetRound() {
        phase = PHASE_WAITING;
        waitTicks = 0;
        drawTicks = 0;
        finishedTicks = 0;
        currentNumber = 0;
        bingoRound = 1;
        cards.clear();
        drawnNumbers.clear();
        method_5431();
    }

    /**
     * ACTIVE is true only in RUNNING. The world is written with flag 2 only when the value
     * differs, so calling this every tick does not update the world each time.
     */
    private void syncActiveState(class_3218 world) {
        class_2680 state = world.method_8320(this.field_11867);
        boolean active = phase == PHASE_RUNNING;
        if (state.method_28498(BingoMachineBlock.ACTIVE) && state.method_11654(BingoMachineBlock.ACTIVE) != active) {
            world.method_8652(this.field_11867, state.method_11657(BingoMachineBlock.ACTIVE, active), 2);
        }

        // The block above is updated as well when it is the same block and its HALF is
        // class_2756.field_12609, so both halves show the same ACTIVE value.
        class_2338 upperPos = this.field_11867.method_10084();
        class_2680 upperState = world.method_8320(upperPos);
        if (upperState.method_27852(state.method_26204())
            && upperState.method_28498(BingoMachineBlock.HALF)
            && upperState.method_11654(BingoMachineBlock.HALF) == class_2756.field_12609
            && upperState.method_11654(BingoMachineBlock.ACTIVE) != active) {
            world.method_8652(upperPos, upperState.method_11657(BingoMachineBlock.ACTIVE, active), 2);
        }
    }

    /**
     * Scans every player in the world and refreshes only those whose open handler is bound to this
     * machine's position, whether a machine screen or a card screen.
     */
    private void syncOpenHandlers(class_3218 world) {
        for (class_3222 player : world.method_18456()) {
            if (player.field_7512 instanceof BingoMachineScreenHandler handler && handler.isBoundTo(this.field_11867)) {
                handler.syncFromMachine(this, player);
            } else if (player.field_7512 instanceof BingoCardScreenHandler cardHandler && cardHandler.isBoundTo(this.field_11867)) {
                cardHandler.syncFromMachine(this, player);
            }
        }
    }

    @Override
    public BingoMachineOpenData getScreenOpeningData(class_3222 player) {
        // The balance is reported as 0 when the player has no server to read stored balances from.
        long balance = player.method_5682() == null
            ? 0L
            : PlayerBingoData.get(player.method_5682()).getBalance(player.method_5667());
        return new BingoMachineOpenData(this.field_11867, balance);
    }

    @Override
    public class_2561 method_5476() {
        return class_2561.method_43471("gui.casino_roulette.bingo_machine");
    }

    @Override
    public class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player) {
        // The balance is read the same way as in getScreenOpeningData, so the handler data matches
        // the opening data.
        long balance = player instanceof class_3222 serverPlayer && serverPlayer.method_5682() != null
            ? PlayerBingoData.get(serverPlayer.method_5682()).getBalance(serverPlayer.method_5667())
            : 0L;
        BingoMachineScreenHandler handler = new BingoMachineScreenHandler(syncId, inventory, new BingoMachineOpenData(this.field_11867, balance));
        if (player instanceof class_3222 serverPlayer) {
            handler.syncFromMachine(this, serverPlayer);
        }
        return handler;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10569("phase", phase);
        nbt.method_10569("wait_ticks", waitTicks);
        nbt.method_10569("draw_ticks", drawTicks);
        nbt.method_10569("finished_ticks", finishedTicks);
        nbt.method_10569("current_number", currentNumber);
        nbt.method_10569("bingo_round", bingoRound);
        // The drawn numbers are stored as the bitset's long words, so numbers 1 to 75 fit in two
        // longs.
        nbt.method_10564("drawn_numbers", drawnNumbers.toLongArray());
        class_2499 cardsTag = new class_2499();
        cards.forEach((id, card) -> {
            class_2487 cardTag = card.toNbt();
            // The card id is added to each card's own tag, since the saved list holds no map keys.
            cardTag.method_25927("id", id);
            cardsTag.add(cardTag);
        });
        nbt.method_10566("cards", cardsTag);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        phase = nbt.method_10550("phase");
        waitTicks = nbt.method_10550("wait_ticks");
        drawTicks = nbt.method_10550("draw_ticks");
        finishedTicks = nbt.method_10550("finished_ticks");
        currentNumber = nbt.method_10550("current_number");
        // The round is clamped to 1 to TOTAL_ROUNDS, so a missing key read as 0 becomes round 1.
        bingoRound = Math.max(1, Math.min(BingoCard.TOTAL_ROUNDS, nbt.method_10550("bingo_round")));
        // Clearing bit 0 and the bits past 75 keeps the drawn count within 0 to 75. This keeps the
        // bound passed to takeRandomAvailableNumber from going negative.
        drawnNumbers.clear();
        drawnNumbers.or(BitSet.valueOf(nbt.method_10565("drawn_numbers")));
        drawnNumbers.clear(0);
        if (drawnNumbers.length() > BINGO_NUMBER_COUNT + 1) {
            drawnNumbers.clear(BINGO_NUMBER_COUNT + 1, drawnNumbers.length());
        }

        // Cards whose tag fails to parse or has no id are skipped, not kept under a null key.
        cards.clear();
        class_2499 cardsTag = nbt.method_10554("cards", 10);
        for (int index = 0; index < cardsTag.size(); index++) {
            class_2487 cardTag = cardsTag.method_10602(index);
            BingoCard card = BingoCard.fromNbt(cardTag);
            if (card != null && cardTag.method_25928("id")) {
                cards.put(cardTag.method_25926("id"), card);
            }
        }
    }

    public int getPhase() {
        return phase;
    }

    public int getCountdownSeconds() {
        // Picks the timer for the current phase and converts it to whole seconds rounded up. For
        // example, 21 ticks gives (21 + 19) / 20 = 2, 20 ticks gives 1 and 0 ticks gives 0.
        int ticks = phase == PHASE_WAITING ? waitTicks : phase == PHASE_RUNNING ? drawTicks : finishedTicks;
        return Math.max(0, (ticks + 19) / 20);
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public int getBingoRound() {
        return bingoRound;
    }

    public int getCardCount() {
        return cards.size();
    }

    /**
     * An unknown card id reads as no marks, or 0.
     */
    public int getMarkedMask(UUID cardId) {
        BingoCard card = cards.get(cardId);
        return card == null ? 0 : card.markedMask();
    }

    /**
     * Returns a copy, so callers cannot change the machine's draw record.
     */
    public BitSet getDrawnNumbers() {
        return (BitSet) drawnNumbers.clone();
    }
}
