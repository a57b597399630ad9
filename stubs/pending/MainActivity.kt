// TEMPORARY on the widgets branch: stands in for com.velteria.ihabit.activity.MainActivity, which
// the shell's branch compiles (the widgets open it from their placeholder). Delete this file when
// the real MainActivity.kt leaves left-out.txt.
package com.velteria.ihabit.activity

import com.velteria.ihabit.base.BaseActivity

class MainActivity : BaseActivity()
