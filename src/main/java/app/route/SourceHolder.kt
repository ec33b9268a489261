/*
 * Process-wide mutable source string that any code can read or replace.
 */
package app.route

object SourceHolder {
    var source: String = ""
}
