import javax.microedition.rms.RecordStore;

// The best results, highest first, kept in the phone's record store
public final class ScoreStore {

	private static final String STORE_NAME = "HanoiScores";
	private int[] scores;
	private int count;

	public ScoreStore() {
		// Read the stored table, one record a score
		this.scores = new int[5];
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			for (int id = 1; id <= store.getNumRecords(); id++) {
				this.scores[this.count++] = Integer.parseInt(new String(store
						.getRecord(id)));
			}
			store.closeRecordStore();
		} catch (Exception ex) {
		}
	}

	public int size() {
		return this.count;
	}

	public void addScore(String score) {
		// Put the score in its place; a sixth one drops out
		int value = Integer.parseInt(score);
		int i = this.count;
		while (i > 0 && this.scores[i - 1] < value) {
			if (i < this.scores.length) {
				this.scores[i] = this.scores[i - 1];
			}
			i--;
		}
		if (i < this.scores.length) {
			this.scores[i] = value;
			if (this.count < this.scores.length) {
				this.count++;
			}
		}
	}

	public void save() {
		// Write the table over the stored records
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			for (int i = 0; i < this.count; i++) {
				byte[] data = String.valueOf(this.scores[i]).getBytes();
				if (i < store.getNumRecords()) {
					store.setRecord(i + 1, data, 0, data.length);
				} else {
					store.addRecord(data, 0, data.length);
				}
			}
			store.closeRecordStore();
		} catch (Exception ex) {
		}
	}

	public int getScore(int index) {
		return index < this.count ? this.scores[index] : 0;
	}
}
