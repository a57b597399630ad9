package api.habit

import com.velteria.ihabit.model.HttpResult
import reflect.TypeCapture

/**
 * 同步习惯请求结果类型
 */
class HabitSyncResultType : TypeCapture<HttpResult<SyncReply?>?>()
