/*
 * Holds a user's profile, token with expiry and sync time; Gson reads id from the uid key.
 */
package com.velteria.ihabit.model

import com.google.gson.annotations.SerializedName

class User {

    @field:SerializedName("uid")
    var id: String = ""
    var username: String? = null
    var token: String? = null
    var tokenExpired: Long = 0
    var nickname: String? = null
    var email: String? = null
    var syncTime: Long = 0
}
