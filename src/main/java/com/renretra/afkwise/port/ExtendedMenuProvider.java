package com.renretra.afkwise.port;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

/** Fabric's {@code ExtendedMenuProvider}: a menu provider that sends data to the client on opening. */
public interface ExtendedMenuProvider<D> extends MenuProvider {

    /** What the client needs to build the screen. */
    D getScreenOpeningData(ServerPlayer player);

    /** Opens the menu and writes the opening data with the menu type's codec. */
    static <D> void open(ServerPlayer player, ExtendedMenuProvider<D> provider, ExtendedMenuType<?, D> type) {
        // The data is built once, on the server, per opening.
        D data = provider.getScreenOpeningData(player);
        // Must encode with the same codec ExtendedMenuType decodes with, or the client reads
        // garbage.
        player.openMenu(provider, buf -> type.codec.encode(buf, data));
    }
}
