package com.velteria.ihabit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.velteria.ihabit.activity.WebViewActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShellTest extends AppTest {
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
