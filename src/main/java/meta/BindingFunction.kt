package meta

/**
 * A function that a LiveData observer hands each value to.
 */
typealias BindingFunction = (Any?) -> Unit
