// Stand-in for Fabric API's CreativeModeTabEvents.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.*;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class CreativeModeTabEvents {
    private static final Map<Identifier, Event<ModifyOutput>> EVENTS = new HashMap<>();

    public static Event<ModifyOutput> modifyOutputEvent(Identifier tab) { return EVENTS.computeIfAbsent(tab, t -> new Event<>()); }
    public interface ModifyOutput { void modifyOutput(Output output); }

    public record Output(List<Item> items) {
        /**
         * A missing anchor inserts at index 0 here; Fabric appends at the end.
         */
        public void insertAfter(Item after, Item... added) { items.addAll(items.indexOf(after) + 1, List.of(added)); }
    }
}
