package app.encoding;

import java.io.IOException;

/**
 * Encodes a value with the help of a context.
 *
 * @param <TValue> specifies the value type being encoded by this DataEncoder;
 * @param <TContext> specifies the context type which is used to output the value.
 */
public interface DataEncoder<TValue, TContext> {

    /**
     * Encodes the object using the given context.
     *
     * @param value   the object to encode
     * @param context the context to use when encoding
     * @throws IOException if encoding fails
     */
    void encode(TValue value, TContext context) throws IOException;
}
