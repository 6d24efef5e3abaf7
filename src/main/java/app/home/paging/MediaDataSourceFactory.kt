/*
 * Creates a MediaPageDataSource with a page size of 20 each time the paging library asks for one,
 * and posts it so observers can reach the current source's states and retryCallback.
 */
package app.home.paging

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import api.MediaApi
import pl.zalsavan.info.data.pojo.MediaElement

class MediaDataSourceFactory(
    val apiService: MediaApi
): DataSource.Factory<Int, MediaElement>() {

    val pageSize = 20
    val sourceLiveData = MutableLiveData<MediaPageDataSource>()

    override fun create(): DataSource<Int, MediaElement> {
        val dataSource = MediaPageDataSource(apiService, pageSize)
        sourceLiveData.postValue(dataSource)
        return dataSource
    }
}
