/*
 * Runs a top-down 18-hole mini-golf game on a full-screen MIDP canvas. A background thread asks
 * for a repaint about 15 times a second, and each paint call both advances the game one frame and
 * draws it into an off-screen buffer that is copied to the screen at the end. The key handlers
 * only set held flags, which paint polls. The course is kept in two linked structures:
 * placeObjects lists every map object, placeObject registers the ones near the camera and stamps
 * their footprints into tileMap, and placeMan/allocSprite add sprites. The ball rolls only over
 * negative tile values; zero and positive tiles bounce it back.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * Implements Runnable so the same object is both the drawing surface and the body of the frame
 * thread.
 */
public class GolfCanvas
        extends FullCanvas
        implements Runnable {

    /* ---------------- STATIC ---------------- */
    private static final int MARGIN_SMALL = 20;
    private static final int MARGIN_MEDIUM = 24;
    private static final int MARGIN_LARGE = 36;
    private static final int MARGIN_XL = 40;
    /**
     * Created on the first paint frame only when bigScreen is set; every call on it in paint sits
     * behind the same bigScreen test.
     */
    private GameEvents events;
    private int originalWidth;
    private int originalHeight;
    /**
     * Gates both the frame loop in run and the key handlers: clearing it ends the loop after its
     * current pass and makes key events be dropped.
     */
    protected boolean running = false;
    Thread thread = null;

    /* ---------------- TIMING ---------------- */
    static final int FRAME_DELAY_MS = 66;

    /* ---------------- INPUT ---------------- */
    boolean leftHeld, rightHeld, upHeld, downHeld;
    /**
     * Held flags are set by keyPressed and cleared by keyReleased, and paint polls them once per
     * frame, so a press and release that both fall between two frames are never seen.
     */
    boolean key1Held, key2Held, key3Held, key4Held;
    boolean key5Held, key6Held, key7Held, key8Held, key9Held, key0Held;
    /**
     * selectLatched is set and cleared together with selectHeld, for both the centre key code -5
     * and code 32.
     */
    boolean clearHeld, rightSoftHeld, spareFlag, selectHeld, selectLatched;
    boolean hashHeld, starHeld, leftSoftHeld;

    /**
     * Counts consecutive frames with key 5 down and drops to 0 when it is up, so a value of 1
     * marks the first frame of a new press; paint bumps it to 2 after acting on a press so one
     * hold fires one action.
     */
    int key5Ticks;
    /**
     * Same hold counting for the select key; both counters are only updated in the play branch of
     * paint, when holeState is 0 or below.
     */
    int selectTicks;
    /* ---------------- IMAGES ---------------- */
    int imageCount = 120;
    /**
     * Indexed by fixed image numbers, not packed: loadImages fills 0, 1, 11 to 19, 21 to 30, 101
     * to 103 and 111 to 116, and paint adds 10. Map object type codes double as indexes into this
     * array, so a type code must stay at or below 120.
     */
    Image images[] = new Image[imageCount + 1];
    /* ---------------- RANDOM ---------------- */
    Random random = new Random();
    /* ---------------- SCREEN ---------------- */
    int screenWidth = getWidth();
    /**
     * Both sizes are read again in the constructor; paint uses them for the back buffer size,
     * camera centring, wipe bars and HUD placement.
     */
    int screenHeight = getHeight();
    int scratchA = 0;
    int scratchB = 0;
    /* ---------------- GENERIC TICKS ---------------- */
    int frameCount = 0;
    /**
     * Each tickN counts 1 up to N and wraps back to 1, advancing once per paint call; tick2 gates
     * the aim-step update to every second frame.
     */
    int tick200 = 0;
    int tick100 = 0;
    int tick50 = 0;
    int tick40 = 0;
    int tick30 = 0;
    int tick20 = 0;
    int tick10 = 0;
    int tick12 = 0;
    int tick5 = 0;
    int tick2 = 0;
    int spareF;
    int spareG;
    /* ---------------- TIMERS ---------------- */
    int shotState = 0;
    /**
     * shotState, declared just above, is the holed-ball clock: 1 starts it, paint adds one per
     * frame, 11 to 89 show the result and scorecard, 90 moves to the next hole, and above 90 the
     * camera pans to the next start point until shotState returns to 0.
     */
    int sceneTicks = 0;
    /**
     * Frame counter for the lost-retry sequence in paint; 0 means it is not running.
     */
    int endTicks = 0;
    /**
     * Once set to 1, wipeOut grows by one each frame, while wipeIn counts down from 20; paint
     * turns either value into four bars from the screen edges, 10 px tall and 8.7 px wide per
     * step.
     */
    int wipeOut = 0;
    int wipeIn = 0;
    /**
     * Zero while no game-over sequence runs; paint counts it up once it is set to 1.
     */
    int holeDone = 0;
    int spareE = 0;
    /* ---------------- GAME STATE ---------------- */
    int holeState = 0;
    /**
     * holeState, just above, picks the paint mode: 0 or below is play, 1 to 100 the scrolling
     * title (held at 100), and 101 to 120 the exit from the title that ends in startHole(1).
     * scrollX is the title stripe offset, which stays between -50 and -1 after the first title
     * frame.
     */
    int scrollX = 0;
    /**
     * 1-based index into holeX, holeY, par and strokes; held at 18 once the last hole is finished.
     */
    int currentHole = 0;
    /**
     * Set to 3 by newGame and spent by the retry sequence in paint.
     */
    int retries;
    /**
     * Top-left corner of the view in map pixels. Every draw subtracts it and placeObject culls
     * against it, so it has to be set before placeObjects runs.
     */
    int cameraX;
    int cameraY;
    /* ---------------- STATE/KIND MAPPING ---------------- */
    int STATE_AIM = 1;
    /**
     * These values are stored in Sprite.state through setSpriteState's byte cast. 1 to 5 are ball
     * phases, values above 100 mark map sprites that paint handles in its per-sprite pass, and 6
     * and 7 only shape tiles in placeMan.
     */
    int STATE_FLY = 2;
    int STATE_HOLED = 3;
    int STATE_BALL = 4;
    int STATE_SETTLE = 5;
    int KIND_TALL_WALL = 6;
    int KIND_WIDE_WALL = 7;
    int KIND_TREE = 101;
    int KIND_BUMPER = 102;
    int KIND_PIN = 103;
    int KIND_BOUNCER = 104;
    /* ---------------- BALL / SPRITE ---------------- */
    int bigScreen = 0;
    /**
     * Cursor pixels per frame while aiming: raised by one every second frame while the cursor
     * keeps moving, capped at 10, dropped to 1 when it stands still. Its field default is 0, so
     * the very first aiming frame does not move the cursor.
     */
    int aimStep;
    /**
     * Cursor position from the end of the previous frame, compared against the current one to tell
     * whether the cursor moved.
     */
    int lastAimX;
    int lastAimY;
    /**
     * Ball position minus aim point, recomputed where the aim is drawn and read by the next
     * frame's shot, so the shot uses the offset last shown on screen.
     */
    int shotDx;
    int shotDy;
    int aimX;
    int aimY;
    /**
     * Teleport pads in pairs: an odd index is an entry drawn with image 115, and the following
     * even index is where it sends the ball. paint checks entries 1, 3 and 5.
     */
    int pathX[] = new int[10];
    int pathY[] = new int[10];
    /**
     * strokes and par are indexed 1 to 18 per hole; slot 19 holds the totals written by the
     * scorecard and read by the final-score screen.
     */
    byte strokes[] = new byte[20];
    byte par[] = new byte[20];
    /**
     * Camera position at the last resetCamera; paint reloads the map objects when the camera
     * drifts further than cullMargin minus screenHeight from it on either axis.
     */
    int checkpointX;
    int checkpointY;
    /**
     * placeObject drops objects more than this many pixels outside the view. Example: camera at
     * (300, 1500) on a 176 by 208 screen keeps x from 50 to 726 and y from 1250 to 1958.
     */
    int cullMargin = 250;
    /**
     * Top-left corner of the scorecard image while the holed-ball sequence runs; scoreTicks counts
     * its frames and starts the slide.
     */
    int scoreX;
    int scoreY;
    int scoreTicks;
    int pendingStrokes;
    /**
     * Start position of the ball for each hole in map pixels, offset included; also the camera
     * target while panning to a new hole.
     */
    int holeX[] = new int[20];
    int holeY[] = new int[20];
    /**
     * Tile size of tileMap; a map pixel (x, y) falls in cell [x / 10][y / 10].
     */
    int tileW = 10;
    int tileH = 10;
    /**
     * Added to every coordinate while placeObjects runs, then reset to 0. placeObject and placeMan
     * subtract it before nested calls because the callee adds it again.
     */
    int mapOffsetX;
    int mapOffsetY;
    /**
     * Slot of the ball in sprites; startHole allocates it first so it is slot 1.
     */
    int ballIndex = 0;
    /**
     * paint clamps the camera at mapLeft and mapTop so the view never scrolls left of or above
     * them.
     */
    int mapLeft = 50;
    int mapTop = 50;
    int mapRight = mapLeft + 190;
    int mapBottom = mapTop + 260;
    int mapWidth = mapRight - mapLeft;
    int mapHeight = mapBottom - mapTop;
    /**
     * allocSprite hands out slots 1 to 25; slot 0 is created with the others but the allocation
     * loop starts at 1.
     */
    int maxSprites = 25;
    /**
     * Highest slot handed out so far and the bound of the sprite draw loop; it only shrinks in
     * startHole and resetCamera.
     */
    int spriteCount = 0;
    int lineHeight;
    /**
     * Filled with Sprite objects on the first paint frame, so startHole, allocSprite and
     * clearSprite need that frame to have run.
     */
    Sprite sprites[] = new Sprite[this.maxSprites + 1];
    /* ---------------- MAP OBJECTS ---------------- */
    int maxObjects = 350;
    /**
     * maxObjects caps the object slots at 1 to 350; objCount is the highest slot used and bounds
     * the object draw loop.
     */
    int objCount = 0;
    /**
     * 0 marks a free slot; any other value is the object's type code, which paint also uses as the
     * image index to draw it with.
     */
    byte objType[] = new byte[this.maxObjects + 1];
    short objX[] = new short[this.maxObjects + 1];
    short objY[] = new short[this.maxObjects + 1];
    /* ---------------- COLLISION GRID ---------------- */
    byte tileMap[][] = new byte[163][191];
    /**
     * Images for the values 0 to 10, indexed by value; callers split counts into tens and units
     * first, and the scorecard caps a hole's strokes at 10.
     */
    Image digits[] = new Image[12];
    private StringItem messageText;
    private Form messageForm = null;
    /**
     * Off-screen buffer the size of the screen; everything is drawn into backBuffer and copied to
     * the screen in one call at the end of paint.
     */
    Image backImage;
    Graphics backBuffer;
    Golf60 midlet = null;
    private Display display = null;
    Font font = null;
    boolean loading = false;
    /* ---------------- AD SDK ---------------- */
    static Hashtable configHashTable;
    /**
     * Static so they are shared by every instance; isEndInstanceRunning stops a second showEndAd
     * call from building and showing the ad again.
     */
    static MIDlet vservMidlet;
    static boolean isEndInstanceRunning;
    // --- Constructor ---

    public GolfCanvas(Display display, Golf60 midlet) {
        // Only stores references and measures the screen and font; sprites, the back buffer and
        // images are created later, on the first paint frames.
        this.midlet = midlet;
        this.display = display;
        this.screenWidth = this.originalWidth = this.getWidth();
        this.screenHeight = this.originalHeight = this.getHeight();
        this.random = new Random();
        this.font = Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Text line spacing, two pixels tighter than the font height.
        this.lineHeight = this.font.getHeight() - 2;
    }

    /**
     * running is set before the thread starts because run exits at once while it is false; the
     * canvas is made current first so repaint requests reach a visible screen.
     */
    void startGame() {
        this.running = true;
        this.display.setCurrent(this);
        this.thread = new Thread(this);
        this.setLoading(true);
        this.thread.start();
    }

    /**
     * Treated exactly as a pause.
     */
    public void onIdle() {
        pauseGame();
    }

    /**
     * Ends the frame loop after its current pass and makes both key handlers drop events;
     * startGame sets running again, while start alone does not.
     */
    public void pauseGame() {
        this.running = false;
    }

    /**
     * Clears the loading flag and swaps the display to messageForm showing the given text.
     */
    private void showMessage(String m) {
        this.setLoading(false);
        this.messageText.setText(m);
        this.display.setCurrent(this.messageForm);
    }

    /**
     * Puts the canvas back on the display and marks it as loading.
     */
    private void showGame() {
        this.display.setCurrent(this);
        this.setLoading(true);
    }

    public void setLoading(boolean l) {
        this.loading = l;
    }

    // --- Ad Hooks ---
    public void showEndAd() {

        // Stops the frame loop and waits 200 ms so the loop's current pass can end before the
        // application is destroyed and the ad is shown.
        this.running = false;
        try {
            Thread.sleep(200L);
        } catch (Exception e) {
        }
        try {
            // destroyApp(false) runs before the ad is shown, and the same application object is
            // then handed to the ad manager.
            this.midlet.destroyApp(false);
            this.vservMidlet = this.midlet;

            // Static guard: after the first call every later call returns here, so the ad is set
            // up only once.
            if (this.isEndInstanceRunning) {
                return;
            }

            this.isEndInstanceRunning = true;
            // Each key below is read by the ad manager; all values are passed as strings.
            this.configHashTable = new Hashtable();
            this.configHashTable.put("staticAdOnlyOnFailure", "false");
            this.configHashTable.put("zoneId", "YOUR_ZONE_ID");
            this.configHashTable.put("viewMandatory", "true");
            this.configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
            this.configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            this.configHashTable.put("staticAdPosition", "0");
            this.configHashTable.put("staticAdTemplate", "staticAd_end.txt");
            this.configHashTable.put("showAds", "true");

            // Any exception from destroyApp or the ad manager is swallowed, leaving the canvas
            // stopped.
            VservManager vservManager = new VservManager(vservMidlet, this.configHashTable);
            vservManager.showAtEnd();

        } catch (Exception e) {
        }
    }

    /**
     * Runs on the second paint frame, after bigScreen is known, because it picks the title and
     * image sets by screen size. A single try block wraps every load, so the first missing file
     * leaves all later indexes null and only prints a message.
     */
    public synchronized void loadImages() {

        try {
            images[0] = Image.createImage("/blank.png");
            if (bigScreen > 0) {
                images[1] = Image.createImage("/title.png");
            } else {
                images[1] = Image.createImage("/titlesmall.png");
            }
            // Indexes 11 to 19 are drawn by paint as the drop marker, the four hole-result images,
            // the final score, the scorecard, and the par and strokes labels.
            images[11] = Image.createImage("/drop.png");
            images[12] = Image.createImage("/holein1.png");
            images[13] = Image.createImage("/yougotpar.png");
            images[14] = Image.createImage("/underpar.png");
            images[15] = Image.createImage("/overpar.png");
            images[16] = Image.createImage("/finalscore.png");
            images[17] = Image.createImage("/table.png");
            images[18] = Image.createImage("/par.png");
            images[19] = Image.createImage("/strokes.png");

            // digits 0 to 10 map straight to the values drawn, so 10 is a single image.
            for (int a = 0; a <= 10; a++) {
                digits[a] = Image.createImage("/num" + a + ".png");
            }
            //back images
            for (int a = 1; a <= 10; a++) {
                // Background tiles fill indexes 21 to 30, matching map type codes such as 21, 22,
                // 24, 25 and 28. Small screens skip 26, 27 and 30, and the code that draws those
                // (wide and tall walls in placeMan, flowers on the title) is also limited to big
                // screens.
                if (bigScreen > 0) {
                    images[20 + a] = Image.createImage("/back" + a + ".png");
                } else {
                    if (a == 6 || a == 7 || a > 9) {
                    } else {
                        images[20 + a] = Image.createImage("/back" + a + ".png");
                    }
                }
            }
            // 101 to 103 are drawn as the shot-line dots, the ball and the aim cursor.
            for (int a = 1; a <= 3; a++) {
                images[100 + a] = Image.createImage("/a" + a + ".png");
            }

            // 111 to 114 are the slope objects and 115 the pin base and teleport pad. 116, the
            // flag drawn over pins, is loaded only on big screens, and paint gives pins image 0 on
            // small ones.
            if (bigScreen > 0) {
                for (int a = 1; a <= 6; a++) {
                    images[110 + a] = Image.createImage("/b" + a + ".png");
                }
            } else {
                for (int a = 1; a <= 5; a++) {
                    images[110 + a] = Image.createImage("/b" + a + ".png");
                }
            } //end if


        } catch (Exception e) {
            System.out.println("image not loaded");
        }
    } //end load


    /**
     * Returns a value from 0 to max - 1 by making the remainder of nextInt() positive; a max of 0
     * throws ArithmeticException. Example: nextInt() = -17 with max 5 gives -2, returned as 2.
     */
    public int randomInt(int max) {
        int result = random.nextInt() % max;
        if (result < 0) {
            result *= -1;
        }
        return result;
    }

    /**
     * Holds the whole course as one list of placeObject and placeMan calls in raw map coordinates,
     * of which placeObject keeps only those near the current camera. mapOffsetX/Y are set to
     * mapLeft/mapTop, so every point is shifted 50 px on both axes; the method also fills
     * holeX/holeY, pathX/pathY and par, then resets the offset to 0. Order matters: later calls
     * overwrite tiles written by earlier ones, so a wall placed after a rollable block cuts into
     * it.
     */
    void placeObjects(int purpose)
    {


        mapOffsetX = mapLeft;
        mapOffsetY = mapTop;

        // Code 24 marks a 5 by 5 tile block as rollable. Example: (1140, 780) becomes (1190, 830)
        // after the offset, so tiles 119 to 123 across and 83 to 87 down get -24.
        placeObject(1140, 780, 24);
        placeObject(1090, 780, 24); //tunnel

        // Blocks 50 px apart on one axis meet edge to edge, as each covers five 10 px tiles;
        // blocks closer than that overlap and just rewrite the same -24 values.
        placeObject(760, 130, 24);
        placeObject(850, 80, 24); //first bridge
        placeObject(1000, 130, 24);
        placeObject(1000, 170, 24);
        placeObject(950, 170, 24);
        placeObject(900, 170, 24);
        placeObject(850, 170, 24);
        placeObject(900, 80, 24);
        placeObject(950, 80, 24);
        placeObject(1000, 80, 24);
        placeObject(1180, 370, 24);
        placeObject(1180, 390, 24); //bridge2
        placeObject(1230, 390, 24);
        placeObject(1280, 390, 24);
        placeObject(1280, 340, 24);
        placeObject(1280, 290, 24);
        // Code 21 blocks a row of four tiles and code 22 a column of four; both write 1, so the
        // ball bounces off them wherever they land on a rollable block.
        placeObject(1280, 280, 21); //bridge2 end
        placeObject(990, 400, 24);
        placeObject(990, 450, 24);
        placeObject(990, 500, 24);
        placeObject(1040, 500, 24);
        placeObject(1070, 500, 24); //bridge3 (4th, under first)

        // These three rows at y 1070, 1110 and 1130 overlap into one rollable area from tile 60 to
        // 83 across and 112 to 122 down.
        placeObject(550, 1110, 24);
        placeObject(600, 1110, 24);
        placeObject(650, 1110, 24);
        placeObject(700, 1110, 24);
        placeObject(740, 1110, 24); //bridge4 (5th, under first)
        placeObject(550, 1130, 24);
        placeObject(600, 1130, 24);
        placeObject(650, 1130, 24);
        placeObject(700, 1130, 24);
        placeObject(740, 1130, 24);
        placeObject(550, 1070, 24);
        placeObject(600, 1070, 24);
        placeObject(650, 1070, 24);
        placeObject(700, 1070, 24);
        placeObject(740, 1070, 24); //bridge4 (5th, under first) end

        placeObject(760, 180, 24);
        placeObject(760, 230, 24);
        placeObject(760, 280, 24);
        placeObject(760, 320, 24);

        placeObject(810, 540, 24);
        placeObject(840, 540, 24);
        placeObject(810, 490, 24);
        placeObject(840, 490, 24);
        placeObject(810, 630, 24);
        placeObject(840, 630, 24);
        placeObject(810, 580, 24);
        placeObject(840, 580, 24);

        // Code 111 sets only the single tile under its point to -111, which paint turns into an
        // upward push of 12 on velY per frame. These 24 calls, 10 px apart, cover tiles 86 to 93
        // across and 55 to 57 down.
        placeObject(880, 500, 111);
        placeObject(870, 500, 111);
        placeObject(860, 500, 111);
        placeObject(850, 500, 111);
        placeObject(840, 500, 111);
        placeObject(830, 500, 111);

        placeObject(880, 510, 111);
        placeObject(870, 510, 111);
        placeObject(860, 510, 111);
        placeObject(850, 510, 111);
        placeObject(840, 510, 111);
        placeObject(830, 510, 111);

        placeObject(880, 520, 111);
        placeObject(870, 520, 111);
        placeObject(860, 520, 111);
        placeObject(850, 520, 111);
        placeObject(840, 520, 111);
        placeObject(830, 520, 111);

        placeObject(820, 500, 111);
        placeObject(810, 500, 111);

        placeObject(820, 510, 111);
        placeObject(810, 510, 111);

        placeObject(820, 520, 111);
        placeObject(810, 520, 111);


        placeObject(1090, 830, 24);
        placeObject(1140, 830, 24); //tunnel

        placeObject(1060, 730, 24);
        placeObject(1110, 730, 24);
        placeObject(1160, 730, 24); //bridge5 hole9
        placeObject(1060, 720, 21);
        placeObject(1100, 720, 21);
        placeObject(1140, 720, 21); //bridge5 end
        placeObject(1180, 720, 21);

        placeObject(1020, 1060, 24);
        placeObject(1020, 1110, 24);
        placeObject(1020, 1160, 24); //tunnel
        placeObject(1050, 1060, 24);
        placeObject(1050, 1110, 24);
        placeObject(1050, 1160, 24);
        placeObject(1020, 1050, 21);
        placeObject(1060, 1050, 21);
        placeObject(1150, 1440, 24);
        placeObject(1100, 1440, 24);
        placeObject(1050, 1440, 24);
        placeObject(1000, 1440, 24); //bridge6 hole10

        placeObject(1050, 1390, 24);
        placeObject(1020, 1350, 24);
        placeObject(1070, 1350, 24); //tunnel

        placeObject(1020, 1590, 24);
        placeObject(1010, 1660, 24);
        placeObject(1050, 1590, 24);
        placeObject(1100, 1590, 24);
        placeObject(1150, 1590, 24);
        placeObject(1010, 1610, 24);
        placeObject(1200, 1610, 22); //bridge bloproad hole10

        placeObject(690, 1560, 24);
        placeObject(740, 1560, 24);
        placeObject(790, 1560, 24);
        placeObject(840, 1670, 24);
        placeObject(840, 1620, 24);
        placeObject(840, 1560, 24); //bridge 11

        placeObject(780, 840, 24);
        placeObject(830, 840, 24);
        placeObject(880, 840, 24);
        placeObject(930, 840, 24);
        placeObject(950, 840, 24);
        placeObject(780, 860, 24);
        placeObject(830, 860, 24);
        placeObject(880, 860, 24);
        placeObject(930, 860, 24);
        placeObject(950, 860, 24); //bridge 12

        placeObject(520, 810, 24);
        placeObject(570, 810, 24);
        placeObject(520, 900, 24);
        placeObject(570, 900, 24);
        placeObject(620, 810, 24);
        placeObject(620, 900, 24);
        placeObject(610, 860, 24);
        placeObject(620, 860, 24);//bridge13
        placeObject(510, 800, 22);

        placeObject(240, 780, 24);
        placeObject(290, 780, 24);
        placeObject(340, 780, 24);
        placeObject(240, 830, 24);
        placeObject(290, 830, 24);
        placeObject(340, 830, 24);
        placeObject(350, 780, 24);
        placeObject(350, 830, 24); //bridge14
        placeObject(240, 770, 21);

        placeObject(740, 1360, 24);
        placeObject(740, 1410, 24);
        placeObject(740, 1460, 24);
        placeObject(740, 1340, 24);
        placeObject(720, 1440, 21);
        placeObject(770, 1420, 21); //door15

        placeObject(480, 1320, 24);
        placeObject(530, 1320, 24);
        placeObject(480, 1340, 24);
        placeObject(530, 1340, 24);
        placeObject(470, 1310, 21);
        placeObject(510, 1310, 21);
        placeObject(550, 1310, 21);//door16

        placeObject(540, 1460, 24);
        placeObject(490, 1460, 24);
        placeObject(440, 1460, 24);
        placeObject(390, 1460, 24); //tunnel17


        placeObject(210, 1610, 24); //strange left behind check point

        placeObject(260, 1610, 24); //bridge
        placeObject(310, 980, 24);
        placeObject(260, 980, 24);
        placeObject(310, 1080, 24);
        placeObject(260, 1080, 24);
        placeObject(310, 1180, 24);
        placeObject(260, 1180, 24);

        placeObject(250, 1110, 22); //bridge
        // Code 31 turns a 2 by 2 tile patch into -31; the ball can be moved before aiming only
        // onto such tiles, and paint draws the patch as a plain 20 px dark green square.
        placeObject(290, 1200, 31);
        placeObject(310, 1200, 31);
        placeObject(310, 1130, 24);
        placeObject(260, 1130, 24);
        placeObject(250, 1230, 21);
        // Code 25 writes a stepped shape: tiles 0 to 2 of its first row are blocked, tiles 0 to 2
        // of the second row and 3 to 5 of the third are -2 and rollable, and 3 to 5 of the fourth
        // row are blocked; it also adds a bouncer sprite at the same point. Example: (280, 1090)
        // starts at tile (33, 114).
        placeObject(280, 1090, 25);
        placeObject(250, 1150, 22);
        placeObject(250, 1190, 22);
        placeObject(360, 1150, 22);
        placeObject(360, 1190, 22);
        placeObject(290, 1230, 21);
        placeObject(330, 1230, 21);

        placeObject(310, 1030, 24);
        placeObject(260, 1030, 24);
        // A KIND_PIN call adds the pin sprite at the cup point and, through placeObject, a code
        // 115 object 4 px left and 3 px up that draws the base; the cup test in paint uses the
        // sprite point, not the object.
        placeMan(304, 1020, KIND_PIN, 115); //flag & pin added
        placeObject(250, 1030, 22);
        placeObject(250, 1070, 22);
        placeObject(360, 1070, 22);
        placeObject(360, 1110, 22);
        placeObject(360, 990, 22);
        placeObject(360, 1030, 22);
        placeObject(250, 990, 22);
        placeObject(250, 980, 21);
        placeObject(290, 980, 21);
        placeObject(330, 980, 21);

        // Code 28 blocks a 2 by 2 tile square with 1. Example: (315, 1240) becomes (365, 1290),
        // blocking tiles 36 to 37 across and 129 to 130 down.
        placeObject(315, 1240, 28);
        placeObject(339, 1248, 28);
        placeObject(365, 1242, 28);
        placeObject(386, 1226, 28);
        placeObject(406, 1203, 28);
        placeObject(417, 1180, 28);
        placeObject(425, 1157, 28);
        placeObject(439, 1136, 28);
        placeObject(452, 1114, 28);
        placeObject(472, 1090, 28);
        placeObject(501, 1076, 28); //fence at left

        placeObject(281, 959, 28);
        placeObject(257, 949, 28);
        placeObject(228, 940, 28);
        placeObject(203, 930, 28);
        placeObject(185, 908, 28);
        placeObject(187, 879, 28);
        placeObject(207, 858, 28); //fence at left

        placeObject(200, 1460, 24);
        placeObject(250, 1460, 24);
        placeObject(230, 1510, 24);
        placeObject(230, 1560, 24);
        placeObject(230, 1520, 22);
        placeObject(230, 1560, 22);
        placeObject(270, 1520, 22);
        placeObject(270, 1560, 22);

        placeObject(200, 1510, 21);
        placeObject(270, 1510, 21); //bridge
        placeObject(200, 1600, 21);
        placeObject(270, 1600, 21);
        placeObject(200, 1470, 22);
        placeObject(300, 1470, 22); //bridge
        placeObject(200, 1460, 21);
        placeObject(240, 1460, 21);
        placeObject(270, 1460, 21);
        placeObject(200, 1610, 22);
        placeObject(300, 1610, 22); //bridge
        placeObject(200, 1650, 21);
        placeObject(240, 1650, 21);
        placeObject(270, 1650, 21);

        placeObject(230, 1620, 31);
        placeObject(250, 1620, 31);
        placeObject(260, 1620, 31);
        placeMan(218, 1502, KIND_PIN, 115); //flag & pin added
        placeObject(311, 1470, 28);
        placeObject(334, 1464, 28);
        placeObject(356, 1470, 28); //stone wall

        placeObject(380, 1450, 22);
        placeObject(380, 1480, 22);
        placeObject(390, 1450, 21);
        placeObject(390, 1510, 21);
        placeObject(430, 1450, 21);
        placeObject(430, 1510, 21);
        placeObject(470, 1450, 21);
        placeObject(470, 1510, 21);
        placeObject(510, 1450, 21);
        placeObject(510, 1510, 21);
        placeObject(550, 1450, 21);
        placeObject(550, 1510, 21);
        placeObject(590, 1450, 22);
        placeObject(590, 1480, 22);

        placeObject(400, 1470, 31);
        placeObject(400, 1480, 31);
        placeObject(530, 1398, 28);
        placeObject(541, 1411, 28);
        placeObject(530, 1430, 28); //stone wall

        placeObject(470, 1310, 22);
        placeObject(470, 1350, 22);
        placeObject(580, 1310, 22);
        placeObject(580, 1350, 22);
        placeObject(470, 1380, 21);
        placeObject(510, 1380, 21);
        placeObject(550, 1380, 21);
        placeMan(531, 1349, KIND_PIN, 115); //flag & pin added
        placeObject(593, 1319, 28);
        placeObject(621, 1314, 28);
        placeObject(648, 1302, 28);
        placeObject(676, 1296, 28);
        placeObject(704, 1301, 28);
        placeObject(730, 1307, 28); //broken fence


        placeObject(730, 1340, 22);
        placeObject(730, 1380, 22);
        placeObject(730, 1420, 22);
        placeObject(730, 1460, 22);
        placeObject(730, 1500, 21);
        placeObject(730, 1330, 21);
        placeObject(760, 1330, 21);
        placeObject(760, 1500, 21);
        placeObject(790, 1340, 22);
        placeObject(790, 1380, 22);
        placeObject(790, 1420, 22);
        placeObject(790, 1460, 22);
        placeMan(769, 1475, KIND_PIN, 115); //flag & pin

        placeObject(750, 1350, 31);
        placeObject(760, 1350, 31);

        placeObject(703, 1482, 28);
        placeObject(673, 1494, 28);
        placeObject(650, 1506, 28);
        placeObject(635, 1527, 28);
        placeObject(636, 1555, 28);
        placeObject(650, 1580, 28); //floor above tunnel17


        placeObject(864, 1736, 28);
        placeObject(888, 1744, 28);
        placeObject(913, 1748, 28);
        placeObject(939, 1751, 28);
        placeObject(963, 1743, 28);
        placeObject(988, 1733, 28);
        placeObject(1014, 1722, 28); //cobblestone

        placeObject(1226, 1611, 28);
        placeObject(1247, 1590, 28);
        placeObject(1261, 1563, 28);
        placeObject(1261, 1528, 28);
        placeObject(1248, 1498, 28);
        placeObject(1228, 1471, 28); //right rocks

        placeObject(1063, 1313, 28);
        placeObject(1055, 1284, 28);
        placeObject(1048, 1255, 28);
        placeObject(1040, 1022, 28);
        placeObject(1017, 1004, 28);
        placeObject(982, 994, 28);
        placeObject(950, 1001, 28);
        placeObject(928, 1030, 28);
        placeObject(913, 1064, 28);
        placeObject(884, 1101, 28);
        placeObject(850, 1130, 28);
        placeObject(815, 1151, 28); //rock pile

        placeObject(695, 885, 28);
        placeObject(721, 877, 28);
        placeObject(748, 868, 28); //fence above hole 16
        placeObject(482, 808, 28);
        placeObject(449, 805, 28);
        placeObject(415, 793, 28); //fence left of hole 14

        placeObject(1012, 874, 28);
        placeObject(1035, 893, 28);
        placeObject(1063, 908, 28);
        placeObject(1097, 909, 28);
        placeObject(1124, 888, 28); //extra fence left of hole 15

        placeObject(1003, 695, 28);
        placeObject(969, 704, 28);
        placeObject(934, 710, 28);
        placeObject(905, 712, 28);
        placeObject(875, 705, 28);
        placeObject(849, 691, 28); //extra fence left of hole 16

        placeObject(884, 423, 28);
        placeObject(897, 400, 28);
        placeObject(916, 374, 28);
        placeObject(934, 352, 28);
        placeObject(957, 337, 28);
        placeObject(981, 339, 28);
        placeObject(996, 360, 28); //lake left edge

        placeObject(1090, 477, 28);
        placeObject(1089, 448, 28);
        placeObject(1090, 423, 28);
        placeObject(1091, 395, 28);
        placeObject(1099, 367, 28);
        placeObject(1117, 338, 28);
        placeObject(1139, 321, 28);
        placeObject(1167, 330, 28); //lake right edge

        placeObject(1273, 236, 28);
        placeObject(1259, 206, 28);
        placeObject(1245, 179, 28);
        placeObject(1230, 151, 28);
        placeObject(1215, 125, 28);
        placeObject(1196, 96, 28);
        placeObject(1178, 69, 28);
        placeObject(1151, 49, 28);
        placeObject(1119, 37, 28);
        placeObject(1088, 28, 28);
        placeObject(1051, 30, 28);
        placeObject(1015, 27, 28);
        placeObject(982, 30, 28);
        placeObject(951, 28, 28);
        placeObject(924, 28, 28);
        placeObject(894, 36, 28);
        placeObject(867, 48, 28); //lake upper edge

        placeObject(815, 245, 28); //lake bottom

        placeMan(532, 930, KIND_PIN, 115); //flag & pin added
        placeMan(250, 794, KIND_PIN, 115); //flag & pin added
        placeMan(986, 874, KIND_PIN, 115); //flag & pin added
        placeMan(1058, 1070, KIND_PIN, 115); //flag & pin added
        placeMan(1073, 1363, KIND_PIN, 115); //flag & pin added



        placeObject(1020, 1340, 21);
        placeObject(1080, 1340, 21);
        placeObject(1050, 1340, 21); //fence behind hole 12


        placeMan(863, 1702, KIND_PIN, 115); //flag & pin added
        placeObject(860, 1670, 28); //fence behind 13

        placeMan(1192, 1620, KIND_PIN, 115); //flag & pin added


        placeMan(1138, 739, KIND_PIN, 115); //flag & pin added

        placeMan(820, 542, KIND_PIN, 115); //flag & pin added
        placeMan(1299, 302, KIND_PIN, 115); //flag & pin added
        placeMan(859, 187, KIND_PIN, 115); //flag & pin added

        placeObject(840, 170, 22);
        placeObject(960, 160, 21);
        placeObject(920, 160, 21);
        placeObject(880, 160, 21);
        placeObject(840, 160, 21); //outer bridge


        placeObject(240, 810, 21);
        placeObject(240, 830, 21);
        placeObject(360, 810, 21);
        placeObject(360, 830, 21);
        placeObject(260, 810, 21);
        placeObject(260, 830, 21);
        placeObject(340, 810, 21);
        placeObject(340, 830, 21);

        placeObject(240, 880, 21);
        placeObject(280, 880, 21);
        placeObject(320, 880, 21);
        placeObject(360, 880, 21);

        placeObject(280, 770, 21);
        placeObject(320, 770, 21);
        placeObject(360, 770, 21);

        placeObject(230, 770, 22);
        placeObject(230, 810, 22);
        placeObject(230, 850, 22);
        placeObject(400, 770, 22);
        placeObject(400, 810, 22);
        placeObject(400, 850, 22);

        placeObject(260, 850, 31);

        placeObject(620, 860, 22);
        placeObject(600, 860, 22);
        placeObject(510, 830, 22);
        placeObject(510, 890, 22);

        placeObject(670, 850, 22);
        placeObject(670, 880, 22);
        placeObject(670, 810, 22);

        placeObject(630, 940, 21);
        placeObject(600, 950, 21);
        placeObject(560, 950, 21);
        placeObject(520, 950, 21);
        placeObject(510, 920, 22);
        placeObject(630, 810, 21);
        placeObject(600, 800, 21);
        placeObject(560, 800, 21);
        placeObject(520, 800, 21);
        placeObject(560, 890, 21);
        placeObject(520, 890, 21);
        placeObject(560, 860, 21);
        placeObject(520, 860, 21);
        placeObject(530, 820, 31);
        placeObject(530, 830, 31);
        placeObject(670, 910, 22);


        placeObject(790, 860, 31);
        placeObject(790, 870, 31);
        placeObject(820, 870, 21);
        placeObject(850, 870, 21);
        placeObject(890, 870, 21);
        placeObject(920, 870, 21);
        placeObject(770, 830, 21);
        placeObject(810, 830, 21);
        placeObject(850, 830, 21);
        placeObject(889, 830, 21);
        placeObject(930, 830, 21);
        placeObject(970, 830, 21);
        placeObject(770, 910, 21);
        placeObject(810, 910, 21);
        placeObject(850, 910, 21);
        placeObject(889, 910, 21);
        placeObject(930, 910, 21);
        placeObject(970, 910, 21);
        placeObject(770, 840, 22);
        placeObject(770, 870, 22);
        placeObject(1000, 840, 22);
        placeObject(1000, 870, 22);




        // Code 112 pushes the ball toward +x by 12 per frame. This 7 by 5 grid covers tiles 79 to
        // 85 across and 161 to 165 down.
        placeObject(740, 1580, 112);
        placeObject(740, 1570, 112);
        placeObject(740, 1560, 112);
        placeObject(750, 1580, 112);
        placeObject(750, 1570, 112);
        placeObject(750, 1560, 112);
        placeObject(760, 1580, 112);
        placeObject(760, 1570, 112);
        placeObject(760, 1560, 112);
        placeObject(770, 1580, 112);
        placeObject(770, 1570, 112);
        placeObject(770, 1560, 112);
        placeObject(780, 1580, 112);
        placeObject(780, 1570, 112);
        placeObject(780, 1560, 112);
        placeObject(790, 1580, 112);
        placeObject(790, 1570, 112);
        placeObject(790, 1560, 112);
        placeObject(800, 1580, 112);
        placeObject(800, 1570, 112);
        placeObject(800, 1560, 112);

        placeObject(740, 1600, 112);
        placeObject(740, 1590, 112);
        placeObject(750, 1600, 112);
        placeObject(750, 1590, 112);
        placeObject(760, 1600, 112);
        placeObject(760, 1590, 112);
        placeObject(770, 1600, 112);
        placeObject(770, 1590, 112);
        placeObject(780, 1600, 112);
        placeObject(780, 1590, 112);
        placeObject(790, 1600, 112);
        placeObject(790, 1590, 112);
        placeObject(800, 1600, 112);
        placeObject(800, 1590, 112);

        // Code 113 pushes the ball toward +y; together with the x 880 column added below, this
        // block covers tiles 89 to 93 across and 167 to 171 down.
        placeObject(840, 1620, 113);
        placeObject(850, 1620, 113);
        placeObject(860, 1620, 113);
        placeObject(870, 1620, 113);
        placeObject(840, 1630, 113);
        placeObject(850, 1630, 113);
        placeObject(860, 1630, 113);
        placeObject(870, 1630, 113);
        placeObject(840, 1640, 113);
        placeObject(850, 1640, 113);
        placeObject(860, 1640, 113);
        placeObject(870, 1640, 113);
        placeObject(840, 1650, 113);
        placeObject(850, 1650, 113);
        placeObject(860, 1650, 113);
        placeObject(870, 1650, 113);
        placeObject(840, 1660, 113);
        placeObject(850, 1660, 113);
        placeObject(860, 1660, 113);
        placeObject(870, 1660, 113);

        placeObject(690, 1570, 31);
        placeObject(690, 1580, 31);

        placeObject(880, 1620, 113);
        placeObject(880, 1630, 113);
        placeObject(880, 1640, 113);
        placeObject(880, 1650, 113);
        placeObject(880, 1660, 113);

        placeObject(680, 1550, 21);
        placeObject(710, 1550, 21);
        placeObject(750, 1550, 21);
        placeObject(790, 1550, 21);
        placeObject(830, 1550, 21);
        placeObject(680, 1610, 21);
        placeObject(720, 1610, 21);
        placeObject(760, 1610, 21);
        placeObject(800, 1610, 21);
        placeObject(860, 1550, 21);
        placeObject(680, 1550, 22);
        placeObject(680, 1580, 22);
        placeObject(830, 1620, 22);
        placeObject(830, 1660, 22);
        placeObject(830, 1690, 22);
        placeObject(890, 1560, 22);
        placeObject(890, 1600, 22);
        placeObject(890, 1640, 22);
        placeObject(890, 1680, 22);
        placeObject(860, 1720, 21);
        placeObject(830, 1720, 21);
        placeObject(840, 1570, 24);


        placeObject(1030, 1680, 31); //hole 13
        placeObject(1020, 1710, 21);

        placeObject(1010, 1580, 21);
        placeObject(1050, 1580, 21);
        placeObject(1090, 1580, 21);
        placeObject(1130, 1580, 21);
        placeObject(1170, 1580, 21); //flowers
        placeObject(1070, 1640, 21);
        placeObject(1110, 1640, 21);
        placeObject(1150, 1640, 21);
        placeObject(1170, 1640, 21);
        placeObject(1060, 1640, 22);
        placeObject(1060, 1680, 22);
        placeObject(1010, 1619, 22);
        placeObject(1010, 1650, 22);
        placeObject(1010, 1580, 22);
        placeObject(1200, 1580, 22);

        placeObject(1030, 1620, 28); //stone walls on hole 13
        placeObject(1010, 1679, 22);

        placeObject(1040, 1400, 22);
        placeObject(1090, 1400, 22); //hole 11

        placeObject(990, 1430, 22);
        placeObject(990, 1460, 22);
        placeObject(1200, 1430, 22);
        placeObject(1200, 1460, 22);
        placeObject(1170, 1450, 31);
        placeObject(1170, 1460, 31); //hole 11

        placeObject(1000, 1430, 21);
        placeObject(1000, 1490, 21);
        placeObject(1040, 1490, 21);
        placeObject(1080, 1490, 21);
        placeObject(1120, 1490, 21);
        placeObject(1160, 1490, 21);
        placeObject(1100, 1430, 21);
        placeObject(1130, 1430, 21);
        placeObject(1160, 1430, 21);
        placeObject(1010, 1400, 21);
        placeObject(1090, 1400, 21); //hole 11

        placeObject(1010, 1340, 22);
        placeObject(1010, 1370, 22);
        placeObject(1120, 1340, 22);
        placeObject(1120, 1370, 22); //hole 11

        // Code 114 pushes the ball toward -x. These tiles, 89 to 93 across and 89 to 91 down, sit
        // next to the 112 tiles written next at 94 to 98 across, which push the other way.
        placeObject(850, 840, 114);
        placeObject(850, 850, 114);
        placeObject(850, 860, 114);
        placeObject(860, 840, 114);
        placeObject(860, 850, 114);
        placeObject(860, 860, 114);
        placeObject(870, 840, 114);
        placeObject(870, 850, 114);
        placeObject(870, 860, 114);
        placeObject(880, 840, 114);
        placeObject(880, 850, 114);
        placeObject(880, 860, 114);
        placeObject(840, 840, 114);
        placeObject(840, 850, 114);
        placeObject(840, 860, 114);

        placeObject(890, 840, 112);
        placeObject(890, 850, 112);
        placeObject(890, 860, 112);
        placeObject(900, 840, 112);
        placeObject(900, 850, 112);
        placeObject(900, 860, 112);
        placeObject(910, 840, 112);
        placeObject(910, 850, 112);
        placeObject(910, 860, 112);
        placeObject(920, 840, 112);
        placeObject(920, 850, 112);
        placeObject(920, 860, 112);
        placeObject(930, 840, 112);
        placeObject(930, 850, 112);
        placeObject(930, 860, 112);

        // The rows at tiles 93 to 95 down reverse the layout: 112 on tiles 89 to 93 across and 114
        // on 94 to 98.
        placeObject(840, 880, 112);
        placeObject(840, 890, 112);
        placeObject(840, 900, 112);
        placeObject(850, 880, 112);
        placeObject(850, 890, 112);
        placeObject(850, 900, 112);
        placeObject(860, 880, 112);
        placeObject(860, 890, 112);
        placeObject(860, 900, 112);
        placeObject(870, 880, 112);
        placeObject(870, 890, 112);
        placeObject(870, 900, 112);
        placeObject(880, 880, 112);
        placeObject(880, 890, 112);
        placeObject(880, 900, 112);

        placeObject(900, 880, 114);
        placeObject(900, 890, 114);
        placeObject(900, 900, 114);
        placeObject(910, 880, 114);
        placeObject(910, 890, 114);
        placeObject(910, 900, 114);
        placeObject(920, 880, 114);
        placeObject(920, 890, 114);
        placeObject(920, 900, 114);
        placeObject(930, 880, 114);
        placeObject(930, 890, 114);
        placeObject(930, 900, 114);
        placeObject(890, 880, 114);
        placeObject(890, 890, 114);
        placeObject(890, 900, 114);

        placeObject(1050, 1130, 113);
        placeObject(1060, 1130, 113);
        placeObject(1050, 1140, 113);
        placeObject(1060, 1140, 113);
        placeObject(1050, 1150, 113);
        placeObject(1060, 1150, 113);
        placeObject(1050, 1080, 111);
        placeObject(1060, 1080, 111);
        placeObject(1050, 1090, 111);
        placeObject(1060, 1090, 111);
        placeObject(1040, 1190, 31);
        placeObject(1060, 1190, 31);
        placeObject(1020, 1208, 21);
        placeObject(1060, 1208, 21);

        placeObject(1010, 1050, 22);
        placeObject(1010, 1090, 22);
        placeObject(1010, 1140, 22);
        placeObject(1010, 1180, 22);
        placeObject(1100, 1050, 22);
        placeObject(1100, 1090, 22);
        placeObject(1100, 1140, 22);
        placeObject(1100, 1180, 22);
        placeObject(1044, 1227, 28);

        placeObject(1120, 850, 31);
        placeObject(1140, 850, 31);
        placeObject(1080, 829, 22);
        placeObject(1080, 790, 22);
        placeObject(1190, 830, 22);
        placeObject(1190, 790, 22);
        placeObject(1060, 780, 21);
        placeObject(1180, 780, 21);
        placeObject(1210, 720, 22);
        placeObject(1210, 750, 22);
        placeObject(1060, 720, 22);
        placeObject(1060, 750, 22);

        placeObject(1080, 870, 21);
        placeObject(1120, 870, 21);
        placeObject(1160, 870, 21);

        placeObject(1040, 700, 28);
        // These 113 tiles, 86 to 93 across and 60 to 63 down, lie just below the 111 tiles at rows
        // 55 to 57, so one area pulls the ball up and the other pushes it down.
        placeObject(810, 550, 113);
        placeObject(820, 550, 113);
        placeObject(830, 550, 113);
        placeObject(840, 550, 113);
        placeObject(850, 550, 113);
        placeObject(860, 550, 113);
        placeObject(870, 550, 113);
        placeObject(880, 550, 113);

        placeObject(810, 560, 113);
        placeObject(820, 560, 113);
        placeObject(830, 560, 113);
        placeObject(840, 560, 113);
        placeObject(850, 560, 113);
        placeObject(860, 560, 113);
        placeObject(870, 560, 113);
        placeObject(880, 560, 113);

        placeObject(810, 570, 113);
        placeObject(820, 570, 113);
        placeObject(830, 570, 113);
        placeObject(840, 570, 113);
        placeObject(850, 570, 113);
        placeObject(860, 570, 113);
        placeObject(870, 570, 113);
        placeObject(880, 570, 113);

        placeObject(810, 580, 113);
        placeObject(820, 580, 113);
        placeObject(830, 580, 113);
        placeObject(840, 580, 113);
        placeObject(850, 580, 113);
        placeObject(860, 580, 113);
        placeObject(870, 580, 113);
        placeObject(880, 580, 113);

        placeObject(850, 640, 31);
        placeObject(860, 640, 31);
        placeObject(850, 670, 21);
        placeObject(810, 670, 21);
        placeObject(850, 480, 21);
        placeObject(810, 480, 21);
        placeObject(800, 640, 22);
        placeObject(800, 600, 22);
        placeObject(800, 560, 22);
        placeObject(800, 520, 22);
        placeObject(800, 480, 22);

        placeObject(890, 640, 22);
        placeObject(890, 600, 22);
        placeObject(890, 560, 22);
        placeObject(890, 520, 22);
        placeObject(890, 480, 22);
        placeObject(880, 450, 28);

        placeObject(1000, 150, 113);
        placeObject(1010, 150, 113);
        placeObject(1020, 150, 113);
        placeObject(1030, 150, 113);
        placeObject(1000, 160, 113);
        placeObject(1010, 160, 113);
        placeObject(1020, 160, 113);
        placeObject(1030, 160, 113);
        placeObject(1000, 140, 111);
        placeObject(1010, 140, 111);
        placeObject(1020, 140, 111);
        placeObject(1030, 140, 111);
        placeObject(1000, 130, 111);
        placeObject(1010, 130, 111);
        placeObject(1020, 130, 111);
        placeObject(1030, 130, 111);

        placeObject(770, 250, 28);

        placeObject(760, 190, 113);
        placeObject(770, 190, 113);
        placeObject(780, 190, 113);
        placeObject(790, 190, 113);
        placeObject(760, 200, 113);
        placeObject(780, 200, 113);
        placeObject(790, 200, 113);
        placeObject(760, 210, 113);
        placeObject(770, 210, 113);
        placeObject(780, 210, 113);
        placeObject(790, 210, 113);
        placeObject(760, 220, 113);
        placeObject(770, 220, 113);
        placeObject(780, 220, 113);
        placeObject(790, 220, 113);
        placeObject(760, 230, 113);
        placeObject(760, 240, 113);
        placeObject(790, 230, 113);
        placeObject(790, 240, 113);
        placeObject(760, 250, 113);
        placeObject(770, 230, 113);
        placeObject(780, 230, 113);
        placeObject(790, 250, 113);
        placeObject(760, 260, 113);
        placeObject(770, 240, 113);
        placeObject(780, 240, 113);
        placeObject(790, 260, 113);
        placeObject(760, 270, 113);
        placeObject(770, 270, 113);
        placeObject(780, 270, 113);
        placeObject(790, 270, 113);
        placeObject(760, 280, 113);
        placeObject(770, 280, 113);
        placeObject(780, 280, 113);
        placeObject(790, 280, 113);
        placeObject(760, 360, 21);

        placeObject(750, 170, 22);
        placeObject(800, 170, 22);
        placeObject(800, 210, 22);
        placeObject(750, 210, 22);
        placeObject(750, 250, 22);
        placeObject(800, 250, 22);
        placeObject(760, 290, 113);
        placeObject(770, 290, 113);
        placeObject(780, 290, 113);
        placeObject(790, 290, 113);
        placeObject(750, 290, 22);
        placeObject(800, 290, 22);
        placeObject(750, 330, 22);
        placeObject(800, 330, 22);
        placeObject(770, 330, 31);

        placeObject(580, 1140, 21);
        placeObject(620, 1140, 21);
        placeObject(660, 1140, 21);
        placeObject(700, 1140, 21);

        placeObject(540, 1100, 21);
        placeObject(580, 1100, 21);
        placeObject(620, 1100, 21);
        placeObject(660, 1100, 21);

        placeObject(540, 1180, 21);
        placeObject(580, 1180, 21);
        placeObject(620, 1180, 21);
        placeObject(660, 1180, 21);
        placeObject(700, 1180, 21);
        placeObject(740, 1180, 21);

        placeObject(700, 1100, 21);
        placeObject(740, 1140, 21);

        placeObject(550, 1060, 21);
        placeObject(590, 1060, 21);
        placeObject(630, 1060, 21);
        placeObject(670, 1060, 21);
        placeObject(710, 1060, 21);
        placeObject(750, 1060, 21);

        placeObject(760, 1150, 31);
        placeObject(760, 1160, 31);

        placeObject(540, 1060, 22);
        placeObject(540, 1100, 22);
        placeObject(540, 1140, 22);

        placeMan(564, 1084, KIND_PIN, 115); //flag & pin added

        placeObject(780, 1070, 22);
        placeObject(780, 1110, 22);
        placeObject(780, 1150, 22);

        placeObject(980, 450, 21);
        placeObject(1010, 480, 21);
        placeObject(1040, 440, 22);
        placeObject(1040, 400, 22);
        placeObject(1000, 410, 31);
        placeObject(1010, 410, 31);
        placeObject(1010, 390, 21);
        placeObject(980, 390, 21);
        placeObject(980, 430, 22);
        placeObject(980, 390, 22);
        placeObject(980, 470, 22);
        placeObject(980, 510, 22);
        placeObject(1040, 470, 22);
        placeObject(1040, 500, 21);
        placeObject(1080, 500, 21);
        placeObject(980, 550, 21);
        placeObject(1020, 550, 21);
        placeObject(1040, 550, 21);
        placeObject(1080, 550, 21);
        placeObject(1110, 510, 22);
        placeMan(1098, 532, KIND_PIN, 115); //flag & pin added
        placeObject(1180, 360, 21);
        placeObject(1170, 440, 21);
        placeObject(1210, 440, 21);
        placeObject(1250, 440, 21);
        placeObject(1290, 440, 21);
        placeObject(1170, 360, 22);
        placeObject(1170, 400, 22);
        placeObject(1220, 360, 22);
        placeObject(1230, 390, 21);
        placeObject(1270, 280, 22);
        placeObject(1270, 320, 22);
        placeObject(1270, 360, 22);
        placeObject(1320, 280, 22);
        placeObject(1320, 320, 22);
        placeObject(1320, 360, 22);
        placeObject(1320, 400, 22);
        placeObject(1190, 370, 31);
        placeObject(990, 130, 22);
        placeObject(1040, 110, 22);
        placeObject(1040, 70, 22);
        placeObject(1040, 150, 22);
        placeObject(840, 80, 22);

        placeObject(960, 120, 21);
        placeObject(920, 120, 21);
        placeObject(880, 120, 21);
        placeObject(840, 120, 21);

        placeObject(960, 210, 21);
        placeObject(920, 210, 21);
        placeObject(880, 210, 21);
        placeObject(840, 210, 21);

        placeObject(960, 70, 21);
        placeObject(920, 70, 21);
        placeObject(880, 70, 21);
        placeObject(840, 70, 21);

        placeObject(1000, 210, 21);
        placeObject(1000, 70, 21);
        placeObject(1040, 180, 22);
        placeObject(829, 224, 28);

        placeObject(240, 1100, 21);
        placeObject(340, 1110, 21); //fence

        //1st hole
        // place hole 1
        holeX[1] = 254 + mapOffsetX; //254
        // holeX/holeY hold where the ball starts on each hole (read by startHole and the placement
        // phase), not the cup, which is the KIND_PIN sprite. Example: hole 1 starts at (304,
        // 1680).
        holeY[1] = 1630 + mapOffsetY; //1630
        placeObject(860, 90, 31);
        // place hole 2
        holeX[2] = 409 + mapOffsetX; //409
        holeY[2] = 1484 + mapOffsetY; //1484
        // place hole 3
        holeX[3] = 763 + mapOffsetX; //763
        holeY[3] = 1359 + mapOffsetY; //1359 
        // place hole 4
        holeX[4] = 699 + mapOffsetX; //699
        holeY[4] = 1583 + mapOffsetY; //1583 
        // place hole 5
        holeX[5] = 1040 + mapOffsetX; //1040
        holeY[5] = 1690 + mapOffsetY; //1690 
        // place hole 6
        holeX[6] = 1176 + mapOffsetX; //1176
        holeY[6] = 1460 + mapOffsetY; //1460       
        // place hole 7
        holeX[7] = 1059 + mapOffsetX; //1059
        holeY[7] = 1196 + mapOffsetY; //1196 
        // place hole 8
        holeX[8] = 769 + mapOffsetX; //769
        holeY[8] = 1166 + mapOffsetY; //1166   
        // place hole 9
        holeX[9] = 310 + mapOffsetX; //310
        holeY[9] = 1210 + mapOffsetY; //1210 
        // place hole 10
        holeX[10] = 270 + mapOffsetX; //270
        holeY[10] = 860 + mapOffsetY; //860 
        // place hole 11
        holeX[11] = 539 + mapOffsetX; //539
        holeY[11] = 836 + mapOffsetY; //836 
        // place hole 12
        holeX[12] = 800 + mapOffsetX; //800
        holeY[12] = 876 + mapOffsetY; //876
        // place hole 13
        holeX[13] = 1139 + mapOffsetX; //1139
        holeY[13] = 860 + mapOffsetY; //860
        // place hole 14
        holeX[14] = 863 + mapOffsetX; //863
        holeY[14] = 649 + mapOffsetY; //649
        // place hole 15
        holeX[15] = 1016 + mapOffsetX; //1016
        holeY[15] = 419 + mapOffsetY; //419
        // place hole 16
        holeX[16] = 1199 + mapOffsetX; //1199
        holeY[16] = 380 + mapOffsetY; //380
        // place hole 17
        holeX[17] = 870 + mapOffsetX; //870
        holeY[17] = 99 + mapOffsetY; //99
        // place hole 18
        holeX[18] = 780 + mapOffsetX; //780
        holeY[18] = 340 + mapOffsetY; //340

        //teleport entry/exit pairs
        //1 to 2
        pathX[1] = 534 + mapOffsetX;
        // Landing inside the small box around an odd entry moves the ball to the next exit.
        // Example: entry 1 at (584, 1520) sends the ball to (550, 1410).
        pathY[1] = 1470 + mapOffsetY; //534,1470
        pathX[2] = 500 + mapOffsetX;
        pathY[2] = 1360 + mapOffsetY; //500,1360
        pathX[3] = 570 + mapOffsetX;
        pathY[3] = 1473 + mapOffsetY; //570,1473
        pathX[4] = 520 + mapOffsetX;
        pathY[4] = 1370 + mapOffsetY; //520,1370
        pathX[5] = 551 + mapOffsetX;
        pathY[5] = 1491 + mapOffsetY; //551,1491
        pathX[6] = 560 + mapOffsetX;
        pathY[6] = 1360 + mapOffsetY; //560,1360  



        placeObject(1080, 1400, 113);
        placeObject(1070, 1400, 113);
        placeObject(1060, 1400, 113);
        placeObject(1050, 1400, 113);
        placeObject(1050, 1390, 113);
        placeObject(1060, 1390, 113);
        placeObject(1070, 1390, 113);
        placeObject(1080, 1390, 113);
        placeObject(1080, 1410, 113);
        placeObject(1070, 1410, 113);
        placeObject(1060, 1410, 113);
        placeObject(1050, 1410, 113);

        placeObject(1050, 1430, 111);
        placeObject(1060, 1430, 111);
        placeObject(1070, 1430, 111);
        placeObject(1080, 1430, 111);
        placeObject(1050, 1440, 111);
        placeObject(1060, 1440, 111);
        placeObject(1070, 1440, 111);
        placeObject(1080, 1440, 111);
        placeObject(1050, 1450, 111);
        placeObject(1060, 1450, 111);
        placeObject(1070, 1450, 111);
        placeObject(1080, 1450, 111);



        placeObject(760, 180, 113);
        placeObject(770, 180, 113);
        placeObject(780, 180, 113);
        placeObject(790, 180, 113);

        placeObject(760, 300, 113);
        placeObject(770, 300, 113);
        placeObject(780, 300, 113);
        placeObject(790, 300, 113);

        placeObject(760, 310, 113);
        placeObject(770, 310, 113);
        placeObject(780, 310, 113);
        placeObject(790, 310, 113);

        placeObject(760, 150, 113);
        placeObject(770, 150, 113);
        placeObject(780, 150, 113);
        placeObject(790, 150, 113);
        placeObject(760, 160, 113);

        placeObject(780, 160, 113);
        placeObject(790, 160, 113);
        placeObject(760, 130, 21);
        placeObject(750, 130, 22);
        placeObject(800, 130, 22);

        placeObject(760, 140, 113);
        placeObject(770, 140, 113);
        placeObject(780, 140, 113);
        placeObject(790, 140, 113);
        placeObject(770, 160, 113);
        placeObject(760, 170, 113);
        placeObject(780, 170, 113);
        placeObject(790, 170, 113);
        placeObject(770, 200, 113);

        placeMan(774, 173, KIND_PIN, 115); //flag & pin added


        placeObject(1050, 1100, 111);
        placeObject(1060, 1100, 111);
        placeObject(1050, 1110, 111);
        placeObject(1060, 1110, 111);
        placeObject(1050, 1120, 113);
        placeObject(1060, 1120, 113);
        placeObject(1010, 1130, 21);
        placeObject(1070, 1130, 21);
        placeObject(1120, 800, 21);
        // Wide wall, big screens only. (1020, 1110) shifts to (1070, 1160), tile (107, 116): tiles
        // 107 to 114 across and 116 to 118 down are blocked, then columns 110 and 111 are reopened
        // as -101, leaving a two-tile gap.
        placeMan(1020, 1110, KIND_WIDE_WALL, 26);

        placeObject(1160, 770, 22);
        placeObject(1110, 770, 22);
        placeObject(1090, 770, 22);
        placeObject(1180, 770, 22);
        placeObject(1119, 770, 21);
        // Tall wall, big screens only. (1090, 770) shifts to (1140, 820), tile (114, 82): row 82
        // is blocked from 117 to 120, rows 83 to 85 from 114 to 123, and columns 115 and 122 in
        // rows 83 to 85 are reopened as -101.
        placeMan(1090, 770, KIND_TALL_WALL, 27);

        // Par per hole, indexed 1 to 18 like holeX; the values add up to 48, which the scorecard
        // shows as its par total.
        this.par[1] = 3;
        this.par[2] = 3;
        this.par[3] = 2;
        this.par[4] = 3;
        this.par[5] = 2;
        this.par[6] = 3;
        this.par[7] = 2;
        this.par[8] = 4;
        this.par[9] = 2;
        this.par[10] = 3;
        this.par[11] = 3;
        this.par[12] = 2;
        this.par[13] = 3;
        this.par[14] = 2;
        this.par[15] = 3;
        this.par[16] = 2;
        this.par[17] = 4;
        this.par[18] = 2;


        // The offset has to return to 0 because placeMan and allocSprite also add it, and
        // startHole passes positions that already include it.
        mapOffsetX = 0;
        mapOffsetY = 0;
    } //end place objects

    /**
     * Resets one hole: clears timers, every hole's stroke count, all sprites and objects and the
     * low part of the tile grid, then places the ball, centres the camera on the hole's start and
     * loads nearby objects. wipeIn = 20 makes the next 20 frames open from closed bars. Advancing
     * holes inside paint does not call it, so scores carry from hole to hole.
     */
    void startHole(int thisHole) {
        currentHole = thisHole;
        holeState = 0;
        holeDone = 0;
        spareE = 0;
        shotState = 0; //ball in hole?
        wipeOut = 0;
        wipeIn = 20; //screen fade in amount

        spriteCount = 0;
        objCount = 0;

        for (int b = 1; b <= 18; b++) {
            strokes[b] = 0;
        }

        for (int b = 1; b <= maxSprites; b++) {
            clearSprite(sprites[b]);
        }

        for (int b = 1; b <= maxObjects; b++) {
            objType[b] = 0;
        }
        for (int b = 0; b <= 100; b++) {
            for (int x = 0; x <= 100; x++) {
                tileMap[b][x] = 0; //clear x,y array
            }
        }

        // Placed before placeObjects so the ball claims slot 1; resetCamera relies on that when it
        // sets spriteCount back to 1. holeX already includes the offset, and mapOffsetX is 0 here.
        ballIndex = placeMan(holeX[currentHole], holeY[currentHole], STATE_BALL, 102); //place ball and keep index

        // The camera has to be set before placeObjects, whose culling keeps only objects within
        // 250 px of this view.
        cameraX = holeX[currentHole] - (screenWidth / 2);
        cameraY = holeY[currentHole] - (screenHeight / 2);
        placeObjects(1);
    }// end start hole

    /**
     * Registers one map object near the camera in the first free slot and stamps its footprint
     * into tileMap; returns the slot, or 0 when culled or when all 350 slots are taken. The cull
     * test uses the raw coordinates, before the offset is added. Codes without a case below, such
     * as 115, are only stored and drawn.
     */
    int placeObject(int x, int y, int what) {
        // Skip objects outside the area around the camera.
        if (x < cameraX - cullMargin || x > cameraX + screenWidth + cullMargin || y < cameraY - cullMargin || y > cameraY + screenHeight + cullMargin) {
            return 0;
        }

        x += mapOffsetX; //add offset so center of screen is center of first image
        y += mapOffsetY;

        int tx = x / tileW;
        int ty = y / tileH;

        // Searching from slot 1 each call means slots freed by zeroing objType are reused before
        // higher ones.
        for (int a = 1; a <= maxObjects; a++) {
            if (objType[a] < 1) //if nothing there
            {
                objX[a] = (short) x; //register it
                objY[a] = (short) y;
                objType[a] = (byte) what;

                // Footprints run right and down from the tile holding (x, y). A footprint crossing
                // the grid edge throws, which is caught and printed; the slot stays registered
                // with the tiles already written.
                try {
                    if (what == 24) //fill 5x5 block tunnel
                    {
                        for (int aa = 0; aa <= 4; aa++) {
                            // -24 marks the block as rollable, since the ball bounces off any tile
                            // value of 0 or more.
                            tileMap[0 + tx + aa][0 + ty] = (byte) -what;
                        }
                        for (int aa = 0; aa <= 4; aa++) {
                            tileMap[0 + tx + aa][1 + ty] = (byte) -what;
                        }
                        for (int aa = 0; aa <= 4; aa++) {
                            tileMap[0 + tx + aa][2 + ty] = (byte) -what;
                        }
                        for (int aa = 0; aa <= 4; aa++) {
                            tileMap[0 + tx + aa][3 + ty] = (byte) -what;
                        }
                        for (int aa = 0; aa <= 4; aa++) {
                            tileMap[0 + tx + aa][4 + ty] = (byte) -what;
                        }
                    } //end tunnel c=24
                    if (what == 21) //straight wall x
                    {
                        for (int aa = 0; aa <= 3; aa++) {
                            tileMap[0 + tx + aa][0 + ty] = 1; //0+aa for x
                        }
                    } //end straight wall
                    if (what == 22) //straight wall y
                    {
                        for (int aa = 0; aa <= 3; aa++) {
                            tileMap[0 + tx][0 + ty + aa] = 1; //0+aa for y
                        }
                    } //end straight wall
                    if (what == 28) //boulder
                    {
                        for (int aa = 0; aa <= 1; aa++) {
                            tileMap[0 + tx + aa][0 + ty] = 1; //0+aa for x
                        }
                        for (int aa = 0; aa <= 1; aa++) {
                            tileMap[0 + tx + aa][1 + ty] = 1; //0+aa for x
                        }
                    } //end boulder

                    if (what == 31) //sand
                    {
                        for (int aa = 0; aa <= 1; aa++) {
                            tileMap[tx + aa][0 + ty] = -31; //0+aa for x
                        }
                        for (int aa = 0; aa <= 1; aa++) {
                            tileMap[tx + aa][1 + ty] = -31; //0+aa for x
                        }
                    } //end sand


                    // Bridge footprint; its bouncer is placed with the offset removed because
                    // placeMan adds mapOffsetX/Y itself.
                    if (what == 25) //bridge x
                    {
                        for (int aa = 0; aa <= 2; aa++) {
                            tileMap[0 + tx + aa][0 + ty] = 1; //0+aa for x
                        }
                        for (int aa = 0; aa <= 2; aa++) {
                            tileMap[0 + tx + aa][1 + ty] = -2; //0+aa for x
                        }
                        for (int aa = 3; aa <= 5; aa++) {
                            tileMap[0 + tx + aa][2 + ty] = -2; //0+aa for x
                        }
                        for (int aa = 3; aa <= 5; aa++) {
                            tileMap[0 + tx + aa][3 + ty] = 1; //0+aa for x
                        }

                        //add a bumper
                        placeMan(x - mapOffsetX, y - mapOffsetY, KIND_BOUNCER, 23);
                    } //end bridge

                } //end try
                catch (Exception e) {
                    System.out.println("error in putimage x=" + tx + " y=" + ty);
                }

                // Slopes mark only the tile holding their point, outside the try block, so an
                // out-of-range tile here throws to the caller.
                if (what >= 111 && what <= 114) {
                    tileMap[tx][ty] = (byte) -what;
                }

                // objCount is a high-water mark and never drops here.
                if (a >= objCount) {
                    objCount = a;
                }

                return a;
            } //end if empty found
        } //end for each

        return 0; //no space left
    } // end place object

    /**
     * Starts hole 1 and then sets holeState to 1 so paint shows the title instead of play; leaving
     * the title calls startHole(1) again.
     */
    void newGame() {
        startHole(1);
        retries = 3;
        pendingStrokes = 0;
        holeState = 1; //scrolling title screen
    }


    /**
     * Starts a new frame thread without touching running, and run loops only while running is
     * true.
     */
    public void start() {
        thread = new Thread(this);
        if (thread != null) {
            thread.start();
        }
    }

    /**
     * The loop repaints about every 66 ms (near 15 fps), sleeping only for whatever time the
     * repaint request did not use. It stops once running is cleared.
     */
    public void run() {
        while (running) {
            long lastMs = System.currentTimeMillis();
            // Because paint both updates and draws, play speed follows how many paint calls the
            // platform delivers for these requests.
            this.repaint();
            long elapsedMs = System.currentTimeMillis() - lastMs;
            try {
                if (elapsedMs < FRAME_DELAY_MS) {
                    Thread.sleep(FRAME_DELAY_MS - elapsedMs);
                }
            } catch (Exception e) {
                // Keep animation loop alive.
            }
        }
    }

    /**
     * Calling this advances the game by one frame, since paint changes state as well as drawing.
     */
    public void render(Graphics g) {
        paint(g);
    }

    /**
     * Turns key codes into held flags for paint to poll; the negative codes are the device's
     * arrow, centre and soft keys. Code -7 is handled first: it starts the end-of-game ad and
     * returns.
     */
    public void keyPressed(int keyCode) {
        if (!running) {
            return;
        }

        if (keyCode == -7) {
            showEndAd();
            return;
        }
        switch (keyCode) {
            case KEY_NUM0:
                key0Held = true;
                break;
            case KEY_NUM1:
                key1Held = true;
                break;
            case KEY_NUM2:
                key2Held = true;
                break;
            case KEY_NUM3:
                key3Held = true;
                break;
            case KEY_NUM4:
                key4Held = true;
                break;
            case KEY_NUM5:
                key5Held = true;
                break;
            case KEY_NUM6:
                key6Held = true;
                break;
            case KEY_NUM7:
                key7Held = true;
                break;
            case KEY_NUM8:
                key8Held = true;
                break;
            case KEY_NUM9:
                key9Held = true;
                break;
            case KEY_STAR:
                starHeld = true;
                break;
            case KEY_POUND:
                hashHeld = true;
                break;
            case -1:
                upHeld = true;
                break;
            case -2:
                downHeld = true;
                break;
            case -3:
                leftHeld = true;
                break;
            case -4:
                rightHeld = true;
                break;
            case -5:
                // Codes -5 and 32 both act as select; paint counts selectHeld into selectTicks.
                selectHeld = true;
                selectLatched = true;
                break;
            case -6:
                leftSoftHeld = true;
                break;
            case -7:
                rightSoftHeld = true;
                break;
            case -8:
                // Codes -8 and 8 both map to clearHeld.
                clearHeld = true;
                break;
            case 8:
                clearHeld = true;
                break;
            case 32:
                selectHeld = true;
                selectLatched = true;
                break;
        }
    }

    /**
     * Mirrors keyPressed, and also drops events while running is false, so a key released during a
     * pause stays marked as held until it is pressed and released again.
     */
    public void keyReleased(int keyCode) {
        if (!running) {
            return;
        }
        switch (keyCode) {
            case KEY_NUM0:
                key0Held = false;
                break;
            case KEY_NUM1:
                key1Held = false;
                break;
            case KEY_NUM2:
                key2Held = false;
                break;
            case KEY_NUM3:
                key3Held = false;
                break;
            case KEY_NUM4:
                key4Held = false;
                break;
            case KEY_NUM5:
                key5Held = false;
                break;
            case KEY_NUM6:
                key6Held = false;
                break;
            case KEY_NUM7:
                key7Held = false;
                break;
            case KEY_NUM8:
                key8Held = false;
                break;
            case KEY_NUM9:
                key9Held = false;
                break;
            case KEY_STAR:
                starHeld = false;
                break;
            case KEY_POUND:
                hashHeld = false;
                break;
            case -1:
                upHeld = false;
                break;
            case -2:
                downHeld = false;
                break;
            case -3:
                leftHeld = false;
                break;
            case -4:
                rightHeld = false;
                break;
            case -5:
                selectHeld = false;
                selectLatched = false;
                break;
            case -6:
                leftSoftHeld = false;
                break;
            case -7:
                rightSoftHeld = false;
                break;
            case -8:
                clearHeld = false;
                break;
            case 8:
                clearHeld = false;
                break;
            case 32:
                selectHeld = false;
                selectLatched = false;
                break;
        }

    }

    /**
     * Zeroes velocity only; position and fixed-point fields keep their values.
     */
    void resetSprite(Sprite sprite) {
        sprite.velX = 0;
        sprite.velY = 0;

    }

    /**
     * Every state change stops the sprite and restarts its frame counter at 0; the phase code in
     * paint increments frame before testing it, so frame 1 is the first frame in the new state.
     */
    void setSpriteState(Sprite sprite, int state) {
        resetSprite(sprite);
        sprite.state = (byte) state;
        sprite.frame = 0;
    }

    /**
     * State 0 frees the slot for allocSprite and hides it from the draw loop; image 0 is the blank
     * image.
     */
    void clearSprite(Sprite sprite) {
        sprite.state = 0;
        sprite.imageIndex = 0;
    }

    /**
     * Allocates a sprite of the given kind and image, then stamps tiles for wall kinds or adds the
     * pin's base object; returns the slot, or 0 for wall kinds on small screens. Unlike
     * placeObject it does not cull, so each placeObjects run adds all 18 pin sprites and, on big
     * screens, both wall sprites: with the ball and one bouncer that is 22 of the 25 slots.
     */
    int placeMan(int x, int y, int kind, int image) {
        if (bigScreen < 1) {
            if (kind == KIND_WIDE_WALL) {
                return 0;
            }
            if (kind == KIND_TALL_WALL) {
                return 0;
            }
        }

        // allocSprite adds the offset to the sprite position on its own, so the sprite and the
        // tiles below use the same shifted point.
        int spriteIndex = allocSprite(x, y, kind);
        x += mapOffsetX; //add offset
        y += mapOffsetY;
        int tx = x / tileW;
        int ty = y / tileH;
        sprites[spriteIndex].imageIndex = (short) image;

        try {
            // Wide wall footprint: three full rows of eight tiles, with tile columns 3 and 4
            // reopened as -101 so the ball can roll through them.
            if (kind == KIND_WIDE_WALL) {
                for (int aa = 0; aa <= 7; aa++) {
                    tileMap[0 + tx + aa][0 + ty] = 1;
                }

                for (int aa = 0; aa <= 7; aa++) {
                    tileMap[0 + tx + aa][1 + ty] = 1;
                }

                for (int aa = 0; aa <= 7; aa++) {
                    tileMap[0 + tx + aa][2 + ty] = 1;
                }

                for (int aa = 0; aa <= 2; aa++) {
                    tileMap[3 + tx][0 + ty + aa] = -101;
                }

                for (int aa = 0; aa <= 2; aa++) {
                    tileMap[4 + tx][0 + ty + aa] = -101;
                }

            } //end wide wall

            // Tall wall footprint: a short top row at columns 3 to 6, three full rows of ten below
            // it, and columns 1 and 8 of those rows reopened as -101.
            if (kind == KIND_TALL_WALL) {
                for (int aa = 3; aa <= 6; aa++) {
                    tileMap[0 + tx + aa][0 + ty] = 1;
                }

                for (int aa = 0; aa <= 9; aa++) {
                    tileMap[0 + tx + aa][1 + ty] = 1;
                }

                for (int aa = 0; aa <= 9; aa++) {
                    tileMap[0 + tx + aa][2 + ty] = 1;
                }

                for (int aa = 0; aa <= 9; aa++) {
                    tileMap[0 + tx + aa][3 + ty] = 1;
                }

                for (int aa = 1; aa <= 3; aa++) {
                    tileMap[1 + tx][0 + ty + aa] = -101;
                }

                for (int aa = 1; aa <= 3; aa++) {
                    tileMap[8 + tx][0 + ty + aa] = -101;
                }

            } //end tall wall

            // Subtracts the offset because placeObject adds it again; the base object lands 4 px
            // left and 3 px up of the pin and uses the pin's image code, 115 in every call in
            // placeObjects.
            if (kind == KIND_PIN) {
                placeObject(x - 4 - mapOffsetX, y - 3 - mapOffsetY, image);
            }
        } catch (Exception e) {
            System.out.println("error in newman x=" + tx + " y=" + ty);
        }
        return spriteIndex;
    } //end new man

    /**
     * Takes the first slot with state below 1, sets its position with the offset and a per-type
     * draw offset, then sets its state, which also zeroes velocity and frame; returns 0 when all
     * 25 are in use. Example: the ball gets draw offset (3, 4), so its image is drawn 3 px left
     * and 4 px above its point.
     */
    int allocSprite(int x, int y, int type) {

        x += mapOffsetX; //add offset
        y += mapOffsetY;

        for (int a = 1; a <= maxSprites; a++) {
            if (sprites[a].state < 1) {
                sprites[a].posX = (short) x;
                sprites[a].posY = (short) y;
                sprites[a].offsetX = 0;
                sprites[a].offsetY = 0;

                if (type == STATE_BALL) {
                    sprites[a].offsetX = 3;
                    sprites[a].offsetY = 4;
                }
                if (type == KIND_TREE) {
                    sprites[a].offsetX = 15;
                    sprites[a].offsetY = 22;
                }
                if (type == KIND_PIN) {
                    // This image is replaced by placeMan's image argument, and paint resets pins
                    // to 116 every frame.
                    sprites[a].imageIndex = 116;
                    sprites[a].offsetX = 15;
                    sprites[a].offsetY = 22;
                }
                if (type == KIND_BUMPER) {
                    sprites[a].offsetX = 25;
                    sprites[a].offsetY = 13;
                }

                setSpriteState(sprites[a], type);

                if (a > spriteCount) {
                    spriteCount = a;
                }
                return a;
            } //end if its empty
        } //end for each sprite
        return 0; //no space left
    } // end new man

    /**
     * Puts the sprite at (startX, startY); each pass writes the same point, and the loop ends
     * early when that tile is 0 or negative.
     */
    void findSpot(Sprite sprite, int startX, int startY) {

        for (int cc = 1; cc <= tileW; cc++) {
            sprite.posX = (short) startX;
            sprite.posY = (short) startY;
            if (tileMap[sprite.posX / tileW][sprite.posY / tileH] <= 0) {
                break;
            }
        }
    }

    /**
     * Adds to pendingStrokes, which newGame resets to 0.
     */
    void addStrokes(int num) {
        pendingStrokes += num;
    }

    /**
     * Reloads the object list around the current camera: records the camera as the new checkpoint,
     * frees every sprite except the ball, empties objects up to objCount and reruns placeObjects.
     * spriteCount = 1 relies on the ball sitting in slot 1. tileMap is not cleared here, so tiles
     * stamped by objects now outside the cull area keep their values.
     */
    void resetCamera() {
        checkpointX = cameraX;
        checkpointY = cameraY;

        for (int a = 1; a <= spriteCount; a++) {
            if (a != ballIndex) {
                clearSprite(sprites[a]);
            }
        }
        for (int a = 1; a <= objCount; a++) {
            objType[a] = 0;
        }
        spriteCount = 1;
        objCount = 0;
        placeObjects(1);
    }

    /**
     * Runs one game frame and draws it: advances the tick counters, picks a mode from frameCount
     * and holeState (startup, play or title), then overlays the wipes, the holed-ball sequence,
     * the final score and the retry sequence, and copies the back buffer to g. Every call moves
     * the game on.
     */
    public void paint(Graphics g) {
        // Scratch values reused for coordinates and digits across the blocks below; each block
        // sets them before reading them.
        int spare0 = 0;
        int spare1 = 0;
        int spare2 = 0;
        int spare3 = 0;
        int spare4 = 0;

        frameCount++;
        // Counters wrap from N back to 1, never to 0.
        tick2++;
        if (tick2 > 2) {
            tick2 = 1;
        }
        tick5++;
        if (tick5 > 5) {
            tick5 = 1;
        }
        tick10++;
        if (tick10 > 10) {
            tick10 = 1;
        }
        tick12++;
        if (tick12 > 12) {
            tick12 = 1;
        }
        tick20++;
        if (tick20 > 20) {
            tick20 = 1;
        }
        tick30++;
        if (tick30 > 30) {
            tick30 = 1;
        }
        tick40++;
        if (tick40 > 40) {
            tick40 = 1;
        }
        tick50++;
        if (tick50 > 50) {
            tick50 = 1;
        }
        tick100++;
        if (tick100 > 100) {
            tick100 = 1;
        }
        tick200++;
        if (tick200 > 200) {
            tick200 = 1;
        }

        // The first two frames show the startup image: frame 1 creates sprites, the back buffer
        // and the game, and frame 2 loads every other image, so no other mode draws before the
        // images exist.
        if (frameCount <= 2) { //first two frames only - load images

            if (frameCount == 1) {

                // Screens wider than 130 px get the big image set, the events object and the wall
                // sprites.
                if (screenWidth > 130) {
                    bigScreen = 1;
                }

                for (int n1 = 0; n1 <= maxSprites; n1++) {
                    sprites[n1] = new Sprite();
                }
                random = new Random();

                backImage = Image.createImage(screenWidth, screenHeight);
                backBuffer = backImage.getGraphics();

                if (bigScreen > 0) {
                    events = new GameEvents();
                }

                try {
                    images[10] = Image.createImage("/startup.png");
                } catch (Exception e) {
                }

                // newGame calls startHole and so needs the sprites created just above.
                newGame();
            } //end if screen 1


            // Drawn on both startup frames; the offsets of 60 and 17 centre an image 120 by 34 px.
            backBuffer.drawImage(images[10], screenWidth / 2 - 60, screenHeight / 2 - 17, 20);


            if (frameCount == 2) {
                loadImages();
            }

        } else if (holeState <= 0) {



            // The clamp runs before this frame's ball logic, which may move the camera again
            // before anything is drawn.
            if (cameraX < mapLeft) {
                cameraX = mapLeft;
            }
            if (cameraY < mapTop) {
                cameraY = mapTop;
            }

            backBuffer.setColor(2254336);
            backBuffer.fillRect(0, 0, screenWidth, screenHeight); //dark green

            if (selectHeld) {
                selectTicks++;
            } else {
                selectTicks = 0;
            }
            if (key5Held) {
                key5Ticks++;
            } else {
                key5Ticks = 0;
            }

            // STATE_BALL is the placement phase at the start of a hole.
            if (sprites[ballIndex].state == STATE_BALL) {
                sprites[ballIndex].frame++;
                // On the first placement frame the ball is put on the hole's start point, with the
                // aim point 5 px left of it and 20 px below.
                if (sprites[ballIndex].frame == 1) {
                    sprites[ballIndex].posX = (short) holeX[currentHole];
                    sprites[ballIndex].posY = (short) holeY[currentHole];
                    sprites[ballIndex].imageIndex = 102;
                    aimX = sprites[ballIndex].posX - 5;
                    aimY = sprites[ballIndex].posY + 20; //default shot aim, down
                }
                // ball is being placed
                short ballStartX = sprites[ballIndex].posX;
                short ballStartY = sprites[ballIndex].posY;

                // Direction flags map to axes: leftHeld or key 4 moves -x,
                // rightHeld or key 6 moves +x, upHeld or key 2 moves -y, and downHeld or key 8
                // moves +y. The aim code below uses the same mapping.
                if (leftHeld || key4Held) {
                    // Each axis is moved and checked on its own, so the ball can slide along the
                    // edge of a sand patch. Example: ball at x 300 with right held moves to 303;
                    // if that tile is not -31 it goes back to 300.
                    sprites[ballIndex].posX -= 3;
                }
                if (rightHeld || key6Held) {
                    sprites[ballIndex].posX += 3;
                }
                //undo ball left/right move unless the new spot is sand
                if (tileMap[sprites[ballIndex].posX / tileW][sprites[ballIndex].posY / tileH] != -31)
                {
                    sprites[ballIndex].posX = ballStartX;
                }

                if (upHeld || key2Held) {
                    sprites[ballIndex].posY -= 3;
                }
                if (downHeld || key8Held) {
                    sprites[ballIndex].posY += 3;
                }
                //undo ball up/down move unless the new spot is sand
                if (tileMap[sprites[ballIndex].posX / tileW][sprites[ballIndex].posY / tileH] != -31)
                {
                    sprites[ballIndex].posY = ballStartY;
                }

                // Switching to STATE_AIM here makes the aim block below run in this same frame;
                // setting both counters to 2 keeps that block from also taking this press as the
                // shot.
                if (selectTicks == 1 || key5Ticks == 1) {
                    selectTicks = 2;
                    key5Ticks = 2;
                    setSpriteState(sprites[ballIndex], STATE_AIM);
                } //start drag ball to aim                               


                // The aim point moves with the same keys as the ball, and the camera follows the
                // aim point rather than the ball.
                if (leftHeld || key4Held) {
                    aimX -= 3;
                }
                if (rightHeld || key6Held) {
                    aimX += 3;
                }
                if (upHeld || key2Held) {
                    aimY -= 3;
                }
                if (downHeld || key8Held) {
                    aimY += 3;
                }

                cameraX = aimX - (screenWidth / 2);
                cameraY = aimY - (screenHeight / 2);



            } //end ball placing


            if (sprites[ballIndex].state == STATE_AIM) //aim and shoot
            {
                sprites[ballIndex].frame++;
                // On entering aim, which also happens whenever a shot comes to rest, the cursor
                // restarts 5 px right of the ball and 10 px below it.
                if (sprites[ballIndex].frame == 1) {
                    aimX = sprites[ballIndex].posX + 5;
                    aimY = sprites[ballIndex].posY + 10;
                } //set aim at start of aim


                if (leftHeld || key4Held) {
                    aimX -= aimStep;
                }
                if (rightHeld || key6Held) {
                    aimX += aimStep;
                }
                if (upHeld || key2Held) {
                    aimY -= aimStep;
                }
                if (downHeld || key8Held) {
                    aimY += aimStep;
                }

                // The step is compared after this frame's move. Example: holding right from a step
                // of 1 moves 1, 2, 2, 3, 3 and so on pixels per frame, up to 10.
                if (tick2 == 1) //speed up the aim cursor every other frame
                {
                    if (aimX == lastAimX && aimY == lastAimY) {
                        aimStep = 1;
                    } else {
                        aimStep++;
                    }
                    if (aimStep > 10) {
                        aimStep = 10;
                    }
                }

                cameraX = aimX - (screenWidth / 2);
                cameraY = aimY - (screenHeight / 2); //scroll to aim point


                lastAimX = aimX;
                lastAimY = aimY;

                // The ball leaves on the far side from the cursor, because shotDx/shotDy are ball
                // minus aim; each shot adds one to the current hole's strokes.
                if (selectTicks == 1 || key5Ticks == 1) {
                    if (bigScreen > 0) {
                        events.onShot();
                    }
                    selectTicks = 2;
                    key5Ticks = 2;
                    strokes[currentHole]++;
                    setSpriteState(sprites[ballIndex], STATE_FLY);

                    // Shot power comes from the gap between the ball and the aim point, which is
                    // set each frame by the aim drawing below. Aiming 20 px above the ball gives
                    // velY 500, which is 5 px per sub-step and 20 px in the first frame.
                    sprites[ballIndex].velX = (short) (shotDx * 25);
                    sprites[ballIndex].velY = (short) (shotDy * 25);

                } //start fly ball

            } //end AIMing


            //move the ball (4 steps per frame)
            if (sprites[ballIndex].state == STATE_FLY) {

                // Frame 1 seeds the fixed-point position from the pixel position; in that frame
                // each sub-step reseeds it, dropping fractions, and from frame 2 on the fractions
                // carry over between sub-steps.
                sprites[ballIndex].frame++;
                for (int n1 = 1; n1 <= 4; n1++) {

                    if (sprites[ballIndex].frame == 1) {
                        sprites[ballIndex].fixedX = sprites[ballIndex].posX * 100;
                        sprites[ballIndex].fixedY = sprites[ballIndex].posY * 100; //to keep accurate fractions
                    }

                    //save original ball position before move
                    int oldX = sprites[ballIndex].fixedX;
                    int oldY = sprites[ballIndex].fixedY;


                    //move ball x
                    sprites[ballIndex].fixedX += sprites[ballIndex].velX;
                    sprites[ballIndex].posX = (short) (sprites[ballIndex].fixedX / 100);
                    // A tile of 0 or more blocks: the x move is undone and velX is reversed at 80
                    // %. Example: velX 500 into a wall becomes -400. x and y are tested
                    // separately, so a hit on one axis leaves the other moving.
                    if (tileMap[sprites[ballIndex].posX / tileW][sprites[ballIndex].posY / tileH] >= 0) {
                        sprites[ballIndex].fixedX = oldX; //restore original position
                        sprites[ballIndex].velX = (short) (-sprites[ballIndex].velX * 80 / 100); //slow x
                    }

                    sprites[ballIndex].posX = (short) (sprites[ballIndex].fixedX / 100); //still set posx


                    //move ball y
                    sprites[ballIndex].fixedY += sprites[ballIndex].velY;
                    sprites[ballIndex].posY = (short) (sprites[ballIndex].fixedY / 100);
                    if (tileMap[sprites[ballIndex].posX / tileW][sprites[ballIndex].posY / tileH] >= 0) {
                        sprites[ballIndex].fixedY = oldY; //restore original position
                        sprites[ballIndex].velY = (short) (-sprites[ballIndex].velY * 80 / 100); //slow y
                    }

                    sprites[ballIndex].posY = (short) (sprites[ballIndex].fixedY / 100);

                    // Integer division by 4 gives 0 only for speeds from -3 to 3 on both axes; the
                    // ball then goes back to aim and setSpriteState zeroes its velocity, so the
                    // remaining sub-steps do not move it.
                    if (sprites[ballIndex].velX / 4 == 0 && sprites[ballIndex].velY / 4 == 0) {
                        setSpriteState(sprites[ballIndex], STATE_AIM);
                    }

                    // The camera follows the ball during flight.
                    cameraX = sprites[ballIndex].posX - (screenWidth / 2);
                    cameraY = sprites[ballIndex].posY - (screenHeight / 2);


                } //end 4 times per loop
                // Friction once per frame takes 8 % off each axis with truncation. Example: 500
                // becomes 460, then 423.
                sprites[ballIndex].velY *= 92;
                sprites[ballIndex].velY /= 100; //slow y
                sprites[ballIndex].velX *= 92;
                sprites[ballIndex].velX /= 100; //slow x


                // Slopes act on the tile where the ball ends the frame, adding 12 per frame in
                // their direction up to about 1200: -111 pushes up, -112 right, -113 down, -114
                // left.
                byte px = tileMap[sprites[ballIndex].posX / tileW][sprites[ballIndex].posY / tileH];
                //slope tiles push the ball
                if (px == -111 && sprites[ballIndex].velY > -1200) {
                    sprites[ballIndex].velY -= 12;
                }
                if (px == -112 && sprites[ballIndex].velX < 1200) {
                    sprites[ballIndex].velX += 12;
                }
                if (px == -113 && sprites[ballIndex].velY < 1200) {
                    sprites[ballIndex].velY += 12;
                }
                if (px == -114 && sprites[ballIndex].velX > -1200) {
                    sprites[ballIndex].velX -= 12;
                }

            } //end fly ball



            //reload map objects when the camera moves too far from where they were loaded
            if (cameraX > checkpointX + (cullMargin - screenHeight) || cameraX < checkpointX - (cullMargin - screenHeight) ||
                    cameraY > checkpointY + (cullMargin - screenHeight) || cameraY < checkpointY - (cullMargin - screenHeight)) {
                // Example: on a 208 px tall screen the allowed drift is 250 - 208 = 42 px on
                // either axis before resetCamera rebuilds the object list.
                resetCamera();
            }


            // Objects are drawn in slot order, so later slots cover earlier ones. Code 31 is
            // filled with a plain colour instead of an image, and code 24 draws its image four
            // times at 25 px steps to cover 50 by 50 px.
            for (int a1 = 1; a1 <= objCount; a1++) {



                if (objType[a1] == 31) {
                    backBuffer.setColor(2254336); //dark green
                    backBuffer.fillRect(objX[a1] - cameraX, objY[a1] - cameraY, 20, 20);
                } else {
                    if (objType[a1] == 24) {
                        for (int a2 = 0; a2 <= 25; a2 = a2 + 25) {
                            for (int a3 = 0; a3 <= 25; a3 = a3 + 25) {
                                backBuffer.drawImage(images[objType[a1]],
                                        a2 + (objX[a1] - cameraX), a3 + objY[a1] - cameraY, 20);
                            }
                        }
                    } else {
                        backBuffer.drawImage(images[objType[a1]],
                                objX[a1] - cameraX, objY[a1] - cameraY, 20);
                    }
                } //end if not sand

            } //end for each object


            // The entry box is within 4 px on x and 3 px on y, exclusive. A ball caught in it gets
            // velocity (600, -600), that is 6 px right and 6 px up per sub-step, and its
            // fixed-point position is reseeded so the next sub-step starts from the exit.
            for (int n1 = 1; n1 <= 5; n1 = n1 + 2) {
                backBuffer.drawImage(images[115], pathX[n1] - 4 - cameraX, pathY[n1] - 3 - cameraY, 20);

                if (sprites[ballIndex].posX + 4 > pathX[n1] && sprites[ballIndex].posX - 4 < pathX[n1]
                        && sprites[ballIndex].posY + 3 > pathY[n1] && sprites[ballIndex].posY - 3 < pathY[n1]) {
                    sprites[ballIndex].posX = (short) pathX[n1 + 1];
                    sprites[ballIndex].posY = (short) pathY[n1 + 1]; //move ball

                    sprites[ballIndex].velX = 600;
                    sprites[ballIndex].velY = -600;

                    sprites[ballIndex].fixedX = sprites[ballIndex].posX * 100;
                    sprites[ballIndex].fixedY = sprites[ballIndex].posY * 100; //to keep accurate fractions

                }
            } //end paths


            // Draws every active sprite at its point minus its draw offset, then runs the extra
            // logic for bouncers and pins, whose states are above 100.
            for (int n1 = 1; n1 <= spriteCount; n1++) //draw and handle sprites
            {
                if (sprites[n1].state > 0) {
                    backBuffer.drawImage(images[sprites[n1].imageIndex],
                            sprites[n1].posX - sprites[n1].offsetX - cameraX,
                            sprites[n1].posY - sprites[n1].offsetY - cameraY, 20);

                    if (sprites[n1].state > 100) {

                        if (sprites[n1].state == KIND_BOUNCER) {
                            spare1 = 0;
                            // The contact box spans 40 px right and 25 px down from the bouncer's
                            // point. Each contact frame pushes the ball 8 px right, lowers velY by
                            // 5 and hands the ball any velocity the bouncer stored on the previous
                            // contact frame.
                            if (sprites[ballIndex].posX > sprites[n1].posX && sprites[ballIndex].posX < sprites[n1].posX + 40
                                    && sprites[ballIndex].posY > sprites[n1].posY && sprites[ballIndex].posY < sprites[n1].posY + 25) {
                                spare1 = 1; //sprite contacts bumper
                                sprites[ballIndex].posX += 8;
                                sprites[ballIndex].fixedX = sprites[ballIndex].posX * 100; //move ball along bumper
                                sprites[ballIndex].velY -= 5;

                                if (sprites[n1].velX != 0) {
                                    sprites[ballIndex].velX = sprites[n1].velX;
                                } //throw last bounce

                                sprites[n1].velX = sprites[ballIndex].velX; //throw ball out next time
                                //handle approaching from right
                                if (sprites[ballIndex].posX > sprites[n1].posX + 30 && sprites[ballIndex].posY < sprites[n1].posY + 15) {
                                    sprites[ballIndex].posX += 10;
                                    sprites[ballIndex].posY = (short) (sprites[n1].posY + 30); //move to bottom of bumper
                                    sprites[ballIndex].velY -= 300;
                                }

                                sprites[ballIndex].fixedY = sprites[ballIndex].posY * 100;
                                sprites[ballIndex].fixedX = sprites[ballIndex].posX * 100; //to keep accurate fractions
                            } //end if sprite contacts bumper

                            // The stored velocity is cleared on any frame without contact, so the
                            // next pass starts fresh.
                            if (spare1 == 0) {
                                sprites[n1].velX = 0; //stop bumper
                            }

                        } //end bumper


                        // Pin draw settings are reapplied every frame, overriding what allocSprite
                        // and placeMan set.
                        if (sprites[n1].state == KIND_PIN) {
                            sprites[n1].offsetX = 15;
                            sprites[n1].offsetY = 26;
                            sprites[n1].imageIndex = 116;
                            if (bigScreen < 1) {
                                sprites[n1].imageIndex = 0;
                            }

                            if (sprites[ballIndex].posX + 30 > sprites[n1].posX && sprites[ballIndex].posX - 30 < sprites[n1].posX
                                    && sprites[ballIndex].posY + 30 > sprites[n1].posY && sprites[ballIndex].posY - 30 < sprites[n1].posY) {
                                sprites[n1].imageIndex = 0; //hide flag when the ball is near
                            }

                            // The cup counts as reached when the ball is within 4 px of the pin on
                            // both axes and slow enough to drop. Setting shotState to 1 starts the
                            // scoring sequence below.
                            if (sprites[ballIndex].posX + 4 > sprites[n1].posX && sprites[ballIndex].posX - 4 < sprites[n1].posX
                                    && sprites[ballIndex].posY + 4 > sprites[n1].posY && sprites[ballIndex].posY - 4 < sprites[n1].posY) {
                                // Speed is the average of the absolute velocities. Example: velX
                                // 30 and velY 0 give 15, under 20, so the ball drops; velX 50
                                // gives 25 and it rolls on. The STATE_HOLED test blocks a second
                                // trigger, and the shotState set here is handled later in this
                                // same frame.
                                if ((Math.abs(sprites[ballIndex].velX) + Math.abs(sprites[ballIndex].velY)) / 2 < 20
                                        && sprites[ballIndex].state != STATE_HOLED) {


                                    shotState = 1; //ball reached the hole

                                    if (bigScreen > 0) {
                                        events.onHoled();
                                    }

                                }
                            } //end if flagpole hit
                        } //end pin
                    } //end extra flags




                } //end if sprite on
            } //end for each sprite




            if (sprites[ballIndex].state == STATE_BALL) {
                //draw drop marker over the ball
                backBuffer.drawImage(images[11], sprites[ballIndex].posX - 20 - cameraX, sprites[ballIndex].posY - 25 - cameraY, 20);
            }

            if (sprites[ballIndex].state == STATE_AIM) //aim and shoot
            {
                backBuffer.drawImage(images[103], aimX - 2 - cameraX, aimY - 4 - cameraY, 20);

                //draw dotted shot line from the ball away from the aim point
                shotDx = sprites[ballIndex].posX - aimX;
                shotDy = sprites[ballIndex].posY - aimY;

                // Dots sit at one half, one, one and a half and two times the ball-to-aim offset,
                // on the far side of the ball. Example: cursor 10 px left of the ball gives shotDx
                // 10, dots at +5, +10, +15 and +20 px, and a shot starting at velX 250.
                for (int dc = 1; dc <= 4; dc++) {
                    int dx = sprites[ballIndex].posX + shotDx * dc / 2;
                    int dy = sprites[ballIndex].posY + shotDy * dc / 2;
                    backBuffer.drawImage(images[101], dx - 2 - cameraX, dy - 4 - cameraY, 20);
                } //end for each dot in line

            } //end AIMing


            //draw stroke count
            spare0 = 1; //x
            // Strokes label sits at the bottom left with two digits 56 and 64 px in. Example: 12
            // strokes draws digits 1 and 2.
            spare1 = screenHeight - 14; //y
            byte holeStrokes = strokes[currentHole];
            spare3 = holeStrokes / 10;
            spare4 = holeStrokes - spare3 * 10; //split strokes into left and right digits


            backBuffer.drawImage(images[19], spare0, spare1, 20);
            backBuffer.drawImage(digits[spare3], spare0 + 56, spare1, 20);
            backBuffer.drawImage(digits[spare4], spare0 + 56 + 8, spare1, 20);

            //draw Par
            spare0 = screenWidth - 37;
            spare1 = screenHeight - 14;
            // Par is drawn as a single digit; every par value set in placeObjects is 2 to 4.
            spare2 = par[currentHole];
            backBuffer.drawImage(images[18], spare0, spare1, 20);
            backBuffer.drawImage(digits[spare2], spare0 + 27, spare1, 20);

        } else if (holeState == 1 || holeState > 0) //title screen
        {
            // holeState 1 is the first title frame; it starts a 20-frame wipe-in.
            if (holeState == 1) {
                wipeIn = 20;
                sceneTicks = 0;
            }

            if (holeState > 0 && holeState <= 100) //scrolling title screen
            {
                // Setting 99 before the increment further down holds holeState at 100 while the
                // title waits; the stripes move 1 px left per frame and wrap every 50 px.
                holeState = 99;
                scrollX--;
                if (scrollX < -50) {
                    scrollX += 50;
                }

                //scroll green stripy lines
                for (int a = scrollX; a <= screenWidth; a += 50) {
                    for (int b = 0; b <= screenHeight; b += 25) {
                        backBuffer.drawImage(images[24], a, b, 20);
                        backBuffer.drawImage(images[24], a + 25, b, 20);
                    }

                    if (bigScreen > 0) {
                        backBuffer.drawImage(images[30], a, screenHeight - 40, 20); //flowers
                        backBuffer.drawImage(images[29], a, screenHeight - 60, 20); //flowers
                    }

                } //end for each

                //draw border top/bottom
                for (int a = 0; a <= screenWidth; a = a + 40) {
                    backBuffer.drawImage(images[21], a, 0, 20);
                    backBuffer.drawImage(images[21], a, screenHeight - 11, 20);
                }

                //draw border left/right
                for (int b = 0; b <= screenHeight; b = b + 40) {
                    backBuffer.drawImage(images[22], 0, b, 20);
                    backBuffer.drawImage(images[22], screenWidth - 11, b, 20);
                }

                if (bigScreen > 0) {
                    backBuffer.drawImage(images[1], screenWidth / 2 - 52, screenHeight / 2 - 47, 20); //title for large screen
                } else {
                    backBuffer.drawImage(images[1], screenWidth / 2 - 35, screenHeight / 2 - 36, 20); //title for small screen
                }


                // Key 1 moves to 101; from then on the title is no longer redrawn, since holeState
                // is above 100.
                if (key1Held) {
                    holeState = 101;
                }
            } //end scroll



            //title dismissed: wipe out, then start hole 1
            if (holeState > 100) {
                // At 101 the wipe-out starts; at 120, 19 frames later, startHole(1) sets holeState
                // to 0, which also stops the increment below.
                if (holeState == 101) {
                    wipeOut = 1;
                }
                if (holeState == 120) {
                    startHole(1);
                }
            }



            if (holeState > 0) {
                holeState++;
            }

        } //end title screen


        //wipe or eye-zoom into hole
        if (frameCount > 2) {



            // Bars grow 10 px tall at top and bottom and 8.7 px wide at the sides per frame.
            // Example: wipeOut 11 gives 110 px and 95 px bars, enough to cover a 176 by 208
            // screen.
            if (wipeOut > 0) {

                wipeOut++;

                spare0 = wipeOut * 100;
                spare2 = wipeOut * 87 / 10;
                spare3 = spare0 / 10;

                backBuffer.setColor(17527);
                backBuffer.fillRect(0, 0, screenWidth, spare3); //top
                backBuffer.fillRect(0, screenHeight - spare3, screenWidth, spare3); //bottom

                backBuffer.fillRect(0, 0, spare2, screenHeight); //left
                backBuffer.fillRect(screenWidth - spare2, 0, spare2, screenHeight); //right

            } //end wipe out


            // wipeIn counts down from 20 to 0, so the first bars are 190 px and 165 px and shrink
            // by the same steps, opening the view.
            if (wipeIn > 0) {

                wipeIn--;

                spare0 = wipeIn * 100;
                spare2 = wipeIn * 87 / 10;
                spare3 = spare0 / 10;

                backBuffer.setColor(17527);
                backBuffer.fillRect(0, 0, screenWidth, spare3); //top
                backBuffer.fillRect(0, screenHeight - spare3, screenWidth, spare3); //bottom

                backBuffer.fillRect(0, 0, spare2, screenHeight); //left
                backBuffer.fillRect(screenWidth - spare2, 0, spare2, screenHeight); //right

            } //end wipe in

        }






        //ball in the hole
        if (shotState > 0) {
            // While the sequence runs the ball is kept in STATE_HOLED with the blank image, so the
            // flight and aim code skip it.
            sprites[ballIndex].state = (byte) STATE_HOLED;
            sprites[ballIndex].imageIndex = 0; //remove ball

            if (shotState == 1) {
                // The scorecard starts 20 px from the left and 25 px above the middle of the
                // screen.
                scoreX = 20;
                scoreY = screenHeight / 2 - 25;
                scoreTicks = 1;
            } //start scores

            if (shotState > 10 && shotState < 90) //strokes text
            {

                // Difference from par, made positive for the digits. Example: 5 strokes on par 3
                // gives 2, drawn after the over-par image at the centre plus 40 px.
                spare1 = strokes[currentHole] - par[currentHole];
                if (spare1 < 0) {
                    spare1 = -1 * spare1;
                }

                spare2 = spare1 / 10;
                spare3 = spare1 - spare2 * 10; //split strokes into left and right digits
                spare4 = screenWidth / 2 + 40; //x

                // A hole in one is tested first and exact par second, and neither of those two
                // draws a number.
                if (strokes[currentHole] == 1) {
                    backBuffer.drawImage(images[12], screenWidth / 2 - 40, screenHeight / 2 - 40, 20);
                } else if (strokes[currentHole] == par[currentHole])
                {
                    backBuffer.drawImage(images[13], screenWidth / 2 - 40, screenHeight / 2 - 40, 20);
                } else if (strokes[currentHole] < par[currentHole]) {
                    backBuffer.drawImage(images[14], screenWidth / 2 - 40 - 20, screenHeight / 2 - 40 - 17, 20);
                } else if (strokes[currentHole] > par[currentHole]) {
                    backBuffer.drawImage(images[15], screenWidth / 2 - 40 - 20, screenHeight / 2 - 40 - 17, 20);
                }

                if (strokes[currentHole] != 1 && strokes[currentHole] != par[currentHole]) {
                    if (spare2 > 0) {
                        backBuffer.drawImage(digits[spare2], spare4, screenHeight / 2 - 40 - 17, 20);
                        spare4 = spare4 + 9;
                    }
                    backBuffer.drawImage(digits[spare3], spare4, screenHeight / 2 - 40 - 17, 20);
                }


                //scorecard scroll
                if (scoreTicks > 0) {
                    scoreTicks++;

                    // After 20 frames the 230 px wide card slides left 3 px per frame until its
                    // right edge is within 10 px of the screen edge. Example: on a 176 px screen
                    // it stops at scoreX -64, after 28 steps.
                    if (scoreTicks > 20 && scoreX + 230 > screenWidth - 10) {
                        scoreX -= 3;
                    }

                    spare0 = scoreX;
                    spare1 = scoreY;

                    backBuffer.drawImage(images[17], spare0, spare1, 20); //scorecard


                    spare0 = 0;
                    spare2 = 0;
                    // The par row shows all 18 holes; the strokes row shows holes up to the
                    // current one, each count capped at 10 because digits ends at index 10.
                    for (int a = 1; a <= 18; a++) {
                        spare0 += par[a];
                        spare2 += strokes[a];
                        backBuffer.drawImage(digits[par[a]], scoreX + a * 10, scoreY + 16, 20); //placed in scoreX,scoreY
                        spare3 = strokes[a];
                        if (spare3 > 10) {
                            spare3 = 10;
                        }
                        if (currentHole >= a) {
                            backBuffer.drawImage(digits[spare3], scoreX + a * 10, scoreY + 32, 20);
                        }

                    }

                    // Totals go to slot 19, which the final-score screen reads later. Example: the
                    // pars add up to 48, drawn as 4 and 8.
                    par[19] = (byte) spare0;
                    strokes[19] = (byte) spare2; //totals

                    spare3 = par[19] / 10;
                    spare4 = par[19] - spare3 * 10; //split Pars into left and right digits
                    backBuffer.drawImage(digits[spare3], scoreX - 5 + 200, scoreY + 16, 20);
                    backBuffer.drawImage(digits[spare4], scoreX - 5 + 210, scoreY + 16, 20);

                    // The displayed stroke total is capped at 99 so it fits two digits.
                    if (spare2 > 99) {
                        strokes[19] = 99;
                    }
                    spare3 = strokes[19] / 10;
                    spare4 = strokes[19] - spare3 * 10; //split total strokes into left and right digits
                    backBuffer.drawImage(digits[spare3], scoreX - 5 + 200, scoreY + 32, 20);
                    backBuffer.drawImage(digits[spare4], scoreX - 5 + 210, scoreY + 32, 20);

                } //end scorecard scroll over





            } //end strokes check


            // At 90 the hole number moves on; after hole 18 it stays at 18, the sequence ends and
            // holeDone starts the final score instead of a pan.
            if (shotState == 90) {
                currentHole++;
                if (currentHole > 18) {
                    currentHole = 18;
                    holeDone = 1;
                    shotState = 0;
                }
            } //advance to the next hole; after hole 18 show the final score



            //start scroll to next hole
            if (shotState > 90) {
                // Pans the camera 10 px per frame on each axis toward the next hole's start until
                // it is within 10 px on both; then the ball goes back to placement, whose first
                // frame moves it to that start point.
                int scrollSpeed = 10;

                int centeredX = holeX[currentHole] - (screenWidth / 2);
                int centeredY = holeY[currentHole] - (screenHeight / 2); //scroll to camera middle hole

                if (cameraX < centeredX - scrollSpeed) {
                    cameraX += scrollSpeed;
                }
                if (cameraX > centeredX + scrollSpeed) {
                    cameraX -= scrollSpeed;
                }
                if (cameraY < centeredY - scrollSpeed) {
                    cameraY += scrollSpeed;
                }
                if (cameraY > centeredY + scrollSpeed) {
                    cameraY -= scrollSpeed;
                }

                //check camera at end   
                if (cameraX + scrollSpeed >= centeredX && cameraX - scrollSpeed <= centeredX) {
                    if (cameraY + scrollSpeed >= centeredY && cameraY - scrollSpeed <= centeredY) {
                        shotState = 0;
                        setSpriteState(sprites[ballIndex], STATE_BALL);
                    } //at end stop scroll
                }

            } //end scroll to next hole


            if (shotState > 0) {
                shotState++;
            }



        } //end shot state


        //end of last hole - show final as opposed to score



        if (holeDone > 0) {
            // The final image with the total from strokes[19] shows from the sixth frame on, a
            // wipe starts at 50, and newGame at 60 returns to the title.
            holeDone++;

            if (holeDone > 5) {
                backBuffer.drawImage(images[16], screenWidth / 2 - 40 - 10, screenHeight / 2 - 10, 20);

                spare3 = strokes[19] / 10;
                spare4 = strokes[19] - spare3 * 10; //split total strokes into left and right digits
                backBuffer.drawImage(digits[spare3], screenWidth / 2 + 34 + 2, screenHeight / 2 - 10, 20);
                backBuffer.drawImage(digits[spare4], screenWidth / 2 + 34 + 10, screenHeight / 2 - 10, 20);
            }

            if (holeDone == 50) {
                wipeOut = 1;
            }
            if (holeDone == 60) {
                newGame();
            }
        } //end game over




        if (endTicks > 0) {

            // A retry is spent only on the first frame; with retries left the screen wipes out and
            // the hole restarts at frame 20, otherwise holeDone starts the final-score sequence.
            if (endTicks == 1) {
                retries--;
                if (retries > 0) {
                    wipeOut = 1;
                } else {
                    holeDone = 1;
                }
            } //end if over

            endTicks++;
            if (endTicks == 20 && retries > 0) {
                startHole(currentHole);
            }
            //loop another hole



        } //end end game sequence





        // Anchor 20 is TOP | LEFT, as in every draw call here; the whole frame reaches the screen
        // in this single copy.
        g.drawImage(backImage, 0, 0, 20);
    } //end paint

    /**
     * Shared record for the ball and map sprites; only the ball uses fixedX/fixedY, and bouncers
     * keep the velocity handed on to the ball in velX.
     */
    class Sprite {

        /**
         * Map position in pixels, stored as short.
         */
        short posX;
        short posY;
        /**
         * Ball position times 100 during flight; posX is derived from it by integer division.
         */
        int fixedX;
        int fixedY;
        /**
         * For the ball, hundredths of a pixel per flight sub-step.
         */
        int velX;
        int velY;
        /**
         * Index into images; 0 draws the blank image.
         */
        short imageIndex;
        /**
         * 0 marks a free slot; other values are the STATE_ and KIND_ numbers.
         */
        byte state;
        /**
         * Frames since the last setSpriteState; the phase code acts on value 1.
         */
        short frame;
        /**
         * Subtracted from the position when drawing, so the image sits up and left of the sprite's
         * point.
         */
        short offsetX;
        short offsetY;
    }
} // end class
