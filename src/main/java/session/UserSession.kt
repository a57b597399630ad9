/*
 * Keeps the current session in process-wide state: the config row, the user, the ordered habit
 * list and per-year record lists. Each is loaded from DatabaseHelper on its first read and then
 * served from memory. getUserId is the key most queries use, and it rests on getAppConfig, whose
 * first call on a new install creates the config row. The caches never refresh by themselves, so
 * code that changes rows must set the matching field to null, as the tests do.
 */
package session

import com.velteria.ihabit.HabitApplication
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.AppConfig
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.CheckInRecordContainer
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.model.User
import com.velteria.ihabit.util.CheckInRecordComparator
import com.velteria.ihabit.util.HabitOrderComparator
import com.velteria.ihabit.util.HabitSortUtil
import java.util.UUID

/**
 * 当前会话：用户、配置、习惯的缓存。
 * Each cache is read through DatabaseHelper on first use; a caller that writes rows sets the cache
 * to null so the next read reloads it.
 */
object UserSession {
    var cachedConfig: AppConfig? = null
    var cachedUser: User? = null
    var habitCache: ArrayList<Habit>? = null

    // Records of one habit in one year, keyed "yyyy_habitId".
    val recordCache = HashMap<String, ArrayList<CheckInRecord>?>()

    // Set by SubscriptionStatusListener from the "premium" entitlement.
    var isPremium = false

    /**
     * The one config row. A new install gets one with a random local loginId, under which its data
     * is kept until the user logs in (uId is then the account name).
     */
    fun getAppConfig(): AppConfig {
        cachedConfig?.let { return it }
        val dao = DatabaseHelper.getDatabase().appConfigDao()
        // Saved first, so that the row's generated id is read back with it.
        val config = dao.getAppConfig() ?: dao.saveAppConfig(AppConfig(0, UUID.randomUUID().toString())).let { dao.getAppConfig()!! }
        cachedConfig = config
        return config
    }

    fun getUserId(): String {
        val config = getAppConfig()
        // Until uId is set, the local loginId is the user key, so rows saved before login are
        // stored under it; if both are empty the key is an empty string.
        return if (config.uId.isNullOrEmpty()) config.loginId ?: "" else config.uId!!
    }

    /**
     * Logged in means a non-empty uId; reading this can create the config row through
     * getAppConfig.
     */
    val isLoggedIn: Boolean
        get() = !getAppConfig().uId.isNullOrEmpty()

    fun getUser(): User? {
        if (cachedUser == null) {
            // A null result is not cached, so while no user row exists every call queries again.
            cachedUser = DatabaseHelper.getDatabase().userDao().getUser(getUserId())
        }
        return cachedUser
    }

    fun getHabits(): ArrayList<Habit> {
        if (habitCache == null) {
            // In the order last dragged in habit management, as HabitOrderComparator orders it.
            val order = HabitSortUtil.loadSortOrder(HabitApplication.appContext)
            // Each habit is wrapped in a container only because the comparators are typed on
            // CheckInRecordContainer; the wrappers are dropped afterwards. Habits inserted later
            // stay missing until habitCache is reset to null.
            habitCache = DatabaseHelper.getDatabase().habitDao().queryHabits(getUserId())
                .map { CheckInRecordContainer().apply { habit = it } }
                .sortedWith(HabitOrderComparator<CheckInRecordContainer>(CheckInRecordComparator<CheckInRecordContainer>(), order))
                .mapTo(ArrayList()) { it.habit!! }
        }
        return habitCache!!
    }

    /**
     * Bypasses habitCache and queries on every call, so it sees rows added since the cache was
     * built; the DAO query also returns soft-deleted habits.
     */
    fun getHabit(habitId: String): Habit? = DatabaseHelper.getDatabase().habitDao().getHabit(habitId, getUserId())
}
