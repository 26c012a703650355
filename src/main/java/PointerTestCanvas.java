import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// A canvas MainCanvas makes only to ask the phone whether it has a pointer
public final class PointerTestCanvas extends Canvas {

	PointerTestCanvas(MainCanvas canvas) {
	}

	protected void paint(Graphics g) {
	}
}
