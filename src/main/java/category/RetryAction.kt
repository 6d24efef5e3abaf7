package category

class RetryAction(private val fragment: CategoryFragment) : () -> Any {

    /**
     * The retry callback's result is ignored, and Unit is always returned.
     */
    override fun invoke(): Any {
        (fragment.categoryViewModel.articleListListing.r as () -> Unit).invoke()
        return Unit
    }
}
