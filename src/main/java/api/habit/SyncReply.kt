/*
 * Holds a single count, which stays 0 unless a reply sets it.
 */
package api.habit

/**
 * Reply data of /habit/syncHabits and /habit/syncCheckInRecords: how many rows the server took.
 */
class SyncReply {
    var count: Long = 0
}
