/*
 * Plays a stepped game on the default screen: startStepped pauses the game's own loop, so each
 * paint in frames steps the game by hand. Every test begins with newGame or tee, since all of them
 * share one canvas. The play tests walk the title, tee, aim, flight, holing out and the final
 * card. The rule tests set tiles, positions and speeds directly and check the numbers one frame
 * later.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** A round played on the default 176 x 220 screen, then the rules it rests on. */
public class PlayTest extends Phone {

	@BeforeClass
	public static void startGame() throws Exception {
		startStepped();
	}

	// ---- play ----

	@Test
	public void keyOneOnTheTitleWipesIntoHoleOne() {
		// Reset by newGame, since earlier tests leave the canvas in the middle of a hole.
		canvas.newGame();
		frames(2);
		assertTrue(canvas.holeState > 0 && canvas.holeState <= 100);
		hold(Canvas.KEY_NUM1, 1);
		assertTrue(canvas.wipeOut > 0);
		// Key 1 starts the wipe, and 19 more frames finish it at hole 1 with no strokes and par 3.
		frames(19);
		assertEquals(0, canvas.holeState);
		assertEquals(1, canvas.currentHole);
		assertEquals(0, canvas.strokes[1]);
		assertEquals(3, canvas.par[1]);
		frames(1);
		assertEquals(canvas.STATE_BALL, ball().state);
		assertEquals(canvas.holeX[1], ball().posX);
		assertEquals(canvas.holeY[1], ball().posY);
	}

	@Test
	public void arrowsAndKeysPlaceTheBallOnTheTeeThenFiveOrSelectAims() {
		tee(1);
		int x = ball().posX;
		int y = ball().posY;
		// Each row is key, x step, y step: the arrows and keypad 2, 4, 6 and 8 each move the tee
		// ball 3 px per held frame.
		int[][] moves = { { LEFT, -3, 0 }, { Canvas.KEY_NUM6, 3, 0 }, { UP, 0, -3 }, { Canvas.KEY_NUM8, 0, 3 },
				{ RIGHT, 3, 0 }, { Canvas.KEY_NUM4, -3, 0 }, { DOWN, 0, 3 }, { Canvas.KEY_NUM2, 0, -3 } };
		for (int[] move : moves) {
			hold(move[0], 1);
			x += move[1];
			y += move[2];
			assertEquals(x, ball().posX);
			assertEquals(y, ball().posY);
		}
		hold(Canvas.KEY_NUM5, 1);
		assertEquals(canvas.STATE_AIM, ball().state);
		tee(1);
		hold(SELECT, 1);
		assertEquals(canvas.STATE_AIM, ball().state);
	}

	@Test
	public void theShotGoesAwayFromTheAimCursorAndCountsAStroke() throws Exception {
		tee(1);
		hold(Canvas.KEY_NUM5, 1);
		int x = ball().posX;
		int y = ball().posY;
		assertEquals(x + 5, canvas.aimX);
		assertEquals(y + 10, canvas.aimY);
		hold(DOWN, 3);
		assertTrue(canvas.aimY > y + 10);
		hold(Canvas.KEY_NUM5, 1);
		assertEquals(1, canvas.strokes[1]);
		assertEquals(canvas.STATE_FLY, ball().state);
		// The aim was pulled below and to the right of the ball, so the shot leaves up and to the
		// left, away from the cursor.
		assertTrue(ball().velX < 0 && ball().velY < 0);
		assertTrue(ball().posY < y);
		Field events = GolfCanvas.class.getDeclaredField("events");
		events.setAccessible(true);
		assertNotNull(events.get(canvas));
	}

	@Test
	public void theBallFliesWithTheCameraThenRestsReadyToAim() {
		tee(1);
		hold(Canvas.KEY_NUM5, 1);
		hold(DOWN, 4);
		int y = ball().posY;
		int checkpointY = canvas.checkpointY;
		hold(Canvas.KEY_NUM5, 1);
		for (int n = 0; n < 300 && ball().state == canvas.STATE_FLY; n++) {
			assertEquals(ball().posY - canvas.screenHeight / 2, canvas.cameraY);
			frames(1);
		}
		assertEquals(canvas.STATE_AIM, ball().state);
		assertTrue(ball().posY < y - 30);
		assertTrue(canvas.checkpointY < checkpointY - 30);
		assertEquals(1, canvas.strokes[1]);
	}

