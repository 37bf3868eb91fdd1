/*
 * Maps Fabric-style attachment calls onto NeoForge's attachment API. A Builder collects an
 * optional codec and a copy-on-death flag, create turns them into a registered AttachmentType, and
 * the static accessors pass through to the holder's data methods.
 */
package com.renretra.afkwise.port;

import com.mojang.serialization.Codec;

import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** Fabric's {@code AttachmentRegistry} on top of NeoForge data attachments. */
public final class AttachmentRegistry {

    /** An attachment saved with its holder. */
    public static <T> AttachmentType<T> createPersistent(Identifier id, Codec<T> codec) {
        return create(id, b -> b.persistent(codec));
    }

    public static <T> AttachmentType<T> create(Identifier id, UnaryOperator<Builder<T>> setup) {
        Builder<T> b = setup.apply(new Builder<>());
        // The default supplier yields null, so a holder has no value until one is set; the readers
        // below use getExistingDataOrNull rather than creating a default.
        var neo = AttachmentType.<T>builder(() -> null);
        // The plain codec is wrapped as a one-field map codec, so the saved form holds the value
        // under the key value.
        if (b.codec != null) neo.serialize(b.codec.fieldOf("value")); // serialize takes a map codec
        if (b.copyOnDeath) neo.copyOnDeath();
        // Registers the built type under id in NeoForge's attachment type registry and returns
        // that registered instance.
        return Registry.register(NeoForgeRegistries.ATTACHMENT_TYPES, id, neo.build());
    }

    public static final class Builder<T> {
        Codec<T> codec;
        boolean copyOnDeath;
        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
        public Builder<T> copyOnDeath() { copyOnDeath = true; return this; }
    }

    public static <T> T get(IAttachmentHolder holder, AttachmentType<T> type) {
        // Yields null when nothing is attached, without creating a value.
        return holder.getExistingDataOrNull(type);
    }

    public static <T> T getOrElse(IAttachmentHolder holder, AttachmentType<T> type, T fallback) {
        T v = holder.getExistingDataOrNull(type);
        return v != null ? v : fallback;
    }

    public static boolean has(IAttachmentHolder holder, AttachmentType<?> type) {
        return holder.hasData(type);
    }

    /** Sets the value, or removes it when {@code value} is null. */
    public static <T> T set(IAttachmentHolder holder, AttachmentType<T> type, T value) {
        return value == null ? holder.removeData(type) : holder.setData(type, value);
    }

    public static <T> T remove(IAttachmentHolder holder, AttachmentType<T> type) {
        return holder.removeData(type);
    }
}
