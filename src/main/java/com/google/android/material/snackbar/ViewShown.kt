@file:JvmName("ViewShown")

package com.google.android.material.snackbar

/**
 * Material's package-private BaseTransientBottomBar.onViewShown for snackbar.SnackbarAnimatorListener,
 * whose other branch is Material's own show-animation listener merged into it.
 */
fun BaseTransientBottomBar<*>.onViewShown() = onViewShown()
