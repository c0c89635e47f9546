package com.jh.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.about.service.AboutService;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.UpdateReponse;
import com.jh.common.bean.UpdateReq;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppProcess;
import standin.StandInServer;

/**
 * The rules the start rests on: the event bus, the two task executors, the HTTP client against the
 * stand-in server, and the settings and registry lookups.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@After
	public void tearDown() throws Exception {
		AppProcess.end();
	}

	/**
	 * An event type with no data; handlers are chosen by the parameter type.
	 */
	public static class Ping {
	}

	/**
	 * Handler names follow the bus's naming: onEvent on the posting thread side, onEventMainThread
	 * on the main thread, onEventSync returning an answer that postEventSync collects.
	 */
	public static class Subscriber {
		/**
		 * Synchronized because handlers add to it from the main thread and from another thread.
		 */
		final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
		/**
		 * Written on the main thread, read by the test thread.
		 */
		volatile boolean onMain;

		public void onEvent(Ping ping) {
			seen.add("event");
		}

		public void onEventMainThread(Ping ping) {
			onMain = Looper.myLooper() == Looper.getMainLooper();
			seen.add("main");
		}

		public String onEventSync(String question) {
			return "answer:" + question;
		}
	}

	@Test
	public void eventBusDeliversOnceKeepsStickyAndCollectsAnswers() throws Exception {
		EventControler bus = EventControler.getDefault();
		Subscriber subscriber = new Subscriber();
		bus.register(subscriber);
		// Registered twice on purpose: a duplicate registration would deliver four times, which
		// the count after unregister catches.
		bus.register(subscriber);
		try {
			// Posted off the main thread, so the bus has to switch threads for onEventMainThread.
			Thread poster = new Thread(() -> bus.post(new Ping()));
			poster.start();
			poster.join();
			AppProcess.waitFor(() -> subscriber.seen.size() == 2);
			assertTrue(subscriber.seen.contains("event"));
			assertTrue("main-thread handler runs on the main thread", subscriber.onMain);
			// A single answer shows the handler is registered once.
			assertEquals(Collections.singletonList("answer:q"), bus.postEventSync("q"));
		} finally {
			bus.unregister(subscriber);
		}
		bus.post(new Ping());
		AppProcess.waitFor(() -> true);
		// Still 2: the post after unregister reached nobody.
		assertEquals(2, subscriber.seen.size());

		Ping kept = new Ping();
		// The bus keeps a sticky event and delivers it to a subscriber registered later with
		// registerSticky, on both handlers.
		bus.postSticky(kept);
		Subscriber late = new Subscriber();
		bus.registerSticky(late);
		try {
			AppProcess.waitFor(() -> late.seen.contains("event") && late.seen.contains("main"));
		} finally {
			bus.unregister(late);
		}
	}

	@Test
	public void failingTasksReportTheirMessageOnTheMainThread() throws Exception {
		final List<String> results = Collections.synchronizedList(new ArrayList<String>());
		// This executor fails with com.jh.exception.JHException, the other with the network
		// layer's JHException; both must reach fail() with the message, on the main thread.
		ConcurrenceExcutor.getInstance().appendTask(new BaseTask() {
			@Override
			public void doTask() throws JHException {
				throw new JHException("no data");
			}

			@Override
			public void success() {
				results.add("success");
			}

			@Override
			public void fail(String errorMessage) {
				results.add((Looper.myLooper() == Looper.getMainLooper() ? "main:" : "other:") + errorMessage);
			}
		});
		JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
			@Override
			public void doTask() throws JHException {
				// A network task throws the network layer's exception.
				throw new com.jh.network.exception.JHException("server error");
			}

			@Override
			public void success() {
				results.add("success");
			}

			@Override
			public void fail(String errorMessage) {
				results.add((Looper.myLooper() == Looper.getMainLooper() ? "main:" : "other:") + errorMessage);
			}
		});
		AppProcess.waitFor(() -> results.size() == 2);
		assertTrue(results.toString(), results.contains("main:no data"));
		assertTrue(results.toString(), results.contains("main:server error"));
	}

	/**
	 * Static state is shared by both instances, so runs counts doTask calls across the two
	 * submissions.
	 */
	static class Blocking extends BaseTask {
		static final CountDownLatch release = new CountDownLatch(1);
		static volatile int runs;

		@Override
		public void doTask() throws JHException {
			runs++;
			try {
				// Blocks for up to 5 s so the first task is still running when the second one is
				// offered.
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new JHException(e);
			}
		}
	}

	@Test
	public void executeTaskIfNotExistDropsASecondTaskOfTheSameKind() throws Exception {
		ConcurrenceExcutor.getInstance().executeTaskIfNotExist(new Blocking());
		// Same class while the first still runs: this one is dropped.
		ConcurrenceExcutor.getInstance().executeTaskIfNotExist(new Blocking());
		// Gives the executor time to start the first task, and the second if it wrongly ran.
		Thread.sleep(200);
		Blocking.release.countDown();
		Thread.sleep(200);
		assertEquals(1, Blocking.runs);
	}

	@Test
	public void updateCheckGoesOverHttpAndServerErrorsCarryTheirCode() {
		UpdateReq req = new UpdateReq();
		// The app's own id with version "1": the server answers NORMAL and has no newer version.
		req.setAppId(AppSystem.getInstance().getAppId());
		req.setCurrentVersion("1");
		UpdateReponse answer = new AboutService().getVersion(req);
		assertNotNull(answer);
		assertTrue(answer.isIsSuccess());
		assertEquals(UpdateReponse.NORMAL, answer.getIsValidApp());
		assertNull("the running version is the newest", answer.getNewVersion());

		req.setAppId("unknown");
		// An unknown app id comes back as INVALID, not as a failure.
		assertEquals(UpdateReponse.INVALID, new AboutService().getVersion(req).getIsValidApp());

		try {
			// A 404 is thrown as ResponseErrorException carrying the code, not returned as a body.
			new JHHttpClient().request("http://127.0.0.1:" + StandInServer.PORT + "/NoSuchService", "{}");
			fail("a 404 must not pass as an answer");
		} catch (JHHttpClient.ResponseErrorException e) {
			assertEquals(404, e.getErrorCode());
		}
	}

	@Test
	public void settingsAndRegistryAnswerNothingForWhatIsNotThere() {
		AppSystem system = AppSystem.getInstance();
		// mainWindowAfter in LoginFlowTest relies on this value to pick the main window.
		assertEquals("1", system.readXMLFromAssets("appId.xml", "layoutType"));
		// A missing key gives null and a missing file gives an empty list, neither throws.
		assertNull(system.readXMLFromAssets("appId.xml", "NoSuchKey"));
		assertTrue(system.readXMLListFromAssets("NoSuchFile.xml", "note").isEmpty());
		assertTrue(Components.hasComponent("permissionmanager"));
		assertTrue(!Components.hasComponent("qrcode"));
		// An unknown key with a null default gives null.
		assertNull(ImplerControl.getInstance().getImpl("permissionmanager", "NoSuchKey", null));
	}
}
