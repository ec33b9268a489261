/*
 * Mutable pair of a nullable tag and keyword, both null by default.
 */
package app.pair

class TagKeyword(
    var tag: String? = null,
    var keyword: String? = null
)
