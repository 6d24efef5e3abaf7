/*
 * Owns the application-wide component and exposes it through ComponentHolder.
 */
package core

import android.app.Application
import app.componentholder.ComponentHolder
import app.consent.AppComponent
import app.consent.ApplicationHolder
import b9.AppModule
import b9.ServiceModule
import b9.StubModule
import pf.NetworkConfig
import pl.zalsavan.info.app.App

/**
 * Base of App. It holds the app's object graph, which sets App's fields here, before App.onCreate
 * reads them; the push service and the activities take their fields from the same graph.
 */
abstract class BaseApplication : Application(), ComponentHolder {

    /**
     * lazy builds the graph once, on first read, from this application and new module instances;
     * later reads get the same graph.
     */
    val component: AppComponent by lazy {
        AppComponent(ServiceModule(), AppModule(), StubModule(), ApplicationHolder(this), NetworkConfig())
    }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        // The cast limits subclassing to App; any other subclass throws here.
        component.inject(this as App)
        super.onCreate()
    }
}
