/*
 * Runs the game under its own loop rather than stepping it, with one start shared by both tests.
 * One test checks that the first screens load and animate. The other pauses and resumes three
 * times, then bounds the frame rate.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The host starts the game, and pauses and resumes it, with its own loop running. */
public class HostTest extends Phone {

	@BeforeClass
	public static void launch() throws Exception {
		start();
	}

	@Test
	public void launchShowsTheStartupImageThenTheScrollingTitle() throws Exception {
		assertSame(canvas, Display.getDisplay(midlet).getCurrent());
		// waitFor gives up after 200 polls of 20 ms, so the loop has about 4 s to reach frame 5.
		waitFor(5);
		assertNotNull(canvas.images[10]);
		assertNotNull(canvas.images[1]);
		assertTrue(canvas.holeState > 0 && canvas.holeState <= 100);
		int frame = canvas.frameCount;
		int scroll = canvas.scrollX;
		Thread.sleep(300);
		assertTrue(canvas.frameCount > frame);
		assertTrue(canvas.scrollX != scroll);
	}

	@Test
	public void pauseStopsTheGameAndResumeRunsItAtItsOneRate() throws Exception {
		MIDletAccess host = MIDletBridge.getMIDletAccess(midlet);
		waitFor(3);
		for (int i = 0; i < 3; i++) {
			host.pauseApp();
			canvas.thread.join(1000);
			Thread.sleep(100);
			int frame = canvas.frameCount;
			// While paused, a key press must neither count as held nor advance a frame.
			canvas.keyPressed(Canvas.KEY_NUM1);
			Thread.sleep(300);
			assertEquals(frame, canvas.frameCount);
			assertFalse(canvas.key1Held);
			host.startApp();
			Thread.sleep(200);
		}
		assertSame(canvas, Display.getDisplay(midlet).getCurrent());
		int frame = canvas.frameCount;
		Thread.sleep(2000);
		int frames = canvas.frameCount - frame;
		// 10 to 40 frames in 2 s is 5 to 20 frames per second, checked after three pause and
		// resume cycles.
		assertTrue("frames in 2 s: " + frames, frames >= 10 && frames <= 40);
	}
}
