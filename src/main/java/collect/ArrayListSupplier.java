/*
 * Supplies a new ArrayList on every get call, with initial room for two values. Being
 * Serializable, it can be written along with an object that holds it.
 */
package collect;

import com.google.common.base.Supplier;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier<V> implements Supplier, Serializable {
    public final int expectedValuesPerKey;

    public ArrayListSupplier() {
        // This sets initial capacity only; the lists still grow past two elements.
        this.expectedValuesPerKey = 2;
    }

    @Override
    public final Object get() {
        return new ArrayList<>(this.expectedValuesPerKey);
    }
}
