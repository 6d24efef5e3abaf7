/*
 * Creates a new ItemsDataSource every time paging asks for one, each with page size 20 and the
 * same category. Each new source is posted to sourceLiveData.
 */
package app.items

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import api.MediaApi as ApiService

import pl.zalsavan.info.data.pojo.MediaElement

class ItemsDataSourceFactory(
    private val apiService: ApiService,
    private val categoryId: Long
) : DataSource.Factory<Int, MediaElement>() {
    private val pageSize = 20
    val sourceLiveData = MutableLiveData<ItemsDataSource>()

    override fun create(): DataSource<Int, MediaElement> {
        val dataSource = ItemsDataSource(apiService, pageSize, categoryId)
        sourceLiveData.postValue(dataSource)
        return dataSource
    }
}
