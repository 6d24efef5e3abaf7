/*
 * Shows and hides an error panel with a title, a formatted error code and an optional retry
 * button. The button's click listener is set once in init and forwards to retryListener. That lets
 * show swap the action and hide drop it without touching the button again.
 */
package app.error

import android.view.View
import android.view.accessibility.AccessibilityEvent

import binding.ErrorViews

import pl.zalsavan.info.R

class ErrorView(
    private val binding: ErrorViews
) {
    private val context = binding.layout.context
    private var retryListener: View.OnClickListener? = null

    init {
        binding.retryButton.setOnClickListener { retryListener?.onClick(it) }
    }

    fun hide() {
        binding.container.visibility = View.GONE
        binding.errorTitleTextView.text = ""
        binding.errorCodeTextView.text = ""
        binding.root.contentDescription = ""
        retryListener = null
    }

    fun show(title: String?, code: Int, retryAction: View.OnClickListener?) {
        val retryButton = binding.retryButton
        val cantReloadImageView = binding.cantReloadImageView
        with(binding.errorTitleTextView) {
            text = title
        }
        binding.errorCodeTextView.text = context.getString(R.string.tvp_player_f_error_code, code)

        // The spoken description is the localized prefix, then the title, a comma and the
        // formatted code line.
        val contentDescription =
                context.getString(R.string.tvp_player_accessibility_error_title) + binding.errorTitleTextView.text + ", " +
                        binding.errorCodeTextView.text
        binding.root.contentDescription = contentDescription

        retryListener = retryAction
        if (retryAction == null) {
            retryButton.visibility = View.GONE
            cantReloadImageView.visibility = View.GONE
        } else {
            retryButton.visibility = View.VISIBLE
            cantReloadImageView.visibility = View.VISIBLE
        }

        binding.container.visibility = View.VISIBLE
        // The focus event prompts accessibility services to announce the error that has just
        // appeared.
        binding.root.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }
}
