/*
 * Drives AddHabitActivity under Robolectric as a user would: it opens the activity with or without
 * a habit extra, types into fields and clicks views and the sheets they open. It then reads the
 * saved rows back through the habit DAO for the session user. Every click is followed by idling
 * the main looper, so dialogs and posted work exist before the next step. sheet() takes the custom
 * view of the latest dialog, so it must come right after the click that opened that sheet.
 * RecyclerView items only exist after a forced measure and layout.
 */
package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.date.DatePicker;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.velteria.ihabit.activity.AddHabitActivity;
import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.db.HabitDao;
import com.velteria.ihabit.model.CreateHabitEvent;
import com.velteria.ihabit.model.Habit;
import com.velteria.ihabit.model.HabitPunchUnit;
import com.velteria.ihabit.util.DateUtil;
import com.velteria.ihabit.util.EmojiList;
import common.CalendarFields;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import session.UserSession;

/** The habit editor, driven through its views as a user does (map-jobs 18-22). */
public class AddHabitActivityTest extends AppTest {
  private static HabitDao dao() {
    return DatabaseHelper.INSTANCE.getDatabase().habitDao();
  }

  /**
   * No test here sets a uId, so this is the session's local id, the same key the activity saves
   * under.
   */
  private static String uid() {
    return UserSession.INSTANCE.getUserId();
  }

