package collect;

import com.google.common.collect.Ordering;

import java.io.Serializable;

/**
 * Orders by compareTo; shared through NATURAL, and its reverse is also a shared instance.
 */
public final class NaturalOrdering extends Ordering implements Serializable {
    private static final long serialVersionUID = 0;
    public static final NaturalOrdering NATURAL = new NaturalOrdering();

    @Override
    public final Ordering reverse() {
        return Ordering.natural().reverse();
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        // Null arguments fail here with NullPointerException; non-Comparable ones have already
        // failed the casts above.
        comparable.getClass();
        comparable2.getClass();
        return comparable.compareTo(comparable2);
    }

    @Override
    public final String toString() {
        return "Ordering.natural()";
    }

}
