// Stand-in for the Kakao SDK's message template model (com.kakao.sdk:v2-share is not served here):
// the feed template and the parts the app builds, as plain data.
package com.kakao.sdk.template.model

/** A default template (the feed template is the only kind the app sends). */
interface DefaultTemplate

data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null,
    val androidExecutionParams: Map<String, String>? = null,
    val iosExecutionParams: Map<String, String>? = null
)

data class Content(
    val title: String,
    val imageUrl: String? = null,
    val link: Link,
    val description: String? = null
)

data class Button(val title: String, val link: Link)

/**
 * Plain Gson writes these as camelCase keys such as objectType, while Kakao's template JSON uses
 * snake_case keys such as object_type.
 */
data class FeedTemplate(
    val content: Content,
    val buttons: List<Button>? = null,
    val objectType: String = "feed"
) : DefaultTemplate
