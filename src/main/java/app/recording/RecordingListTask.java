/*
 * Wraps the sample list in a one-entry map under key "data" and posts it on the host engine's
 * channel when run.
 */
package app.recording;

import java.util.ArrayList;
import java.util.HashMap;
import messaging.MessageChannel;

/** Forwards recorded samples over the message channel; mode 0 sends float32 data, any other mode int16 data. */
public final class RecordingListTask implements Runnable {
	public final int mode;
	public final RecordingHost host;
	public final ArrayList values;
	
	public RecordingListTask(RecordingHost host, ArrayList values, int mode) {
		this.mode = mode;
		this.host = host;
		this.values = values;
	}
	
	@Override public final void run() {
		// Only 0 picks float32; values such as 1 or -1 fall to default.
		switch(mode) {
		case 0: {
			MessageChannel channel = host.engine.channel;
			HashMap map = new HashMap<>();
			// The list itself, not a copy, is put in the map.
			map.put("data", values);
			channel.post("recordingDataFloat32", map); break;
		}
		default: {
			MessageChannel channel = host.engine.channel;
			HashMap map = new HashMap<>();
			map.put("data", values);
			channel.post("recordingDataInt16", map);
		}
		}
	}
}
