package api.habit

import com.velteria.ihabit.model.HttpResult
import com.google.gson.reflect.TypeToken

/**
 * 返回请求结果类型
 */
class BooleanResultType : TypeToken<HttpResult<Boolean?>?>()
