package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stand-in for Fabric Loader: finds every fabric.mod.json on the class path and those named by
 * -Dfabric.addMods, runs the "main" entrypoints (dependencies first), then the "client" ones, once
 * per JVM. Of Mixin it does only what the mods use: an @Inject at RETURN handler runs right after
 * its target's method returns when the loader calls that method.
 */
public final class Loader implements FabricLoader {
    public static final Loader INSTANCE = new Loader();
    private static final Set<String> BUILT_IN = Set.of("minecraft", "java", "fabricloader", "fabric-api", "fabric");

    private final Map<String, JsonObject> mods = new LinkedHashMap<>();
    private final List<Injection> injections = new ArrayList<>();
    private Path gameDir = Path.of(System.getProperty("standin.gameDir", "run"));
    private boolean booted;

    private Loader() {
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    @Override
    public boolean isModLoaded(String id) {
        return BUILT_IN.contains(id) || mods.containsKey(id);
    }

    public Set<String> getModIds() {
        return mods.keySet();
    }

    /** Loads the mods and runs their entrypoints, the first time only. */
    public synchronized void boot() {
        if (booted) {
            return;
        }
        booted = true;
        registerVanillaContent();
        try {
            discover();
            for (String id : mods.keySet()) {
                readMixins(mods.get(id));
            }
            List<String> order = sortedByDependencies();
            for (String id : order) {
                for (String entrypoint : entrypoints(mods.get(id), "main")) {
                    ModInitializer initializer = (ModInitializer) instantiate(entrypoint);
                    initializer.onInitialize();
                    afterReturn(initializer, "onInitialize");
                }
            }
            for (String id : order) {
                for (String entrypoint : entrypoints(mods.get(id), "client")) {
                    ClientModInitializer initializer = (ClientModInitializer) instantiate(entrypoint);
                    initializer.onInitializeClient();
                    afterReturn(initializer, "onInitializeClient");
                }
            }
        } catch (IOException | ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not load the mods", exception);
        }
    }

    /** The game's own air and stone, which the mods' code and a player's tests need. */
    private static void registerVanillaContent() {
        for (String name : List.of("air", "stone")) {
            class_2248 block = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", name), new class_2248(class_4970.class_2251.method_9637()));
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", name), new class_1747(block, new class_1792.class_1793()));
        }
    }

    private void discover() throws IOException {
        Enumeration<URL> urls = classLoader().getResources("fabric.mod.json");
        while (urls.hasMoreElements()) {
            try (InputStream in = urls.nextElement().openStream()) {
                addMod(in);
            }
        }
        String added = System.getProperty("fabric.addMods");
        if (added != null && !added.isBlank()) {
            for (String entry : added.split(File.pathSeparator)) {
                Path path = Path.of(entry.trim());
                Path json = Files.isDirectory(path) ? path.resolve("fabric.mod.json") : path;
                try (InputStream in = Files.newInputStream(json)) {
                    addMod(in);
                }
            }
        }
        for (JsonObject mod : mods.values()) {
            if (mod.has("depends")) {
                // Only the keys of "depends" are read, so any version range there is ignored;
                // Fabric Loader also rejects a mod whose dependency is present but at a version
                // outside that range.
                for (String dependency : mod.getAsJsonObject("depends").keySet()) {
                    if (!isModLoaded(dependency)) {
                        throw new IllegalStateException("Mod " + mod.get("id").getAsString() + " requires " + dependency + ", which is missing");
                    }
                }
            }
        }
    }

    private void addMod(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            mods.put(json.get("id").getAsString(), json);
        }
    }

    private List<String> sortedByDependencies() {
        List<String> sorted = new ArrayList<>();
        for (String id : mods.keySet()) {
            visit(id, sorted);
        }
        return sorted;
    }

