package unnamed;

/**
 * Task that puts the second song ahead of the first in MusicPlayer.songs.
 */
public class SwapSongTask extends MidiTask {

	static final int FIRST_SLOT = 0;

	@Override
	public boolean swapHead(int check) {
		try {
			// The swap only happens when at least two songs are present, both slots are non-null
			// and both schedulers are active; otherwise the list is left unchanged.
			if(MusicPlayer.songs.size() > 1) {
				if(check <= 1228964320) {
					throw new IllegalStateException();
				}

				bothActive: {
					if(MusicPlayer.songs.get(0) != null && ((Widget)MusicPlayer.songs.get(0)).scheduler.isActive(-697656511)) {
						if(check <= 1228964320) {
							throw new IllegalStateException();
						}

						if(MusicPlayer.songs.get(1) != null && ((Widget)MusicPlayer.songs.get(1)).scheduler.isActive(-1632745865)) {
							if(check <= 1228964320) {
								throw new IllegalStateException();
							}
							break bothActive;
						}
					}

					// Returns true whether or not a swap happened.
					return true;
				}

				// Swaps only slots 0 and 1; the rest of the list keeps its order.
				Widget first = (Widget)MusicPlayer.songs.get(0);
				MusicPlayer.songs.set(0, MusicPlayer.songs.get(1));
				MusicPlayer.songs.set(1, first);
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rp.ay(" + ')');
		}
	}

	@Override
	public boolean swapOnAdd() {
		if(MusicPlayer.songs.size() > 1 && null != MusicPlayer.songs.get(0) && ((Widget)MusicPlayer.songs.get(0)).scheduler.isActive(56815646) && null != MusicPlayer.songs.get(1) && ((Widget)MusicPlayer.songs.get(1)).scheduler.isActive(-912676105)) {
			Widget first = (Widget)MusicPlayer.songs.get(0);
			MusicPlayer.songs.set(0, MusicPlayer.songs.get(1));
			MusicPlayer.songs.set(1, first);
		}

		return true;
	}

	@Override
	public boolean swapOnRemove() {
		if(MusicPlayer.songs.size() > 1 && null != MusicPlayer.songs.get(0) && ((Widget)MusicPlayer.songs.get(0)).scheduler.isActive(-431421433) && null != MusicPlayer.songs.get(1) && ((Widget)MusicPlayer.songs.get(1)).scheduler.isActive(-189088166)) {
			Widget first = (Widget)MusicPlayer.songs.get(0);
			MusicPlayer.songs.set(0, MusicPlayer.songs.get(1));
			MusicPlayer.songs.set(1, first);
		}

		return true;
	}

	@Override
	public boolean swapOnMove() {
		if(MusicPlayer.songs.size() > 1 && null != MusicPlayer.songs.get(0) && ((Widget)MusicPlayer.songs.get(0)).scheduler.isActive(-1343126264) && null != MusicPlayer.songs.get(1) && ((Widget)MusicPlayer.songs.get(1)).scheduler.isActive(-602567649)) {
			Widget first = (Widget)MusicPlayer.songs.get(0);
			MusicPlayer.songs.set(0, MusicPlayer.songs.get(1));
			MusicPlayer.songs.set(1, first);
		}

		return true;
	}

	@Override
	public boolean swapOnPlay() {
		if(MusicPlayer.songs.size() > 1 && null != MusicPlayer.songs.get(0) && ((Widget)MusicPlayer.songs.get(0)).scheduler.isActive(-1594252092) && null != MusicPlayer.songs.get(1) && ((Widget)MusicPlayer.songs.get(1)).scheduler.isActive(-413853698)) {
			Widget first = (Widget)MusicPlayer.songs.get(0);
			MusicPlayer.songs.set(0, MusicPlayer.songs.get(1));
			MusicPlayer.songs.set(1, first);
		}

		return true;
	}

	public SwapSongTask(MidiTask parent) {
		super(parent);

		try {
			this.name = "SwapSongTask";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rp.<init>(" + ')');
		}
	}
}
