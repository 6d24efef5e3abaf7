/*
 * Base activity that logs each lifecycle callback under the runtime subclass's simple name before
 * delegating to AppCompatActivity. onPause, onStart and onStop are final, so subclasses cannot
 * drop those log lines.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import logging2.Logger

abstract class LoggingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The log line is written before super runs, so it precedes any work the subclass or
        // framework does in this callback.
        Logger.forest.log(javaClass.simpleName + " onCreate()")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        Logger.forest.log(javaClass.simpleName + " onDestroy()")
        super.onDestroy()
    }

    final override fun onPause() {
        Logger.forest.log(javaClass.simpleName + " onPause()")
        super.onPause()
    }

    override fun onResume() {
        Logger.forest.log(javaClass.simpleName + " onResume()")
        super.onResume()
    }

    final override fun onStart() {
        Logger.forest.log(javaClass.simpleName + " onStart()")
        super.onStart()
    }

    final override fun onStop() {
        Logger.forest.log(javaClass.simpleName + " onStop()")
        super.onStop()
    }

}
