/*
 * Runs the My Day tab through HomeTest's helpers: it seeds habits and check-ins, launches the main
 * screen and reads the timeline rows. The tests check that rows come latest first across habits,
 * that switching the day changes the rows, and that deleting or editing a note changes just one
 * saved entry and its row. Each action is followed by a timed idle, so dialogs close and the list
 * reloads before it is read.
 */
package com.velteria.ihabit;

import static com.velteria.ihabit.HomeTest.habit;
import static com.velteria.ihabit.HomeTest.idleFor;
import static com.velteria.ihabit.HomeTest.launch;
import static com.velteria.ihabit.HomeTest.record;
import static com.velteria.ihabit.HomeTest.row;
import static com.velteria.ihabit.HomeTest.saved;
import static com.velteria.ihabit.HomeTest.text;
import static com.velteria.ihabit.HomeTest.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import com.velteria.ihabit.activity.MainActivity;
import com.velteria.ihabit.fragment.MyDayFragment;
import com.velteria.ihabit.util.DateUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The My Day tab (jobs 37-39): one row per check-in of the chosen day. */
public class MyDayTest extends AppTest {
  static MyDayFragment myDay(MainActivity activity) {
    // Returns null if no fragment is registered under this tag.
    return (MyDayFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
  }

  /** Habit "a" checked in at 08:00 and 20:00 today, "b" at 12:00; "a" once at 09:00 on the day next to today. */
  private static MyDayFragment threeCheckInsToday() {
    habit("a", 1);
    habit("b", 1);
    record("a", today(), 1, 8, 20);
    record("b", today(), 1, 12);
    // Formatted yyyy-MM-dd, so this record is keyed the way the test reads dates; it must not show
    // on today's timeline.
    record("a", DateUtil.INSTANCE.formatTime(HomeTest.neighbour(), "yyyy-MM-dd"), 1, 9);
    return myDay(launch().get());
  }

  private static List<String> rows(MyDayFragment myDay, int id) {
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < myDay.myDayAdapter.getItems().size(); i++) {
      // Lays the list out once for each row; all rows must fit in row()'s 3000 px layout.
      texts.add(text(row(myDay.habitList, i), id));
    }
    return texts;
  }

  @Test
  public void timelineListsTheDaysCheckInsOfAllHabitsLatestFirst() {
    MyDayFragment myDay = threeCheckInsToday();
    // Entries of both habits are merged and sorted by time, latest first.
    assertEquals(Arrays.asList("20:00", "12:00", "08:00"), rows(myDay, R.id.tv_check_in_tm));
    assertEquals(Arrays.asList("Read a", "Read b", "Read a"), rows(myDay, R.id.tv_habit_title));
    assertEquals(Arrays.asList("at 20", "at 12", "at 8"), rows(myDay, R.id.tv_check_in_summary));

    HomeTest.tapDay(myDay.calendarView, HomeTest.neighbour());
    // Gives the reload after the day tap time to finish.
    idleFor(250);
    assertEquals(Arrays.asList("09:00"), rows(myDay, R.id.tv_check_in_tm));
  }

  @Test
  public void deleteRemovesOnlyThatCheckIn() throws Exception {
    MyDayFragment myDay = threeCheckInsToday();
    int refreshes = HomeTest.widgetRefreshes();
    // Row 0 is the 20:00 check-in of "a".
    row(myDay.habitList, 0).findViewById(R.id.ll_delete).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(myDay.getString(R.string.are_u_sure_delete_single_check_in, "Read a", "20:00"),
        text(dialog.findViewById(android.R.id.content), R.id.tv_content));
    dialog.findViewById(R.id.tv_cancel).performClick();
    idleFor(400);
    // Cancel deletes nothing, so both entries of "a" remain.
    assertEquals(2, saved("a", today()).size());

    row(myDay.habitList, 0).findViewById(R.id.ll_delete).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirmed).performClick();
    idleFor(400);
    assertEquals(1, saved("a", today()).size());
    assertEquals("at 8", saved("a", today()).get(0).getSummary());
    assertEquals(1, saved("b", today()).size());
    // The row is removed from the timeline as well as from the database.
    assertEquals(Arrays.asList("12:00", "08:00"), rows(myDay, R.id.tv_check_in_tm));
    // Only the confirmed delete queues a refresh; the cancelled one adds none.
    assertEquals(refreshes + 1, HomeTest.widgetRefreshes());
  }

  @Test
  public void noteEditSavesTheTextAndAnEmptyNoteHidesIt() {
    MyDayFragment myDay = threeCheckInsToday();
    // Row 1 is the 12:00 check-in of "b", whose dialog opens filled with its current note.
    row(myDay.habitList, 1).findViewById(R.id.ll_record).performClick();
    HomeTest.idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    EditText note = dialog.findViewById(R.id.met_record);
    assertEquals("at 12", note.getText().toString());
    note.setText("Lunch walk");
    dialog.findViewById(R.id.tv_confirmed).performClick();
    idleFor(400);
    assertFalse(dialog.isShowing());
    assertEquals("Lunch walk", saved("b", today()).get(0).getSummary());
    assertEquals("Lunch walk", text(row(myDay.habitList, 1), R.id.tv_check_in_summary));

    row(myDay.habitList, 1).findViewById(R.id.ll_record).performClick();
    dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.met_record)).setText("");
    dialog.findViewById(R.id.tv_confirmed).performClick();
    idleFor(400);
    // An empty note is saved as an empty string rather than kept or cleared to null.
    assertEquals("", saved("b", today()).get(0).getSummary());
    // The row hides the note line when the note is empty.
    assertEquals(View.GONE, row(myDay.habitList, 1).findViewById(R.id.tv_check_in_summary).getVisibility());
  }
}
