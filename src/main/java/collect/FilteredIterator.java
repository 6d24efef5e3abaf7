/*
 * Yields only those elements of the wrapped iterator that the predicate accepts, testing each
 * element once in source order.
 */
package collect;

import com.google.common.base.Predicate;
import com.google.common.collect.AbstractIterator;

import java.util.Iterator;

public final class FilteredIterator extends AbstractIterator<Object> {
    public final Iterator iterator;
    public final Predicate predicate;


    public FilteredIterator(Iterator iterator, Predicate predicate) {
        this.iterator = iterator;
        this.predicate = predicate;
    }


    @Override
    public final Object computeNext() {
        // Rejected elements are skipped until one passes. When the source runs out, endOfData
        // marks the end so hasNext becomes false.
        while (this.iterator.hasNext()) {
            Object next = this.iterator.next();
            if (predicate.apply(next)) {
                return next;
            }
        }
        return endOfData();
    }
}
