package collect;

import com.google.common.collect.UnmodifiableIterator;

import java.util.NoSuchElementException;

/**
 * Iterates over exactly one value and then reports exhaustion; consumed starts false.
 */
public final class SingletonIterator extends UnmodifiableIterator<Object> {
    public boolean consumed;
    public final Object value;

    public SingletonIterator(Object value) {
        this.value = value;
    }


    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }


    @Override
    public final Object next() {
        // A second call to next throws NoSuchElementException. The value is returned once even
        // when it is null.
        if (this.consumed) {
            throw new NoSuchElementException();
        }
        this.consumed = true;
        return this.value;
    }
}
