/*
 * Holds a script frame's program counter, int and string locals and owning script, alongside
 * static client helpers. resetClient clears session state in place: timers, the packet writer,
 * menus, scene and player lists, open interfaces, caches and camera offsets. When the writer has
 * out keys, it also queues a packet carrying the display mode and screen size. Each method
 * rethrows any RuntimeException through ErrorWrapper.wrap, passing a short label for that method.
 */
package unnamed;

import java.util.Arrays;

public class StackPointer {

	int pc;
	int[] intLocals;
	ScriptContext script;
	String[] stringLocals;
	static int intStackSize;

	/**
	 * Sets client.statusBoxEnabled; the second argument is ignored.
	 */
	static void setClientFlag(boolean enabled, int unused) {
		try {
			client.statusBoxEnabled = enabled;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "cf.os(" + ')');
		}
	}

	/**
	 * guard must be 15. With any other value several steps throw IllegalStateException, and the
	 * loops over player actions and redraw flags return early, leaving the fields after them as
	 * they were.
	 */
	static void resetClient(byte guard) {
		try {
			client.lastInputTime = -2560158209814173389L;
			// The count is zeroed only when the shared byteMath object exists.
			if (null != ObjectSpawnEffect.byteMath) {
				if (guard != 15) throw new IllegalStateException();
				ObjectSpawnEffect.byteMath.count = 0;
			}

			SecureRandomProvider.seedReady = true;
			client.fullRedraw = true;
			client.lastActionTime = -3280938590174577497L;
			client.widgetEvents = new NodeList();
			client.packetWriter.flushAndReset(1104387847);
			client.packetWriter.pendingBytes = 0;
			client.packetWriter.inBuffer.position = 0;
			client.packetWriter.packetType = null;
			client.packetWriter.lastType = null;
			client.packetWriter.secondLastType = null;
			client.packetWriter.thirdLastType = null;
			client.packetWriter.packetLength = 0;
			client.packetWriter.idleTicks = 0;
			client.loginTimer = 0;
			client.logoutTimer = 0;
			client.idleCycles = 0;
			SceneRenderer.resetInputState(544538834);
			MouseHandler.idleTicks = 0;
			PathFinder.clearCaches(281856499);
			client.menuOptionCount = 0;
			client.menuOpen = false;
			client.minimapState = 0;
			client.cameraShakeTimer = 0;
			client.hintArrowType = 0;
			NodeTable.sharedPool = null;
			client.destinationX = 0;
			client.destinationY = -523234343;
			client.mapFlagState = 0;
			client.cameraMode = 0;
			client.playerAttackOption = ConnectionState.AUTHENTICATING;
			client.previousConnectionState = ConnectionState.AUTHENTICATING;
			client.scenes.reset((byte)2);
			client.playerList.resetEntities(-2040127946);
			SocialManager.instance.resetState((byte)18);
			if (Sprite.archiveHash * 111494813 > 5000 && guard != 15) throw new IllegalStateException();
			// In low-memory mode noiseTerrain runs instead; otherwise each index below the archive
			// count that loads a definition has its tagWords and bitWords slots cleared.
			if (client.lowMemory) {
				SpriteSlot.noiseTerrain((byte)52);
			} else {
				for (int i = 0; i < Sprite.archiveHash * 111494813; i++) {
					if (guard != 15) {
						throw new IllegalStateException();
					}

					if (DefinitionLoader.loadDefinition(i, (byte)-41) != null) {
						if (guard != 15) throw new IllegalStateException();
						PackedBitStore.tagWords[i] = 0;
						PackedBitStore.bitWords[i] = 0;
					}
				}
			}

			if (null != RestQueryTask.cacheSlot) {
				RestQueryTask.cacheSlot.removeTransientKeys(-811823227);
			}

			client.modalInterfaceId = 1441515217;
			if (313611491 * client.rootInterfaceId != -1) {
				if (guard != 15) throw new IllegalStateException();
				ScriptContext2.instanceCache.unloadGroupChecked(313611491 * client.rootInterfaceId, -59723310);
			}

			// Each open sub-interface is closed while the old table is still in place; replacing
			// interfaceParents first would drop them without closing them.
			for (GameInitializer node = (GameInitializer)client.interfaceParents.getFirst();
					node != null; node = (GameInitializer)client.interfaceParents.advance()) {
				if (guard != 15) throw new IllegalStateException();
				ObjectDefinition.closeSubInterface(node, true, (byte)0);
			}

			client.rootInterfaceId = -259428555;
			client.interfaceParents = new NodeHashTable(8);
			client.clickedWidget = null;
			SceneRenderer.resetInputState(544538834);
			client.appearance.setSlots(null, null,
					new int[]{0, 0, 0, 0, 0}, 0, -1, (byte)-1);

			for (int i = 0; i < 8; i++) {
				if (guard != 15) {
					return;
				}

				client.playerActions[i] = null;
				client.actionDeprioritized[i] = false;
			}

			CubicSolver.reset(-232898322);
			client.redrawAll = true;

			for (int i = 0; i < 100; i++) {
				if (guard != 15) {
					return;
				}

				client.rootWidgetNeedsRedraw[i] = true;
			}

			if (client.packetWriter != null) {
				if (guard != 15)
					throw new IllegalStateException();

				// The size packet is queued only when the writer has out keys.
				if (client.packetWriter.outKeys == null) {
					if (guard != 15)
						return;
				} else {
					// The packet carries one byte of display mode followed by two shorts for
					// screen width and height.
					PooledBuffer packet = PacketFactory.createReader(PacketType.ITEM_50,
							client.packetWriter.outKeys, (byte)18);
					packet.buffer.writeByte(ResourceLoader2.getDisplayMode(1878248100), (short)-4476);
					packet.buffer.writeShort(ScreenSize.screenWidth * 139576529, 1680087208);
					packet.buffer.writeShort(-1493208141 * SymbolChecker.screenHeight, 1680087208);
					client.packetWriter.enqueueWithFlag(packet, 1777893310);
				}
			}

			ActiveSong.styleCache = null;
			ObjectDefinition2.sceneRef = null;
			Arrays.fill(client.cachedSprites, null);
			WidgetHolder.current = null;
			Arrays.fill(client.cachedModels, null);

			// Every offer slot gets a fresh ActorState2 rather than having its old contents
			// cleared.
			for (int i = 0; i < 8; i++) {
				if (guard != 15) {
					throw new IllegalStateException();
				}

				client.offers[i] = new ActorState2();
			}

			ClientPreferences.archive = null;
			client.cameraOffsetX = 0;
			client.cameraOffsetY = 0;
			client.cameraOffsetZ = 0;
			client.cameraYawOffset = 0;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "cf.gh(" + ')');
		}
	}

	/**
	 * Returns true for key codes 2, 8, 17 and 25 and false for any other. Unless the code is 2 or
	 * 8, a guard of 1 or less throws IllegalStateException.
	 */
	static final boolean isSpecialKey(int keyCode, byte guard) {
		try {
			if (2 != keyCode && keyCode != 8) {
				if (guard <= 1) throw new IllegalStateException();
				if (25 != keyCode) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}

					if (keyCode != 17) {
						if (guard <= 1) {
							throw new IllegalStateException();
						}

						if (25 != keyCode) return false;
						if (guard <= 1) throw new IllegalStateException();
					}
				}
			}

			return true;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "cf.ad(" + ')');
		}
	}

	StackPointer() {
		try {
			pc = 678305911;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "cf.<init>(" + ')');
		}

	}

	/**
	 * Parses sequence in the given radix through AnimThreadFactory.parseRadix; the third argument
	 * is ignored.
	 */
	public static int findIndex(CharSequence sequence, int radix,
	                            int unused) {
		try {
			return AnimThreadFactory.parseRadix(sequence, radix, true, (byte)0);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "cf.ad(" + ')');
		}
	}

	static final int bufferSize = 29;

	static Source2 sessionHandler;
	static final int maxPlayers = 47;

}
