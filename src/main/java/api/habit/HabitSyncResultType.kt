package api.habit

import com.velteria.ihabit.model.HttpResult
import com.google.gson.reflect.TypeToken

/**
 * 同步习惯请求结果类型
 */
class HabitSyncResultType : TypeToken<HttpResult<SyncReply?>?>()
