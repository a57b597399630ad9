package api.habit

import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.model.HttpResult
import com.google.gson.reflect.TypeToken

/**
 * 获取习惯请求结果类型
 */
class HabitsResultType : TypeToken<HttpResult<List<Habit?>?>?>()
