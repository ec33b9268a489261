/*
 * Plain mutable holder for a single integer status value.
 */
package app.model

class StatusHolder(var status: Int)
