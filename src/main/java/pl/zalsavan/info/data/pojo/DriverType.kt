/*
 * The driver kinds that a MediaElement can carry in driverType.
 */
package pl.zalsavan.info.data.pojo

enum class DriverType { DRIVER_EXTRA, DRIVER_URGENT, DRIVER_MOURNING, DRIVER_NORMAL }
