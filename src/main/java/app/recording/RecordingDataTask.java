/*
 * Posts the byte array, wrapped in a one-entry map under key "data", as a "recordingData" message
 * on the host engine's channel when run.
 */
package app.recording;

import java.util.HashMap;
import messaging.MessageChannel;

/** Forwards a chunk of raw recorded bytes over the message channel. */
public final class RecordingDataTask implements Runnable {
	public final int mode;
	public final RecordingHost host;
	public final byte[] data;
	
	public RecordingDataTask(RecordingHost host, byte[] data, int mode) {
		this.mode = mode;
		this.host = host;
		this.data = data;
	}
	
	@Override public final void run() {
		switch(mode) {
		case 0: {
			// Read at run time rather than in the constructor, so the engine's current channel is
			// used.
			MessageChannel channel = host.engine.channel;
			HashMap map = new HashMap<>();
			map.put("data", data);
			channel.post("recordingData", map); break;
		}
		default: {
			MessageChannel channel = host.engine.channel;
			HashMap map = new HashMap<>();
			map.put("data", data);
			channel.post("recordingData", map);
		}
		}
	}
}
