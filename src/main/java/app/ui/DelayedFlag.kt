/*
 * Exposes one mutable boolean that a task can reset later.
 */
package app.ui

/** A flag that a posted task clears later (TaskRunner 0xD): the mention watcher's "suppressed". */
interface DelayedFlag {
    var isSet: Boolean
}
