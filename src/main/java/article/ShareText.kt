/*
 * Wraps a plain-text ACTION_SEND intent in a chooser titled with R.string.share, and the user
 * picks the target app from it.
 */
package article

import android.content.Intent
import androidx.fragment.app.Fragment
import pl.zalsavan.info.R

/**
 * Offers text, such as a page's address, to the apps that take shared text.
 */
fun Fragment.shareText(text: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, getString(R.string.share)))
}
