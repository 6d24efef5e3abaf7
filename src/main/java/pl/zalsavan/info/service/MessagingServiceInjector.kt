/*
 * Takes the messaging service instance whose fields the component is to set.
 */
package pl.zalsavan.info.service

/**
 * The app's component fills TvpFirebaseMessagingService's @Inject fields through this when the
 * service is created.
 */
interface MessagingServiceInjector {
    fun inject(service: TvpFirebaseMessagingService)
}
