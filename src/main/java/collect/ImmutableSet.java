/*
 * An immutable hash set. construct deduplicates an element array into an open-addressing table
 * with linear probing and returns an empty, singleton or regular set depending on how many unique
 * elements remain. copyOf returns an existing full ImmutableSet unchanged and otherwise copies to
 * an array and constructs. asList is built once and cached. equals compares hash codes first when
 * both sides are regular sets, before comparing elements.
 */
package collect;

import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.RegularImmutableSet;
import com.google.common.collect.Sets;

import hashing.Hashing;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSet<E> extends ImmutableCollection<E> implements Set<E> {

    public static final int ZERO;
    public transient ImmutableList<E> asListCache;

    static {
        ZERO = 0;
    }

    // Smallest power of two that keeps the table at most 70% full
    public static int chooseTableSize(int setSize) {
        // Sizes below 2 are raised to 2, so setSize - 1 is at least 1. For 5: highestOneBit(4) <<
        // 1 = 8, and 8 * 0.7 = 5.6 is not below 5, so 8 is returned. For 6, 5.6 < 6, so the table
        // doubles to 16.
        setSize = Math.max(setSize, 2);
        if (setSize < 751619276) {
            int tableSize = Integer.highestOneBit(setSize - 1) << 1;
            while (tableSize * 0.7d < setSize) {
                tableSize <<= 1;
            }
            return tableSize;
        }
        // Larger sizes get the fixed maximum table size, and sizes at or beyond that maximum are
        // rejected.
        boolean z = true;
        if (setSize >= 1073741824) {
            z = false;
        }
        if (z) {
            return 1073741824;
        }
        throw new IllegalArgumentException("collection too large");
    }

    /**
     * Only the first n slots of elements are read. The array is reused as scratch space, so the
     * caller's array is compacted and partly nulled.
     */
    public static <E> ImmutableSet<E> construct(int n, Object... elements) {

        Object[] tmp;
        switch (n) {
            case 0:
                // n of 0 returns the shared empty set.
                return (ImmutableSet<E>) RegularImmutableSet.EMPTY;
            case 1:
                Object single = elements[0];
                // A lone null element throws here, matching the null check in the main loop.
                Objects.requireNonNull(single);
                return new SingletonImmutableSet<>((E) single);

            default:

        }

        int tableSize = chooseTableSize(n);
        Object[] table = new Object[tableSize];
        // tableSize is a power of two, so j & mask wraps any probe position into the table.
        int mask = tableSize - 1;

        int hashCode = 0;
        int uniques = 0;

        for (int i = 0; i < n; i++) {

            Object element = elements[i];

            if (element == null){
                throw new NullPointerException("at index " + i);
            }

            int eHash = element.hashCode();
            // The probe starts at the smeared hash and walks forward one slot at a time. The mask
            // keeps the index in range, and the loop always ends because load stays at or below
            // 70%, so an empty slot exists.
            for (int j = Hashing.smear(eHash); ; j++) {

                // linear probing: stop at an empty slot or at an equal element
                int index = j & mask;
                Object tableEntry = table[index];
                if (tableEntry == null) {
                    // Unique elements are compacted to the front in first-seen order, and only
                    // their hashes are added to the set hash code. For example, [a, b, a] leaves
                    // uniques at 2 and the front of the array as [a, b].
                    elements[uniques++] = element;
                    table[index] = element;
                    hashCode += eHash;
                    break;
                } else if (tableEntry.equals(element)) {
                    break;
                }
            }
        }

        // Slots past the unique count are cleared, so [a, b, a] becomes [a, b, null].
        Arrays.fill(elements, uniques, n, null);

        if (uniques == 1) {
            Objects.requireNonNull(elements[0]);
            // element safe it's checked in for loop
            return new SingletonImmutableSet<>((E) elements[0]);
        } else if (chooseTableSize(uniques) < tableSize / 2) {
            // Many duplicates can leave the table oversized, so construct runs again with only the
            // uniques. For example, n = 10 gives a 16-slot table; if 2 are unique,
            // chooseTableSize(2) = 4 < 8, and the rebuild ends with a 4-slot table.
            return construct(uniques, elements);
        }
        int len = elements.length;
        // The whole array is kept when uniques fill at least three quarters of it; otherwise it is
        // trimmed. For length 8, that needs 6 uniques (4 + 2).
        boolean highlyOptimizable = uniques >= (len >> 1) + (len >> 2);
        tmp = highlyOptimizable ? elements : Arrays.copyOf(elements, uniques);

        return new RegularImmutableSet<>(tmp, hashCode, table, mask, uniques);
    }

    public static <E> ImmutableSet<E> copyOf(Collection<? extends E> elements) {
        // SortedSet instances are never returned as-is, and partial views are copied rather than
        // reused.
        if ((elements instanceof ImmutableSet) && !(elements instanceof SortedSet)) {
            ImmutableSet<E> set = (ImmutableSet<E>) elements;
            if (!set.isPartialView()) {
                return set;
            }
        }
        // toArray returns a new array, so construct's in-place compaction does not alter the
        // source collection.
        Object[] array = elements.toArray();
        return construct(array.length, array);
    }

    @Override
    public ImmutableList<E> asList() {
        // The list is created on the first call and cached in a transient field, so it is rebuilt
        // after deserialization.
        ImmutableList<E> list = asListCache;
        if (list == null) {
            list = createAsList();
            asListCache = list;
        }
        return list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this)
            return true;
        // When both sides are RegularImmutableSet, unequal hash codes prove inequality without
        // comparing elements; in every other case Sets.equalsImpl decides.
        if (obj instanceof ImmutableSet && this instanceof RegularImmutableSet
                && (ImmutableSet<?>) obj instanceof RegularImmutableSet && hashCode() != obj.hashCode())
            return false;
        return Sets.equalsImpl(this, obj);
    }

    @Override
    public int hashCode() {
        return Sets.hashCodeImpl(this);
    }

    public ImmutableList<E> createAsList() {
        Object[] Array = toArray(ImmutableCollection.EMPTY_ARRAY);
        return ImmutableList.h(Array.length, Array);
    }

}
