/*
 * Shows a live video player in a child fragment above a horizontal programme (EPG) strip and a
 * paged grid of videos, all fed by one VideoViewModel. onCreate builds the view model and both
 * adapters. onViewCreated wires the lists, swipe refresh and retry button, then registers this
 * package's observer classes, which read viewBinding, adapter and viewModel back through this
 * fragment and push data into it. Fullscreen switching swaps between two ConstraintSets built in
 * onViewCreated and hides or shows the parent MainFragment's bars, so it needs both a created view
 * and an attached parent.
 */
package app.live

import analytics.AudienceAnalytics
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.grid.BaseGridItemDecoration
import app.main.NetworkBannerCallback
import app.main.Navigator
import app.ui.main.MainFragment
import app.video2.VideoViewModel
import base.BackPressHandler
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import viewbinding.viewBinding
import epg.EpgAdapter
import epg.RichEpgItem
import format.DeviceInfo
import media.list.MediaListAdapter
import pl.zalsavan.info.R
import binding.ContentBinding as FLiveTransmissionBinding
import menu.FragmentHolder
import resource.Resource
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import util.findCurrentEpgItem
import pl.zalsavan.core.analytics.gemius.ui.screenId
import analytics.logScreen
import viewmodel.ViewModelFactory
import java.util.Collections
import javax.inject.Inject

class LiveTransmissionFragment : BaseFragment(), BackPressHandler {


    companion object {

        /**
         * Tag given to the player child when it is added; videoPlayerFragment finds the player by
         * container id, not by this tag.
         */
        private const val CHILD_LIVE_VIDEO_FRAGMENT_TAG = "CHILD_LIVE_VIDEO_FRAGMENT_TAG"
    }

    /**
     * Snapshot of the root layout as inflated, taken in onViewCreated and reapplied by
     * exitFullscreen.
     */
    private val visibleConstraints = ConstraintSet()

    /**
     * Holds only the video container's constraints: pinned to all four parent edges with size 0
     * (match constraint), so the player fills the root when enterFullscreen applies it.
     */
    private val hiddenConstraints = ConstraintSet()

    private lateinit var parentMainFragment: MainFragment

    lateinit var adapter: MediaListAdapter

    lateinit var epgAdapter: EpgAdapter


    //region Injected fields

    @Inject lateinit var factory: ViewModelFactory

    @Inject lateinit var navigator: Navigator

    @Inject lateinit var deviceInfo: DeviceInfo

    @Inject lateinit var audienceAnalytics: AudienceAnalytics

    @Inject lateinit var firebaseAnalytics: FirebaseAnalytics

    //endregion


    private lateinit var viewmodel: VideoViewModel

    override fun onAttach(context: Context) {

        super.onAttach(context)

        // Throws if this fragment is not hosted as a child of MainFragment; both fullscreen
        // methods reach the app bar and bottom bar through this reference.
        parentMainFragment = parentFragment as MainFragment
    }

