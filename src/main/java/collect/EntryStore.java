/*
 * Declares a single entries method for types that expose their stored entries.
 */
package collect;

import com.google.common.collect.c_2;

public interface EntryStore<K, V> {
    c_2.a_2 entries();
}
