/*
 * Opens ConfigurationWidgetActivity for a widget placed through WidgetTest, passing the widget's
 * id under "keyAppWidgetId". The first test picks a habit in the dialog and confirms, then checks
 * that a WidgetConfig is stored for that widget and user and that the widget is redrawn with the
 * chosen title. The second checks that the widget's deleted broadcast removes that config again.
 */
package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.velteria.ihabit.activity.ConfigurationWidgetActivity;
import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.glance.horizontalpunchhabitwidget.HorizontalPunchWidgetReceiver;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import session.UserSession;

public class ConfigurationWidgetActivityTest extends WidgetTest {
  @Test
  public void choosingAHabitAndConfirmingSavesTheWidgetConfigAndRedrawsTheWidget() throws Exception {
    setPro();
    saveHabit("h1", "Read");
    saveHabit("h2", "Run");
    int id = place(HorizontalPunchWidgetReceiver.class);
    // With no config yet the widget shows "Run", and the screen preselects the same habit.
    assertTrue(shown(id, t -> t.contains("Run")).contains("Run"));
    Intent intent = new Intent(context, ConfigurationWidgetActivity.class).putExtra("keyAppWidgetId", id);
    ConfigurationWidgetActivity activity =
        Robolectric.buildActivity(ConfigurationWidgetActivity.class, intent).setup().get();
    TextView habit = activity.findViewById(R.id.tv_habit);
    assertEquals("Run", habit.getText().toString());

    activity.findViewById(R.id.ll_habit).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    RecyclerView list = DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.rv_habit);
    // measure(0, 0) passes unspecified specs; the 1000 by 1000 layout then creates the view
    // holders.
    list.measure(0, 0);
    list.layout(0, 0, 1000, 1000);
    // Position 1 holds "Read", as the next assertion shows.
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Read", habit.getText().toString());

    settle();
    activity.findViewById(R.id.tv_confirm).performClick();
    // The config can be read right after the click, keyed by the widget id and the session user.
    assertEquals("h1", DatabaseHelper.INSTANCE.getDatabase().widgetConfigDao()
        .getWidgetConfig(id, UserSession.INSTANCE.getUserId()).getHabitId());
    assertTrue(activity.isFinishing());
    assertTrue(shown(id, t -> t.contains("Read")).contains("Read"));
  }

  @Test
  public void removingTheWidgetDropsItsConfig() throws Exception {
    saveHabit("h1", "Read");
    int id = place(HorizontalPunchWidgetReceiver.class);
    Intent intent = new Intent(context, ConfigurationWidgetActivity.class).putExtra("keyAppWidgetId", id);
    Robolectric.buildActivity(ConfigurationWidgetActivity.class, intent).setup().get()
        .findViewById(R.id.tv_confirm).performClick();
    // The deleted broadcast goes to the widget's receiver with the widget id extra, and idling
    // lets the receiver run before the config is read.
    context.sendBroadcast(widgetIntent(AppWidgetManager.ACTION_APPWIDGET_DELETED, HorizontalPunchWidgetReceiver.class, id)
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(null, DatabaseHelper.INSTANCE.getDatabase().widgetConfigDao()
        .getWidgetConfig(id, UserSession.INSTANCE.getUserId()));
  }
}
