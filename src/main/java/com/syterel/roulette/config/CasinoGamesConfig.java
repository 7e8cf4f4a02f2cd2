/*
 * Holds the roulette and bingo settings in one shared INSTANCE, persisted as pretty-printed JSON
 * in the Fabric config directory. load parses the file with Gson when it exists and replaces
 * INSTANCE only on a non-null result. It then always clamps the values and writes them back, so
 * the file on disk ends up holding the corrected settings. When reading fails, the previous
 * INSTANCE (the defaults at startup) is used instead.
 */
package com.syterel.roulette.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syterel.roulette.CasinoRouletteAddon;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class CasinoGamesConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("casino_roulette.json");

	/**
	 * Mutable and public: load replaces this reference, so callers should read it again rather
	 * than keep an old copy.
	 */
	public static CasinoGamesConfig INSTANCE = new CasinoGamesConfig();

	public long rouletteMinimumBet = 100;
	public double rouletteMaximumBetPercentage = 10.0D;

	public int bingoWaitSeconds = 30;
	public int bingoDrawSeconds = 10;
	public int bingoFinishedSeconds = 10;
	public long bingoCardPrice = 1_000;
	public long bingoMoneyPrizeMinimum = 2_500;
	public long bingoMoneyPrizeMaximum = 10_000;
	public double bingoGachaPrizeChance = 0.25D;
	/**
	 * A LinkedHashMap keeps the sources in insertion order, which fixes their order in the saved
	 * JSON.
	 */
	public Map<String, Double> bingoGachaPrizeSourceWeights = defaultBingoGachaPrizeSourceWeights();
	public String bingoGachaRarityProfile = "copper";
	public List<String> bingoGachaPrizePools = List.of("common", "uncommon", "rare", "ultrarare", "legendary");

	private CasinoGamesConfig() {
	}

	private static Map<String, Double> defaultBingoGachaPrizeSourceWeights() {
		Map<String, Double> defaults = new LinkedHashMap<>();
		defaults.put("plushies", 1.0D);
		return defaults;
	}

	public static void load() {
		// With no file present, the defaults are sanitized and saved, which creates the file.
		if (Files.exists(PATH)) {
			try (Reader reader = Files.newBufferedReader(PATH)) {
				CasinoGamesConfig loaded = GSON.fromJson(reader, CasinoGamesConfig.class);
				if (loaded != null) {
					INSTANCE = loaded;
				}
			} catch (IOException | RuntimeException exception) {
				CasinoRouletteAddon.LOGGER.warn("Could not read {}. Using defaults.", PATH, exception);
			}
		}

		INSTANCE.sanitize();
		save();
	}

	public static void save() {
		try {
			// The config directory is created first, so writing does not fail when it does not yet
			// exist.
			Files.createDirectories(PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(PATH)) {
				GSON.toJson(INSTANCE, writer);
			}
		} catch (IOException exception) {
			CasinoRouletteAddon.LOGGER.warn("Could not write {}.", PATH, exception);
		}
	}

	private void sanitize() {
		rouletteMinimumBet = Math.max(1, rouletteMinimumBet);
		// Clamped to 0.01 to 100; for example, 250 becomes 100 and 0 becomes 0.01.
		rouletteMaximumBetPercentage = Math.max(0.01D, Math.min(100.0D, rouletteMaximumBetPercentage));
		bingoWaitSeconds = Math.max(1, bingoWaitSeconds);
		bingoDrawSeconds = Math.max(10, bingoDrawSeconds);
		bingoFinishedSeconds = Math.max(1, bingoFinishedSeconds);
		bingoCardPrice = Math.max(1, bingoCardPrice);
		bingoMoneyPrizeMinimum = Math.max(1, bingoMoneyPrizeMinimum);
		// Runs after the minimum is fixed so the range is never inverted: minimum 5000 with
		// maximum 1000 yields a maximum of 5000.
		bingoMoneyPrizeMaximum = Math.max(bingoMoneyPrizeMinimum, bingoMoneyPrizeMaximum);
		bingoGachaPrizeChance = Math.max(0.0D, Math.min(1.0D, bingoGachaPrizeChance));
		sanitizeBingoGachaPrizeSources();
		// Only exact lowercase matches are accepted; "Gold" or " gold" falls back to copper.
		if (bingoGachaRarityProfile == null || !List.of("copper", "iron", "gold", "diamond").contains(bingoGachaRarityProfile)) {
			bingoGachaRarityProfile = "copper";
		}
		// Only a null list is replaced; the pool names themselves are not checked.
		if (bingoGachaPrizePools == null) {
			bingoGachaPrizePools = List.of();
		}
	}

	/**
	 * Aliases are normalized and their weights summed. Entries with unknown names, or with null,
	 * non-finite or non-positive weights, are dropped. Example: {"Plushie":2, "plushies":1.5,
	 * "item":0, "foo":3} becomes {"plushies":3.5}. A result with nothing left reverts to the
	 * default.
	 */
	private void sanitizeBingoGachaPrizeSources() {
		if (bingoGachaPrizeSourceWeights == null || bingoGachaPrizeSourceWeights.isEmpty()) {
			bingoGachaPrizeSourceWeights = defaultBingoGachaPrizeSourceWeights();
			return;
		}

		Map<String, Double> sanitized = new LinkedHashMap<>();
		bingoGachaPrizeSourceWeights.forEach((source, weight) -> {
			String normalizedSource = normalizeGachaPrizeSource(source);
			double normalizedWeight = weight == null ? 0.0D : weight.doubleValue();
			if (!normalizedSource.isEmpty() && Double.isFinite(normalizedWeight) && normalizedWeight > 0.0D) {
				sanitized.merge(normalizedSource, normalizedWeight, Double::sum);
			}
		});
		bingoGachaPrizeSourceWeights = sanitized.isEmpty() ? defaultBingoGachaPrizeSourceWeights() : sanitized;
	}

	private static String normalizeGachaPrizeSource(String source) {
		if (source == null) {
			return "";
		}
		return switch (source.trim().toLowerCase(Locale.ROOT)) {
			case "plushie", "plushies", "plushies_gachapon" -> "plushies";
			case "item", "items", "item_gachapon" -> "items";
			default -> "";
		};
	}
}
