/*
 * Mutable pair of a nullable tag and URL, both null by default.
 */
package app.pair

class TagUrl(
    var tag: String? = null,
    var url: String? = null,
)
