// Stand-in for Fabric API's Event.
package net.fabricmc.fabric.api.event;

import java.util.*;

public final class Event<T> {
    private final List<T> handlers = new ArrayList<>();

    public void register(T handler) { handlers.add(handler); }
    /**
     * Fabric offers invoker(), not this list.
     */
    public List<T> handlers() { return handlers; }
}
