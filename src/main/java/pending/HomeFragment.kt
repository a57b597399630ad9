// Temporary (see README.md here): the home area's fragment, as far as DialogClickListener names it.
package com.velteria.ihabit.fragment

import androidx.recyclerview.widget.RecyclerView

class HomeFragment : base.BaseFragment() {
    lateinit var rvHabit: RecyclerView
}
