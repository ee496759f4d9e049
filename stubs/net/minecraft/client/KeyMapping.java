// Stand-in for Minecraft, which cannot be had here: key mappings, each clicked by a press of the key bound to it.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();

    private InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.key = type.getOrCreate(keyCode);
        ALL.add(this);
        MAP.put(key, this);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Takes effect for key presses once resetMapping() has run. */
    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public static void resetMapping() {
        MAP.clear();
        ALL.forEach(mapping -> MAP.put(mapping.key, mapping));
    }

    /** For the host: a press of this key clicks the mapping bound to it. */
    public static void click(InputConstants.Key key) {
        KeyMapping mapping = MAP.get(key);
        if (mapping != null) mapping.clickCount++;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
