/*
 * Only a holder that makes no request itself.
 */
package app.media

import api.MediaApi

/**
 * Holds the API that a gallery's details are loaded from; api must be set first.
 */
class GalleryRepository {
    lateinit var api: MediaApi
}
