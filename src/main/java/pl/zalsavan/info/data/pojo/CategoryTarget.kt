/*
 * Where a category header's target leads, as held in CategoryHeader.targetType.
 */
package pl.zalsavan.info.data.pojo

enum class CategoryTarget { ELECTIONS, WEBVIEW, UNSPECIFIED }
