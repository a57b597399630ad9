package api.habit

import com.velteria.ihabit.model.HttpResult
import com.google.gson.reflect.TypeToken as TypeCapture

/**
 * 同步习惯请求结果类型
 */
class HabitSyncResultType : TypeCapture<HttpResult<SyncReply?>?>()
