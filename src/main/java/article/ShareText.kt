package article

import android.content.Intent
import android.view.MenuItem
import androidx.fragment.app.Fragment
import pl.zalsavan.info.R

/**
 * Offers text, such as a page's address, to the apps that take shared text.
 */
fun Fragment.shareText(text: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, getString(R.string.share)))
}

/**
 * A click in a toolbar menu: share offers the address that url gives, when there is one. Other
 * items are left to other handlers.
 */
fun Fragment.shareMenuClick(item: MenuItem, url: () -> String?): Boolean {
    if (item.itemId != R.id.share) return false
    url()?.let { shareText(it) }
    return true
}
