/*
 * Holds at most size elements and drops the oldest when a new one arrives, so index 0 is the
 * oldest entry and getSize() - 1 the newest.
 */
package ac.essex.ooechs.lcs.util;

import java.util.Vector;

public class FixedLengthStack<E> {
    protected Vector<E> members;
    protected int size;

    public FixedLengthStack(int size) {
        this.size = size;
        this.members = new Vector<>(size);
    }

    /**
     * With size 2, adding A, B and then C leaves B at index 0 and C at index 1.
     */
    public void add(E object) {
        if (members.size() >= size) {
            members.removeElementAt(0);
        }
        members.add(object);
    }

    public E elementAt(int index) {
        return members.elementAt(index);
    }

    public int getSize() {
        return members.size();
    }

    public void clear() {
        members.clear();
    }
}
