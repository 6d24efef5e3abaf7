/*
 * Category kinds; ViewPagerAdapter treats UNRECOGNIZED like DIRECTORY_STANDARD.
 */
package pl.zalsavan.info.data.pojo

enum class MediaCategoryType { DIRECTORY_HOME, DIRECTORY_STANDARD, DIRECTORY_WEBVIEW, UNRECOGNIZED }
