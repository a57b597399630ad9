/*
 * One day cell: its day of month and whether it is selected.
 */
package com.velteria.ihabit.model

class HorizontalWeek(
    //日期[1-31]
    var date: Int,
    //是否处于选中状态
    var selected: Boolean
)
