/*
 * The result of a page load. LOADING lasts until the load succeeds or fails.
 */
package app.listing

enum class LoadState { SUCCESS, LOADING, FAILED }
