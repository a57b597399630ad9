package api.habit

import com.velteria.ihabit.model.HttpResult
import com.velteria.ihabit.model.ProConfig
import com.google.gson.reflect.TypeToken as TypeCapture

/**
 * 返回请求结果类型
 */
class ProConfigResultType : TypeCapture<HttpResult<ProConfig?>?>()
