package app.media

import android.content.res.Resources
import api.ConsentApi
import cmp.CMPStorage as CmpStorage

/**
 * All three fields must be assigned before they are read, or access throws.
 */
class CmpComponents {
    lateinit var apiService: ConsentApi

    /** The name AppComponent sets. */
    var api: ConsentApi by ::apiService

    lateinit var cmpStorage: CmpStorage

    lateinit var resources: Resources
}
