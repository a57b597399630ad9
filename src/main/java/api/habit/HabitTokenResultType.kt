package api.habit

import com.velteria.ihabit.model.HabitToken
import com.velteria.ihabit.model.HttpResult
import com.google.gson.reflect.TypeToken

/**
 * token结果
 */
class HabitTokenResultType : TypeToken<HttpResult<HabitToken?>?>()
