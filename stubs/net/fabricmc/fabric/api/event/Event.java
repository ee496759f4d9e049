// Stand-in for the Fabric API, which cannot be had here: listeners registered by mods, reached by the host when the event happens.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** For the host: the listeners, in the order they were registered. */
    public List<T> listeners() {
        return listeners;
    }
}
