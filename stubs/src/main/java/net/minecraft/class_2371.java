package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game's DefaultedList (intermediary class_2371): a list that may be of fixed
 * size, filled with a default value.
 */
public final class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;

    private class_2371(List<E> delegate) {
        this.delegate = delegate;
    }

    public static <E> class_2371<E> of() {
        return new class_2371<>(new ArrayList<>());
    }

    public static <E> class_2371<E> ofSize(int size, E defaultValue) {
        // This list can grow and shrink and takes null, unlike the game's ofSize list, which keeps
        // its length, refusing add, remove and null.
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)));
    }

    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    @Override
    public E set(int index, E element) {
        return delegate.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        delegate.add(index, element);
    }

    @Override
    public E remove(int index) {
        return delegate.remove(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }
}
