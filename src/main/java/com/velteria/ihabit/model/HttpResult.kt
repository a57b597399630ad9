/*
 * Generic envelope: integer code, optional message and optional payload of type T.
 */
package com.velteria.ihabit.model

class HttpResult<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
