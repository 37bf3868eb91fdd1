package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

/** Stand-in for the game's chat component: text, a style and appended parts. */
public class Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style;

    private Component(String text) { this.text = text; }

    public static Component literal(String text) { return new Component(text); }

    public Component withStyle(ChatFormatting style) { this.style = style; return this; }

    public Component append(Component part) { siblings.add(part); return this; }

    /** The plain text, appended parts included. */
    public String getString() {
        StringBuilder out = new StringBuilder(text);
        for (Component part : siblings) out.append(part.getString());
        return out.toString();
    }
}
