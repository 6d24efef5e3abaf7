/*
 * Backs a video screen with several LiveData streams built from one VideoRepository. A paged video
 * list and its network and refresh states are bundled in a Listing with refresh and retry actions.
 * Live-stream details go into videosLiveData, and programme-guide items go into
 * categoriesLiveData. Both mediators collect sources added during construction and by later
 * fetchVideo or loadEpg calls, each observed through an ObserverWrapper.
 */
package app.video2

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.listing.Listing
import epg.RichEpgItem
import app.media.LoadLiveStreamDetails
import app.media.NetworkStateMapper
import app.media.RefreshAction
import app.media.RefreshStateMapper
import app.media.RetryAction
import app.media.VideoListLoader
import app.media.VideoRepository
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.FunctionAdapter
import app.home.paging.MediaDataSourceFactory
import resource.Resource
import kotlinx.coroutines.Dispatchers
import pl.zalsavan.info.data.pojo.video.Video
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

class VideoViewModel(private val videoRepository: VideoRepository) : ViewModel() {

    @JvmField val videosLiveData = MediatorLiveData<Resource<Video>>()
    @JvmField val categoriesLiveData = MediatorLiveData<Resource<List<RichEpgItem>>>()
    val refreshController: Listing
    val pagedVideos: LiveData<*>
    val networkState: LiveData<*>
    val refreshState: LiveData<*>

    init {
        val dataSourceFactory = MediaDataSourceFactory(videoRepository.apiService)
        // Pages hold 10 items, and the next load starts 40 items before the end, which is four
        // pages ahead.
        val config = PagedList.Config.Builder().setPageSize(10).setPrefetchDistance(40).build()
        val pagedList = LivePagedListBuilder(dataSourceFactory, config).build()
        val sourceLiveData = dataSourceFactory.sourceLiveData
        // switchMap re-subscribes to the state of whichever data source the factory currently
        // publishes, so both states follow a replaced source.
        val sourceNetworkState = sourceLiveData.switchMap(NetworkStateMapper())
        val sourceRefreshState = sourceLiveData.switchMap(RefreshStateMapper())

        refreshController = Listing(
                pagedList,
                sourceNetworkState,
                sourceRefreshState,
                RefreshAction(dataSourceFactory),
                RetryAction(dataSourceFactory))
        pagedVideos = pagedList
        networkState = sourceNetworkState
        refreshState = sourceRefreshState

        fetchVideo()
        val resultSource = videoRepository.loadVideoList()
        categoriesLiveData.addSource(resultSource, ObserverWrapper(ResultForwarder(this, resultSource, 0)))
        // The loader gets CACHE_TIMEOUT, which is 5 minutes, or 300000 ms.
        val videoListSource = VideoListLoader(CACHE_TIMEOUT, videoRepository)
        categoriesLiveData.addSource(videoListSource, ObserverWrapper(ListSuccessSetter(this, 0)))
    }

    /**
     * Loads the programme guide again, as one more source of categoriesLiveData.
     */
    fun loadEpg() {
        // Each call adds one more source to categoriesLiveData. Earlier sources are not removed
        // and keep feeding it.
        val resultSource = videoRepository.loadVideoList()
        categoriesLiveData.addSource(resultSource, ObserverWrapper(ResultForwarder(this, resultSource, 0)))
    }

    fun fetchVideo() {
        // The liveData builder runs the LoadLiveStreamDetails block on the IO dispatcher once the
        // source becomes active. That happens while videosLiveData itself has active observers.
        val source = liveData(Dispatchers.IO, block = LoadLiveStreamDetails(videoRepository))
        videosLiveData.addSource(source, ObserverWrapper(VideoLoadObserver(this, source)))
    }

    /**
     * Adapts a function to Observer. It counts as equal to any Observer that is also a
     * FunctionAdapter wrapping an equal function, and its hashCode comes from the same function,
     * so equals and hashCode agree.
     */
    private class ObserverWrapper<T>(private val function: (Any?) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(t: T) {
            function(t)
        }

        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return function == other.getFunctionDelegate()
            }

            return false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

        override fun getFunctionDelegate(): Function<*> = function
    }

    companion object {
        private val CACHE_TIMEOUT = TimeUnit.MINUTES.toMillis(5)
    }
}