    private void visit(String id, List<String> sorted) {
        JsonObject mod = mods.get(id);
        if (mod == null || sorted.contains(id)) {
            return;
        }
        if (mod.has("depends")) {
            for (String dependency : mod.getAsJsonObject("depends").keySet()) {
                visit(dependency, sorted);
            }
        }
        sorted.add(id);
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        List<String> names = new ArrayList<>();
        if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(kind)) {
            for (JsonElement element : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                names.add(element.isJsonObject() ? element.getAsJsonObject().get("value").getAsString() : element.getAsString());
            }
        }
        return names;
    }

    private static Object instantiate(String className) throws ReflectiveOperationException {
        return Class.forName(className, true, classLoader()).getDeclaredConstructor().newInstance();
    }

    private static ClassLoader classLoader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : Loader.class.getClassLoader();
    }

    private void readMixins(JsonObject mod) throws IOException, ReflectiveOperationException {
        if (!mod.has("mixins")) {
            return;
        }
        for (JsonElement element : mod.getAsJsonArray("mixins")) {
            String config = element.isJsonObject() ? element.getAsJsonObject().get("config").getAsString() : element.getAsString();
            JsonObject json;
            try (InputStream in = classLoader().getResourceAsStream(config)) {
                if (in == null) {
                    throw new IOException("Mixin config " + config + " not found");
                }
                json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            String pkg = json.get("package").getAsString();
            for (String list : List.of("mixins", "client", "server")) {
                if (json.has(list)) {
                    for (JsonElement name : (JsonArray) json.get(list)) {
                        readMixin(pkg + "." + name.getAsString());
                    }
                }
            }
        }
    }

    private void readMixin(String className) throws IOException, ReflectiveOperationException {
        List<String> targets = new ArrayList<>();
        try (InputStream in = classLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new IOException("Mixin class " + className + " not found");
            }
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                        return null;
                    }
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String ignored, Object value) {
                                    if (value instanceof Type type) {
                                        targets.add(type.getClassName());
                                    } else if (name.equals("targets")) {
                                        targets.add(value.toString().replace('/', '.'));
                                    }
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        Class<?> mixin = Class.forName(className, false, classLoader());
        Object instance = null;
        for (Method method : mixin.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            // Only the first @At is read, and only RETURN is honoured; handlers with any other
            // injection point are skipped here, whereas Mixin would apply them.
            if (inject == null || inject.at().length == 0 || !inject.at()[0].value().equals("RETURN")) {
                continue;
            }
            if (instance == null) {
                // Each handler call goes to one instance of a generated subclass; under Mixin, a
                // handler runs with this being the target object itself, so handler code that
                // reads its own fields sees this instance's state and not the target's.
                instance = concreteInstance(mixin);
            }
            method.setAccessible(true);
            for (String target : targets) {
                for (String targetMethod : inject.method()) {
                    injections.add(new Injection(target, targetMethod.replaceAll("\\(.*", ""), instance, method));
                }
            }
        }
    }

    /** A mixin class is abstract; a bare subclass made here lets its handlers be called. */
    private static Object concreteInstance(Class<?> mixin) throws ReflectiveOperationException {
        String superName = Type.getInternalName(mixin);
        ClassWriter writer = new ClassWriter(0);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC | Opcodes.ACC_SUPER, superName + "$StandIn", null, superName, null);
        MethodVisitor constructor = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        constructor.visitCode();
        constructor.visitVarInsn(Opcodes.ALOAD, 0);
        constructor.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
        constructor.visitInsn(Opcodes.RETURN);
        constructor.visitMaxs(1, 1);
        constructor.visitEnd();
        writer.visitEnd();
        Class<?> concrete = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray());
        return concrete.getDeclaredConstructor().newInstance();
    }

    private void afterReturn(Object target, String method) throws ReflectiveOperationException {
        for (Injection injection : injections) {
            if (injection.method().equals(method) && isOf(target.getClass(), injection.target())) {
                // Fires only from boot, whereas a woven Mixin injection runs on every call of the
                // target method from any caller.
                injection.handler().invoke(injection.instance(), new CallbackInfo(method, false));
            }
        }
    }

    private static boolean isOf(Class<?> type, String name) {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            if (current.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private record Injection(String target, String method, Object instance, Method handler) {
    }
}
