// Stand-in for Minecraft's registry: ids to values, and the tags that group them.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final Map<Identifier, T> byId = new HashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    private final Map<Identifier, Set<T>> tags = new HashMap<>();

    /**
     * A duplicate id overwrites the old value here and leaves that value's reverse entry in place,
     * where the game's registry throws.
     */
    public <V extends T> V register(Identifier id, V value) {
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public void tag(Identifier tag, Set<T> values) {
        tags.put(tag, values);
    }

    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    public Optional<Holder<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id)).map(Holder::new);
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag.location(), Set.of()).contains(value);
    }
}
