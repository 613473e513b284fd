import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * Game sounds: each event plays a short tone of its own. A phone without sound keeps playing.
 */
public class GameEvents
{
  public void onShot()
  {
	tone(60, 80);
  }

  public void onHoled()
  {
	tone(84, 300);
  }

  private void tone(int note, int ms)
  {
	try
	{
		// A MediaException, as on a phone without sound, is dropped so play goes on.
		Manager.playTone(note, ms, 80);
	}
	catch (MediaException e)
	{
	}
  }
}
