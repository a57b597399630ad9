package api.habit

import com.velteria.ihabit.model.HttpResult
import com.velteria.ihabit.model.StatisticsReply
import com.google.gson.reflect.TypeToken

/**
 * 获取统计请求结果类型
 */
class StatisticsResultType : TypeToken<HttpResult<StatisticsReply?>?>()
