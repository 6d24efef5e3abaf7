/*
 * Java code implements apply, which may return any value; the default invoke drops that value and
 * returns Unit to Kotlin callers.
 */
package functions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A one-argument callback written in Java that Kotlin takes as a (Any?) -> Unit function.
 */
public interface BindingFunction extends Function1<Object, Unit> {
    Object apply(Object value);

    @Override
    default Unit invoke(Object value) {
        apply(value);
        return Unit.INSTANCE;
    }
}
