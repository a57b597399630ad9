package com.velteria.ihabit.activity

import android.view.View
import com.velteria.ihabit.base.BaseActivity

class FinishOnClickListener(private val activity:BaseActivity, private val action: Int) : View.OnClickListener{
    override fun onClick(view: View?) {
        // Any action other than HABIT_NOTES (0) casts to WebViewActivity, so a mismatched activity
        // throws ClassCastException.
        when(action){
            HABIT_NOTES->{
                // The cast expects a HabitNotesActivity.
                activity as HabitNotesActivity
                activity.finish()
            }
            else->{
                activity as WebViewActivity
                activity.finish()
            }
        }
    }
    companion object{
        private const val HABIT_NOTES = 0
    }
}
