/*
 * Redeclares isSuspend and adds four Boolean properties to the inherited interfaces.
 */
package kd

interface e_2<out R> : b_2<R>, tc.a_2<R> {
    override fun isSuspend(): Boolean
    val isInline: Boolean
    val isExternal: Boolean
    val isOperator: Boolean
    val isInfix: Boolean
}
