package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;

/**
 * Stand-in for Fabric API's FabricItemGroupEntries: an item group's entries, in order.
 */
public final class FabricItemGroupEntries {
    /**
     * One list here; Fabric keeps separate display and search-tab lists.
     */
    private final List<class_1799> entries;

    public FabricItemGroupEntries(List<class_1799> entries) {
        this.entries = entries;
    }

    public void add(class_1935 item) {
        entries.add(new class_1799(item));
    }

    /** Puts the new entries right after the last entry of that item, or at the end without one. */
    public void addAfter(class_1935 after, class_1935... newEntries) {
        class_1792 anchor = after.method_8389();
        int index = entries.size();
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).method_7909() == anchor) {
                index = i + 1;
                break;
            }
        }
        for (class_1935 entry : newEntries) {
            entries.add(index++, new class_1799(entry));
        }
    }
}
