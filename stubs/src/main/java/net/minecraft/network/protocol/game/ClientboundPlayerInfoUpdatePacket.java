package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for the game's TAB list update: a player's name and display name, taken when it is built. */
public class ClientboundPlayerInfoUpdatePacket {
    public enum Action { UPDATE_DISPLAY_NAME }

    public final String name;
    /** Null for the plain name. */
    public final Component displayName;

    /**
     * Ignores the action, which the game's packet carries.
     */
    public ClientboundPlayerInfoUpdatePacket(Action action, ServerPlayer player) {
        name = player.getGameProfile().name();
        displayName = player.getTabListDisplayName();
    }
}
