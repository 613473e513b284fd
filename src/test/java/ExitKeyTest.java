/*
 * Presses the right soft key (-7) twice. The first press must stop the loop and swap the current
 * MIDlet, and the second must change nothing, so the exit runs only once.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The right soft key ends the game through the end ad. */
public class ExitKeyTest extends Phone {

	@Test
	public void theRightSoftKeyEndsTheGameOnce() throws Exception {
		start();
		waitFor(3);
		canvas.keyPressed(RIGHT_SOFT);
		assertFalse(canvas.running);
		MIDlet launcher = MIDletBridge.getCurrentMIDlet();
		assertNotSame(midlet, launcher);
		canvas.keyPressed(RIGHT_SOFT);
		assertSame(launcher, MIDletBridge.getCurrentMIDlet());
	}
}
