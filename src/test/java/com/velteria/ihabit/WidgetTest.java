package com.velteria.ihabit;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;
import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.model.AppConfig;
import com.velteria.ihabit.model.CheckInRecord;
import com.velteria.ihabit.model.Habit;
import com.velteria.ihabit.model.HabitFrequency;
import com.velteria.ihabit.model.PunchMode;
import com.velteria.ihabit.model.TelteRio;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import session.UserSession;

/**
 * Widgets as a launcher hosts them: a widget id bound to the receiver's provider in Robolectric's
 * AppWidgetManager and sent the update broadcast; the widget is composed for that id by Glance and
 * its RemoteViews inflated.
 */
public abstract class WidgetTest extends AppTest {
  private static int nextId = 1;
  protected Context context;
  protected AppWidgetManager manager;

  @Before
  public void testWorkManager() {
    context = RuntimeEnvironment.getApplication();
    WorkManagerTestInitHelper.initializeTestWorkManager(
        context, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    manager = AppWidgetManager.getInstance(context);
  }

  protected static void setPro() {
    AppConfig config = UserSession.INSTANCE.getAppConfig();
    config.setPro(true);
    DatabaseHelper.INSTANCE.getDatabase().appConfigDao().saveAppConfig(config);
  }

  /** A habit due every day since yesterday, one check-in a day. */
  protected static Habit saveHabit(String id, String title) {
    Habit habit = new Habit(id, "*", title, null);
    habit.setUId(UserSession.INSTANCE.getUserId());
    habit.setColor("#FF4CAF50");
    habit.setCreateTime(id);
    habit.setBeginTime(System.currentTimeMillis() - 86400000L);
    HabitFrequency frequency = new HabitFrequency();
    frequency.setValue("[1,2,3,4,5,6,7]");
    habit.setFrequency(frequency);
    habit.setPunchMode(new PunchMode());
    DatabaseHelper.INSTANCE.getDatabase().habitDao().insertHabit(habit);
    UserSession.INSTANCE.setHabitCache(null);
    return habit;
  }

  protected static void saveRecord(String habitId, String date, int checkIns) {
    CheckInRecord record = new CheckInRecord();
    record.setHabitId(habitId);
    record.setUid(UserSession.INSTANCE.getUserId());
    record.setRecordDate(date);
    for (int i = 0; i < checkIns; i++) {
      record.getCheckInTmArray().add(new TelteRio(System.currentTimeMillis(), 1.0, 1, null));
    }
    List<CheckInRecord> records = new ArrayList<>();
    records.add(record);
    DatabaseHelper.INSTANCE.getDatabase().checkInRecordDao().insertRecords(records);
  }

  /** Places a widget of the receiver, sends it the update and returns its id. */
  protected int place(Class<?> receiver) {
    ComponentName provider = new ComponentName(context, receiver);
    AppWidgetProviderInfo info = new AppWidgetProviderInfo();
    info.provider = provider;
    info.minWidth = 600;
    info.minHeight = 300;
    ShadowAppWidgetManager shadow = shadowOf(manager);
    shadow.addInstalledProvider(info);
    int id = nextId++;
    shadow.addBoundWidget(id, info);
    update(receiver, id);
    return id;
  }

  protected void update(Class<?> receiver, int id) {
    context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        .setComponent(new ComponentName(context, receiver))
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
  }

  /**
   * One composition of the widget for a placed id, through Glance's own GlanceAppWidget.compose
   * (its name is mangled for Java), inflated as the host inflates RemoteViews.
   */
  protected View compose(androidx.glance.appwidget.GlanceAppWidget widget, int id) throws Exception {
    androidx.glance.GlanceId glanceId = new androidx.glance.appwidget.GlanceAppWidgetManager(context).getGlanceIdBy(id);
    java.lang.reflect.Method compose = null;
    for (java.lang.reflect.Method m : androidx.glance.appwidget.AppWidgetComposerKt.class.getMethods()) {
      if (m.getName().startsWith("compose") && !m.getName().endsWith("default")) compose = m;
    }
    final java.lang.reflect.Method method = compose;
    android.widget.RemoteViews views = (android.widget.RemoteViews) kotlinx.coroutines.BuildersKt.runBlocking(
        kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
        (scope, cont) -> {
          try {
            return method.invoke(null, widget, context, glanceId, new android.os.Bundle(), null, null, cont);
          } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
          }
        });
    return views.apply(context, new android.widget.FrameLayout(context));
  }

  protected static List<String> texts(View view) {
    List<String> out = new ArrayList<>();
    collect(view, out);
    return out;
  }

  private static void collect(View view, List<String> out) {
    if (view instanceof TextView) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) view).getAdapter() != null) {
      // A lazy list's rows come through its adapter, as the host's list asks for them.
      android.widget.Adapter adapter = ((android.widget.AdapterView<?>) view).getAdapter();
      for (int i = 0; i < adapter.getCount(); i++) {
        collect(adapter.getView(i, null, (ViewGroup) view), out);
      }
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }
}
