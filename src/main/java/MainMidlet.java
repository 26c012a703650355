import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The MIDlet the phone starts: it shows MainCanvas and starts its thread
public final class MainMidlet extends MIDlet {

	private MainCanvas canvas;

	protected void startApp() {
		// Create the game once; a resume keeps it as it was
		if (this.canvas == null) {
			this.canvas = new MainCanvas(this);
			Display.getDisplay(this).setCurrent(this.canvas);
			new Thread(this.canvas).start();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
