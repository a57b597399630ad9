package api.habit

import com.velteria.ihabit.model.HttpResult
import com.google.gson.reflect.TypeToken as TypeCapture

/**
 * 返回请求结果类型
 */
class BooleanResultType : TypeCapture<HttpResult<Boolean?>?>()
