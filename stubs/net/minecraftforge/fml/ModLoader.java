// Stand-in for Forge's mod loader (net.minecraftforge.fml.ModLoader); see README, 'Stand-ins'.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\".*");
    private static final List<LoadedMod> MODS = new ArrayList<>();
    private static boolean loaded;

    private record LoadedMod(String id, FMLJavaModLoadingContext context) {}

    /**
     * Reads each META-INF/mods.toml on the class path with a line regex that keeps only modId
     * entries under [[mods]], whereas Forge parses the full TOML during mod discovery.
     */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        try {
            ClassLoader loader = ModLoader.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                List<String> ids = new ArrayList<>();
                String section = "";
                try (InputStream in = url.openStream()) {
                    for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                        Matcher m = MOD_ID.matcher(line.strip());
                        if (line.strip().startsWith("[")) section = line.strip();
                        else if (section.equals("[[mods]]") && m.matches()) ids.add(m.group(1));
                    }
                }
                List<Class<?>> classes = scan(url, loader);
                for (String id : ids) construct(id, ids.get(0), classes);
            }
            for (IForgeRegistry<?> registry : ForgeRegistries.LOAD_ORDER) dispatch(() -> new RegisterEvent(registry));
            dispatch(FMLCommonSetupEvent::new);
            dispatch(FMLClientSetupEvent::new);
            dispatch(RegisterKeyMappingsEvent::new);
            dispatch(RegisterGuiOverlaysEvent::new);
            dispatch(EntityRenderersEvent.RegisterRenderers::new);
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e instanceof InvocationTargetException t ? t.getCause() : e);
        } finally {
            activate(null);
        }
    }

    private static List<Class<?>> scan(URL modsToml, ClassLoader loader) throws IOException, URISyntaxException {
        URI uri = modsToml.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
            }
        }
        Path root = Path.of(uri).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (String file : files.map(p -> root.relativize(p).toString()).filter(f -> f.endsWith(".class")).sorted().toList()) {
                try {
                    classes.add(Class.forName(file.substring(0, file.length() - 6).replace(root.getFileSystem().getSeparator(), "."), false, loader));
                } catch (ClassNotFoundException | LinkageError ignored) {
                }
            }
        }
        return classes;
    }

    private static void construct(String id, String firstId, List<Class<?>> classes) throws ReflectiveOperationException {
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(id))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + id));
        ModList.get().ids.add(id);
        EventBus bus = new EventBus();
        LoadedMod mod = new LoadedMod(id, new FMLJavaModLoadingContext(bus));
        MODS.add(mod);
        activate(mod);
        modClass.getDeclaredConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Registers a subscriber only when its side list includes CLIENT, so this loader
            // always acts as the client, whereas Forge checks the side it actually runs on.
            if (sub != null && (sub.modid().isEmpty() ? firstId : sub.modid()).equals(id) && List.of(sub.value()).contains(Dist.CLIENT)) {
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
    }

    /**
     * Posts each event to one mod after another on the calling thread, whereas Forge hands
     * parallel setup events to mods concurrently before running their queued work.
     */
    private static void dispatch(Supplier<? extends Event> factory) {
        for (LoadedMod mod : MODS) {
            activate(mod);
            Event event = factory.get();
            mod.context.getModEventBus().post(event);
            if (event instanceof ParallelDispatchEvent parallel) parallel.runEnqueuedWork();
        }
    }

    private static void activate(LoadedMod mod) {
        ModLoadingContext.get().activeNamespace = mod == null ? "minecraft" : mod.id;
        ModLoadingContext.get().extension = mod == null ? null : mod.context;
    }
}
