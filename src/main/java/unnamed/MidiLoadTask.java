package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Loads what each active song needs before it starts: the sequence from the song's archive, then
 * the patches it names and their samples. Returns false, and is run again next cycle, while any
 * of these is still being fetched. Once a song's sounds are ready its scheduler starts decoding
 * them in the background.
 */
public class MidiLoadTask extends MidiTask {

	Archive patches;
	Archive samples;
	Archive soundEffects;

	/**
	 * The archives come from ListenerSceneManager.configure: patches, samples, then the synthesised
	 * sound effects that patches may also use.
	 */
	public MidiLoadTask(MidiTask next, Archive patches, Archive samples, Archive soundEffects) {
		super(next);
		this.taskName = "LoadSongTask";
		this.patches = patches;
		this.samples = samples;
		this.soundEffects = soundEffects;
	}

	@Override
	public boolean run(int guard) {
		boolean ready = true;
		Iterator iterator = ((ArrayList) ListenerSceneManager.activeSlots).iterator();
		while (iterator.hasNext()) {
			Widget widget = (Widget) iterator.next();
			// Started slots (hovered) and slots without a scheduler have nothing to load.
			if (widget == null || widget.scheduler == null || widget.hovered || widget.enabled) {
				continue;
			}
			try {
				if (widget.layout == null) {
					int group = widget.cacheKey * 1278731953;
					int file = widget.hashSeed * -967350755;
					if (!widget.archive.hasFile(group, file, -1062011473)) {
						ready = false;
						continue;
					}
					widget.layout = Layout.fetch(widget.archive, group, file);
					if (widget.layout == null) {
						ready = false;
						continue;
					}
				}
				if (widget.data == null) {
					widget.data = new ByteStore(this.soundEffects, this.samples);
				}
				if (!widget.scheduler.prepareSounds(widget.layout, this.patches, widget.data, -520592233)) {
					ready = false;
					continue;
				}
				// enabled marks a slot whose sounds are ready.
				widget.enabled = true;
				widget.scheduler.startPlaybackThread(1581290316);
			} catch (Exception e) {
				ErrorLogger.log(null, e, 1512853961);
				this.fail(e.getMessage(), guard);
				return true;
			}
		}
		return ready;
	}
}
