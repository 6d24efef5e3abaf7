package app.consent

import android.app.Activity
import builder.ComponentBuilder
import com.google.android.gms.internal.ads.ef_2
import com.google.common.collect.k_2
import settings.NavigatorModule
import app.main.Navigator
import pl.zalsavan.info.ui.MainActivity
import qc.b_2

internal class ActivityComponent constructor(
  private val appComponent: AppComponent,
  private val activityModule: ActivityModule,
  private val activityHolder: NavigatorModule,
  private val activity: Activity) : ComponentBase() {
  override fun getSubcomponentBuilder(): ef_2 {
    return ef_2(appComponent, activityModule, self)
  }

  override fun getInjectorFactories(): lc.a_2.c_2 {
    return lc.a_2.c_2(k_2.t, ComponentBuilder(6))
  }

  /**
   * All five fields are taken from appComponent providers, none from this component.
   */
  override fun injectMainActivity(mainActivity: MainActivity) {
    appComponent.let { component ->
      mainActivity.let {
        it.viewModelFactory = component.cacheProvider.get()
        it.settingsHelper = component.analyticsEventProvider.get()
        it.analyticsTracker = component.bootstrapProvider.get()
        it.appLinkHandler = component.appLinkHandlerProvider.get()
        it.cmpStorage = component.appInfoProvider.get()
      }
    }
  }

  /**
   * Must stay above activityProvider: initializers run in order, and self would still be null
   * there.
   */
  private val self: ActivityComponent = this

  private val activityProvider: b_2<Navigator> =
    qc.a_2.a(ActivityProvider(self))

  /**
   * Looks up the Navigator from activityHolder for the stored activity on every get(); the result
   * is cast to T unchecked.
   */
  private class ActivityProvider<T>(private val component: ActivityComponent): b_2<T> {
    public override fun get(): T {
      component.let { it ->
        return component.activityHolder.get(component.activity) as T
      }
    }
  }
}
