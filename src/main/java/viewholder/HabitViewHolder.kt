package viewholder

import com.chad.library.adapter4.viewholder.QuickViewHolder

// The view holder of the app's lists: a BaseRecyclerViewAdapterHelper holder made from a layout.
typealias HabitViewHolder = QuickViewHolder
