package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.velteria.ihabit.activity.WebViewActivity;
import androidx.emoji2.text.EmojiCompat;
import com.revenuecat.purchases.Purchases;
import com.umeng.commonsdk.UMConfigure;
import com.velteria.ihabit.db.DatabaseHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShellTest extends AppTest {
  @Test
  public void applicationStartsItsServices() {
    HabitApplication app = (HabitApplication) RuntimeEnvironment.getApplication();
    assertEquals(app, DatabaseHelper.INSTANCE.getApplication());
    assertEquals(app.getApplicationContext(), HabitApplication.Companion.getAppContext());
    assertTrue(UMConfigure.INSTANCE.getInitialized());
    assertEquals(EmojiCompat.LOAD_STATE_FAILED, EmojiCompat.get().getLoadState());
    assertTrue(Purchases.getSharedInstance() != null);
  }

  @Test
  public void webPageLoadsItsUrlAndKeepsLinksInside() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
        .putExtra("targetUrl", "https://pages.example/privacy")
        .putExtra("title", "Privacy Policy");
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    assertEquals("Privacy Policy", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    WebView web = activity.wvView;
    assertEquals("https://pages.example/privacy", shadowOf(web).getLastLoadedUrl());
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pages.example/next"));
    assertEquals("https://pages.example/next", shadowOf(web).getLastLoadedUrl());
  }
}
