/*
 * Two constants, REGULAR and LIVE, for choosing how time is styled.
 */
package player2

enum class TimeStyle { REGULAR, LIVE }
