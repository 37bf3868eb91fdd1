package com.renretra.afkwise;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renretra.afkwise.mixin.SleepList;
import com.renretra.afkwise.port.CommandRegistrationCallback;
import com.renretra.afkwise.port.FabricLoader;
import com.renretra.afkwise.port.ModInitializer;
import com.renretra.afkwise.port.ServerPlayConnectionEvents;
import com.renretra.afkwise.port.ServerTickEvents;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

/** Marks players who stand still as AFK: optionally announces it, tags them in the TAB list,
 *  shields them from damage and mobs, leaves them out of the sleep count and kicks them
 *  after a while. Moving or looking around ends it. */
public final class Afkwise implements ModInitializer {

    /** Everything tunable, read from {@code config/afkwise.json}; the file is written with
     *  the defaults when it doesn't exist. */
    public static class Config {
        /** Idle seconds before going AFK. 0 = never. */
        public int afkSeconds = 300;
        /** Minutes away before the kick. 0 = never kick. */
        public int kickMinutes = 0;
        /** Tell the server that someone went away or came back. */
        public boolean announce = true;
        /** Warn this many seconds before the kick. 0 = no warning. */
        public int kickWarnSeconds = 30;
        /** AFK players who aren't in bed don't count toward skipping the night. */
        public boolean sleepIgnoresAfk = true;
        /** Mark AFK players with {@code [AFK]} in the TAB list. */
        public boolean tabTag = true;
        /** AFK players are dropped as a target by mobs and safe from damage until they move. */
        public boolean shield = true;
        /** While in water or riding, a changed position doesn't count as moving; only
         *  looking around does. */
        public boolean noAfkMachines = true;
    }

    /** Per player: the position and look they have to move away from, when they last moved,
     *  whether they are away, and whether they have been warned yet. */
    private static final class State {
        double x, y, z;
        float yaw, pitch;
        long last;
        boolean afk;
        boolean seen;
        boolean warned;
        boolean shield;
        /** When the AFK state last changed, for the shield's grace period. */
        long since;
    }

    /**
     * Pretty printing keeps the written default file readable and editable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static Config config = new Config();

    private static final Map<UUID, State> STATES = new HashMap<>();
    /** Entity tag marking invulnerability set by this mod; tags are saved with the player,
     *  so a leftover shield can be taken back in a later session. */
    private static final String SHIELD = "afkwise.shield";

