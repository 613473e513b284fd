import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Stand-in for the V-Serv ad SDK's VservManager: it shows no ad. The start "ad" is over at once
 * and hands the MIDlet its start; the end "ad" ends the MIDlet.
 */
public class VservManager
{
  public static boolean startMainApp = false;
  private MIDlet midlet;

  public VservManager(MIDlet midlet, Hashtable config)
  {
	this.midlet = midlet;
  }

  public void showAtStart()
  {
	startMainApp = true;
	Golf60 golf = (Golf60) midlet;
	golf.constructorMainApp();
	try
	{
		golf.startMainApp();
	}
	catch (MIDletStateChangeException e)
	{
	}
  }

  public void showAtEnd()
  {
	midlet.notifyDestroyed();
  }
}
