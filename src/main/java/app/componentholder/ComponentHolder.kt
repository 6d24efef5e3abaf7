/*
 * Implemented by the host activity. ComponentManager casts the activity to this type and reads its
 * component.
 */
package app.componentholder

/**
 * Holds the object graph of a screen's host: the activity gives its component, whose injector
 * interfaces fill the fragments' @Inject fields.
 */
interface ComponentHolder {
    fun generatedComponent(): Any
}
