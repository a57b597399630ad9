/*
 * Pro status flag and its validity time, defaulting to false and 0.
 */
package com.velteria.ihabit.model

class ProConfig {
    var isPro = false
    var proValidDate: Long = 0
}
