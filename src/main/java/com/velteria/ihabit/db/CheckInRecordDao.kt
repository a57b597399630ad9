/*
 * Reads and writes one user's check-in records. A row with deleted=1 counts as removed: six of the
 * eight select queries skip it, while queryAllRecords and queryRecordsSince still return it. The
 * marking queries set deleted and updateTm together, so a later queryRecordsSince with an earlier
 * time picks those changes up. deleteCheckInRecords then removes only marked rows older than the
 * given time.
 */
package com.velteria.ihabit.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.velteria.ihabit.model.CheckInRecord

@Dao
interface CheckInRecordDao {

    /**
     * REPLACE removes any existing row with the same primary key before writing, so re-inserting a
     * record overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecords(recordArray: List<CheckInRecord>)

    /**
     * Matches rows by primary key; a record with no stored row is not inserted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateRecord(record: CheckInRecord)

    /**
     * BETWEEN compares recordDate as text and includes both end dates; results come back oldest
     * first.
     */
    @Query("select * from checkInRecord where habitId=:habitId and recordDate between :beginDate and :endDate and uId=:uId and deleted=0 order by recordDate asc")
    fun queryRecordsInRange(
        uId: String,
        habitId: String,
        beginDate: String,
        endDate: String,
    ): ArrayList<CheckInRecord>

    // 查找指定习惯当天的打卡记录
    @Query("select * from checkInRecord where recordDate=:date and uId=:uId and habitId=:habitId and deleted=0")
    fun queryRecordsByDate(uId: String, date: String, habitId: String): ArrayList<CheckInRecord>

    // 加载用户指定习惯的所有打卡记录
    @Query(
        """select * from checkInRecord where uId=:uId and habitId=:habitId and deleted=0 order by 
            substr(recordDate,0,5) || substr(recordDate,6,8) || substr(recordDate,9,11) asc"""
    )
    /**
     * Sorts by a key built from substrings of recordDate joined with ||, not by the raw recordDate
     * column.
     */
    fun queryRecordsByUser(uId: String, habitId: String): ArrayList<CheckInRecord>

    // 加载用户当天全部习惯的打卡记录
    @Query("SELECT * FROM checkInRecord WHERE recordDate like :date AND uid like :uId AND deleted = 0")
    fun getRecordsByDate(uId: String, date: String): ArrayList<CheckInRecord>

    // 加载用户指定日期区间内全部习惯的打卡记录
    @Query("SELECT * FROM checkInRecord WHERE recordDate between :beginDate AND :endDate AND uid like :uId AND deleted = 0")
    fun getRecordsBetween(uId: String, beginDate: String, endDate: String): ArrayList<CheckInRecord>

    // 加载全部打卡记录
    @Query("select * from checkInRecord where uId=:uId order by recordDate")
    fun queryAllRecords(uId: String): ArrayList<CheckInRecord>

    // 加载指定时间戳之后的打卡记录
    @Query("select * from checkInRecord where uId=:uId and updateTm>:time order by recordDate")
    fun queryRecordsSince(time: Long, uId: String): ArrayList<CheckInRecord>

    // 查询指定习惯的打卡记录
    @Query("select * from checkInRecord where uId=:uId and habitId=:habitId and deleted=0 order by recordDate")
    fun queryRecordsByHabit(habitId: String, uId: String): ArrayList<CheckInRecord>

    // 删除指定时间戳之前的已删除记录
    @Query("delete from checkInRecord where uId=:uId and updateTm<:time and deleted=1")
    fun deleteCheckInRecords(time: Long, uId: String)

    /**
     * Changes only updateTm on the matching row; every other column keeps its value.
     */
    @Query("update checkInRecord set updateTm=:time where id=:recordId and uId=:uId")
    fun updateRecordTime(recordId: String, time: Long, uId: String)

    // 删除（标记）指定习惯的全部打卡记录
    @Query("UPDATE checkInRecord SET deleted = 1, updateTm = :updateTm WHERE uId like :uId AND habitId like :habitId")
    fun deleteRecordsOfHabit(uId: String, updateTm: Long, habitId: String)

    // 将该用户的全部打卡记录标记为已删除（数据迁移到新账号之后）
    @Query("UPDATE checkInRecord SET deleted = 1, updateTm = :time WHERE uId like :uId")
    fun updateTimeByUid(time: Long, uId: String)
}
