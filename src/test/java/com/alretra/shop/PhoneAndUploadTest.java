/*
 * Covers the phone-number dialog and HttpApiClient's multipart image upload. The dialog test shows
 * two numbers through MyDialogManager, checks the rows, and taps the second. It expects a call
 * intent and a closed dialog. The upload test starts a local HTTPS server with the key in
 * stubs/shopserver/localhost.jks, records the headers and body the client sends, and replies with
 * a fixed path. It then checks the signed headers and rebuilds each expected multipart part from
 * the FormImage's own bytes.
 */
package com.alretra.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alretra.shop.api.HttpApiClient;
import com.alretra.shop.api.Result;
import com.alretra.shop.api.form.FormImage;
import com.alretra.shop.api.network.ResponseListener;
import com.alretra.shop.manager.MyDialogManager;
import com.alretra.shop.ui.activity.AboutActivity;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 (phone list dials) and 16 (multipart image upload with the signed headers). */
public class PhoneAndUploadTest extends ShopTestBase {

	@Test
	public void phoneDialogListsTheNumbersAndATapDialsIt() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		MyDialogManager.getManagerInstance().showPhoneDialog(activity, Arrays.asList("13910002000", "4008001234"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("拨打电话", ((TextView) dialog.findViewById(R.id.dialog_phone_title_tv_name)).getText().toString());
		ListView list = dialog.findViewById(R.id.dialog_phone_listview);
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		for (int i = 0; i < 2; i++)
			assertEquals(i == 0 ? "13910002000" : "4008001234", ((TextView) rows.getView(i, null, list).findViewById(R.id.list_item_tv_numer)).getText().toString());
		// Position 1 selects the second number, which must come back as a tel: URI on an
		// ACTION_CALL intent.
		list.performItemClick(rows.getView(1, null, list), 1, 1);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008001234", call.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void uploadPostsMultipartImagesWithTheSignedHeadersAndTheReplyReachesTheListener() throws Exception {
		userInfo().setValue("user_info_token", "upload-token");
		char[] pass = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream("stubs/shopserver/localhost.jks")) {
			keys.load(in, pass);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		// Only key managers are supplied, so the server presents the keystore's certificate; trust
		// managers and the random source keep their defaults.
		ssl.init(factory.getKeyManagers(), null, null);
		// Port 0 lets the system pick a free port, which is read back later from getAddress().
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		String reply = "/img/front.png";
		// One-element arrays let the handler, which runs on the server's thread, pass what it
		// received out of the lambda.
		Headers[] headers = new Headers[1];
		String[] body = new String[1], text = new String[1];
		https.createContext("/upload/", exchange -> {
			headers[0] = exchange.getRequestHeaders();
			// ISO-8859-1 maps every byte to exactly one char, so binary PNG data survives as a
			// string and can be compared byte for byte.
			body[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			// reply.length() serves as the byte count, which matches only because the reply is
			// plain ASCII.
			exchange.sendResponseHeaders(200, reply.length());
			exchange.getResponseBody().write(reply.getBytes(StandardCharsets.UTF_8));
			exchange.close();
		});
		https.start();
		FormImage[] images = {new FormImage("front", Bitmap.createBitmap(new int[] {Color.RED, Color.GREEN}, 2, 1, Bitmap.Config.ARGB_8888)),
				new FormImage("back", Bitmap.createBitmap(new int[] {Color.BLUE}, 1, 1, Bitmap.Config.ARGB_8888))};
		try {
			// The host is given without a scheme, with the path passed separately.
			HttpApiClient.uploadImage("localhost:" + https.getAddress().getPort() + "/", "upload/image", Arrays.asList(images),
					new ResponseListener<String, Object>() {
						@Override
						public void onErrorResponse(VolleyError error) {
							throw new AssertionError(error);
						}

						@Override
						public void onResponse(String response) {
							// The raw reply is stored after the base handling runs. If the typed
							// callback fires, it must receive null, since a bare path is not a
							// result object.
							super.onResponse(response);
							text[0] = response;
						}

						@Override
						public void onResponse(Result<Object> result) {
							assertNull(result);
						}
					});
			await(() -> text[0] != null);
		} finally {
			// Stopping in finally frees the port even when the wait times out.
			https.stop(0);
		}
		assertEquals(reply, text[0]);
		assertEquals("upload-token", headers[0].getFirst("token"));
		assertEquals("APP_KEY_PLACEHOLDER", headers[0].getFirst("appkey"));
		// Only the form of sign is checked, 32 uppercase hex digits; its value is not recomputed.
		assertTrue(headers[0].getFirst("sign").matches("[0-9A-F]{32}"));
		String type = headers[0].getFirst("Content-Type");
		assertTrue(type.startsWith("multipart/form-data; boundary="));
		// Each delimiter is the boundary parameter prefixed with two hyphens. The body must open
		// with one and close with one followed by two more hyphens.
		String boundary = "--" + type.substring(type.indexOf('=') + 1);
		assertTrue(body[0].startsWith(boundary + "\r\n") && body[0].endsWith(boundary + "--\r\n"));
		for (FormImage image : images) {
			// Each image's encoded bytes must start with the PNG signature and sit whole between
			// its part headers and the next delimiter.
			String png = new String(image.getValue(), StandardCharsets.ISO_8859_1);
			assertTrue(png.startsWith("\u0089PNG\r\n"));
			assertTrue(body[0].contains(boundary + "\r\nContent-Disposition: form-data; name=\"" + image.getName() + "\"; filename=\"" + image.getName()
					+ ".png\"\r\nContent-Type: image/png\r\n\r\n" + png + "\r\n" + boundary));
		}
	}
}
