/*
 * Startup hook that only logs one line when initialize runs.
 */
package app.consent

import pl.zalsavan.info.app.App

import logging2.Logger

class NoOpAppInitializer : AppInitializer {

  override fun initialize(app: App) {
    Logger.forest.log("NoOpInitializer init")
  }

}
