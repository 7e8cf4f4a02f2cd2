package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's NbtList (intermediary class_2499): tags of one type.
 */
public final class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();

    @Override
    public byte getType() {
        return LIST;
    }

    public byte getElementType() {
        return elements.isEmpty() ? 0 : elements.get(0).getType();
    }

    @Override
    public class_2499 copy() {
        class_2499 copy = new class_2499();
        elements.forEach(element -> copy.elements.add(element.copy()));
        return copy;
    }

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int index, class_2520 element) {
        if (!elements.isEmpty() && element.getType() != getElementType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + element.getType() + " to list of " + getElementType());
        }
        elements.add(index, element);
    }

    /**
     * This stub takes a tag of any type, unlike the game's set, which refuses one whose type
     * differs from the list's, as add does.
     */
    @Override
    public class_2520 set(int index, class_2520 element) {
        return elements.set(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return elements.remove(index);
    }

    public class_2487 method_10602(int index) {
        return index >= 0 && index < elements.size() && elements.get(index) instanceof class_2487 compound ? compound : new class_2487();
    }
}
