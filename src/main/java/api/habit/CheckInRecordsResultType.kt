package api.habit

import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.HttpResult
import com.google.gson.reflect.TypeToken

/**
 * 获取打卡记录请求结果类型
 */
class CheckInRecordsResultType : TypeToken<HttpResult<List<CheckInRecord?>?>?>()
