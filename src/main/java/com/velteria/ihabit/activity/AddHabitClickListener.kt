/*
 * Handles clicks on the add-habit screen and picks the action by mode: 0 finishes the activity, 1
 * opens a bottom-sheet emoji picker, 2 opens a difficulty list, and any other value opens a color
 * dialog. Every branch first hides the soft keyboard. Each dialog's RecyclerViews and tabs are
 * built again on every click. Its result goes back into AddHabitActivity either directly, as with
 * difficulty, or through the confirm listener it installs, as with emoji and color. In the color
 * dialog a shared Ref.ObjectRef holds the current shade list, so a palette tap or a picker
 * selection replaces what the shade grid shows.
 */
package com.velteria.ihabit.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.emoji2.widget.EmojiTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.flask.colorpicker.ColorPickerView
import com.flask.colorpicker.slider.LightnessSlider
import com.google.android.material.tabs.TabLayout
import com.loper7.date_time_picker.ext.AppHelpers
import com.velteria.ihabit.R
import com.velteria.ihabit.util.EmojiList
import app.habit.adapter.ColorPickerAdapter
import app.habit.adapter.ColorStepAdapter
import app.habit.adapter.DifficultyAdapter
import app.habit.adapter.EmojiAdapter
import common.CalendarFields
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.jvm.internal.Ref

