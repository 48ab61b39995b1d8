/*
 * Advances the client's area sound entries by one tick, and clears the pending music flag once
 * nothing is busy. The entries live in parallel client arrays that share an index and are bounded
 * by areaSoundCount, so every removal must shift all six arrays in step. An entry's delay counts
 * down and its clip is loaded on first need. It plays once the delay goes negative and is then
 * parked at -100, so a later tick removes it.
 */
package unnamed;

public class Pixels {

	final LetterChecker location;
	int cycle;
	static final int MAX_DELAY = 7;

	static final void tickEntries(int guard) {
		try {
			// Any guard at or below -1474887484 makes the first guarded branch reached throw or
			// return, so callers must pass a larger value.
			for (int index = 0; index < client.areaSoundCount * 744192101; index++) {
				client.areaSoundDelays[index]--;
				// Entries below -10 have played or been parked. Removal shifts every later entry
				// down one slot, and the index is decremented so the moved entry is examined too.
				if (client.areaSoundDelays[index] < -10) {
					if (guard <= -1474887484) {
						throw new IllegalStateException();
					}
					client.areaSoundCount -= -751928979;
					for (int shift = index; shift < client.areaSoundCount * 744192101; shift++) {
						if (guard <= -1474887484) {
							throw new IllegalStateException();
						}
						client.areaSoundIds[shift] = client.areaSoundIds[shift + 1];
						client.areaSoundEffects[shift] = client.areaSoundEffects[shift + 1];
						client.areaSoundLoops[shift] = client.areaSoundLoops[shift + 1];
						client.areaSoundDelays[shift] = client.areaSoundDelays[shift + 1];
						client.areaSoundCoords[shift] = client.areaSoundCoords[shift + 1];
						client.areaSoundVolumes[shift] = client.areaSoundVolumes[shift + 1];
					}
					index--;
				} else {
					SoundEffect effect = client.areaSoundEffects[index];
					if (null == effect) {
						if (guard <= -1474887484) {
							throw new IllegalStateException();
						}
						SoundEffect unused = (SoundEffect) null;
						effect = SoundEffect.loadClip(Chat.soundEffects, client.areaSoundIds[index], 0);
						// If the clip cannot load, the entry is left unchanged. Its delay keeps
						// falling, and it is removed once it drops below -10.
						if (effect == null) {
							continue;
						}
						if (guard <= -1474887484) {
							return;
						}
						client.areaSoundDelays[index] += effect.trimLeadingSilence();
						client.areaSoundEffects[index] = effect;
					}
					if (client.areaSoundDelays[index] < 0) {
						if (guard <= -1474887484) {
							throw new IllegalStateException();
						}
						int amount;
						if (client.areaSoundCoords[index] != 0) {
							if (guard <= -1474887484) {
								throw new IllegalStateException();
							}
							// Positional entries pack an x byte in bits 16 to 23, a y byte in bits
							// 8 to 15 and a radius in the low byte, each scaled by 128. The
							// distance is |dy| + |dx| - 128, floored at 0.
							int radius = (client.areaSoundCoords[index] & 0xff) * 128;
							int dx = Math.abs(
									PackedString.toChunkCenter(client.areaSoundCoords[index] >> 16 & 0xff, 1562226791)
											- PlayerState.sharedState.worldX * 1044338629);
							int dist = Math.max(
									Math.abs(PackedString.toChunkCenter(client.areaSoundCoords[index] >> 8 & 0xff,
											1628799236) - PlayerState.sharedState.worldY * -44433783) + dx - 128,
									0);
							int minDist = Math.max(128 * ((client.areaSoundVolumes[index] & 0x1f) - 1), 0);
							if (dist >= radius) {
								if (guard <= -1474887484) {
									return;
								}
								// Out of range: nothing plays, and the entry is parked for
								// removal.
								client.areaSoundDelays[index] = -100;
								continue;
							}
							float falloff;
							if (minDist < radius) {
								if (guard <= -1474887484) {
									return;
								}
								// Example: a radius byte of 5 gives 640 and volume low bits of 2
								// give minDist 128. A dist of 384 then gives (640 - 384) / (640 -
								// 128) = 0.5 of full volume.
								falloff = Math.min(Math.max((float) (radius - dist) / (radius - minDist), 0.0F),
										1.0F);
							} else {
								falloff = 1.0F;
							}
							float f = falloff;
							amount = (int) (f * Config3.defaultDecoder.getVolume(1048848));
						} else {
							// Entries without coordinates take their level from getZoom, with no
							// falloff.
							amount = Config3.defaultDecoder.getZoom(-1475397758);
						}
						if (amount > 0) {
							AudioBuffer buffer = AudioBuffer.fromSample(
									effect.toSoundClip().readFrom(CacheEntry.defaultFont), 100, amount);
							if (buffer != null) {
								buffer.setLoopCount(client.areaSoundLoops[index] - 1);
								NodeTable2.sharedRegistry.addSink(buffer);
							}
						}
						// Set even when amount is zero or the buffer is null, so every entry that
						// reaches this point is handled at most once.
						client.areaSoundDelays[index] = -100;
					}
				}
			}
			if (client.musicPending) {
				if (guard <= -1474887484) {
					return;
				}
				boolean busy;
				// Music counts as busy while actions are pending, or while the first active slot's
				// scheduler reports playing. A null scheduler counts as idle.
				if (!ListenerSceneManager.pendingActions.isEmpty()) {
					busy = true;
				} else if (!ListenerSceneManager.activeSlots.isEmpty()
						&& ListenerSceneManager.activeSlots.get(0) != null) {
					if (guard <= -1474887484) {
						throw new IllegalStateException();
					}
					if (((Widget) ListenerSceneManager.activeSlots.get(0)).scheduler != null) {
						busy = ((Widget) ListenerSceneManager.activeSlots.get(0)).scheduler.isPlaying(-820003078);
					} else {
						if (guard <= -1474887484) {
							throw new IllegalStateException();
						}
						busy = false;
					}
				} else {
					busy = false;
				}
				if (!busy) {
					if (guard <= -1474887484) {
						throw new IllegalStateException();
					}
					if (Config3.defaultDecoder.getBrightness((byte) -43) != 0) {
						if (guard <= -1474887484) {
							return;
						}
						if (Keyframes.hasPending(-1814785539)) {
							if (guard <= -1474887484) {
								return;
							}
							MovementUpdater.resetEntityPaths(Config3.musicTracks,
									Config3.defaultDecoder.getBrightness((byte) 103), (byte) 51);
						}
					}
					// Cleared whenever nothing is busy, whether or not resetEntityPaths ran.
					client.musicPending = false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sm.hi(" + ')');
		}
	}

	Pixels() {
		try {
			location = new LetterChecker();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sm.<init>(" + ')');
		}
	}

}
