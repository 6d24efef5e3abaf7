/*
 * Wraps the result of one load with its status, its data and, on ERROR, a message and code.
 */
package resource

/**
 * The state of one load: LOADING, then SUCCESS with its data, or ERROR with a message for the user
 * and the server's or HTTP error code.
 */
class Resource<T>(
    @JvmField val status: Status,
    @JvmField val message: String?,
    @JvmField val data: T?,
    @JvmField val code: Int?
) {
    /**
     * The form for LOADING and SUCCESS: message and code stay null, e.g. Resource(SUCCESS, list).
     */
    constructor(status: Status, data: T?) : this(status, null, data, null)

    enum class Status { SUCCESS, ERROR, LOADING }
}
