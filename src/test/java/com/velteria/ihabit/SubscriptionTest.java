/*
 * Checks how the app follows the premium entitlement of the Purchases client. The status listener
 * should copy the entitlement into UserSession and post a SubscriptionEvent on the default
 * EventBus. PurchasesUtil should open the paywall for a user without the entitlement and not for
 * one with it. The test object is itself the bus subscriber: it keeps the events it hears in one
 * list and the paywall results in another.
 */
package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;
import com.velteria.ihabit.model.SubscriptionEvent;
import com.velteria.ihabit.util.HabitUtils;
import com.velteria.ihabit.util.PurchasesUtil;
import com.velteria.ihabit.util.SubscriptionStatusListener;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import session.UserSession;

/** The subscription status and the paywall, with the billing stand-in (unpaid unless a test sets it). */
public class SubscriptionTest extends AppTest {
  /**
   * Filled by on() only while the test is registered with the default bus.
   */
  private final List<Object> events = new ArrayList<>();
  private final List<PaywallResult> paywalls = new ArrayList<>();

  @Subscribe
  public void on(SubscriptionEvent event) {
    events.add(event);
  }

  @Before
  public void configure() {
    // Runs before each test, so the shared instance that the tests and the app's helpers fetch is
    // configured with the test application.
    Purchases.configure(new PurchasesConfiguration.Builder(RuntimeEnvironment.getApplication(), "key").build());
  }

  @Test
  public void statusListenerCopiesThePremiumEntitlementAndPostsSubscriptionEvent() {
    EventBus.getDefault().register(this);
    // Setting the listener is expected to post an event at once (the count of 1 below), so the bus
    // registration has to come first.
    Purchases.getSharedInstance().setUpdatedCustomerInfoListener(new SubscriptionStatusListener());
    assertFalse(UserSession.INSTANCE.isPremium());
    assertEquals(1, events.size());

    // EventBus delivers on the posting thread by default, so the second event reaches on() during
    // this call, before the unregister.
    Purchases.getSharedInstance().setActiveEntitlementForTest("premium");
    EventBus.getDefault().unregister(this);
    assertTrue(UserSession.INSTANCE.isPremium());
    assertEquals(2, events.size());
    List<Boolean> answers = new ArrayList<>();
    HabitUtils.INSTANCE.getCustomerInfo(answers::add);
    PurchasesUtil.INSTANCE.getCustomerInfo(answers::add);
    // Both helpers pass true to their callbacks after the change, in the order they were called.
    assertEquals(List.of(true, true), answers);
  }

  @Test
  public void unpaidUserGetsThePaywallWhichClosesWithoutAPurchase() {
    // A set-up activity, which both the launcher and fetchOfferings take.
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // Every result the paywall closes with is added to paywalls, so the list counts the paywalls
    // shown.
    PaywallActivityLauncher launcher = new PaywallActivityLauncher(activity, paywalls::add);
    List<Boolean> answers = new ArrayList<>();
    PurchasesUtil.INSTANCE.getCustomerInfo(answers::add);
    assertEquals(List.of(false), answers);
    assertFalse(UserSession.INSTANCE.isPremium());

    PurchasesUtil.INSTANCE.fetchOfferings(activity, launcher);
    // Exactly one result, Cancelled: the paywall opened once and closed without a purchase, so the
    // status stays unpaid.
    assertEquals(List.of(PaywallResult.Cancelled.INSTANCE), paywalls);

    // Once entitled, the paywall is not shown again.
    Purchases.getSharedInstance().setActiveEntitlementForTest("premium");
    PurchasesUtil.INSTANCE.fetchOfferings(activity, launcher);
    // Same launcher and list as before: a second paywall would have added a second result.
    assertEquals(1, paywalls.size());
  }
}
