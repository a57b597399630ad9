package api.habit

import com.velteria.ihabit.model.HttpResult
import com.google.gson.reflect.TypeToken

/**
 * 同步打卡记录请求结果类型
 */
class CheckInSyncResultType : TypeToken<HttpResult<SyncReply?>?>()
