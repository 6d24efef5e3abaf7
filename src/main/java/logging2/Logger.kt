/*
 * Fans logging out to a replaceable Tree array: forest forwards every message or throwable to each
 * tree in trees, and log, d and i all go through forest.
 */
package logging2

object Logger {

    /**
     * Volatile and empty by default, so nothing is logged until the array is replaced.
     */
    @JvmField
    @Volatile
    var trees = arrayOf<Tree>()

    abstract class Tree {
        abstract fun log(message: String?, vararg args: Any?)
        abstract fun logThrowable(ex: Throwable?)

        fun d(message: String?) = log(message)

        fun error(ex: Throwable?) = logThrowable(ex)
    }

    fun log(message: String?) = forest.log(message)

    fun d(message: String?) = forest.log(message)

    fun i(message: String?) = forest.log(message)

    @JvmField
    val forest = object : Tree() {
        override fun log(message: String?, vararg args: Any?) {
            for (tree in trees) {
                tree.log(message, *args)
            }
        }

        override fun logThrowable(ex: Throwable?) {
            for (tree in trees) {
                tree.logThrowable(ex)
            }
        }
    }
}