  /**
   * Runs the work posted to the main looper, such as dialog shows and adapter updates, so the
   * assertions that follow see their results.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * setup() takes the activity through create, start and resume. With a null habit the editor
   * opens empty for a new habit; otherwise it edits the habit passed under the "habit" key.
   */
  private static AddHabitActivity open(Habit habit) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddHabitActivity.class);
    if (habit != null) {
      intent.putExtra("habit", habit);
    }
    AddHabitActivity activity = Robolectric.buildActivity(AddHabitActivity.class, intent).setup().get();
    idle();
    return activity;
  }

  private static void click(View view) {
    view.performClick();
    idle();
  }

  /**
   * Only for views whose click shows a MaterialDialog sheet; sheet() casts the latest dialog and
   * returns its custom view.
   */
  private static View click(AddHabitActivity activity, int id) {
    click(activity.findViewById(id));
    return sheet();
  }

  /** The custom view of the dialog shown last. */
  private static View sheet() {
    return DialogCustomViewExtKt.getCustomView((MaterialDialog) ShadowDialog.getLatestDialog());
  }

  private static void type(View root, int id, String text) {
    ((EditText) root.findViewById(id)).setText(text);
  }

  /**
   * The list is measured and laid out at a fixed 1080 by 4000 so that holders exist for visible
   * positions. findViewHolderForAdapterPosition gives null for a position that was not laid out,
   * and the next step then throws.
   */
  private static View item(View root, int list, int position) {
    RecyclerView recyclerView = root.findViewById(list);
    recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    recyclerView.layout(0, 0, 1080, 4000);
    return recyclerView.findViewHolderForAdapterPosition(position).itemView;
  }

  /**
   * Reads the adapter's count, which needs no layout, unlike item().
   */
  private static int count(View root, int list) {
    return ((RecyclerView) root.findViewById(list)).getAdapter().getItemCount();
  }

  /** Picks the first emoji of the first tab through the icon sheet. */
  private static void pickIcon(AddHabitActivity activity) {
    View sheet = click(activity, R.id.etv_combine_icon);
    click(item(sheet, R.id.rv_emoji, 0));
    click(sheet.findViewById(R.id.tv_confirmed));
  }

  /**
   * Asserts exactly one active habit for the user, so an edit that inserted a second row instead
   * of updating fails here.
   */
  private static Habit only() {
    List<Habit> habits = dao().queryHabits(uid());
    assertEquals(1, habits.size());
    return habits.get(0);
  }

  public static class Events {
    final List<Object> got = new ArrayList<>();

    @Subscribe
    public void on(CreateHabitEvent event) {
      got.add(event);
    }
  }

  @Test
  public void createThenEditAHabit() {
    Events events = new Events();
    EventBus.getDefault().register(events);
    AddHabitActivity activity = open(null);
    type(activity.getWindow().getDecorView(), R.id.met_habit_name, "Read");
    pickIcon(activity);
    click(activity.findViewById(R.id.tv_confirm));

    // Only a title and an icon were set, so the saved colour, frequency type 0 with every weekday
    // as JSON, and the "times" unit are the editor's defaults.
    Habit habit = only();
    assertEquals("Read", habit.getTitle());
    assertEquals(EmojiList.INSTANCE.getSmileys().get(0), habit.getIcon());
    assertEquals(CalendarFields.INSTANCE.getDEFAULT_COLORS()[0], habit.getColor());
    assertEquals(0, habit.getFrequency().getType());
    assertEquals(new Gson().toJson(DateUtil.INSTANCE.getWeekOrder()), habit.getFrequency().getValue());
    assertEquals("times", habit.getPunchMode().getUnit());
    // Saving a new habit posts exactly one CreateHabitEvent and closes the editor.
    assertEquals(1, events.got.size());
    assertTrue(activity.isFinishing());

    // Reopening with the saved habit edits it in place: the id is unchanged and there is still one
    // row.
    AddHabitActivity edit = open(habit);
    assertEquals("Read", edit.metHabitName.getText().toString());
    edit.metHabitName.setText("Read more");
    click(edit.findViewById(R.id.tv_confirm));
    assertEquals("Read more", only().getTitle());
    assertEquals(habit.getId(), only().getId());
    EventBus.getDefault().unregister(events);
  }

  @Test
  public void iconColourAndDifficulty() {
    AddHabitActivity activity = open(null);
    type(activity.getWindow().getDecorView(), R.id.met_habit_name, "Run");
    View emoji = click(activity, R.id.etv_combine_icon);
    TabLayout tabs = emoji.findViewById(R.id.tl_type);
    // There are seven emoji tabs; tab 3 lists EmojiList's food set, as the assertion below checks.
    // Idling lets the list switch before item 2 is picked.
    assertEquals(7, tabs.getTabCount());
    tabs.getTabAt(3).select();
    idle();
    click(item(emoji, R.id.rv_emoji, 2));
    click(emoji.findViewById(R.id.tv_confirmed));
    assertEquals(EmojiList.INSTANCE.getFood().get(2), activity.getIcon());
    assertEquals(activity.getIcon(), activity.etvCombineIcon.getText().toString());

    View colours = click(activity, R.id.cl_habit_color);
    click(item(colours, R.id.rv_habit_color, 2));
    click(item(colours, R.id.rv_color, 3));
    click(colours.findViewById(R.id.tv_confirm));
    // Choosing base colour 2 and then shade 3 saves the entry at index 3 of the ten shades
    // colorShades derives from that base.
    String shade = CalendarFields.INSTANCE.colorShades(10, CalendarFields.INSTANCE.getDEFAULT_COLORS()[2]).get(3);
    assertEquals(shade, activity.getHabitColor());

    View difficulty = click(activity, R.id.cl_habit_difficulty);
    // Difficulty position 2 shows the difficult label and is saved as diffRate 4, so the stored
    // rate is not the list position.
    click(item(difficulty, R.id.rv_difficulty, 2));
    assertEquals(activity.getString(R.string.habit_diff_difficult), activity.tvDifficulty.getText().toString());

    click(activity.findViewById(R.id.tv_confirm));
    Habit habit = only();
    assertEquals(activity.getIcon(), habit.getIcon());
    assertEquals(shade, habit.getColor());
    assertEquals(4, habit.getDiffRate());
  }

  @Test
  public void scheduleTargetAndDates() {
    AddHabitActivity activity = open(null);
    type(activity.getWindow().getDecorView(), R.id.met_habit_name, "Swim");
    pickIcon(activity);
    // Weekly mode shows the count field; "3" typed there is saved as the JSON array "[3]" with
    // frequency type 1.
    click(activity.findViewById(R.id.tv_fre_week));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_frequency_unstable).getVisibility());
    activity.metFrequencyUnstable.setText("3");

    View count = click(activity, R.id.ll_daily_check_in);
    type(count, R.id.met_info, "5");
    click(count.findViewById(R.id.tv_confirmed));
    View step = click(activity, R.id.ll_check_in_step);
    type(step, R.id.met_info, "2.5");
    click(step.findViewById(R.id.tv_confirmed));
    // The description joins the daily target and the per-check-in step, and keeps the step as a
    // decimal.
    assertEquals("Goal: 5 times a day, 2.5 times per check-in", activity.tvPunchModeDesc.getText().toString());

    click(activity.findViewById(R.id.tv_start_date));
    // Each date field opens a date dialog that pickDate fills; both dates are checked from the
    // saved millis as calendar days.
    pickDate(2027, Calendar.FEBRUARY, 1);
    click(activity.findViewById(R.id.tv_end_date));
    pickDate(2027, Calendar.MARCH, 31);

    click(activity.findViewById(R.id.tv_confirm));
    Habit habit = only();
    assertEquals(1, habit.getFrequency().getType());
    assertEquals("[3]", habit.getFrequency().getValue());
    assertEquals(5.0, habit.getPunchMode().getValue(), 0);
    assertEquals(2.5, habit.getPunchMode().getStepCount(), 0);
    assertEquals("2027-02-01", day(habit.getBeginTime()));
    assertEquals("2027-03-31", day(habit.getEndTime()));
  }

  @Test
  public void editingAHabitWithAnEmptyOrNoSavedFrequencyOpens() {
    Habit weekly = HabitStatisticsTest.habit("w", 0);
    weekly.getFrequency().setType(1);
    // An empty JSON array on a weekly habit leaves the count field blank instead of stopping the
    // editor from opening.
    weekly.getFrequency().setValue("[]");
    AddHabitActivity activity = open(weekly);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_frequency_unstable).getVisibility());
    assertEquals("", activity.metFrequencyUnstable.getText().toString());

    Habit none = HabitStatisticsTest.habit("n", 0);
    // A habit with no frequency at all still opens, with its title loaded.
    none.setFrequency(null);
    assertEquals("Read n", open(none).metHabitName.getText().toString());
  }

  /**
   * Sets the date straight on the latest dialog's picker and presses its positive button. Months
   * use Calendar's zero-based constants, so FEBRUARY is 1 and the saved day reads as month 02.
   */
  private static void pickDate(int year, int month, int day) {
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    DatePicker picker = dialog.findViewById(com.afollestad.materialdialogs.datetime.R.id.datetimeDatePicker);
    picker.setDate(year, month, day, true);
    click(DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE));
  }

  /**
   * Android's DateFormat formats in the default time zone of the test run.
   */
  private static String day(long millis) {
    return android.text.format.DateFormat.format("yyyy-MM-dd", millis).toString();
  }

  @Test
  public void categoriesAddSelectDelete() {
    AddHabitActivity activity = open(null);
    View categories = click(activity, R.id.cl_habit_category);
    // The same title is added twice: the second attempt is refused with a toast, so one row and
    // one list item remain.
    for (int i = 0; i < 2; i++) {
      click(categories.findViewById(R.id.tv_add_category));
      View add = sheet();
      type(add, R.id.met_habit_category, "Health");
      click(add.findViewById(R.id.tv_confirmed));
    }
    assertEquals(activity.getString(R.string.catefory_has_existed), ShadowToast.getTextOfLatestToast());
    assertEquals(1, dao().queryHabitCategories(uid()).size());
    assertEquals(1, count(categories, R.id.rv_category));

    // A click on the row selects the category; a long click asks to delete it instead, and the
    // sheet it opens confirms.
    click(item(categories, R.id.rv_category, 0).findViewById(R.id.sl_category));
    assertEquals("Health", activity.tvCategory.getText().toString());
    assertEquals("Health", activity.getCategory().getTitle());

    categories = click(activity, R.id.cl_habit_category);
    item(categories, R.id.rv_category, 0).findViewById(R.id.sl_category).performLongClick();
    idle();
    click(sheet().findViewById(R.id.tv_confirmed));
    assertEquals(0, dao().queryHabitCategories(uid()).size());
    // After the delete, the open sheet's adapter list is empty too, not only the table.
    assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) categories.findViewById(R.id.rv_category)).getAdapter()).getItems().size());
  }

  @Test
  public void unitsAddSelectDeleteButKeepTheDefault() {
    AddHabitActivity activity = open(null);
    // Opening the editor has already given the user a default "times" unit.
    assertEquals("times", dao().queryHabitPunchUnits(uid()).get(0).getTitle());
    View units = click(activity, R.id.ll_check_in_unit);
    for (int i = 0; i < 2; i++) {
      click(units.findViewById(R.id.tv_add_unit));
      View add = sheet();
      type(add, R.id.met_habit_punch_unit, "km");
      click(add.findViewById(R.id.tv_confirmed));
    }
    assertEquals(activity.getString(R.string.check_in_unit_exists), ShadowToast.getTextOfLatestToast());
    assertEquals(2, dao().queryHabitPunchUnits(uid()).size());

    // In the sheet still open, the new unit was appended after "times", so position 1 is km. The
    // reopened list below is ordered newest first.
    click(item(units, R.id.rv_unit, 1).findViewById(R.id.sl_unit));
    assertEquals("km", activity.punchUnit);
    assertEquals("km", activity.tvPunchUnit.getText().toString());

    units = click(activity, R.id.ll_check_in_unit); // newest first: km, times
    MaterialDialog unitsDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    // A long click on the default unit opens no dialog; the latest dialog is still the units
    // sheet, so the default cannot be deleted.
    item(units, R.id.rv_unit, 1).findViewById(R.id.sl_unit).performLongClick();
    idle();
    assertTrue(unitsDialog == ShadowDialog.getLatestDialog());
    item(units, R.id.rv_unit, 0).findViewById(R.id.sl_unit).performLongClick();
    idle();
    click(sheet().findViewById(R.id.tv_confirmed));
    List<HabitPunchUnit> left = dao().queryHabitPunchUnits(uid());
    assertEquals(1, left.size());
    assertEquals("times", left.get(0).getTitle());
  }

  @Test
  public void saveRefusesMissingTitleIconOrFrequency() {
    AddHabitActivity activity = open(null);
    View form = activity.getWindow().getDecorView();
    // Checks run in the order title, icon, frequency, and each save attempt reports only the first
    // one that fails.
    click(activity.findViewById(R.id.tv_confirm));
    assertEquals(activity.getString(R.string.habit_title_cannot_be_empty), ShadowToast.getTextOfLatestToast());
    type(form, R.id.met_habit_name, "Walk");
    click(activity.findViewById(R.id.tv_confirm));
    assertEquals(activity.getString(R.string.habit_icon_cannot_be_empty), ShadowToast.getTextOfLatestToast());
    pickIcon(activity);

    // The default schedule has every weekday on, so clicking all seven items turns each one off
    // and leaves zero days.
    for (int i = 0; i < 7; i++) {
      click(item(form, R.id.rv_habit_frequency, i));
    }
    click(activity.findViewById(R.id.tv_confirm));
    assertEquals(activity.getString(R.string.check_in_days_cannot_be_0), ShadowToast.getTextOfLatestToast());

    // A weekly count above 7 and a monthly count above 31 are refused, and 0 is refused too; no
    // attempt so far saved a row.
    click(activity.findViewById(R.id.tv_fre_week));
    activity.metFrequencyUnstable.setText("8");
    click(activity.findViewById(R.id.tv_confirm));
    assertEquals(activity.getString(R.string.check_in_days_cannot_exceed_7), ShadowToast.getTextOfLatestToast());
    click(activity.findViewById(R.id.tv_fre_month));
    activity.metFrequencyUnstable.setText("32");
    click(activity.findViewById(R.id.tv_confirm));
    assertEquals(activity.getString(R.string.check_in_days_cannot_exceed_31), ShadowToast.getTextOfLatestToast());
    activity.metFrequencyUnstable.setText("0");
    click(activity.findViewById(R.id.tv_confirm));
    assertEquals(activity.getString(R.string.check_in_days_cannot_be_0), ShadowToast.getTextOfLatestToast());
    assertEquals(0, dao().queryHabits(uid()).size());

    // 31 is the largest monthly count accepted, and monthly mode saves frequency type 2.
    activity.metFrequencyUnstable.setText("31");
    click(activity.findViewById(R.id.tv_confirm));
    assertEquals("[31]", only().getFrequency().getValue());
    assertEquals(2, only().getFrequency().getType());
  }
}
