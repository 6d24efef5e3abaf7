/*
 * Starts the app process: registers a process-wide visibility observer, configures the Gemius SDK
 * with app info and the TC string consent source, runs the app initializer, and then starts TC
 * string collection on a background coroutine.
 */
package pl.zalsavan.info.app

import analytics.ConsentMode
import androidx.lifecycle.ProcessLifecycleOwner
import cmp.CMPStorage as CmpStorage
import com.gemius.sdk.Config
import com.gemius.sdk.internal.Dependencies
import com.gemius.sdk.usertracking.DataProcessingConsentSource
import app.consent.AppInitializer
import app.consent.AppVisibilityObserver
import core.BaseApplication
import app.consent.TcStringCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging2.Logger
import pl.zalsavan.info.R

class App : BaseApplication() {

	val scope = CoroutineScope(Dispatchers.IO)

	lateinit var consentStore: CmpStorage
	/**
	 * Lateinit fields must be assigned before onCreate reaches the observer registration below, or
	 * Kotlin throws UninitializedPropertyAccessException.
	 */
	lateinit var appLifecycleObserver: AppVisibilityObserver
	lateinit var appInitializer: AppInitializer
	
	override fun onCreate() {
		super.onCreate()
		Logger.i("<-- APPLICATION STARTS --->")

		ProcessLifecycleOwner.get()
			.lifecycle
			.addObserver(appLifecycleObserver)

		// Gemius SDK setup
		val gemiusAppName = getString( R.string.gemius_app_name )
		// Fixed to TC_STRING, so the when below always takes its TC_STRING branch.
		val consentSource = ConsentMode.TC_STRING
		Dependencies.init(this)
		Config.setAppInfo(gemiusAppName, "1.2.5")
		Config.setLoggingEnabled(false)
		Config.setDataProcessingConsentSource(
			when (consentSource) {
				ConsentMode.MANUAL_SETTINGS -> DataProcessingConsentSource.MANUAL_SETTINGS
				ConsentMode.CMP -> DataProcessingConsentSource.CMP
				ConsentMode.TC_STRING -> DataProcessingConsentSource.TC_STRING
			}
		)

		appInitializer.initialize(app = this)

		// Runs on Dispatchers.IO, so onCreate returns without waiting for collection to start.
		scope.launch {
			TcStringCollector.start(context = this@App)
		}		
	}
}
