/*
 * Declares the app-level injection entry points that AppComponent must implement: App's fields and
 * the messaging service's.
 */
package app.consent

import pl.zalsavan.info.app.App
import pl.zalsavan.info.service.MessagingServiceInjector

/**
 * Base of AppComponent: besides its providers, the app's graph fills App's fields, and the push
 * service's through MessagingServiceInjector.
 */
abstract class AppComponentBase : MessagingServiceInjector {
    abstract fun inject(app: App)
}
