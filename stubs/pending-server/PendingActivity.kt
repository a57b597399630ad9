// Temporary (see README.md here): the widgets area's configuration screen, as g_2 mode 4 names it.
package com.velteria.ihabit.activity

class ConfigurationWidgetActivity : com.velteria.ihabit.base.BaseActivity()
