/*
 * Runs the game MIDlet behind a one-time start step. On the first startApp, while
 * VservManager.startMainApp is false, it builds a config table and calls showAtStart instead of
 * starting the game. Once that flag is true, startApp shows the canvas and starts play. pauseApp
 * is ignored until the flag is set, and destroyApp only pauses the canvas. constructorMainApp must
 * run before startMainApp or pauseMainApp, because it creates the canvas they use.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Golf60 extends MIDlet
{
  private GolfCanvas mainScreen;
  public int state;
  
  //# V-Serv ...
  static Hashtable configHashTable;
  static MIDlet vservMidlet;
  static boolean isStartInstanceRunning = false;
  //# End V-Serv    

  public void startMainApp() throws MIDletStateChangeException
  {
	// mainScreen is null here unless constructorMainApp has run.
	Display.getDisplay(this).setCurrent(mainScreen);
    mainScreen.startGame();
  }

  public void pauseMainApp()
  {
    mainScreen.onIdle();
  }

  public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    // The null check lets destroyApp run before the canvas exists, for example when Exit is used
    // or the system destroys the app early.
    if (mainScreen != null)
      mainScreen.pauseGame();
  }

  public void pauseApp() {
	//# V-Serv ...
	if(!VservManager.startMainApp) return;
	//# End V-Serv
    pauseMainApp();
  }

  public void constructorMainApp()
  {
    this.state = 0;
	this.mainScreen = new GolfCanvas(Display.getDisplay(this), this);
	CommandMenu.addCommands(this, mainScreen);
  }

  // The start of the code ...
  protected void startApp() throws MIDletStateChangeException
  {
	//# V-Serv ...
	if(VservManager.startMainApp)
	{
		startMainApp();
		return;
	}
	// Keeps a repeated startApp, such as one after a pause, from running the start step again
	// while VservManager.startMainApp is still false.
	if(isStartInstanceRunning) return;
	isStartInstanceRunning = true;
	
	configHashTable = new Hashtable();
	configHashTable.put("staticAdOnlyOnFailure","false");
	configHashTable.put("staticAdTemplate","staticAd_start.txt");
	configHashTable.put("zoneId","YOUR_ZONE_ID");				// Your_Zone_Id here
	configHashTable.put("viewMandatory","true");
	configHashTable.put("staticAdPosition","0");
	configHashTable.put("staticAdResource","Your_Resource_Name.Extention");	// Your_Resource_Name.Extention here
	configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
	configHashTable.put("showAds","true");

	VservManager vservManager = new VservManager(this,configHashTable);
				//1st value is MIDLet instance, second is a Hashtable, defined at above.
	vservManager.showAtStart();
	//# End V-Serv
  }  
}
