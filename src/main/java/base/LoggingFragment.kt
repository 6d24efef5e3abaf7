/*
 * Base fragment that logs each lifecycle callback under the runtime subclass's simple name and
 * then calls the Fragment implementation. onActivityCreated, onDestroy and onStop are final. The
 * other callbacks stay open, and a subclass override keeps the log line only if it calls super.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import logging2.Logger

abstract class LoggingFragment : Fragment() {

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        // javaClass is resolved at runtime, so the log shows the concrete subclass name, not
        // LoggingFragment.
        Logger.forest.log(javaClass.simpleName + " onActivityCreated()")
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.forest.log(javaClass.simpleName + " onCreate()")
        super.onCreate(savedInstanceState)
    }

    final override fun onDestroy() {
        Logger.forest.log(javaClass.simpleName + " onDestroy()")
        super.onDestroy()
    }

    override fun onDestroyView() {
        Logger.forest.log(javaClass.simpleName + " onDestroyView()")
        super.onDestroyView()
    }

    override fun onPause() {
        Logger.forest.log(javaClass.simpleName + " onPause()")
        super.onPause()
    }

    override fun onResume() {
        Logger.forest.log(javaClass.simpleName + " onResume()")
        super.onResume()
    }

    override fun onStart() {
        Logger.forest.log(javaClass.simpleName + " onStart()")
        super.onStart()
    }

    final override fun onStop() {
        Logger.forest.log(javaClass.simpleName + " onStop()")
        super.onStop()
    }

    /**
     * The log line is written before super, so it always precedes any view setup done in an
     * override that calls super first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.forest.log(javaClass.simpleName + " onViewCreated()")
        super.onViewCreated(view, savedInstanceState)
    }

}
