import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real Golf60 in MicroEmulator without a display, as the host starts it, and steps its
 * real GolfCanvas one frame at a time once its own loop is paused.
 */
class Phone {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, RIGHT_SOFT = -7;

	static Golf60 midlet;
	static GolfCanvas canvas;
	static Graphics screen;

	/**
	 * Device arguments go between --usesystemclassloader and the MIDlet class name; with none, the
	 * default 176 x 220 screen is used.
	 */
	static void start(String... device) throws InterruptedException {
		String[] args = new String[device.length + 2];
		args[0] = "--usesystemclassloader";
		System.arraycopy(device, 0, args, 1, device.length);
		args[args.length - 1] = "Golf60";
		Headless.main(args);
		midlet = (Golf60) MIDletBridge.getCurrentMIDlet();
		// Polls up to 200 times 20 ms, about 4 s; canvas stays null if it is never shown, and the
		// loop is skipped if canvas is already set.
		for (int i = 0; i < 200 && canvas == null; i++) {
			Thread.sleep(20);
			canvas = (GolfCanvas) Display.getDisplay(midlet).getCurrent();
		}
	}

	/** Starts the game, lets its loop load the images, then pauses it: frames are stepped by hand. */
	static void startStepped(String... device) throws Exception {
		start(device);
		waitFor(3);
		// Pausing ends the game's own loop; join waits for its thread, so no frame of it runs
		// alongside a stepped one.
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		canvas.thread.join();
		Thread.sleep(100);
		canvas.running = true; // keys are taken, but no loop runs
		// Stepped frames paint into this off-screen image of the screen's size.
		screen = Image.createImage(canvas.screenWidth, canvas.screenHeight).getGraphics();
	}

	static void waitFor(int frame) throws InterruptedException {
		// Gives up after about 4 s without failing if the frame is never reached.
		for (int i = 0; i < 200 && canvas.frameCount < frame; i++) {
			Thread.sleep(20);
		}
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Each paint call is one game frame.
			canvas.paint(screen);
		}
	}

	/** Holds a key for the given number of frames, then lets it go. */
	static void hold(int key, int n) {
		canvas.keyPressed(key);
		frames(n);
		canvas.keyReleased(key);
	}

	static GolfCanvas.Sprite ball() {
		return canvas.sprites[canvas.ballIndex];
	}

	/** The colour at a point of the game's back buffer, as 0xRRGGBB. */
	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		canvas.backImage.getRGB(rgb, 0, 1, x, y, 1, 1);
		// getRGB gives ARGB; the mask drops the alpha byte.
		return rgb[0] & 0xffffff;
	}

	/** Starts the given hole and plays its first frame: the ball sits on the tee. */
	static void tee(int hole) {
		canvas.startHole(hole);
		frames(1);
	}

	/** Puts the ball in flight at (x, y) with the given speed in hundredths of a pixel per step. */
	static void fly(int x, int y, int velX, int velY) {
		GolfCanvas.Sprite ball = ball();
		canvas.setSpriteState(ball, canvas.STATE_FLY);
		// Positions are whole pixels in a short; values outside its range wrap.
		ball.posX = (short) x;
		ball.posY = (short) y;
		ball.velX = velX;
		ball.velY = velY;
	}

	/** The pin sprite nearest the ball. */
	static GolfCanvas.Sprite nearestPin() {
		GolfCanvas.Sprite pin = null;
		int best = Integer.MAX_VALUE;
		// Sprites are looked for in 1..spriteCount; slot 0 is never searched.
		for (int i = 1; i <= canvas.spriteCount; i++) {
			GolfCanvas.Sprite s = canvas.sprites[i];
			int d = Math.abs(s.posX - ball().posX) + Math.abs(s.posY - ball().posY);
			// Pins are the sprites whose state is KIND_PIN; distance is summed over x and y.
			if (s.state == canvas.KIND_PIN && d < best) {
				pin = s;
				best = d;
			}
		}
		// Null if the hole has no pin sprite.
		return pin;
	}

	/** Rests the ball at an offset from the nearest pin and plays one frame. */
	static void restNearPin(int dx, int dy) {
		GolfCanvas.Sprite pin = nearestPin();
		// Resting in aim state, the ball is tested against the pin on the frame played next.
		canvas.setSpriteState(ball(), canvas.STATE_AIM);
		ball().posX = (short) (pin.posX + dx);
		ball().posY = (short) (pin.posY + dy);
		frames(1);
	}

	/** Fills a block of map tiles with one value. */
	static void tiles(int x0, int y0, int x1, int y1, int value) {
		for (int x = x0; x <= x1; x++) {
			for (int y = y0; y <= y1; y++) {
				// The map is indexed [x][y] in 10-pixel tiles; both bounds are inclusive.
				canvas.tileMap[x][y] = (byte) value;
			}
		}
	}
}
