/*
 * Screen test doubles: a Navigator built as a java.lang.reflect.Proxy that records every call into
 * the given list, and audience analytics that send nothing.
 */
package app.main

import analytics.AudienceAnalytics
import java.lang.reflect.Proxy

/**
 * A navigator that only notes each call: the method's name, then its arguments.
 */
fun recordingNavigator(calls: MutableList<List<Any?>>) =
    Proxy.newProxyInstance(Navigator::class.java.classLoader, arrayOf(Navigator::class.java)) { _, method, args ->
        calls += listOf(method.name) + args.orEmpty()
        // Null is the answer to every call, so this double suits methods that return Unit or an
        // object type.
        null
    } as Navigator

/**
 * Audience analytics that send nothing.
 */
object NoAudienceAnalytics : AudienceAnalytics {
    override fun sendUserAction(actionName: String) {}

    override fun trackScreen(screenName: String, screenId: String) {}
}
