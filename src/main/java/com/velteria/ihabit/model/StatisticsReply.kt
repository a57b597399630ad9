/*
 * Holds an optional id and reply text, both null by default.
 */
package com.velteria.ihabit.model

class StatisticsReply {
    var id: String? = null
    var reply: String? = null
}
