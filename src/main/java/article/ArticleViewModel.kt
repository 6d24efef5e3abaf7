/*
 * switchMap drops the previous load when the id changes and starts repository.loadArticle for the
 * new id. Nothing loads until an id is set and article has an observer.
 */
package article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.media.ArticleRepository
import pl.zalsavan.info.data.pojo.MediaElement
import resource.Resource

/**
 * The news article whose id articleId holds; setting the id again loads it again.
 */
class ArticleViewModel(private val repository: ArticleRepository) : ViewModel() {

    val articleId = MutableLiveData<Long>()

    val article: LiveData<Resource<MediaElement>> = articleId.switchMap { repository.loadArticle(it) }
}
