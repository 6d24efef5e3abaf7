/*
 * Network reachability as two states, with no state for unknown.
 */
package app.connection

enum class ConnectionState { CONNECTED, NO_CONNECTION }