    override fun onBackPressed(): Boolean {

        // Returns false when no player is attached, so the host handles the back press itself.
        return videoPlayerFragment?.onBackPressed() ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the view model outlives configuration changes such as the
        // orientation changes the fullscreen methods request.
        viewmodel = ViewModelProvider(this, factory).get(VideoViewModel::class.java)

        // This lambda is the adapter's retry action, the same call the retry button makes.
        adapter = MediaListAdapter(Glide.with(this)) { viewModel.refreshController.retry() }

        adapter.fragment = FragmentHolder(this)

        epgAdapter = EpgAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.f_live_transmission, container, false)
    }

    override fun onStart() {

        super.onStart()

        // Both trackers report the same screen name on every start.
        audienceAnalytics.trackScreen("Oglądaj", gemiusScreenIdentifier)

        firebaseAnalytics.logScreen("Oglądaj")

        viewModel.videosLiveData.value?.let {

            // Returning to the screen retries the video request only after an error; a loading or
            // loaded value is left alone.
            if (it.status == Resource.Status.ERROR) viewModel.fetchVideo()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Both constraint sets are built once per view. exitFullscreen applies visibleConstraints
        // and enterFullscreen applies hiddenConstraints to this same root.
        with(viewBinding.root) {

            // Must run before any fullscreen toggle, since it records the constraints as laid out
            // by the layout file.
            visibleConstraints.clone(this)

            hiddenConstraints.connect(R.id.videoContainer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

            hiddenConstraints.connect(R.id.videoContainer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            hiddenConstraints.connect(R.id.videoContainer, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

            hiddenConstraints.connect(R.id.videoContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            hiddenConstraints.constrainWidth(R.id.videoContainer, 0)

            hiddenConstraints.constrainHeight(R.id.videoContainer, 0)

        }

        viewBinding.swipeRefresher.setColorSchemeResources(R.color.colorAccent)

        viewBinding.swipeRefresher.setOnRefreshListener(RefreshListener(this))

        val epgLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        val snapHelper = GravitySnapHelper(Gravity.START).apply {

            scrollMsPerInch = 100f

            maxFlingDistance = -1

            maxFlingSizeFraction = -1f

            gravity = Gravity.START
        }

        viewBinding.rvEpgList.apply {

            setHasFixedSize(true)

            layoutManager = epgLayoutManager

            snapHelper.attachToRecyclerView(this)

            adapter = epgAdapter
        }


        val videoSpacing = resources.getDimensionPixelOffset(R.dimen.grid_items_spacing)

        val videosColumns = resources.getInteger(R.integer.videos_grid_columns_count)

        val                   videosLayoutManager = GridLayoutManager(context, videosColumns).also {

            it.spanSizeLookup = GridSpanSizeLookup(this, videosColumns)
        }


        viewBinding.rvVideoList.apply {

            setHasFixedSize(true)

            layoutManager = videosLayoutManager

            addItemDecoration(BaseGridItemDecoration(videosLayoutManager, videosColumns, spacing = videoSpacing))

            adapter = this@LiveTransmissionFragment.adapter
        }

        viewBinding.includeRetry.retryButton.setOnClickListener { viewModel.refreshController.retry() }

        // Shared observers take this fragment plus a type selector; type 0 picks their
        // live-transmission branch.
        viewModel.categoriesLiveData.observe(viewLifecycleOwner, TargetObserver(host = this, type = 0))

        viewModel.pagedVideos.observe(viewLifecycleOwner, NavigatorObserver(this))

        viewModel.refreshState.observe(viewLifecycleOwner, LoadStateObserver(this))

        viewModel.networkState.observe(viewLifecycleOwner, NavigationObserver(this, type = 0))

        viewModel.videosLiveData.observe(viewLifecycleOwner, VideosObserver(this))

        // On recreation the child fragment manager restores the player itself, so adding it again
        // would put a second player in the container.
        if (savedInstanceState == null) {

             childFragmentManager.beginTransaction().replace(
                R.id.videoContainer,
                LivePlayerFragment(),
            CHILD_LIVE_VIDEO_FRAGMENT_TAG

            ).commit()
        }
    }


    /**
     * Null before the child transaction commits or after the player is removed.
     */
    private val                        videoPlayerFragment get() = childFragmentManager.findFragmentById(R.id.videoContainer) as LivePlayerFragment? 

    val                                viewBinding: FLiveTransmissionBinding    by viewBinding(FLiveTransmissionBinding::bind)

    private val                           gemiusScreenIdentifier: String by screenId()

    /**
     * Exposes the lateinit view model to the observer classes; reading it before onCreate throws.
     */
    val                                   viewModel get()  = viewmodel       

    fun updateEpgList(list: List<RichEpgItem>?){

        // A null list, sent on a failed EPG load, empties the strip without a diff.
        if (list == null) {

            epgAdapter.rebuild(Collections.emptyList())

            return
        }

        // unmodifiableList is a live view of epgAdapter.items, not a copy, so the old current item
        // and the diff must be computed before the items are cleared below; after clear() this
        // view is empty.
        val              oldList = Collections.unmodifiableList(epgAdapter.items)

        val   oldCurrentEpgItem = findCurrentEpgItem(oldList)

        val   currentEpgItem = findCurrentEpgItem(list)

        // The diff is computed first, the adapter's items are swapped next and the updates are
        // dispatched last, so the adapter already reports the new size when the notifications
        // arrive.
        val diffResult = DiffUtil.calculateDiff(EpgDiffCallback(oldList, list))

        epgAdapter.items.clear()

        epgAdapter.items.addAll(list)

        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(epgAdapter))

        // Scrolls only when the current programme is new or changed; e.g. the current item moving
        // from index 3 to index 4 scrolls to 4, while an unchanged one keeps the user's scroll
        // position. indexOf returns -1 when no current item is found, and then nothing scrolls.
        if (oldCurrentEpgItem == null || currentEpgItem != oldCurrentEpgItem) {

            list.indexOf(currentEpgItem).let {

                if (it != -1) {

                    viewBinding.rvEpgList.layoutManager?.scrollToPosition(it)
                }
            }
        }
    }

    class EpgDiffCallback(
        private val oldList: List<RichEpgItem>,
        private val newList: List<RichEpgItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            // Rows with the same programme id count as one item, so they are updated or moved
            // instead of removed and reinserted.
            return oldList[oldItemPosition].program.id == newList[newItemPosition].program.id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            // Relies on RichEpgItem equality; any difference rebinds the row.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    fun exitFullscreen() {

        // Does nothing once the fragment is detached.
        val activity = this.activity ?: return

        // On a landscape smartphone this call only requests portrait; the bars, group and
        // constraints are not restored by it.
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && deviceInfo.isSmartphone()) {

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
        }
        else {

            parentMainFragment.viewBinding.appBar.setExpanded(true, false)
            // f_main has no CoordinatorLayout, so setExpanded leaves the app bar on screen.
            parentMainFragment.viewBinding.appBar.setVisibility(View.VISIBLE)
            parentMainFragment.viewBinding.bottomBar.setVisibility(View.VISIBLE)
            viewBinding.fullscreenGroup.setVisibility(View.VISIBLE)
            // Reapplies the snapshot taken in onViewCreated, undoing the full-size player
            // constraints.
            visibleConstraints.applyTo(viewBinding.root)
            (activity as NetworkBannerCallback).onNetworkBannerEnabled(true)
        }
    }

    fun enterFullscreen() {

        // Does nothing once the fragment is detached.
        activity?.let {

            parentMainFragment.viewBinding.appBar.setExpanded(false, false)
            parentMainFragment.viewBinding.appBar.setVisibility(View.GONE)
            parentMainFragment.viewBinding.bottomBar.setVisibility(View.GONE)
            // Only smartphones switch to sensor-driven rotation; other devices keep their current
            // orientation request.
            if (deviceInfo.isSmartphone()) it.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
            viewBinding.fullscreenGroup.setVisibility(View.GONE)
            // Applies the set in which the player container fills the root.
            hiddenConstraints.applyTo(viewBinding.root)
            (it as NetworkBannerCallback).onNetworkBannerEnabled(false)
        }
    }
}
