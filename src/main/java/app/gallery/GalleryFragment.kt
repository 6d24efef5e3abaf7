/*
 * Shows a gallery as a swipeable pager of images, loaded through GalleryViewModel from the gallery
 * id passed in the arguments. The galleryDetails resource drives three things: the progress bar,
 * the error view with its retry button, and the adapter's items. A page counter appears on load,
 * on page change and on showControls, and a Handler message processed in handleMessage hides it
 * 3000 ms later. GalleryPageListener keeps itemPosition current, so onSaveInstanceState and the
 * next successful load restore the selected page.
 */
package app.gallery

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import analytics.AudienceAnalytics
import analytics.logScreen
import pl.zalsavan.core.analytics.gemius.ui.screenId
import base.FragmentCallbacks
import com.google.firebase.analytics.FirebaseAnalytics
import article.shareText
import pl.zalsavan.info.data.pojo.GalleryDetails
import resource.Resource
import javax.inject.Inject
import pl.zalsavan.info.R
import pl.zalsavan.info.databinding.FGalleryBinding
import viewbinding.viewBinding
import viewmodel.ViewModelFactory

class GalleryFragment : BaseGalleryFragment(), Handler.Callback, FragmentCallbacks {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var audienceAnalytics: AudienceAnalytics
    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    private val pagerAdapter = GalleryPagerAdapter()
    /**
     * Index of the selected page, written by GalleryPageListener and applied to the pager after
     * each successful load.
     */
    var itemPosition = 0
    val viewBinding: FGalleryBinding by viewBinding(FGalleryBinding::bind)
    private lateinit var viewModel: GalleryViewModel
    private lateinit var uiVisibilityHandler: Handler
    private val gemiusScreenIdentifier by screenId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start has no saved state, so the gallery opens at page 0.
        itemPosition = savedInstanceState?.getInt(EXTRA_ITEM_POSITION, 0) ?: 0
        uiVisibilityHandler = Handler(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[GalleryViewModel::class.java]
        // A missing argument yields -1, which is still passed to the view model.
        val galleryId = arguments?.getLong(EXTRA_GALLERY_ID, -1L) ?: -1L
        val idLiveData = viewModel.galleryId
        // Assigning a LiveData value always notifies observers, so a view model retained across
        // recreation is only given the id again when it actually changed.
        if (idLiveData.value != galleryId) {
            idLiveData.value = galleryId
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.f_gallery, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending hide so handleMessage cannot touch the views after they are gone.
        uiVisibilityHandler.removeMessages(HIDE_CONTENT)
        viewBinding.galleryViewPager.removeOnPageChangeListener(pageChangeListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(EXTRA_ITEM_POSITION, itemPosition)
    }

    override fun onStart() {
        super.onStart()
        audienceAnalytics.trackScreen("Galeria", gemiusScreenIdentifier)
        firebaseAnalytics.logScreen("Galeria")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding.toolbar) {
            // menuCallback is a getter, so this reads it once and installs that lambda.
            setOnMenuItemClickListener(menuCallback)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
        viewBinding.errorView.retryButton.setOnClickListener {
            // Re-assigns the current id to itself, which re-dispatches it to galleryId's observers
            // without changing it.
            with(viewModel.galleryId) { value = value }
        }
        // Set before the adapter is attached to the pager, so pages get the host from the start.
        pagerAdapter.galleryHost = galleryHost
        with(viewBinding.galleryViewPager) {
            pageMargin = resources.getDimensionPixelSize(R.dimen.dp_10)
            adapter = pagerAdapter
            // Two listeners on the pager: GalleryPageListener updates the counter and the
            // position, and pageChangeListener reports analytics.
            addOnPageChangeListener(GalleryPageListener(this@GalleryFragment))
            addOnPageChangeListener(pageChangeListener)
        }
        viewModel.galleryDetails.observe(viewLifecycleOwner, detailsObserver)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            audienceAnalytics.sendUserAction("Wyświetlenie zdjęcia")
        }
    }

    private val detailsObserver = Observer<Resource<GalleryDetails>> {
        when (it.status) {
            // A null payload gives an empty list. The jump to itemPosition is not animated, so a
            // restored page appears directly.
            Resource.Status.SUCCESS -> {
                setProgressVisible(false)
                setControlsVisible(false)
                pagerAdapter.items = it.data?.images.orEmpty()
                viewBinding.galleryViewPager.setCurrentItem(itemPosition, false)
                showPageCounter()
            }
            Resource.Status.ERROR -> {
                setProgressVisible(false)
                // In this screen "controls" means the error view with its retry button.
                setControlsVisible(true)
            }
            Resource.Status.LOADING -> {
                setProgressVisible(true)
                setControlsVisible(false)
            }
        }
    }

    private val menuCallback get() = { item: MenuItem ->
        when (item.itemId) {
            // Every item is reported as handled because the lambda returns true whatever the id.
            R.id.share -> sharePhoto(item)
        }
        true
    }

    private val galleryHost = object : GalleryHost {
        override fun uiChange() {
            TransitionManager.beginDelayedTransition(viewBinding.contentLayout, Fade())
            // Toggles the counter: a visible counter becomes INVISIBLE, and any other state
            // becomes VISIBLE. A hide already scheduled is not cancelled.
            viewBinding.tvImageNumber.isInvisible = viewBinding.tvImageNumber.isVisible
        }

        override fun showControls() {
            // The change is posted to the layout and runs on the main thread after the current
            // message. It then shows the counter and restarts the 3000 ms hide timer.
            viewBinding.contentLayout.post {
                TransitionManager.beginDelayedTransition(viewBinding.contentLayout, Fade())
                viewBinding.tvImageNumber.isVisible = true
                uiVisibilityHandler.removeMessages(HIDE_CONTENT)
                uiVisibilityHandler.sendEmptyMessageDelayed(HIDE_CONTENT, 3000L)
            }
        }
    }

    // Hides the page counter once the delay scheduled in showPageCounter has passed
    override fun handleMessage(message: Message): Boolean {
        if (message.what == HIDE_CONTENT) {
            TransitionManager.beginDelayedTransition(viewBinding.contentLayout, Fade())
            viewBinding.tvImageNumber.isInvisible = true
            return true
        }
        return false
    }

    fun showPageCounter() {
        with(viewBinding) {
            tvImageNumber.isVisible = true
            // The counter is 1-based. For example, with the pager on item 0 of 12 images the text
            // reads "1 z 12".
            tvImageNumber.text = "${galleryViewPager.currentItem + 1} z ${pagerAdapter.items.size}"
            // Removing before sending keeps at most one hide pending. A page change at 2.5 s
            // therefore moves the hide to 3 s after that change.
            uiVisibilityHandler.removeMessages(HIDE_CONTENT)
            uiVisibilityHandler.sendEmptyMessageDelayed(HIDE_CONTENT, 3000L)
        }
    }

    fun setControlsVisible(value: Boolean) {
        viewBinding.errorView.root.isVisible = value
    }

    fun setProgressVisible(value: Boolean) {
        viewBinding.progress.isVisible = value
    }

    /**
     * Share offers the address of the photo on screen.
     */
    private fun sharePhoto(item: MenuItem) {
        pagerAdapter.items.getOrNull(viewBinding.galleryViewPager.currentItem)?.url?.let { shareText(it) }
    }

    private companion object {
        /**
         * Message code shared by the sends and handleMessage. Any other code is left unhandled and
         * returns false.
         */
        const val HIDE_CONTENT = 873456
        const val EXTRA_ITEM_POSITION = "EXTRA_ITEM_POSITION"
        const val EXTRA_GALLERY_ID = "EXTRA_GALLERY_ID"
    }
}
