package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/** Stand-in for the game's player on the server, with the connection that shows them things. */
public class ServerPlayer extends Player {
    /**
     * Made with the player here; the game's connection field is set at login and isn't final.
     */
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);

    public ServerPlayer(ServerLevel level, GameProfile profile) { super(level, profile); }

    /** The name in the TAB list; null, as in the game, shows the plain name. */
    public Component getTabListDisplayName() { return null; }

    /** No spectator mode on this host. */
    public boolean isSpectator() { return false; }

    public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }

    public void sendSystemMessage(Component message, boolean actionBar) {
        connection.show((actionBar ? "[action bar] " : "") + message.getString());
    }
}
