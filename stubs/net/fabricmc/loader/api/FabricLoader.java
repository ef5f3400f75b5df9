// Stand-in for Fabric Loader: launch() reads each fabric.mod.json on the class path, loads the
// mod's language file and mixin configs, calls the "client" entrypoints, then hands a dispatcher
// to the client-command callbacks. Of Mixin it applies @Inject(at = @At("RETURN")) alone: a
// stand-in target method hands its return value to onReturn.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.network.chat.Component;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final ClassLoader classLoader = FabricLoader.class.getClassLoader();
    /** "target class#method" to the handlers injected at its return. */
    private final Map<String, List<Object[]>> returnInjectors = new HashMap<>();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    public void launch() throws Exception {
        Component.loadLanguage("minecraft");
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(classLoader.getResources("fabric.mod.json"))) {
            JsonObject mod = read(url.openStream());
            mods.add(mod);
            Component.loadLanguage(mod.get("id").getAsString());
            for (JsonElement config : list(mod, "mixins")) {
                applyMixins(read(classLoader.getResourceAsStream(config.getAsString())));
            }
        }
        for (JsonObject mod : mods) {
            for (JsonElement entrypoint : list(mod.getAsJsonObject("entrypoints"), "client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners()) {
            // Registry access is null here, where Fabric API passes the game's command build
            // context.
            callback.register(dispatcher, null);
        }
        ClientCommands.dispatcher = dispatcher;
    }

    private static JsonObject read(InputStream in) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static List<JsonElement> list(JsonObject object, String key) {
        return object != null && object.has(key) ? object.getAsJsonArray(key).asList() : List.of();
    }

    private void applyMixins(JsonObject config) throws Exception {
        String pkg = config.get("package").getAsString();
        for (String side : new String[] {"mixins", "client"}) {
            for (JsonElement name : list(config, side)) {
                String className = pkg + "." + name.getAsString();
                ClassNode node = new ClassNode();
                try (InputStream in = classLoader.getResourceAsStream(className.replace('.', '/') + ".class")) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                AnnotationNode mixin = annotation(node.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;");
                List<String> targets = new ArrayList<>(value(mixin, "targets", List.of()));
                for (Type type : value(mixin, "value", List.<Type>of())) targets.add(type.getClassName());
                Class<?> mixinClass = Class.forName(className);
                // Mixin merges a mixin's members into its target and never constructs it; here one
                // instance is built by its no-argument constructor, and the handlers are called on
                // it reflectively.
                Object instance = mixinClass.getDeclaredConstructor().newInstance();
                for (MethodNode method : node.methods) {
                    AnnotationNode inject = annotation(method.visibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;");
                    // Only @Inject at RETURN is applied here; other injection points, @Overwrite,
                    // @Shadow and accessors are skipped, though Mixin would apply them.
                    if (inject == null || value(inject, "at", List.<AnnotationNode>of()).stream().noneMatch(at -> "RETURN".equals(value(at, "value", "")))) continue;
                    Method handler = Arrays.stream(mixinClass.getDeclaredMethods())
                            .filter(m -> m.getName().equals(method.name) && Type.getMethodDescriptor(m).equals(method.desc)).findFirst().orElseThrow();
                    handler.setAccessible(true);
                    for (String target : targets) {
                        for (String targetMethod : value(inject, "method", List.<String>of())) {
                            // The descriptor after '(' is cut off, so every overload of that name
                            // shares these handlers, where Mixin can tell overloads apart.
                            returnInjectors.computeIfAbsent(target + "#" + targetMethod.split("\\(")[0], k -> new ArrayList<>()).add(new Object[] {instance, handler});
                        }
                    }
                }
            }
        }
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String desc) {
        return annotations == null ? null : annotations.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private static <V> V value(AnnotationNode annotation, String name, V fallback) {
        List<Object> values = annotation == null || annotation.values == null ? List.of() : annotation.values;
        for (int i = 0; i < values.size(); i += 2) {
            if (values.get(i).equals(name)) return (V) values.get(i + 1);
        }
        return fallback;
    }

    /**
     * Called where a target method returns: runs the injected handlers for it, and gives the value
     * they leave.
     */
    public <R> R onReturn(Object target, String method, R value, Object... args) {
        CallbackInfoReturnable<R> callback = new CallbackInfoReturnable<>(method, true, value);
        // Handlers run only when a target method calls onReturn itself, and are keyed by the
        // runtime class's exact name, so a subclass instance finds none.
        for (Object[] injector : returnInjectors.getOrDefault(target.getClass().getName() + "#" + method, List.of())) {
            Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
            handlerArgs[args.length] = callback;
            try {
                ((Method) injector[1]).invoke(injector[0], handlerArgs);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (callback.isCancelled()) break;
        }
        return callback.getReturnValue();
    }
}
