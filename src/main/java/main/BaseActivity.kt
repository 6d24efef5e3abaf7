/*
 * Builds a per-activity component on first use from the application's component, NavigatorModule
 * and this activity, and exposes it through ComponentHolder.
 */
package main

import android.os.Bundle
import app.componentholder.ComponentHolder
import app.consent.ActivityComponent
import base.LoggingActivity
import core.BaseApplication
import pl.zalsavan.info.ui.MainActivity
import settings.NavigatorModule

/**
 * Base of MainActivity: its component fills the activity's fields before onCreate runs, and the
 * fragments' fields when they attach.
 */
abstract class BaseActivity : LoggingActivity(), ComponentHolder {

    private val component by lazy {
        ActivityComponent((application as BaseApplication).component, NavigatorModule, this)
    }

    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only MainActivity may extend this class; the cast throws for any other subclass.
        component.injectMainActivity(this as MainActivity)
        super.onCreate(savedInstanceState)
    }
}
