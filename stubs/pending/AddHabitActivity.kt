// TEMPORARY on the stats branch: stands in for com.velteria.ihabit.activity.AddHabitActivity,
// which the editor's branch compiles (the statistics screen's edit button opens it). Delete this
// file when the real AddHabitActivity.kt leaves left-out.txt.
package com.velteria.ihabit.activity

import com.velteria.ihabit.base.BaseActivity

class AddHabitActivity : BaseActivity()
