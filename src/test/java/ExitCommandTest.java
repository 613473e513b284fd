/*
 * Starts the game, waits for its loop, then reads the canvas's private command list through
 * reflection and sends each command to the emulated display as if it were picked from the menu.
 * Every command other than Exit must leave the loop running and the game current. Exit must then
 * stop the loop and make another MIDlet current.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/** The canvas's command list; Help and About do nothing, Exit ends the game. */
public class ExitCommandTest extends Phone {

	@Test
	public void exitFromTheCommandListEndsTheGameHelpAndAboutDoNothing() throws Exception {
		start();
		waitFor(3);
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		// getCommands is not public, so it is looked up on Displayable and opened with
		// setAccessible.
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		Vector<?> commands = (Vector<?>) getCommands.invoke(canvas);
		assertEquals(3, commands.size());
		Command exit = null;
		for (Object command : commands) {
			if (((Command) command).getLabel().equals("Exit")) {
				exit = (Command) command;
			} else {
				display.commandAction((Command) command, canvas);
				assertTrue(canvas.running);
				assertSame(midlet, MIDletBridge.getCurrentMIDlet());
			}
		}
		display.commandAction(exit, canvas);
		assertFalse(canvas.running);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
