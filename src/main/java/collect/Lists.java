/*
 * Builds an ArrayList from varargs, sized with spare room beyond the initial elements.
 */
package collect;

import java.util.ArrayList;
import java.util.Collections;

public final class Lists {
    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... initialArray) {
        // Calling getClass on a null array throws NullPointerException before any list is created.
        initialArray.getClass();
        int length = initialArray.length;
        // Capacity is length + 5 + length / 10, computed as a long so it cannot wrap. For example,
        // 20 elements give 20 + 5 + 2 = 27.
        long capacity = length + 5L + length / 10;
        // saturate the capacity to the int range
        int arrayListCapacity = capacity > Integer.MAX_VALUE ? Integer.MAX_VALUE
                : capacity < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) capacity;
        ArrayList<E> list = new ArrayList<>(arrayListCapacity);
        Collections.addAll(list, initialArray);
        return list;
    }
}
