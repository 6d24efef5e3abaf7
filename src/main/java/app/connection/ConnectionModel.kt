/*
 * Wraps a single ConnectionState, exposed to Java as a plain field.
 */
package app.connection

data class ConnectionModel(@JvmField val status: ConnectionState)
