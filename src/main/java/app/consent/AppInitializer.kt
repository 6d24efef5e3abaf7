package app.consent

import pl.zalsavan.info.app.App

/**
 * Startup hook. AppComponent.inject hands one to App as appInitializer.
 */
interface AppInitializer {
  fun initialize(app: App)
}
