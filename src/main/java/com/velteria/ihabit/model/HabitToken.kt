/*
 * Holds an optional access token with its expiry, which defaults to 0.
 */
package com.velteria.ihabit.model

class HabitToken {

    //接口调用令牌
    var token: String? = null

    //token过期时间
    var tokenExpired: Long = 0L
}
