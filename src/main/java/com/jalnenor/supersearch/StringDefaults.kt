/*
 * Returns an empty string for null and any other string unchanged.
 */
package com.jalnenor.supersearch

object StringDefaults {
    fun orEmpty(string: String?): String = string ?: ""
}