class AddHabitClickListener(
    val activity: AddHabitActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            // Mode 0 closes the screen after dismissing the soft keyboard.
            0 -> {
                AppHelpers.hideKeyboard(activity)
                activity.finish()
            }

            1 -> {
                AppHelpers.hideKeyboard(activity)
                // Maps each category's tab label to its emoji list. The same seven strings are
                // used below as the tab texts, in the same order, and the map is handed to
                // TabSelectListener along with the adapter.
                val habitMap = HashMap<String, List<String>>()

                // 定义表情
                habitMap["😀"] = EmojiList.smileys
                habitMap["💁"] = EmojiList.people
                habitMap["🌻"] = EmojiList.nature
                habitMap["🍔"] = EmojiList.food
                habitMap["🌏️"] = EmojiList.travel
                habitMap["⚽️"] = EmojiList.activities
                habitMap["👔"] = EmojiList.objects

                val emojiDialog = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
                emojiDialog.customView(R.layout.dialog_emoji_selector, noVerticalPadding = true)
                val emojiView = emojiDialog.getCustomView()
                val emojiText: TextView = emojiView.findViewById<EmojiTextView>(R.id.etv_combine_icon)
                val rvEmoji: RecyclerView = emojiView.findViewById(R.id.rv_emoji)
                rvEmoji.layoutManager = GridLayoutManager(activity, 6)
                val adapter = EmojiAdapter()
                rvEmoji.adapter = adapter

                // Starts on the smileys list, which matches the first tab added below.
                adapter.submitList(habitMap["😀"])

                // TextUtils.isEmpty also covers a null icon, so a habit without an icon previews
                // the smiley.
                if (TextUtils.isEmpty(activity.icon)) {
                    emojiText.text = "😀"
                } else {
                    emojiText.text = activity.icon
                }

                emojiView.findViewById<TextView>(R.id.tv_cancel)
                    .setOnClickListener(DialogDismissListener(emojiDialog, 0))
                // The confirm listener is given the preview TextView with mode 1, so whatever the
                // preview shows at that moment is what it receives.
                emojiView.findViewById<TextView>(R.id.tv_confirmed)
                    .setOnClickListener(DialogClickListener(activity, emojiText, emojiDialog, 1))

                // habitColor must be a string Color.parseColor accepts, such as "#FF5722", or this
                // throws IllegalArgumentException.
                emojiView.findViewById<CircleImageView>(R.id.riv_combine_habit_color)
                    .setColorFilter(Color.parseColor(activity.habitColor))
                // 设置tab
                val tabLayout: TabLayout = emojiView.findViewById(R.id.tl_type)
                var emojiTab = tabLayout.newTab()
                emojiTab.setText("😀")
                tabLayout.addTab(emojiTab)
                emojiTab = tabLayout.newTab()
                emojiTab.setText("💁")
                tabLayout.addTab(emojiTab)
                emojiTab = tabLayout.newTab()
                emojiTab.setText("🌻")
                tabLayout.addTab(emojiTab)
                emojiTab = tabLayout.newTab()
                emojiTab.setText("🍔")
                tabLayout.addTab(emojiTab)
                emojiTab = tabLayout.newTab()
                emojiTab.setText("🌏️")
                tabLayout.addTab(emojiTab)
                emojiTab = tabLayout.newTab()
                emojiTab.setText("⚽️")
                tabLayout.addTab(emojiTab)
                emojiTab = tabLayout.newTab()
                emojiTab.setText("👔")
                tabLayout.addTab(emojiTab)

                // Added after all seven tabs exist, so adding the tabs does not go through this
                // listener.
                tabLayout.addOnTabSelectedListener(TabSelectListener(adapter, habitMap))

                // A tap only changes the preview text; the activity is not touched until confirm.
                adapter.setOnItemClickListener { _, _, position ->
                    val emojiContent = adapter.items[position]
                    emojiText.text = emojiContent
                }

                emojiDialog.cornerRadius(res = R.dimen.md_corner_radius)
                emojiDialog.show()
            }

            2 -> {
                AppHelpers.hideKeyboard(activity)
                val dialog = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
                dialog.customView(R.layout.dialog_habit_difficulty)

                // 初始化RecyclerView
                val customView = dialog.getCustomView()
                val rvDifficulty: RecyclerView = customView.findViewById(R.id.rv_difficulty)
                rvDifficulty.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                val difficultyAdapter = DifficultyAdapter()
                rvDifficulty.adapter = difficultyAdapter
                // The rows come straight from activity.difficultyList, so a row position is also
                // an index into that list.
                difficultyAdapter.submitList(activity.difficultyList)

                // 单击事件
                difficultyAdapter.setOnItemClickListener { adapter, view, position ->
                    val difficultyContent = adapter.items[position]
                    // also stores the tapped position in activity.difficultyIndex before the label
                    // text is set, keeping the index and the shown text from the same row.
                    val findContent = activity.tvDifficulty.also { activity.difficultyIndex = position }
                    findContent.text = difficultyContent
                    // The choice applies at once and the sheet closes; this dialog has no confirm
                    // button.
                    dialog.dismiss()

                }
                // 设置背景为圆角
                dialog.cornerRadius(res = R.dimen.md_corner_radius)
                dialog.show()
            }

            else -> {
                AppHelpers.hideKeyboard(activity)
                val colorDialog = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
                colorDialog.customView(R.layout.dialog_habit_color, noVerticalPadding = true)
                val dialogView = colorDialog.getCustomView()
                // Two tabs, default and custom color; TabVisibilityListener below is handed the
                // palette grid and the picker and lightness views.
                val tabLayout = dialogView.findViewById<TabLayout>(R.id.tl_tab_color)

                var colorTab = tabLayout.newTab()
                colorTab.setText(activity.getString(R.string.default_color))
                tabLayout.addTab(colorTab)
                colorTab = tabLayout.newTab()
                colorTab.setText(activity.getString(R.string.custom_color))
                tabLayout.addTab(colorTab)

                val rvHabitColor: RecyclerView = dialogView.findViewById(R.id.rv_habit_color)
                rvHabitColor.layoutManager = GridLayoutManager(activity, 6)
                var defaultColors = CalendarFields.DEFAULT_COLORS.toList()
                val habitColorAdapter = ColorPickerAdapter(defaultColors)
                // Indexing [0] requires DEFAULT_COLORS to be non-empty; this color's shades fill
                // the shade grid before any palette tap.
                val defaultHabitColor = defaultColors[0]
                // Ref.ObjectRef is a mutable holder shared by the palette-click lambda and
                // ColorPickListener. Whichever ran last decides colors.element, and both also
                // submit the new list to stepColorAdapter.
                val colors = Ref.ObjectRef<List<String>>()
                colors.element = CalendarFields.colorShades(10, defaultHabitColor)
                val rvColors: RecyclerView = dialogView.findViewById(R.id.rv_color)
                rvColors.layoutManager = GridLayoutManager(activity, 6)
                val stepColorAdapter = ColorStepAdapter(colors.element)

                // The selection lives in stepColorAdapter.selectedPosition; notifyDataSetChanged
                // rebinds every cell, so both the old and the new position redraw.
                stepColorAdapter.setOnItemClickListener { _, _, position ->
                    stepColorAdapter.selectedPosition = position
                    stepColorAdapter.notifyDataSetChanged()
                }

                // A palette tap at position 2, for example, replaces the shades with
                // colorShades(10, items[2]).
                habitColorAdapter.setOnItemClickListener { _, _, position ->
                    colors.element = CalendarFields.colorShades(10, habitColorAdapter.items[position])
                    stepColorAdapter.submitList(colors.element)
                }
                rvColors.adapter = stepColorAdapter
                rvHabitColor.adapter = habitColorAdapter

                // 取色器监听
                val colorPickerView = dialogView.findViewById<ColorPickerView>(R.id.cpv_color)
                val tvLightness = dialogView.findViewById<TextView>(R.id.tv_lightness)
                val lightnessSlider = dialogView.findViewById<LightnessSlider>(R.id.v_lightness_slider)
                colorPickerView.addOnColorChangedListener(ColorChangeIgnoringListener())
                colorPickerView.addOnColorSelectedListener(ColorPickListener(colors, stepColorAdapter))
                tabLayout.addOnTabSelectedListener(TabVisibilityListener(tabLayout, rvHabitColor, colorPickerView, tvLightness, lightnessSlider))

                dialogView.findViewById<TextView>(R.id.tv_confirm)
                    .setOnClickListener(DialogClickListener(activity, stepColorAdapter, colorDialog, 0))
                dialogView.findViewById<TextView>(R.id.tv_cancel)
                    .setOnClickListener(DismissClickListener(colorDialog, 0))
                colorDialog.cornerRadius(res = R.dimen.md_corner_radius)
                colorDialog.maxWidth(res = R.dimen.md_share_statistics_month_habits)
                colorDialog.show()
            }
        }
    }
}
