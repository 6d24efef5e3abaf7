/*
 * Gathers every screen's injector interface into one abstract type, so a single activity component
 * serves them all. A fragment's attach code casts the activity's component to its own injector and
 * calls inject. injectMainActivity has its own name for the activity itself. A new screen's
 * injector must be added here as well, or that screen's cast fails on attach.
 */
package app.consent

import app.articles2.CategoryArticlesFragmentInjector
import app.consents.ConsentsFragmentInjector
import app.gallery.GalleryInjector
import app.live.LivePlayerFragmentInjector
import app.live.LiveTransmissionFragmentInjector
import app.ui.main.MainFragmentInjector
import article.ArticleInjector
import category.CategoryFragmentInjector
import category2.CategoryFragmentInjector as Category2FragmentInjector
import hilt.ui.PlayerFragmentInjector
import hilt.ui.VideoDetailsFragmentInjector
import mainread.ReadFragmentInjector
import pl.zalsavan.info.ui.MainActivity
import settings2.SettingsFragmentInjector
import settings3.SettingsPushFragmentInjector
import splash.SplashFragmentInjector

/**
 * Base of ActivityComponent: the activity's graph fills MainActivity's fields, and those of each
 * screen that it hosts through the screen's injector interface.
 */
abstract class ComponentBase : SplashFragmentInjector, ConsentsFragmentInjector, MainFragmentInjector,
  ReadFragmentInjector, CategoryFragmentInjector, Category2FragmentInjector, CategoryArticlesFragmentInjector,
  ArticleInjector, GalleryInjector, LiveTransmissionFragmentInjector, LivePlayerFragmentInjector,
  VideoDetailsFragmentInjector, PlayerFragmentInjector, SettingsFragmentInjector, SettingsPushFragmentInjector {
  abstract fun injectMainActivity(mainActivity: MainActivity)
}
