package api.habit

import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.HttpResult
import com.google.gson.reflect.TypeToken as TypeCapture

/**
 * 获取打卡记录请求结果类型
 */
class CheckInRecordsResultType : TypeCapture<HttpResult<List<CheckInRecord?>?>?>()
