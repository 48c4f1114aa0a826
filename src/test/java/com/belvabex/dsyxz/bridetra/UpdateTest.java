/*
 * Tests the Wi-Fi check and the APK update on UserLoginActivity. update() launches the activity,
 * calls UpdateAPK and waits for the download thread's messages to Unity. A local HTTP server
 * serves 2500 zero bytes as the download. A loopback port with nothing listening gives a refused
 * connection.
 */
package com.belvabex.dsyxz.bridetra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * A negative type sets no active network at all; any other type sets a connected network of
	 * that type.
	 */
	private static String wifi(UserLoginActivity activity, int type) {
		NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		activity.CheckWifi();
		return Host.last();
	}

	@Test
	public void checkWifi() {
		UserLoginActivity activity = Host.launch(true);
		// Only a Wi-Fi network answers true; a mobile network and no network both answer false.
		assertEquals("AndroidManager.ShowWifiInfo(true)", wifi(activity, ConnectivityManager.TYPE_WIFI));
		assertEquals("AndroidManager.ShowWifiInfo(false)", wifi(activity, ConnectivityManager.TYPE_MOBILE));
		assertEquals("AndroidManager.ShowWifiInfo(false)", wifi(activity, -1));
	}

	/** Runs UpdateAPK and returns what Unity received from its download thread. */
	private static List<String> update(String url) throws InterruptedException {
		// Counts the messages before launch; the +1 below skips the InitPath message that the
		// launch itself sends.
		int before = Host.unity().size();
		Host.launch(true).UpdateAPK(url);
		// Polls every 50 ms, at most 200 times (about 10 s), because the download runs on its own
		// thread and both tests expect it to end in OnUpdateError.
		for (int i = 0; i < 200 && !Host.last().contains("OnUpdateError"); i++) {
			Thread.sleep(50);
		}
		List<String> messages = Host.unity();
		return new ArrayList<String>(messages.subList(before + 1, messages.size()));
	}

	@Test
	public void aFileThatIsNoApkOfThisAppIsDeleted() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, 2500);
				OutputStream body = exchange.getResponseBody();
				body.write(new byte[2500]);
				body.close();
			}
		});
		server.start();
		try {
			List<String> messages = update("http://127.0.0.1:" + server.getAddress().getPort() + "/dsyxz.apk");
			// Progress is the share of the 2500 bytes as a whole percent, rounded down: 1024 bytes
			// give 40 (from 40.96), 2048 give 81 (from 81.92) and 2500 give 100. The zero bytes
			// are no APK of this app, so the run ends in an error and the file is gone.
			assertEquals("[AndroidManager.OnUpdatingAPK(40), AndroidManager.OnUpdatingAPK(81), AndroidManager.OnUpdatingAPK(100), "
					+ "AndroidManager.OnUpdatingAPK(100), AndroidManager.OnUpdateError()]", messages.toString());
			// The path was fixed when the class was first loaded, maybe in an earlier test.
			Field saveFileName = UserLoginActivity.class.getDeclaredField("saveFileName");
			saveFileName.setAccessible(true);
			File apk = new File((String) saveFileName.get(null));
			assertTrue(apk.getParentFile().isDirectory());
			assertFalse(apk.exists());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void noServerIsAnError() throws Exception {
		// Binds a free loopback port and closes it at once, so nothing listens there and the
		// download fails before any progress.
		ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		int port = socket.getLocalPort();
		socket.close();
		assertEquals("[AndroidManager.OnUpdateError()]", update("http://127.0.0.1:" + port + "/dsyxz.apk").toString());
	}
}
