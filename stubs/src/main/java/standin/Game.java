/*
 * Runs the server and the client in one process and prints what happens. Where the game sends
 * packets between the two, ClientLink and the syncer make direct calls; only screen-opening data
 * goes through a codec and a buffer. There is one overworld and one player, and time passes only
 * through the tick command. The world is saved as one gzipped NBT file of block states, block
 * entities and the inventory, plus one file for each changed persistent state, rather than in the
 * game's chunk storage.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import net.andrespr.casinorocket.villager.ShopsRegistry;
import net.andrespr.casinorocket.villager.VillagerTradeHelper;
import net.andrespr.casinorocket.villager.shops.IShop;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1144;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_2960;
import net.minecraft.class_26;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_3908;
import net.minecraft.class_3929;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_5558;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the game itself (the host, not rebuilt): one server with an overworld and one
 * player, and the client side in the same process. It does what the game does for a player typing
 * the commands below, and prints what happens: chat, sounds, particles, screens, block changes.
 * Every result comes from the mods' own classes.
 */
public final class Game {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));

    public final MinecraftServer server;
    public final class_3218 world;
    public final class_3222 player;
    public final class_310 client;
    public final class_746 clientPlayer;
    private final Path gameDir;
    private final Consumer<String> out;
    private final List<String> output = new ArrayList<>();
    private final Link link = new Link();

    public Game(Path gameDir, long seed, Consumer<String> out) {
        this.gameDir = gameDir;
        this.out = out;
        Loader.INSTANCE.setGameDir(gameDir);
        Loader.INSTANCE.boot();
        server = new MinecraftServer(this::print);
        world = new class_3218(server, class_1937.OVERWORLD, new SeededRandom(seed), new class_26(readStates()));
        server.setOverworld(world);
        player = new class_3222(world, PLAYER_ID);
        player.setPosition(0.5, 64, 0.5);
        player.link = link;
        world.spawnEntity(player);
        client = new class_310(new class_1144(this::print));
        client.field_1761 = this::clickButton;
        class_638 clientWorld = new class_638(class_1937.OVERWORLD, new SeededRandom(seed));
        clientPlayer = new class_746(clientWorld, PLAYER_ID);
        clientPlayer.setPosition(0.5, 64, 0.5);
        client.field_1724 = clientPlayer;
        readWorld();
        syncInventory();
    }

    /** What was printed so far. */
    public List<String> getOutput() {
        return output;
    }

    private void print(String line) {
        output.add(line);
        out.accept(line);
    }

    /** Runs one command line; false once the game should end. */
    public boolean run(String line) {
        String[] args = line.trim().split("\\s+");
        try {
            switch (args[0]) {
                case "" -> {
                }
                case "give" -> give(class_2960.parse(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 1);
                case "select" -> {
                    player.method_31548().selectedSlot = Integer.parseInt(args[1]);
                    clientPlayer.method_31548().selectedSlot = player.method_31548().selectedSlot;
                }
                case "inv" -> printInventory();
                case "place" -> place(pos(args));
                case "use" -> print("[use] " + world.method_8320(pos(args)).onUse(world, player, new class_3965(pos(args))));
                case "useitem" -> useItem();
                case "break" -> breakBlock(pos(args));
                case "buttons" -> printButtons();
                case "press" -> press(Integer.parseInt(args[1]));
                case "mouse" -> mouse(Double.parseDouble(args[1]), Double.parseDouble(args[2]));
                case "click" -> clickSlot(Integer.parseInt(args[1]), false);
                case "shift" -> clickSlot(Integer.parseInt(args[1]), true);
                case "close" -> close();
                case "screen" -> printScreen();
                case "tick" -> tick(args.length > 1 ? Integer.parseInt(args[1]) : 1);
                case "block" -> print("[block] " + pos(args) + " " + world.method_8320(pos(args)));
                case "group" -> printGroup(class_2960.parse(args[1]));
                case "trades" -> printTrades(line.trim().substring("trades".length()).trim());
                case "screenshot" -> screenshot(Path.of(args[1]));
                case "luck" -> player.setAttributeValue(net.minecraft.class_5134.field_23726, Double.parseDouble(args[1]));
                case "quit" -> {
                    save();
                    return false;
                }
                default -> print("Unknown command: " + args[0]);
            }
        } catch (RuntimeException exception) {
            print("Error: " + exception);
        }
        afterAction();
        return true;
    }

    private static class_2338 pos(String[] args) {
        return new class_2338(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
    }

    /** After each action the server's screen and inventory reach the client, which ticks its screen. */
    private void afterAction() {
        player.field_7512.method_7623();
        syncInventory();
        if (client.field_1755 != null) {
            client.field_1755.tick();
        }
    }

    private void syncInventory() {
        class_1661 from = player.method_31548();
        class_1661 to = clientPlayer.method_31548();
        for (int slot = 0; slot < from.method_5439(); slot++) {
            to.method_5447(slot, from.method_5438(slot).method_7972());
        }
    }

    private void give(class_2960 id, int count) {
        if (!class_7923.field_41178.containsId(id)) {
            print("Unknown item " + id);
            return;
        }
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), count);
        player.method_31548().method_7394(stack);
        if (!stack.method_7960()) {
            player.method_7328(stack, false);
        }
        print("[give] " + count + " " + id);
    }

    private void printInventory() {
        class_1661 inventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()) {
                print("[inv] " + slot + (slot == inventory.selectedSlot ? "*" : "") + ": " + stack.method_7947() + " x "
                        + String.join(" | ", stack.getTooltip().stream().map(text -> text.getString()).toList()));
            }
        }
    }

    /** The held block item placed as a player places it: placement state, then onPlaced. */
    private void place(class_2338 pos) {
        class_1799 stack = player.method_31548().getMainHandStack();
        if (!(stack.method_7909() instanceof class_1747 blockItem)) {
            print("Not holding a block");
            return;
        }
        class_1750 context = new class_1750(world, pos, stack);
        class_2248 block = blockItem.getBlock();
        class_2680 state = context.method_7716() ? block.method_9605(context) : null;
        if (state == null) {
            print("[place] cannot place here");
            return;
        }
        world.method_8652(pos, state, class_2248.field_31036);
        block.method_9567(world, pos, state, player, stack);
        // The game's placement also plays the block's place sound and leaves the stack whole in
        // creative mode; here no sound plays and one item is always taken.
        stack.method_7934(1);
    }

    /** The client uses the item first, then the server, as the game does. */
    private void useItem() {
        class_1799 clientStack = clientPlayer.method_5998(class_1268.field_5808);
        clientStack.method_7909().method_7836(clientPlayer.method_37908(), clientPlayer, class_1268.field_5808);
        class_1799 stack = player.method_5998(class_1268.field_5808);
        print("[useitem] " + stack.method_7909().method_7836(world, player, class_1268.field_5808).getResult());
    }

    private void breakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) {
            print("[break] nothing there");
            return;
        }
        // Only the block's break hook and the removal run. The game then also tells the block it
        // was broken and drops its loot, so here nothing drops.
        state.method_26204().method_9576(world, pos, state, player);
        world.method_8650(pos, false);
    }

    /** The open screen's buttons, in the order the buttons and press commands number them. */
    public List<class_339> buttons() {
        List<class_339> buttons = new ArrayList<>();
        if (client.field_1755 != null) {
            for (class_364 child : client.field_1755.children()) {
                if (child instanceof class_339 widget) {
                    buttons.add(widget);
                }
            }
        }
        return buttons;
    }

    private void printButtons() {
        List<class_339> buttons = buttons();
        for (int index = 0; index < buttons.size(); index++) {
            class_339 button = buttons.get(index);
            print("[button] " + index + ": " + button.method_46426() + "," + button.method_46427() + " " + button.method_25368() + "x"
                    + button.getHeight() + " '" + button.method_25369().getString() + "'" + (button.field_22763 ? "" : " (inactive)"));
        }
    }

    /** A left click at the button's centre, through the screen. */
    public void press(int index) {
        class_339 button = buttons().get(index);
        mouse(button.method_46426() + button.method_25368() / 2.0, button.method_46427() + button.getHeight() / 2.0);
    }

    private void mouse(double x, double y) {
        if (client.field_1755 == null) {
            print("No screen open");
            return;
        }
        client.field_1755.method_25402(x, y, 0);
    }

    /** The client's button click, handled by the server's open handler. */
    private void clickButton(int syncId, int buttonId) {
        class_1703 handler = player.field_7512;
        if (handler.field_7763 != syncId) {
            return;
        }
        if (!handler.method_7597(player)) {
            print("[screen] too far away to use");
        } else if (handler.method_7604(player, buttonId)) {
            player.field_7512.method_7623();
        }
    }

    /** A plain pick up / put down of a slot, or a shift-click through the handler's quickMove. */
    private void clickSlot(int index, boolean shift) {
        class_1703 handler = player.field_7512;
        class_1735 slot = handler.field_7761.get(index);
        if (shift) {
            if (slot.canTakeItems(player)) {
                class_1799 moved = handler.method_7601(player, index);
                while (!moved.method_7960() && slot.method_7677().method_7909() == moved.method_7909()) {
                    moved = handler.method_7601(player, index);
                }
            }
        } else {
            // Only a left click is modelled. The game's right click, which splits a stack or puts
            // down one item, and its clicks outside slots and drags have no counterpart here.
            class_1799 cursor = handler.getCursorStack();
            class_1799 inSlot = slot.method_7677();
            if (inSlot.method_7960()) {
                if (!cursor.method_7960() && slot.canInsert(cursor)) {
                    slot.setStack(cursor.split(Math.min(cursor.method_7947(), slot.getMaxItemCount(cursor))));
                } else if (!cursor.method_7960()) {
                    print("[click] the slot refuses " + cursor);
                }
            } else if (slot.canTakeItems(player)) {
                if (cursor.method_7960()) {
                    handler.setCursorStack(slot.takeStack(inSlot.method_7947()));
                } else if (slot.canInsert(cursor) && class_1799.canCombine(cursor, inSlot)) {
                    int amount = Math.min(cursor.method_7947(), slot.getMaxItemCount(inSlot) - inSlot.method_7947());
                    inSlot.increment(amount);
                    cursor.method_7934(amount);
                    slot.method_7668();
                } else if (slot.canInsert(cursor)) {
                    slot.setStack(cursor);
                    handler.setCursorStack(inSlot);
                }
            }
            if (handler.getCursorStack().method_7960()) {
                handler.setCursorStack(class_1799.field_8037);
            }
        }
        handler.method_7623();
    }

    /** The client closes its screen and tells the server. */
    private void close() {
        closeClientScreen();
        player.onHandledScreenClosed();
    }

    private void closeClientScreen() {
        if (clientPlayer.field_7512 != clientPlayer.playerScreenHandler) {
            clientPlayer.field_7512.method_7595(clientPlayer);
            clientPlayer.field_7512 = clientPlayer.playerScreenHandler;
        }
        client.setScreen(null, GUI_WIDTH, GUI_HEIGHT);
    }

    private void printScreen() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            print("[screen] none");
            return;
        }
        print("[screen] " + screen.getTitle().getString());
        class_1703 handler = clientPlayer.field_7512;
        for (class_1735 slot : handler.field_7761) {
            if (slot.method_7681()) {
                print("[slot] " + slot.id + ": " + slot.method_7677().method_7947() + " x " + slot.method_7677().method_7964().getString());
            }
        }
        if (!handler.getCursorStack().method_7960()) {
            print("[cursor] " + handler.getCursorStack().method_7947() + " x " + handler.getCursorStack().method_7964().getString());
        }
        List<String> properties = new ArrayList<>();
        for (int index = 0; index < handler.propertyCount(); index++) {
            properties.add(Integer.toString(handler.getProperty(index)));
        }
        if (!properties.isEmpty()) {
            print("[properties] " + String.join(" ", properties));
        }
    }

    /** Server ticks, 20 to a second: block entity tickers, then the open screen's checks and sync. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick(int count) {
        for (int tick = 0; tick < count; tick++) {
            // A tick here runs only block entity tickers and the open-screen check; the game's
            // tick also moves entities and runs scheduled and random block ticks.
            for (class_2586 blockEntity : List.copyOf(world.getBlockEntities().values())) {
                class_2680 state = world.method_8320(blockEntity.getPos());
                if (world.method_8321(blockEntity.getPos()) == blockEntity && state.method_26204() instanceof class_2343 provider) {
                    class_5558 ticker = provider.method_31645(world, state, (class_2591) blockEntity.getType());
                    if (ticker != null) {
                        ticker.tick(world, blockEntity.getPos(), state, blockEntity);
                    }
                }
            }
            if (player.field_7512 != player.playerScreenHandler && !player.field_7512.method_7597(player)) {
                player.method_7346();
            }
            afterAction();
        }
    }

    /** The group's own entries, then what mods add through Fabric's event. */
    private void printGroup(class_2960 id) {
        class_1761 group = class_7923.field_44687.method_10223(id);
        if (group == null) {
            print("Unknown item group " + id);
            return;
        }
        for (class_1799 entry : groupEntries(id)) {
            print("[group] " + class_7923.field_41178.method_10221(entry.method_7909()));
        }
    }

    public static List<class_1799> groupEntries(class_2960 id) {
        List<class_1799> entries = new ArrayList<>();
        class_7923.field_44687.method_10223(id).collectEntries(entries);
        FabricItemGroupEntries fabricEntries = new FabricItemGroupEntries(entries);
        ItemGroupEvents.modifyEntriesEvent(class_5321.method_29179(class_7924.field_44688, id)).getListeners()
                .forEach(listener -> listener.modifyEntries(fabricEntries));
        return entries;
    }

    private void printTrades(String shopName) {
        IShop shop = ShopsRegistry.get(shopName);
        if (shop == null) {
            print("Unknown shop " + shopName);
            return;
        }
        VillagerTradeHelper.ShopData data = shop.build();
        if (data.offersNbt != null) {
            class_2499 recipes = data.offersNbt.method_10554("Recipes", 10);
            for (int index = 0; index < recipes.size(); index++) {
                print("[offer] " + recipes.method_10602(index));
            }
        }
        for (class_2487 page : data.shops) {
            print("[page] " + page);
        }
    }

    /** The open screen drawn at the GUI size, twice as large, into a PNG. */
    public void screenshot(Path file) {
        if (client.field_1755 == null) {
            print("No screen open");
            return;
        }
        BufferedImage image = new BufferedImage(GUI_WIDTH * 2, GUI_HEIGHT * 2, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image);
        context.method_25294(0, 0, image.getWidth(), image.getHeight(), 0xFF202020);
        context.method_51448().method_22905(2.0F, 2.0F, 1.0F);
        client.field_1755.method_25394(context, -1, -1, 0.0F);
        try {
            if (file.toAbsolutePath().getParent() != null) {
                Files.createDirectories(file.toAbsolutePath().getParent());
            }
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        print("[screenshot] " + file);
    }

    // --- Saving and loading the world, in the game's NBT form --------------------------------

    private Path worldDir() {
        return gameDir.resolve("world");
    }

    /** Persistent states, block states and block entities, and the player's inventory. */
    public void save() {
        try {
            Files.createDirectories(worldDir().resolve("data"));
            class_26 states = world.method_17983();
            for (Map.Entry<String, net.minecraft.class_18> entry : states.getLoaded().entrySet()) {
                if (!entry.getValue().isDirty()) {
                    continue;
                }
                class_2487 root = new class_2487();
                root.method_10566("data", entry.getValue().method_75(new class_2487(), class_26.REGISTRIES));
                write(worldDir().resolve("data").resolve(entry.getKey() + ".dat"), root);
                entry.getValue().setDirty(false);
            }
            class_2499 blocks = new class_2499();
            world.getBlockStates().forEach((pos, state) -> blocks.add(writeState(pos, state)));
            class_2499 blockEntities = new class_2499();
            world.getBlockEntities().values().forEach(blockEntity -> blockEntities.add(blockEntity.createNbt(class_26.REGISTRIES)));
            class_2499 inventory = new class_2499();
            for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
                class_1799 stack = player.method_31548().method_5438(slot);
                if (!stack.method_7960()) {
                    class_2487 item = new class_2487();
                    item.method_10569("Slot", slot);
                    item.method_10582("id", class_7923.field_41178.method_10221(stack.method_7909()).toString());
                    item.method_10569("count", stack.method_7947());
                    // Each stack keeps only its id, count and custom data, so any other component
                    // is lost after a reload, where the game saves every component of the stack.
                    item.method_10566("custom_data", stack.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461());
                    inventory.add(item);
                }
            }
            class_2487 root = new class_2487();
            root.method_10566("blocks", blocks);
            root.method_10566("block_entities", blockEntities);
            root.method_10566("Inventory", inventory);
            write(worldDir().resolve("level.dat"), root);
            print("[save] saved the world to " + worldDir());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private Map<String, class_2487> readStates() {
        Map<String, class_2487> states = new HashMap<>();
        Path dir = worldDir().resolve("data");
        if (Files.isDirectory(dir)) {
            try (var files = Files.list(dir)) {
                for (Path file : files.toList()) {
                    String name = file.getFileName().toString();
                    if (name.endsWith(".dat")) {
                        states.put(name.substring(0, name.length() - 4), read(file));
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return states;
    }

    private void readWorld() {
        Path file = worldDir().resolve("level.dat");
        if (!Files.exists(file)) {
            return;
        }
        class_2487 root;
        try {
            root = read(file);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        class_2499 blocks = root.method_10554("blocks", 10);
        for (int index = 0; index < blocks.size(); index++) {
            class_2487 tag = blocks.method_10602(index);
            world.getBlockStates().put(new class_2338(tag.method_10550("x"), tag.method_10550("y"), tag.method_10550("z")), readState(tag));
        }
        class_2499 blockEntities = root.method_10554("block_entities", 10);
        for (int index = 0; index < blockEntities.size(); index++) {
            class_2487 tag = blockEntities.method_10602(index);
            class_2338 pos = new class_2338(tag.method_10550("x"), tag.method_10550("y"), tag.method_10550("z"));
            class_2680 state = world.method_8320(pos);
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 blockEntity = provider.method_10123(pos, state);
                if (blockEntity != null) {
                    world.addBlockEntity(blockEntity);
                    blockEntity.read(tag, class_26.REGISTRIES);
                }
            }
        }
        class_2499 inventory = root.method_10554("Inventory", 10);
        for (int index = 0; index < inventory.size(); index++) {
            class_2487 tag = inventory.method_10602(index);
            class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.parse(tag.method_10558("id"))), tag.method_10550("count"));
            class_2487 customData = tag.method_10562("custom_data");
            if (!customData.method_10541().isEmpty()) {
                class_9279.method_57452(class_9334.field_49628, stack, nbt -> customData.method_10541().forEach(key -> nbt.method_10566(key, customData.get(key).copy())));
            }
            player.method_31548().method_5447(tag.method_10550("Slot"), stack);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_2487 writeState(class_2338 pos, class_2680 state) {
        class_2487 tag = new class_2487();
        tag.method_10569("x", pos.method_10263());
        tag.method_10569("y", pos.method_10264());
        tag.method_10569("z", pos.method_10260());
        tag.method_10582("Name", class_7923.field_41175.method_10221(state.method_26204()).toString());
        class_2487 properties = new class_2487();
        state.getEntries().forEach((property, value) -> properties.method_10582(property.getName(), ((class_2769) property).name(value)));
        tag.method_10566("Properties", properties);
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_2680 readState(class_2487 tag) {
        class_2248 block = class_7923.field_41175.method_10223(class_2960.parse(tag.method_10558("Name")));
        class_2680 state = block.method_9564();
        class_2487 properties = tag.method_10562("Properties");
        for (class_2769 property : block.method_9595().getProperties()) {
            Comparable value = property.parse(properties.method_10558(property.getName()));
            if (value != null) {
                state = state.method_11657(property, value);
            }
        }
        return state;
    }

    private static void write(Path file, class_2487 root) throws IOException {
        try (OutputStream stream = Files.newOutputStream(file); DataOutputStream out = new DataOutputStream(new GZIPOutputStream(stream))) {
            NbtValue.writeRoot(root, out);
        }
    }

    private static class_2487 read(Path file) throws IOException {
        try (InputStream stream = Files.newInputStream(file); DataInputStream in = new DataInputStream(new GZIPInputStream(stream))) {
            return NbtValue.readRoot(in);
        }
    }

    /**
     * The server's messages to the client: open and close screens, deliver payloads.
     */
    private final class Link implements ClientLink {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void openScreen(class_3222 serverPlayer, class_1703 handler, class_3908 factory) {
            print("[screen] opened " + factory.method_5476().getString());
            if (!(factory instanceof ExtendedScreenHandlerFactory extended) || !(handler.getType() instanceof ExtendedScreenHandlerType type)) {
                return;
            }
            class_9129 buf = new class_9129();
            class_9139 codec = type.getPacketCodec();
            codec.encode(buf, extended.getScreenOpeningData(serverPlayer));
            Object data = codec.decode(buf);
            closeClientScreen();
            class_1703 clientHandler = type.create(handler.field_7763, clientPlayer.method_31548(), data);
            clientPlayer.field_7512 = clientHandler;
            handler.setSyncer(from -> copy(from, clientHandler));
            client.setScreen(class_3929.create(clientHandler, clientPlayer.method_31548(), factory.method_5476()), GUI_WIDTH, GUI_HEIGHT);
        }

        @Override
        public void closeScreen(class_3222 serverPlayer) {
            serverPlayer.field_7512.setSyncer(null);
            closeClientScreen();
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void receive(class_8710.class_9154<?> id, class_8710 payload) {
            ClientPlayNetworking.PlayPayloadHandler receiver = ClientPlayNetworking.getReceiver((class_8710.class_9154) id);
            if (receiver == null) {
                print("[network] no receiver for " + id.id());
                return;
            }
            receiver.receive(payload, new ClientPlayNetworking.Context() {
                @Override
                public class_310 client() {
                    return client;
                }

                @Override
                public class_746 player() {
                    return clientPlayer;
                }
            });
        }

        /** Slots and properties as the game syncs them; properties travel as 16-bit shorts. */
        private void copy(class_1703 from, class_1703 to) {
            if (clientPlayer.field_7512 != to) {
                return;
            }
            // Every slot is recopied on each sync, where the game sends only the changed ones.
            // When the two handlers differ in size, the extra slots on the longer side are left as
            // they are.
            for (int index = 0; index < from.field_7761.size() && index < to.field_7761.size(); index++) {
                class_1799 stack = from.field_7761.get(index).method_7677();
                to.field_7761.get(index).setStack(stack.method_7972());
            }
            for (int index = 0; index < from.propertyCount() && index < to.propertyCount(); index++) {
                to.setProperty(index, (short) from.getProperty(index));
            }
            to.setCursorStack(from.getCursorStack().method_7972());
        }
    }
}
