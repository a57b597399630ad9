/*
 * Sits in an Rx chain after a token request. It copies token and tokenExpired from the result's
 * data onto the user, saves the user, clears UserSession.cachedUser, and continues with the
 * observable given to the constructor. Null data throws, which fails the stream.
 */
package com.velteria.ihabit.util

import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.HabitToken
import com.velteria.ihabit.model.HttpResult
import com.velteria.ihabit.model.User
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import session.UserSession

class UserTokenMapper(
    private val user: User,
    private val observable: Observable<Long>
) : Function<HttpResult<HabitToken>, Observable<Long>> {

    override fun apply(
        result: HttpResult<HabitToken>
    ): Observable<Long> {
        // 存储Access Token
        user.token = result.data!!.token
        user.tokenExpired = result.data!!.tokenExpired

        DatabaseHelper.getDatabase().userDao().insertUser(user)

        // 更新到当前会话
        UserSession.cachedUser = null

        return observable
    }
}
