/*
 * Handed to the article adapter, and refreshes the fragment's article listing when called.
 */
package app.articles2

class ViewModelCallback(val fragment: CategoryArticlesFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.articleListListing.refresh()
    }
}
