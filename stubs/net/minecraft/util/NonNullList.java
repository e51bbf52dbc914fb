// Stand-in for Minecraft's NonNullList: a list that refuses null elements.
package net.minecraft.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> delegate;

    protected NonNullList() {
        this.delegate = new ArrayList<E>();
    }

    public static <E> NonNullList<E> func_191197_a(int size, E fill) {
        NonNullList<E> list = new NonNullList<E>();
        for (int i = 0; i < size; i++) list.add(fill);
        return list;
    }

    @Override public E get(int index) { return delegate.get(index); }
    @Override public int size() { return delegate.size(); }

    @Override
    public E set(int index, E element) {
        if (element == null) throw new NullPointerException("NonNullList element");
        return delegate.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        if (element == null) throw new NullPointerException("NonNullList element");
        delegate.add(index, element);
    }

    @Override public E remove(int index) { return delegate.remove(index); }
    /**
     * Empties the list; in Minecraft a list made by func_191197_a keeps its size and refills every
     * slot with the fill value.
     */
    @Override public void clear() { delegate.clear(); }
}
