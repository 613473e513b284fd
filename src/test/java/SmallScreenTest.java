/*
 * Starts a stepped game on a resizable 128 x 128 device and checks the small settings: bigScreen
 * is 0, images[1] is 70 px wide and there is no events object. It then plays hole 1 from the
 * title. No wall sprites appear and pins use image 0. A shot flies until the ball is ready to aim,
 * and holing out leads to hole 2 with the ball in STATE_BALL.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** On a 128 x 128 screen the small image set is used, walls, flag and sounds are left out. */
public class SmallScreenTest extends Phone {

	@Test
	public void theSmallScreenLeavesOutWallsFlagAndSoundsAndStillPlays() throws Exception {
		startStepped("--resizableDevice", "128", "128");
		assertEquals(128, canvas.screenWidth);
		assertEquals(0, canvas.bigScreen);
		assertEquals(70, canvas.images[1].getWidth());
		Field events = GolfCanvas.class.getDeclaredField("events");
		events.setAccessible(true);
		assertNull(events.get(canvas));

		canvas.newGame();
		frames(1);
		hold(Canvas.KEY_NUM1, 1);
		frames(20);
		assertEquals(1, canvas.currentHole);
		for (int i = 1; i <= canvas.spriteCount; i++) {
			assertNotEquals(canvas.KIND_WIDE_WALL, canvas.sprites[i].state);
			assertNotEquals(canvas.KIND_TALL_WALL, canvas.sprites[i].state);
			if (canvas.sprites[i].state == canvas.KIND_PIN) {
				assertEquals(0, canvas.sprites[i].imageIndex);
			}
		}

		hold(Canvas.KEY_NUM5, 1);
		frames(1);
		hold(Canvas.KEY_NUM5, 1);
		assertEquals(1, canvas.strokes[1]);
		// The loop stops after 300 frames, so a ball that never stops fails the assertion below
		// instead of hanging the test.
		for (int n = 0; n < 300 && ball().state == canvas.STATE_FLY; n++) {
			frames(1);
		}
		assertEquals(canvas.STATE_AIM, ball().state);
		restNearPin(0, 0);
		frames(200);
		assertEquals(2, canvas.currentHole);
		assertEquals(canvas.STATE_BALL, ball().state);
	}
}
