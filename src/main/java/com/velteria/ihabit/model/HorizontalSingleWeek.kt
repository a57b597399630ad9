package com.velteria.ihabit.model

//指示选中 当 HorizontalWeek只存在一个时
class HorizontalSingleWeek(
    var selected: Boolean
)
