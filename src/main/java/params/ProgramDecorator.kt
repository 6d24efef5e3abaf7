/*
 * Subclasses supply key-value pairs through getParams; each CustomParameter is an immutable pair
 * of strings.
 */
package params

import java.util.ArrayList

/**
 * Adds custom parameters to every Gemius stream program that is created with it.
 */
abstract class ProgramDecorator {
    abstract fun getParams(): ArrayList<CustomParameter>

    class CustomParameter(val key: String, val value: String)
}
