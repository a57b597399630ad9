/*
 * Reads and writes one user's habits, habit categories and punch units. Deleting or archiving a
 * habit here only sets a flag along with updateTime. queryHabits hides both kinds of flagged
 * habit, queryArchivedHabits shows archived habits that are not deleted, and deleteHabitsBefore
 * later removes deleted rows older than a given time. Categories and punch units carry no such
 * flags and are removed outright through @Delete.
 */
package com.velteria.ihabit.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.model.HabitCategory
import com.velteria.ihabit.model.HabitPunchUnit

@Dao
interface HabitDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHabit(habit: Habit)

    /**
     * Hides deleted and archived habits. createTime is a TEXT column, so the ordering is textual,
     * newest first.
     */
    @Query("select *from habit where uId=:uId and deleted=0 and archived=0 order by createTime desc")
    fun queryHabits(uId: String): ArrayList<Habit>

    // 加载指定时间戳之后的习惯
    @Query("select * from habit where uId=:uId and updateTime>:time")
    fun queryHabitsSince(time: Long, uId: String): ArrayList<Habit>

    // 批量插入或更新习惯
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateHabits(habits: List<Habit>)

    // 删除指定时间戳之前的已删除习惯
    @Query("delete from habit where uId=:uId and updateTime<:time and deleted=1")
    fun deleteHabitsBefore(time: Long, uId: String)

    /**
     * Touches only updateTime, which makes the habit show up in a later queryHabitsSince with an
     * earlier time.
     */
    @Query("update habit set updateTime=:time where id=:habitId and uId=:uId")
    fun updateHabitTime(habitId: String, time: Long, uId: String)

    /**
     * The row stays in place with deleted=1 until deleteHabitsBefore runs with a time later than
     * this one.
     */
    @Query("update habit set deleted=1, updateTime=:time where id=:habitId and uId=:uId")
    fun updateHabitDeleted(habitId: String, time: Long, uId: String)

    @Query("select *from habit where uId=:uId and deleted=0 and archived=1 order by createTime desc")
    fun queryArchivedHabits(uId: String): ArrayList<Habit>

    /**
     * Archiving keeps deleted at 0, so the habit moves from queryHabits to queryArchivedHabits.
     */
    @Query("update habit set archived=1, updateTime=:time where id=:habitId and uId=:uId")
    fun updateHabitArchived(habitId: String, time: Long, uId: String)

    /**
     * Does not filter on deleted or archived, so flagged habits are found too; returns null when
     * none match.
     */
    @Query("select *from habit where id=:habitId and uId=:uId limit 1")
    fun getHabit(habitId: String, uId: String): Habit?

    @Query("select *from habit where deleted=0 and archived=0 and beginTime<=:day and endTime>=:day and uId=:uId order by createTime desc")
    fun queryHabitsForDay(day: String, uId: String): ArrayList<Habit>

    /**
     * REPLACE overwrites a category that has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHabitCategory(category: HabitCategory)

    /**
     * Matches on the primary key id; nothing changes if no row has that id.
     */
    @Update
    fun updateHabitCategory(category: HabitCategory)

    /**
     * Returns every category of the user, newest createTime first.
     */
    @Query("select *from habit_category where uId=:uId order by createTime desc")
    fun queryHabitCategories(uId: String): ArrayList<HabitCategory>

    /**
     * Removes the row by id. Habits whose categoryId points to it are not changed by this call.
     */
    @Delete
    fun deleteHabitCategory(category: HabitCategory)

    /**
     * Returns null when the user has no category with that id.
     */
    @Query("select *from habit_category where id=:categoryId and uId=:uId limit 1")
    fun getCategory(categoryId: String, uId: String): HabitCategory?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHabitCategories(categories: List<HabitCategory>)

    /**
     * REPLACE overwrites a punch unit that has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHabitPunchUnit(unit: HabitPunchUnit)

    /**
     * Matches on id; an id with no stored row is ignored.
     */
    @Update
    fun updateHabitPunchUnit(unit: HabitPunchUnit)

    /**
     * Returns every punch unit of the user, newest createTime first.
     */
    @Query("select *from habit_punch_unit where uId=:uId order by createTime desc")
    fun queryHabitPunchUnits(uId: String): ArrayList<HabitPunchUnit>

    /**
     * Removes the punch unit row by its id.
     */
    @Delete
    fun deleteHabitPunchUnit(unit: HabitPunchUnit)

    /**
     * Bulk form of insertHabitPunchUnit; each unit replaces any stored unit with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHabitPunchUnits(units: List<HabitPunchUnit>)

    // 将该用户的全部习惯标记为已删除（数据迁移到新账号之后）
    @Query("UPDATE habit SET deleted = 1, updateTime = :time WHERE uId like :uId")
    fun updateTimeByUid(time: Long, uId: String)

}
