package core

import android.app.Application

/**
 * Base of App. The app's object graph sets App's fields here, before App.onCreate reads them.
 */
abstract class BaseApplication : Application()
