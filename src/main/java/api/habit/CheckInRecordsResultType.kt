package api.habit

import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.HttpResult
import reflect.TypeCapture

/**
 * 获取打卡记录请求结果类型
 */
class CheckInRecordsResultType : TypeCapture<HttpResult<List<CheckInRecord?>?>?>()
