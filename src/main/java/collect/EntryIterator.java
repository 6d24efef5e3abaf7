/*
 * Passes a map-entry iterator to TransformedIterator and adds no behavior of its own.
 */
package collect;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator extends TransformedIterator<Map.Entry<Object, Object>, Object> {

    public EntryIterator(Iterator iterator) {
        super(iterator);
    }
}
