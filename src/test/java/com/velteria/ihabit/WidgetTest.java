/*
 * Base for Robolectric widget tests. It places a Glance widget the way a host does, lets Glance
 * compose it on the main looper, and reads back the text and tap targets of the RemoteViews that
 * the shadow AppWidgetManager inflated. A test usually saves a habit and its records with
 * saveHabit and saveRecord, then calls place for a receiver class and waits for text with shown or
 * drawn. After a data change it calls refresh, then shown again. WorkManager is set up with a
 * synchronous executor before each test, so the sync worker runs during enqueue.
 */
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
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;
import com.velteria.ihabit.db.DatabaseHelper;
import com.velteria.ihabit.glance.WidgetSyncWorker;
import com.velteria.ihabit.model.AppConfig;
import com.velteria.ihabit.model.CheckInRecord;
import com.velteria.ihabit.model.Habit;
import com.velteria.ihabit.model.HabitFrequency;
import com.velteria.ihabit.model.PunchMode;
import com.velteria.ihabit.model.CheckInEntry;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import session.UserSession;

/**
 * Widgets as a launcher hosts them: a widget id bound to the receiver's provider in Robolectric's
 * AppWidgetManager and sent the update broadcast; Glance composes it and hands its RemoteViews to
 * the AppWidgetManager, which inflates them.
 */
public abstract class WidgetTest extends AppTest {
  /**
   * Static and only ever incremented, so successive place calls, across tests sharing this class,
   * get distinct ids starting at 1.
   */
  private static int nextId = 1;
  protected Context context;
  protected AppWidgetManager manager;

