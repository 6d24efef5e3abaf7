/*
 * Supplies the Random held by a RandomThreadLocal, cast from its get() result.
 */
package app.random

import java.util.Random

class PlatformRandomHolder : JavaRandomAdapter() {
    private val threadLocalRandom = RandomThreadLocal()
    override fun getRandom() = threadLocalRandom.get() as Random
}
