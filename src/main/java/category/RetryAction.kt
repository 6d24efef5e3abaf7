/*
 * Adapter retry callback that retries the view model's article listing.
 */
package category

class RetryAction(private val fragment: CategoryFragment) : () -> Unit {

    override fun invoke() {
        fragment.categoryViewModel.articleListListing.retry()
        return Unit
    }
}