	@Test
	public void holingOutScoresThenTheCameraScrollsToTheNextTee() {
		tee(1);
		canvas.strokes[1] = 2;
		GolfCanvas.Sprite pin = nearestPin();
		fly(pin.posX - 2, pin.posY, 30, 0);
		frames(1);
		assertTrue(canvas.shotState > 0);
		assertEquals(canvas.STATE_HOLED, ball().state);
		// 1 + 89 frames after the drop hole 2 begins, and strokes[19] holds the running total,
		// here the 2 planted strokes.
		frames(89);
		assertEquals(2, canvas.currentHole);
		assertEquals(2, canvas.strokes[19]);
		for (int n = 0; n < 300 && ball().state != canvas.STATE_BALL; n++) {
			frames(1);
		}
		assertEquals(canvas.STATE_BALL, ball().state);
		assertTrue(Math.abs(canvas.cameraX - (canvas.holeX[2] - canvas.screenWidth / 2)) <= 10);
		assertTrue(Math.abs(canvas.cameraY - (canvas.holeY[2] - canvas.screenHeight / 2)) <= 10);
		frames(1);
		assertEquals(canvas.holeX[2], ball().posX);
		assertEquals(canvas.holeY[2], ball().posY);
		assertEquals(2, canvas.strokes[1]);
	}

	@Test
	public void afterHoleEighteenTheFinalScoreShowsThenANewGameAtTheTitle() {
		tee(18);
		canvas.strokes[18] = 2;
		restNearPin(0, 0);
		frames(89);
		assertEquals(18, canvas.currentHole);
		assertTrue(canvas.holeDone > 0);
		frames(10);
		// Ten frames into the end of hole 18, the back buffer must be white at this point left of
		// centre.
		assertEquals(0xffffff, pixel(canvas.screenWidth / 2 - 45, canvas.screenHeight / 2 - 5));
		frames(40);
		assertTrue(canvas.wipeOut > 0);
		for (int n = 0; n < 100 && canvas.holeState == 0; n++) {
			frames(1);
		}
		assertTrue(canvas.holeState > 0);
		assertEquals(1, canvas.currentHole);
		assertEquals(0, canvas.strokes[18]);
	}

	// ---- rules ----

	@Test
	public void theTeeBallMovesOnlyOntoSand() {
		tee(1);
		int x = ball().posX;
		int y = ball().posY;
		hold(RIGHT, 20);
		hold(DOWN, 20);
		assertTrue(ball().posX > x && ball().posY > y);
		// After 20 frames on each key the ball stops on a tile of value -31, and the tiles 3 px
		// further right or down differ, so it halts at the edge.
		assertEquals(-31, canvas.tileMap[ball().posX / 10][ball().posY / 10]);
		assertNotEquals(-31, canvas.tileMap[(ball().posX + 3) / 10][ball().posY / 10]);
		assertNotEquals(-31, canvas.tileMap[ball().posX / 10][(ball().posY + 3) / 10]);
	}

	@Test
	public void theAimStepGrowsEveryOtherFrameToTenAndFallsBackToOne() {
		tee(1);
		hold(Canvas.KEY_NUM5, 1);
		frames(2);
		assertEquals(1, canvas.aimStep);
		int[] steps = new int[30];
		canvas.keyPressed(RIGHT);
		for (int i = 0; i < steps.length; i++) {
			int x = canvas.aimX;
			frames(1);
			steps[i] = canvas.aimX - x;
		}
		canvas.keyReleased(RIGHT);
		for (int i = 0; i < steps.length; i++) {
			assertTrue(steps[i] <= 10);
			// Each step is the cursor's move in one frame. It may grow by at most 1 over two
			// frames, so from 1 it reaches the cap of 10 well within 30 frames.
			assertTrue(i < 2 || steps[i] - steps[i - 2] <= 1);
		}
		assertEquals(1, steps[0]);
		assertEquals(10, steps[steps.length - 1]);
		frames(2);
		assertEquals(1, canvas.aimStep);
	}

