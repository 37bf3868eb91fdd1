package standin;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLPaths;

/** Stand-in for the loader and the dedicated server's start: loads the mod class named on the command
 *  line as the loader does, then plays 20 ticks a second of game time on lines read from standard input. */
public final class Main {

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(args[0], Path.of(""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank()) run(server, line);
            } catch (RuntimeException e) {
                System.out.println("? " + line + ": " + e);
            }
        }
    }

    /** Sets the game directory, builds the mod bus, constructs the mod class through its
     *  {@code (IEventBus, Dist)} constructor, then the server, whose commands the mod may add to. */
    public static MinecraftServer start(String modClass, Path gameDir) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        // No lifecycle events are ever posted on this bus, unlike the loader's mod bus, which gets
        // setup events.
        IEventBus modBus = BusBuilder.builder().build();
        // Only this constructor is tried, while NeoForge also accepts other parameter mixes, such
        // as one with a ModContainer, or none.
        Class.forName(modClass).getConstructor(IEventBus.class, Dist.class).newInstance(modBus, Dist.DEDICATED_SERVER);
        return new MinecraftServer();
    }

    public static ServerPlayer player(MinecraftServer server, String name) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) if (p.getGameProfile().name().equals(name)) return p;
        return null;
    }

    /** Plays one line: {@code join|leave|target|hurt|look NAME}, {@code move NAME DX DY DZ},
     *  {@code turn NAME DYAW DPITCH}, {@code water|ride|bed NAME on|off}, {@code cmd NAME|console COMMAND}
     *  or {@code wait SECONDS}. */
    public static void run(MinecraftServer server, String line) {
        String[] w = line.trim().split(" +");
        ServerLevel level = server.overworld();
        ServerPlayer p = w.length > 1 ? player(server, w[1]) : null;
        boolean on = w.length > 2 && w[2].equals("on");
        if (p == null && w.length > 1 && !w[0].equals("join") && !w[0].equals("wait") && !w[1].equals("console")) {
            System.out.println("? no player " + w[1]);
            return;
        }
        switch (w[0]) {
            // The UUID hashes the bare name, while an offline-mode server hashes it with an
            // OfflinePlayer prefix.
            case "join" -> server.getPlayerList().placeNewPlayer(
                    new ServerPlayer(level, new GameProfile(UUID.nameUUIDFromBytes(w[1].getBytes()), w[1])));
            case "leave" -> server.getPlayerList().remove(p);
            case "move" -> { p.x += Double.parseDouble(w[2]); p.y += Double.parseDouble(w[3]); p.z += Double.parseDouble(w[4]); }
            case "turn" -> { p.yRot += Float.parseFloat(w[2]); p.xRot += Float.parseFloat(w[3]); }
            case "water" -> p.inWater = on;
            case "ride" -> p.riding = on;
            case "bed" -> level.setSleeping(p, on);
            case "target" -> mobNear(p).setTarget(p);
            case "hurt" -> System.out.println(w[1] + (p.hurtByMob(mobNear(p)) ? " is hurt" : " is not hurt"));
            case "cmd" -> server.runCommand(p, line.trim().split(" +", 3)[2]);
            // Ticks run back to back, unlike the game's server, which spaces them 50 ms apart.
            case "wait" -> { for (int t = Integer.parseInt(w[1]) * 20; t > 0; t--) server.tickServer(); }
            case "look" -> System.out.println(w[1] + ": invulnerable " + p.isPermanentlyInvulnerable() + ", tags "
                    + p.entityTags() + ", targeted by " + level.getEntitiesOfClass(Mob.class,
                    p.getBoundingBox().inflate(64), m -> m.getTarget() == p).size() + " mob(s)");
            default -> System.out.println("? " + line);
        }
    }

    /** A new mob four blocks from the player. */
    private static Mob mobNear(ServerPlayer p) {
        Mob mob = new Mob(p.level());
        mob.x = p.x + 4; mob.y = p.y; mob.z = p.z;
        p.level().addFreshEntity(mob);
        return mob;
    }
}
