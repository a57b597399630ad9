/*
 * Runs an external Python server process for each test as a JUnit rule and points
 * ServerConfig.baseUrl at a loopback port chosen once for the whole run. before() starts the
 * process, blocks until its first output line says ready, then drains the rest of the output on a
 * daemon thread. after() stops the process and deletes its state file. Tests read what the server
 * stored through state() and pump the main looper with await() until replies arrive.
 */
package com.velteria.ihabit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import api.habit.ServerConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;

/**
 * Starts the server stand-in (stubs/server/server.py) for one test and stops it after. The app's
 * clients read ServerConfig.baseUrl; they build Retrofit once, so every test of a run uses the
 * same free port. The server keeps its state in a file, which {@link #state()} reads.
 */
public class StandInServer extends ExternalResource {
  private static int port;
  private Process process;
  private File data;

  /**
   * The run's one server address. AppTest gives it to every test, since whichever test first
   * starts a client (e.g. by opening the Home tab) fixes the address for the rest of the run.
   */
  static String baseUrl() throws IOException {
    // Binding port 0 lets the system pick a free port. The socket closes at once so the server can
    // bind that port, which is only known to be free at the moment it was checked.
    if (port == 0) {
      try (ServerSocket socket = new ServerSocket(0)) {
        port = socket.getLocalPort();
      }
    }
    return "http://127.0.0.1:" + port + "/";
  }

  @Override
  protected void before() throws Throwable {
    ServerConfig.baseUrl = baseUrl();
    // Only a unique path is wanted. The file is deleted so the server starts without one and
    // writes its own; state() fails until a request has saved it.
    data = File.createTempFile("stand-in-server", ".json");
    data.delete();
    // Because stderr is merged into stdout, the ready line must be the very first output of either
    // kind.
    process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", String.valueOf(port),
        "--data", data.getPath()).redirectErrorStream(true).start();
    BufferedReader out = new BufferedReader(
        new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    String line = out.readLine();
    if (line == null || !line.contains("ready")) {
      throw new IllegalStateException("the server stand-in did not start: " + line);
    }
    // Later output is read and discarded so the process never blocks on a full pipe.
    Thread drain = new Thread(() -> {
      try {
        while (out.readLine() != null) {
        }
      } catch (IOException ignored) {
      }
    });
    drain.setDaemon(true);
    drain.start();
  }

  @Override
  protected void after() {
    process.destroy();
    try {
      // Waits up to 10 s for the process to exit before its data file is removed. An interrupt
      // skips the wait.
      process.waitFor(10, TimeUnit.SECONDS);
    } catch (InterruptedException ignored) {
    }
    data.delete();
  }

  /** What the server has stored: users, habits, records, actionLogs (saved after each request). */
  JsonObject state() throws IOException {
    return JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
        .getAsJsonObject();
  }

  /** Runs the main looper until the replies the app waits for on other threads have come in. */
  static void await(BooleanSupplier done) throws InterruptedException {
    // Gives up after 15 s. Each 20 ms round runs the main looper again, so callbacks that network
    // threads post to it get delivered.
    long end = System.currentTimeMillis() + 15000;
    shadowOf(Looper.getMainLooper()).idle();
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting for the server's reply");
      }
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
