package api.habit

import com.velteria.ihabit.model.HttpResult
import com.velteria.ihabit.model.User
import com.google.gson.reflect.TypeToken

/**
 * 获取用户请求结果类型
 */
class UserResultType : TypeToken<HttpResult<User?>?>()
