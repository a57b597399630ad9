package com.velteria.ihabit.model

//同步用户数据状态
class SyncDataEvent(
    //时间戳
    var syncTm: Long
)
