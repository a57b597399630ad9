package api.habit

import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.model.HttpResult
import reflect.TypeCapture

/**
 * 获取习惯请求结果类型
 */
class HabitsResultType : TypeCapture<HttpResult<List<Habit?>?>?>()