    @Override
    public void onInitialize() {
        Path cfg = FabricLoader.getInstance().getConfigDir().resolve("afkwise.json");
        try {
            // Fields missing from the file keep their defaults, since Gson builds Config through
            // its no-argument constructor. An empty file gives null, which is handled below.
            if (Files.exists(cfg)) config = GSON.fromJson(Files.readString(cfg), Config.class);
            else Files.writeString(cfg, GSON.toJson(config));
        } catch (Exception e) {
            // A broken config falls back to the defaults.
            System.err.println("[Afkwise] Could not read config/afkwise.json, using the defaults: " + e);
        }
        // Covers a file that parses to null, such as an empty one.
        if (config == null) config = new Config();

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // At 20 ticks a second, this runs once a second. The tick count is passed on as "now",
            // so every time in State is in ticks.
            if (server.getTickCount() % 20 != 0) return; // once a second
            tick(server, server.getTickCount());
        });

        // Forget disconnected players and take back their shield.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // If the shield stayed on, the player would stay invulnerable after leaving.
            State s = STATES.remove(handler.player.getUUID());
            if (s != null && s.shield) unshield(handler.player, s);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, context, environment) ->
                dispatcher.register(Commands.literal("afk")
                        .executes(c -> {
                            ServerPlayer p = c.getSource().getPlayerOrException();
                            toggle(p, p.level().getServer().getTickCount());
                            return 1;
                        })
                        .then(Commands.literal("list")
                                .executes(c -> {
                                    var s = c.getSource().getServer();
                                    c.getSource().sendSuccess(() -> Component.literal(list(s, s.getTickCount())), false);
                                    return 1;
                                }))));
    }

    /**
     * Keeps State entries for players who left until the disconnect event removes them.
     */
    public static void tick(MinecraftServer server, long now) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) update(p, now);
    }

    /** Moving or turning the look resets the idle timer; standing still long enough makes
     *  the player AFK, then shields, warns and finally kicks them. */
    public static void update(ServerPlayer p, long now) {
        // A new State has seen false, so the first update counts as moving and only anchors the
        // position and look.
        State s = STATES.computeIfAbsent(p.getUUID(), k -> new State());

        // A tag left from an earlier session means the shield was never taken back.
        if (!s.seen && p.entityTags().contains(SHIELD)) unshield(p, s);

        // In water or on a mount the position may change without the player doing anything.
        boolean carried = config.noAfkMachines && (p.isInWater() || p.isPassenger());
        // The 0.05 block threshold keeps tiny position drift from counting as moving.
        boolean moved = !s.seen || (!carried && (Math.abs(p.getX() - s.x) > 0.05 || Math.abs(p.getY() - s.y) > 0.05
                || Math.abs(p.getZ() - s.z) > 0.05))
                // Turning the look always counts; a threshold keeps float noise out.
                || Math.abs(p.getYRot() - s.yaw) > 1 || Math.abs(p.getXRot() - s.pitch) > 1;
        if (moved) {
            s.x = p.getX(); s.y = p.getY(); s.z = p.getZ(); s.yaw = p.getYRot(); s.pitch = p.getXRot();
            // Only a player who was AFK gets announced as back. The very first sighting never
            // does.
            if (s.seen && s.afk) set(p, s, false, now);
            s.warned = false;
            s.seen = true;
            s.last = now;
            return;
        }
        // Seconds become ticks here, so the default of 300 s means 6000 ticks without moving.
        if (!s.afk && config.afkSeconds > 0 && now - s.last >= config.afkSeconds * 20L) set(p, s, true, now);
        if (s.afk) shield(p, s, now);
        if (s.afk && !s.warned && warnDue(now - s.last)) {
            s.warned = true;
            p.sendSystemMessage(Component.literal("You will be kicked in " + config.kickWarnSeconds
                    + " seconds for being away. Move to stay.").withStyle(ChatFormatting.RED));
        }
        // The kick counts from the last move, not from going AFK: 5 minutes is 5 × 1200 = 6000
        // ticks.
        if (s.afk && config.kickMinutes > 0 && now - s.last >= config.kickMinutes * 1200L) {
            // Forget the player first, so the recount no longer sees them as away.
            STATES.remove(p.getUUID());
            // The TAB update and the sleep recount have to happen before the disconnect.
            changed(p);
            p.connection.disconnect(Component.literal("Kicked for being away more than " + config.kickMinutes
                    + (config.kickMinutes == 1 ? " minute." : " minutes.")));
        }
    }

    /**
     * Only updates to the new AFK state after the flag changes, so the TAB name and the sleep
     * recount read the new value.
     */
    private static void set(ServerPlayer p, State s, boolean afk, long now) {
        s.afk = afk;
        // Resets the shield's 10 second wait each time the state flips.
        s.since = now;
        if (!afk && s.shield) unshield(p, s);
        // The time away never starts later than now.
        if (afk) s.last = Math.min(s.last, now);
        changed(p);
        if (config.announce) p.level().getServer().getPlayerList().broadcastSystemMessage(
                Component.literal(p.getGameProfile().name() + (afk ? " is now AFK" : " is back"))
                        .withStyle(ChatFormatting.GRAY), false);
    }

    /** Makes an AFK player invulnerable and clears mobs targeting them. The shield only comes
     *  10 seconds after going away and not while the player is still in a fight. */
    private static boolean shield(ServerPlayer p, State s, long now) {
        if (!config.shield) return false;
        if (!s.shield) {
            if (now - s.since < 200) return false; // 10 s after going away
            // Staying out of this case means unshield never clears invulnerability that this mod
            // didn't set.
            if (p.isPermanentlyInvulnerable()) return false; // already invulnerable by other means
            // Recently hurt: wait until the fight is over.
            if ((p.getLastHurtByMob() != null && p.tickCount - p.getLastHurtByMobTimestamp() < 200)
                    || p.hurtTime > 0) return false;
            s.shield = true;
            p.setPermanentlyInvulnerable(true);
            // The tag lets update() spot and undo a shield that survived into a new session.
            p.addTag(SHIELD);
            p.sendSystemMessage(Component.literal(
                    "You are away: nothing can hurt you until you move").withStyle(ChatFormatting.AQUA), true);
        }
        // Mobs nearby drop the player as their target.
        for (Mob m : p.level().getEntitiesOfClass(Mob.class, p.getBoundingBox().inflate(32),
                m -> m.getTarget() == p)) m.setTarget(null);
        return true;
    }

    /**
     * Callers check s.shield first, so this only undoes a shield this mod put up.
     */
    private static void unshield(ServerPlayer p, State s) {
        s.shield = false;
        p.setPermanentlyInvulnerable(false);
        p.removeTag(SHIELD);
    }

    /** Whether the AFK shield currently protects {@code p}. */
    public static boolean shielded(ServerPlayer p) {
        State s = STATES.get(p.getUUID());
        return s != null && s.shield;
    }

    /**
     * Returns the new AFK state.
     */
    public static boolean toggle(ServerPlayer p, long now) {
        State s = STATES.computeIfAbsent(p.getUUID(), k -> new State());
        if (!s.seen) {
            // Anchor the current position so the next tick doesn't count as moving.
            s.x = p.getX(); s.y = p.getY(); s.z = p.getZ(); s.yaw = p.getYRot(); s.pitch = p.getXRot();
            s.seen = true;
            s.last = now;
        }
        set(p, s, !s.afk, now);
        // Without this, a player who didn't move would be made AFK again on the next check,
        // because the old idle time still counts.
        if (!s.afk) s.last = now; // back: the idle timer restarts now
        return s.afk;
    }

    /** Whether the kick warning is due after {@code awayTicks} ticks without moving. */
    public static boolean warnDue(long awayTicks) {
        return config.kickMinutes > 0 && config.kickWarnSeconds > 0
                && awayTicks >= config.kickMinutes * 1200L - config.kickWarnSeconds * 20L;
    }

    public static boolean isAfk(ServerPlayer p) {
        State s = STATES.get(p.getUUID());
        return s != null && s.afk;
    }

    /** Formats seconds as {@code m:ss}, or {@code h:mm:ss} from an hour on. */
    static String clock(long sec) {
        String ms = (sec % 3600 / 60) + ":" + (sec % 60 < 10 ? "0" : "") + sec % 60;
        return sec < 3600 ? ms : (sec / 3600) + ":" + (sec % 3600 / 60 < 10 ? "0" : "") + ms;
    }

    /** The {@code /afk list} line for everyone online. */
    public static String list(MinecraftServer server, long now) {
        return list(server.getPlayerList().getPlayers(), now);
    }

    /** Names the AFK players among {@code players} with how long they have been away. */
    public static String list(List<ServerPlayer> players, long now) {
        StringBuilder out = new StringBuilder();
        int away = 0;
        // Counted first so the header can show the total before the names.
        for (ServerPlayer p : players) if (isAfk(p)) away++;
        // Longest away first; players without a state sort last.
        for (ServerPlayer p : players.stream()
                .sorted(Comparator.comparingLong(q -> {
                    var t = STATES.get(q.getUUID());
                    return t == null ? Long.MAX_VALUE : t.last;
                })).toList()) {
            State s = STATES.get(p.getUUID());
            if (s == null || !s.afk) continue;
            // Ticks become whole seconds. The floor at 0 keeps a "last" later than "now" from
            // showing a negative time.
            long sec = Math.max(0, (now - s.last) / 20);
            out.append(out.length() == 0 ? "Away (" + away + " of " + players.size() + "): " : ", ")
                    .append(p.getGameProfile().name()).append(' ').append(clock(sec));
        }
        return out.length() == 0 ? "Nobody is away" : out.toString();
    }

    /** AFK players who aren't in bed don't count toward the night skip. */
    public static boolean ignoredForSleep(ServerPlayer p) {
        // A player in bed still counts, even while AFK.
        return config.sleepIgnoresAfk && !p.isSleeping() && isAfk(p);
    }

    /* TAB list */

    /** The TAB list name for an AFK player, or null to keep the usual one. */
    public static Component tabName(ServerPlayer p) {
        // Returning null makes the TabName mixin leave the usual name alone.
        if (config.tabTag && isAfk(p))
            return Component.literal("[AFK] ").withStyle(ChatFormatting.DARK_GRAY)
                    .append(Component.literal(p.getGameProfile().name()).withStyle(ChatFormatting.GRAY));
        return null;
    }

    /** Sends the player's new TAB name to everyone and recounts the sleepers in every level. */
    static void changed(ServerPlayer p) {
        MinecraftServer server = p.level().getServer();
        // No server: nothing to update.
        if (server == null) return;
        // Only players still on the player list get their name sent out again.
        if (server.getPlayerList().getPlayers().contains(p))
            server.getPlayerList().broadcastAll(new ClientboundPlayerInfoUpdatePacket(
                    ClientboundPlayerInfoUpdatePacket.Action.UPDATE_DISPLAY_NAME, p));
        // Every level is recounted, because the AFK status changes the sleep count wherever the
        // player is.
        for (ServerLevel level : server.getAllLevels())
            ((SleepList) level).afkwise$recount();
    }
}
