// One spark of the burst a legal move starts (ScreenManager.animateMove)
public final class Particle {

	int x;
	int y;
	int dx;
	int dy;
	// Frames left to live, 0 when free
	int life;
}