  @Before
  public void testWorkManager() {
    context = RuntimeEnvironment.getApplication();
    // Has to happen before anything calls WorkManager.getInstance, which refresh does.
    WorkManagerTestInitHelper.initializeTestWorkManager(
        context, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    manager = AppWidgetManager.getInstance(context);
  }

  protected static void setPro() {
    AppConfig config = UserSession.INSTANCE.getAppConfig();
    config.setPro(true);
    // Written back through the DAO as well, so code that reads the config from the database sees
    // the pro flag too.
    DatabaseHelper.INSTANCE.getDatabase().appConfigDao().saveAppConfig(config);
  }

  /** A habit due every day since yesterday, one check-in a day. */
  protected static Habit saveHabit(String id, String title) {
    Habit habit = new Habit(id, "*", title, null);
    habit.setUId(UserSession.INSTANCE.getUserId());
    habit.setColor("#FF4CAF50");
    habit.setCreateTime(id);
    // 86400000 ms is one day, so the habit begins at this moment yesterday.
    habit.setBeginTime(System.currentTimeMillis() - 86400000L);
    HabitFrequency frequency = new HabitFrequency();
    frequency.setValue("[1,2,3,4,5,6,7]");
    habit.setFrequency(frequency);
    habit.setPunchMode(new PunchMode());
    DatabaseHelper.INSTANCE.getDatabase().habitDao().insertHabit(habit);
    // Drops the session's cached habits after the insert, so a list cached before it is not what
    // later reads get.
    UserSession.INSTANCE.setHabitCache(null);
    return habit;
  }

  protected static void saveRecord(String habitId, String date, int checkIns) {
    CheckInRecord record = new CheckInRecord();
    record.setHabitId(habitId);
    record.setUid(UserSession.INSTANCE.getUserId());
    record.setRecordDate(date);
    // One entry per check-in, each stamped now with a value of 1.0; zero check-ins saves a record
    // with an empty list.
    for (int i = 0; i < checkIns; i++) {
      record.getCheckInTmArray().add(new CheckInEntry(System.currentTimeMillis(), 1.0, 1, null));
    }
    List<CheckInRecord> records = new ArrayList<>();
    records.add(record);
    DatabaseHelper.INSTANCE.getDatabase().checkInRecordDao().insertRecords(records);
  }

  /** Places a widget of the receiver, sends it the update and returns its id. */
  protected int place(Class<?> receiver) throws Exception {
    ComponentName provider = new ComponentName(context, receiver);
    AppWidgetProviderInfo info = new AppWidgetProviderInfo();
    info.provider = provider;
    info.minWidth = 600;
    info.minHeight = 300;
    ShadowAppWidgetManager shadow = shadowOf(manager);
    shadow.addInstalledProvider(info);
    // Post-increment: the first placed widget gets 1, the next 2.
    int id = nextId++;
    shadow.addBoundWidget(id, info);
    // The ids extra carries just this widget, as a host's update would, and widgetIntent restricts
    // delivery to the named receiver.
    context.sendBroadcast(widgetIntent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, receiver, id)
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
    // Runs after the broadcast, so the receiver is recorded even if the broadcast's own coroutine
    // was cancelled first.
    known(receiver);
    return id;
  }

  /**
   * The receiver records itself with Glance's widget manager, which the refresh asks for the placed
   * widgets, in a coroutine that the end of the update broadcast may cancel; a device's later
   * updates record it in the end, here it is recorded at once.
   */
  private void known(Class<?> receiver) throws Exception {
    androidx.glance.appwidget.GlanceAppWidgetReceiver instance =
        (androidx.glance.appwidget.GlanceAppWidgetReceiver) receiver.getDeclaredConstructor().newInstance();
    androidx.glance.appwidget.GlanceAppWidgetManager glance = new androidx.glance.appwidget.GlanceAppWidgetManager(context);
    // The member is Kotlin-internal, so its JVM name carries the module suffix and it is reached
    // by reflection. Being a suspend function, it takes a Continuation as its last parameter.
    java.lang.reflect.Method record = glance.getClass().getMethod("updateReceiver$glance_appwidget_release",
        androidx.glance.appwidget.GlanceAppWidgetReceiver.class, androidx.glance.appwidget.GlanceAppWidget.class,
        kotlin.coroutines.Continuation.class);
    // runBlocking holds this thread until the suspend call finishes, so the receiver is recorded
    // before place returns.
    kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, cont) -> {
      try {
        return record.invoke(glance, instance, instance.getGlanceAppWidget(), cont);
      } catch (ReflectiveOperationException e) {
        // The lambda cannot throw checked exceptions, so reflection failures are wrapped and fail
        // the test.
        throw new RuntimeException(e);
      }
    });
  }

  /**
   * The launcher's broadcast to one receiver. Robolectric hands a broadcast to every receiver whose
   * filter takes its action; with a data uri that no filter takes, only the named one gets it.
   */
  protected Intent widgetIntent(String action, Class<?> receiver, int id) {
    return new Intent(action).setComponent(new ComponentName(context, receiver))
        .setData(android.net.Uri.parse("widget:" + id));
  }

  /**
   * Runs the main looper, where Glance's sessions compose, until the placed widget shows text
   * that the check accepts, and returns that text.
   */
  protected List<String> shown(int id, java.util.function.Predicate<List<String>> check) throws InterruptedException {
    List<String> out = new ArrayList<>();
    // Up to 100 rounds of 100 ms looper time plus a 20 ms sleep, about 10 s of looper time. If the
    // check never passes, the last texts are returned for the caller's assertions to reject.
    for (int i = 0; i < 100; i++) {
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      // Null until the manager holds RemoteViews for the id; that round then reads an empty list.
      View view = shadowOf(manager).getViewFor(id);
      out = view == null ? new ArrayList<>() : texts(view);
      if (check.test(out)) break;
      // idleFor advances only the main looper, so this real sleep gives work on other threads time
      // to progress.
      Thread.sleep(20);
    }
    return out;
  }

  protected List<String> drawn(int id) throws InterruptedException {
    // Accepts the first drawing with any text, which need not be the final one.
    return shown(id, t -> !t.isEmpty());
  }

  /** Queues the refresh as the app does after a change, a while after the widgets drew. */
  protected void refresh() throws InterruptedException {
    settle();
    // The worker runs inside enqueue, but the redraw it starts still needs shown to run the main
    // looper.
    WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(WidgetSyncWorker.class).build());
  }

  /** Lets the widgets' sessions finish handing on their last drawing: one that comes meanwhile is lost. */
  protected void settle() throws InterruptedException {
    // Ten rounds of 100 ms looper time and 50 ms of real sleep: one second of looper time, half a
    // second of wall time.
    for (int i = 0; i < 10; i++) {
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      Thread.sleep(50);
    }
  }

  /** The views of a placed widget that take a tap, in drawing order. */
  protected List<View> clickables(int id) {
    List<View> out = new ArrayList<>();
    // Call only after the widget has drawn: getViewFor gives null before then, and the walk needs
    // a view.
    clickables(shadowOf(manager).getViewFor(id), out);
    return out;
  }

  private static void clickables(View view, List<View> out) {
    // Parents are listed before their children, and children in index order.
    if (view.hasOnClickListeners()) {
      out.add(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        clickables(((ViewGroup) view).getChildAt(i), out);
      }
    }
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
        // A null convertView makes the adapter build each row anew.
        collect(adapter.getView(i, null, (ViewGroup) view), out);
      }
    }
    // An AdapterView is also a ViewGroup, so its attached children are walked as well.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }
}
