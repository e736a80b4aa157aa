// The example host: does what NeoForge's loader and the game do at start, then lets one player join a fresh level.
package standin;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ExampleHost {
    public record Game(IEventBus modBus, ModContainer mod, ServerLevel level, ServerPlayer player, Minecraft client) {}

    private static IEventBus modBus;
    private static ModContainer mod;

    /**
     * modBus is assigned only at the end of start, so a start that threw runs again in full on the
     * next call; the level, player and client are rebuilt on every call.
     */
    public static synchronized Game boot() {
        try {
            if (modBus == null) start();
        } catch (Exception e) {
            throw new IllegalStateException("The mod failed to load", e);
        }
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level, "Steve");
        level.addFreshEntity(player);
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null);
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer(mc.level, player);
        mc.gameMode = new MultiPlayerGameMode(mc);
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(level.players(), player));
        return new Game(modBus, mod, level, player, mc);
    }

    private static void start() throws Exception {
        Bootstrap.bootStrap();
        String toml = new String(ExampleHost.class.getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml").readAllBytes(), StandardCharsets.UTF_8);
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        if (!id.find()) throw new IllegalStateException("No modId in neoforge.mods.toml");
        Matcher mixins = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        while (mixins.find()) MixinInjector.load(mixins.group(1));

        // 1. Buses, subscribers, the mod's constructor.
        IEventBus bus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(id.group(1));
        Class<?> modClass = null;
        for (Class<?> c : annotatedClasses()) {
            Mod m = c.getAnnotation(Mod.class);
            if (m != null && m.value().equals(container.getModId())) modClass = c;
            EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
            if (s != null && s.modid().equals(container.getModId()))
                (s.bus() == EventBusSubscriber.Bus.MOD ? bus : NeoForge.EVENT_BUS).register(c);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + container.getModId());
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, container);

        // 2. Registration and setup, client included.
        for (Registry<?> r : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.ENTITY_TYPE,
                BuiltInRegistries.MENU, NeoForgeRegistries.ATTACHMENT_TYPES)) bus.post(new RegisterEvent(r));
        bus.post(new EntityAttributeCreationEvent());
        bus.post(new RegisterSpawnPlacementsEvent());
        bus.post(new RegisterPayloadHandlersEvent());
        bus.post(new FMLCommonSetupEvent());
        bus.post(new FMLClientSetupEvent());
        bus.post(new RegisterMenuScreensEvent());
        bus.post(new EntityRenderersEvent.RegisterRenderers());
        bus.post(new RegisterGuiLayersEvent(Minecraft.getInstance().guiLayers));

        // 3. Server start: trade tables (one stand-in vanilla trade a level for working professions), data reload,
        // starting event.
        for (VillagerProfession p : BuiltInRegistries.VILLAGER_PROFESSION) {
            // Unlike the game, each working profession starts with one emerald-for-four-sticks
            // offer on each level from 1 to 5, while NONE and NITWIT get empty lists. The lists
            // the event edited are then frozen into arrays in VillagerTrades.TRADES.
            boolean works = p != VillagerProfession.NONE && p != VillagerProfession.NITWIT;
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++)
                trades.put(level, new ArrayList<>(works ? List.of(new BasicItemListing(new ItemStack(Items.EMERALD), new ItemStack(Items.STICK, 4), 16, 2, 0.05F)) : List.of()));
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, p));
            Int2ObjectMap<VillagerTrades.ItemListing[]> live = new Int2ObjectOpenHashMap<>();
            trades.forEach((level, list) -> live.put((int) level, list.toArray(new VillagerTrades.ItemListing[0])));
            VillagerTrades.TRADES.put(p, live);
        }
        // Every reload listener runs once, right away, and reads from the classpath data folders
        // rather than from loaded packs.
        NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners().forEach(l -> l.reload(ExampleHost::dataFiles));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        mod = container;
        modBus = bus;
    }

    private static List<Class<?>> annotatedClasses() throws Exception {
        Path root = Path.of(ExampleHost.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                String bytes = new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1);
                // A class is picked when its raw bytes contain either annotation descriptor, so
                // only classes under the same classpath root as ExampleHost are scanned; forName
                // is told not to initialise them.
                if (!bytes.contains("Lnet/neoforged/fml/common/Mod;") && !bytes.contains("Lnet/neoforged/fml/common/EventBusSubscriber;")) continue;
                String name = root.relativize(f).toString().replace('/', '.').replace('\\', '.');
                out.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ExampleHost.class.getClassLoader()));
            }
        }
        return out;
    }

    // The data packs on the classpath: every data/<namespace>/<path> file below the asked folder.
    public static Map<ResourceLocation, Resource> dataFiles(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new HashMap<>();
        try {
            Enumeration<URL> roots = ExampleHost.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                Path data = Path.of(roots.nextElement().toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    for (Path f : files.filter(Files::isRegularFile).toList()) {
                        Path rel = data.relativize(f);
                        if (rel.getNameCount() < 2) continue;
                        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(rel.getName(0).toString(),
                                rel.subpath(1, rel.getNameCount()).toString().replace('\\', '/'));
                        // The trailing slash means trader_prices matches trader_prices/a.json but
                        // not trader_prices_old/a.json; a later root with the same id replaces an
                        // earlier one.
                        if (id.getPath().startsWith(folder + "/") && filter.test(id)) out.put(id, () -> Files.newBufferedReader(f));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public static void main(String[] args) {
        Game game = boot();
        ResourceLocation traderId = ResourceLocation.fromNamespaceAndPath(game.mod().getModId(), "trader");
        EntityType<?> trader = BuiltInRegistries.ENTITY_TYPE.get(traderId);
        System.out.println("Entity type:   " + traderId + " attributes " + DefaultAttributes.getSupplier(castLiving(trader)));
        System.out.println("Items:         " + ids(BuiltInRegistries.ITEM, game.mod().getModId()));
        System.out.println("Menu types:    " + ids(BuiltInRegistries.MENU, game.mod().getModId()));
        System.out.println("Attachments:   " + ids(NeoForgeRegistries.ATTACHMENT_TYPES, game.mod().getModId()));
        System.out.println("Blocks:        " + ids(BuiltInRegistries.BLOCK, game.mod().getModId()));
        System.out.println("Configs:       " + game.mod().getConfigs().keySet());
        System.out.println("Menu screen:   " + MenuScreens.hasScreen(BuiltInRegistries.MENU.get(traderId)));
        System.out.println("Renderer:      " + EntityRenderers.create(trader).getClass().getName());
        System.out.println("HUD layers:    " + game.client().guiLayers.keySet());
        PayloadRegistrar.PAYLOADS.forEach((k, v) -> System.out.println("Payload:       " + k + (v.toServer() ? " (to server)" : " (to client)")));
        System.out.println("Spawn rule:    " + SpawnPlacements.hasPlacement(trader));
        System.out.println("Trade tables:  " + VillagerTrades.TRADES.size() + " professions");
        System.out.println("Price files:   " + dataFiles("trader_prices", p -> p.getPath().endsWith(".json")).keySet()
                + ", sell price entries loaded: " + ru.zenrotix.economy_core.init.tride.TraderPrices.raw().size());
    }

    @SuppressWarnings("unchecked")
    private static EntityType<? extends net.minecraft.world.entity.LivingEntity> castLiving(EntityType<?> type) {
        return (EntityType<? extends net.minecraft.world.entity.LivingEntity>) type;
    }

    private static List<ResourceLocation> ids(Registry<?> registry, String namespace) {
        return registry.keySet().stream().filter(k -> k.getNamespace().equals(namespace)).toList();
    }
}
