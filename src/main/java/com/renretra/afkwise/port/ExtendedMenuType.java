package com.renretra.afkwise.port;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.network.IContainerFactory;

/** Fabric's {@code ExtendedMenuType}: a menu type whose client side is built from opening data.
 *  The codec is kept so that {@link ExtendedMenuProvider#open} can write that data. */
public final class ExtendedMenuType<T extends AbstractContainerMenu, D> extends MenuType<T> {

    /**
     * Shared by encode in ExtendedMenuProvider.open and decode in the factory below.
     */
    final StreamCodec<? super RegistryFriendlyByteBuf, D> codec;

    public ExtendedMenuType(ExtendedFactory<T, D> factory, StreamCodec<? super RegistryFriendlyByteBuf, D> codec) {
        // The IContainerFactory cast makes the client factory receive the opening buffer, which is
        // decoded before the menu is created.
        super((IContainerFactory<T>) (id, inv, buf) -> factory.create(id, inv, codec.decode(buf)), FeatureFlags.VANILLA_SET);
        this.codec = codec;
    }

    @FunctionalInterface
    public interface ExtendedFactory<T extends AbstractContainerMenu, D> {
        T create(int id, Inventory inv, D data);
    }
}
