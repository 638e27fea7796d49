/*
 * Robolectric shadows that swap the native methods of GTActivity and DDPeng for recorders: each
 * appends its name and arguments, space separated, to one shared static list read by tests in call
 * order. ShadowDDPeng extends ShadowGTActivity so a DDPeng also records video completion. Nothing
 * here clears the list; DDPengTestCase does so before every test, otherwise entries would leak
 * between tests.
 */
package gts.wackyduck.storm.morecn;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import peldelin.AddOn.GTActivity;

/** Test-only shadows that record the calls the Java side makes into the native engine. */
public class NativeCalls {
	/**
	 * Entries read like "returnType 2", so tests compare whole strings and must match names and
	 * spacing exactly.
	 */
	public static final List<String> calls = new ArrayList<>();

	@Implements(GTActivity.class)
	public static class ShadowGTActivity extends ShadowActivity {
		@Implementation
		protected static void playVideoOnComplete(int reason) {
			calls.add("playVideoOnComplete " + reason);
		}
	}

	@Implements(DDPeng.class)
	public static class ShadowDDPeng extends ShadowGTActivity {
		@Implementation
		protected static void chickIntent() {
			calls.add("chickIntent");
		}

		@Implementation
		protected static void checkOnLine(int sw) {
			calls.add("checkOnLine " + sw);
		}

		@Implementation
		protected static void sendMessageToJNI(String message1, String message2) {
			calls.add("sendMessageToJNI " + message1 + " " + message2);
		}

		@Implementation
		protected static void returnType(String t) {
			calls.add("returnType " + t);
		}

		@Implementation
		protected static void returnIMEI(String s) {
			calls.add("returnIMEI " + s);
		}

		@Implementation
		protected static void returnCountry(String e) {
			calls.add("returnCountry " + e);
		}

		@Implementation
		protected static void returnConnect(String n) {
			calls.add("returnConnect " + n);
		}

		@Implementation
		protected static void pauseGame() {
			calls.add("pauseGame");
		}

		@Implementation
		protected static void pussGame() {
			calls.add("pussGame");
		}
	}
}
