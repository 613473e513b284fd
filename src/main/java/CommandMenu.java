/*
 * Attaches Help, About and Exit commands to a screen and reacts to them. Help and About do
 * nothing. Exit calls the midlet's destroyApp and then, at most once per run, builds a string
 * configuration table and hands it with the midlet to VservManager before calling showAtEnd. The
 * static fields hold that table, the midlet and a guard flag that every CommandMenu instance
 * shares.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

class CommandMenu implements CommandListener {

	private Golf60 midlet;
	/**
	 * In MIDP a lower priority number means more important, so 1001 to 1003 rank these commands
	 * below any commands with smaller numbers.
	 */
	private Command helpCommand = new Command("Help", Command.SCREEN, 1001);
	private Command aboutCommand = new Command("About", Command.SCREEN, 1002);
	private Command exitCommand = new Command("Exit", Command.EXIT, 1003);

	//# V-Serv ...
	static Hashtable configHashTable;	
	static MIDlet vservMidlet;
	/**
	 * This static guard is set before the table is built, so a repeated Exit from any CommandMenu
	 * returns without a second showAtEnd call.
	 */
	static boolean isEndInstanceRunning = false;
	//# End V-Serv
	
	static void addCommands(Golf60 midlet, Displayable displayable) {
		CommandMenu commandMenu = new CommandMenu(midlet);
		displayable.addCommand(commandMenu.helpCommand);
		displayable.addCommand(commandMenu.aboutCommand);
		displayable.addCommand(commandMenu.exitCommand);
		// A displayable holds a single listener, so this call replaces any listener it already
		// had.
		displayable.setCommandListener(commandMenu);
	}

	CommandMenu(Golf60 midlet) {
		this.midlet = midlet;
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == this.helpCommand) {
		}

		else if (command == this.aboutCommand) {
		}

		else if (command == this.exitCommand)
			try {
				// destroyApp(false) only pauses the canvas, so execution continues to the steps
				// below. A MIDletStateChangeException here skips them all and lands in the empty
				// catch.
				this.midlet.destroyApp(false);

				//#V-Serv	...
				vservMidlet = midlet;
				if(isEndInstanceRunning) return;
				isEndInstanceRunning = true;
				
				configHashTable = new Hashtable();
				configHashTable.put("staticAdOnlyOnFailure","false");
				configHashTable.put("zoneId","YOUR_ZONE_ID");				// Your_Zone_Id here
				configHashTable.put("viewMandatory","true");
				configHashTable.put("staticAdResource","Your_Resource_Name.Extention");	// Your_Resource_Name.Extention here
				configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
				configHashTable.put("staticAdPosition","0");
				configHashTable.put("staticAdTemplate","staticAd_end.txt");
				configHashTable.put("showAds","true");
			
				VservManager vservManager = new VservManager(vservMidlet,configHashTable);
							//1st value is MIDLet instance, second is a Hashtable, defined at above.
				vservManager.showAtEnd();
				//# End V-Serv
			} catch (MIDletStateChangeException e) {
			}
	}
}
