/*
 * Saves a user, replacing any row with the same key, and looks one up by uId, returning null when
 * there is none.
 */
package com.velteria.ihabit.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velteria.ihabit.model.User

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: User)

    @Query("select *from user where uId=:uId limit 1")
    fun getUser(uId: String): User?
}