	@Test
	public void wallsReverseTheBallAtEightyPercentAndFrictionKeepsNinetyTwo() {
		tee(1);
		// An open strip off the course, at x 1450..1609, y 100..129.
		tiles(145, 10, 160, 12, -24);
		fly(1455, 115, 1000, 0);
		frames(1);
		assertEquals(1495, ball().posX);
		// On open tiles a velocity of 1000 moves the ball 40 px in one frame and leaves 920, which
		// is 1000 × 0.92.
		assertEquals(920, ball().velX);

		tiles(151, 10, 151, 12, 1);
		fly(1505, 115, 500, 0);
		frames(1);
		assertEquals(1493, ball().posX);
		// The column of tile value 1 at x 1510..1519 turns the ball: 500 × 0.8 = 400, then × 0.92
		// = 368, reversed to -368.
		assertEquals(-368, ball().velX);

		tiles(145, 13, 150, 13, 1);
		fly(1475, 125, 0, 500);
		frames(1);
		assertEquals(113, ball().posY);
		assertEquals(-368, ball().velY);
	}

	@Test
	public void slopesPushTheBallUpTo1200() {
		tee(1);
		int[][] slopes = { { -111, 0, -12 }, { -112, 12, 0 }, { -113, 0, 12 }, { -114, -12, 0 } };
		for (int[] slope : slopes) {
			tiles(145, 10, 160, 12, slope[0]);
			fly(1455, 115, 0, 0);
			frames(1);
			// From rest, tile values -111 to -114 each give a push of 12 along one axis: up,
			// right, down and left in turn.
			assertEquals(slope[1], ball().velX);
			assertEquals(slope[2], ball().velY);
		}
		tiles(145, 10, 160, 12, -112);
		fly(1455, 115, 1400, 0);
		frames(1);
		// At 1400 only friction shows: 1400 × 0.92 = 1288, with no push added.
		assertEquals(1288, ball().velX);
	}

	@Test
	public void aTeleportPadMovesTheBallToItsExitWithAPush() {
		tee(1);
		fly(canvas.pathX[1] - 3, canvas.pathY[1], 100, 0);
		frames(1);
		assertEquals(canvas.pathX[2], ball().posX);
		assertEquals(canvas.pathY[2], ball().posY);
		// The pad at path point 1 moves the ball to path point 2 and sets its velocity to (600,
		// -600). One frame later the ball is still within 24 px of that point.
		assertEquals(600, ball().velX);
		assertEquals(-600, ball().velY);
		frames(1);
		assertTrue(Math.abs(ball().posX - canvas.pathX[2]) <= 24);
		assertTrue(Math.abs(ball().posY - canvas.pathY[2]) <= 24);
	}

	@Test
	public void onlyABallWithinFourPixelsOfThePinDrops() {
		tee(1);
		restNearPin(4, 0);
		assertEquals(0, canvas.shotState);
		restNearPin(0, -4);
		assertEquals(0, canvas.shotState);
		// Offsets of 4 on one axis miss, while (3, -3) drops even though it is farther in a
		// straight line, so each axis must be under 4.
		restNearPin(3, -3);
		assertTrue(canvas.shotState > 0);
	}

	@Test
	public void theBannerTellsHoleInOneParUnderOrOver() {
		int x = canvas.screenWidth / 2;
		int y = canvas.screenHeight / 2;
		// Hole 1 is a par 3. Hole-in-one and par banners cover (x + 30, y - 30); under and over
		// cover (x - 50, y - 50).
		assertEquals(0xffff00, banner(1, x + 30, y - 30));
		assertEquals(0x00ffff, banner(3, x + 30, y - 30));
		assertEquals(0x0000ff, banner(2, x - 50, y - 50));
		assertEquals(0xff8000, banner(5, x - 50, y - 50));
	}

	private static int banner(int strokes, int x, int y) {
		tee(1);
		canvas.strokes[1] = (byte) strokes;
		restNearPin(0, 0);
		frames(12);
		return pixel(x, y);
	}

	@Test
	public void theCardCapsAHoleAtTenAndTheTotalAtNinetyNine() {
		tee(18);
		for (int a = 1; a <= 18; a++) {
			canvas.strokes[a] = 10;
		}
		// 15 on hole 1 plus 10 on every other hole is 185, or 180 with hole 1 capped at 10. Either
		// way the total is over 99, so it is held at 99.
		canvas.strokes[1] = 15;
		restNearPin(0, 0);
		frames(12);
		assertEquals(99, canvas.strokes[19]);
	}
}
