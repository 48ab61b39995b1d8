/*
 * Turns world entities toward what they face, and resets selected widgets. updateEntityFacing
 * first aims the entity at its target entity. When the entity has no steps queued or has stalled,
 * it aims it at a pending facing tile or a fixed orientation instead. It then rotates orientation
 * toward targetOrientation by at most turnSpeed per call, choosing turn animations on the way.
 * resetEntityPaths clears the state of every widget in ListenerSceneManager.selectedSlots and
 * passes them, with the scene manager's offsets and transitions, to DecodeTask.applyNodeUpdates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class MovementUpdater {
	public static final int PATH_LIMIT = 512;

	static final int MAX_ENTITIES = 100;

	/**
	 * Throws on every call, so no instance can be made; all members are static.
	 */
	MovementUpdater() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns at once when no slots are selected, so applyNodeUpdates is never called with an
	 * empty list.
	 */
	public static void resetEntityPaths(Archive archive, int flags, byte guard) {
		if (ListenerSceneManager.selectedSlots.isEmpty()) {
			return;
		}

		ArrayList list = new ArrayList();
		Iterator iterator = ListenerSceneManager.selectedSlots.iterator();

		while (iterator.hasNext()) {
			Widget widget = (Widget) iterator.next();
			widget.hovered = false;
			widget.enabled = false;
			widget.locked = false;
			widget.dirty = false;
			widget.archive = archive;
			widget.flags = -613656837 * flags;
			// Each widget starts fully transparent, with its flags cleared and the given archive
			// attached, before being queued for the update.
			widget.opacity = 0.0F;
			list.add(widget);
		}

		DecodeTask.applyNodeUpdates(list, ListenerSceneManager.offsetX * 1151624493, ListenerSceneManager.offsetY * 2077797037, ListenerSceneManager.transitionX * 959714837, ListenerSceneManager.transitionY * 709477055, false, -1322829904);
	}

	/**
	 * Runs in three stages that share targetOrientation: target entity, then pending facing, then
	 * the gradual turn.
	 */
	static final void updateEntityFacing(TileScene scene, Entity entity, int guard) {
		if (-1 != 22371881 * entity.targetIndex) {
			Object sceneRef = null;
			Object entityRef = null;
			int limit = 65536;
			TileScene targetScene;
			Entity target;
			// Values below 65536 index npcs; larger ones index players after subtracting
			// 65536, so 65540 selects players[4].
			if (entity.targetIndex * 22371881 < limit) {
				targetScene = ColorPalette.findLocalEntry(22371881 * entity.targetIndex, client.scenes, (byte) 54);
				target = targetScene.npcs[22371881 * entity.targetIndex];
			} else {
				int index = entity.targetIndex * 22371881 - limit;
				targetScene = IntMath.findEntry(index, client.scenes, 1501070296);
				target = targetScene.players[index];
			}

			// A missing target leaves the facing unchanged; if clearTargetWhenFaced is set, the
			// target index is reset instead.
			if (null != target) {
				PooledItem from = PackedBitStore.obtainVector(entity.worldX * 1044338629, 0.0F, entity.worldY * -44433783, 798739498);
				PooledItem to = PackedBitStore.obtainVector(target.worldX * 1044338629, 0.0F, -44433783 * target.worldY, -340596119);
				// A scene id other than -1 places the entity in a world entity, so its point comes
				// from that entry's toScreenPointD instead of the flat vector.
				if (-654168689 * scene.id != -1) {
					from = GameApplet.cacheHolder.worldEntities[scene.id * -654168689].toScreenPointD(entity.worldX * 1044338629, entity.worldY * -44433783, -1684593861);
				}

				if (-1 != -654168689 * targetScene.id) {
					to = GameApplet.cacheHolder.worldEntities[-654168689 * targetScene.id].toScreenPointD(target.worldX * 1044338629, -44433783 * target.worldY, -2043801259);
				}

				// Deltas run from target to entity; for example, atan2(1, 0) is pi/2, which scales
				// to 512, a quarter of 2048.
				int deltaX = (int) (from.x - to.x);
				int deltaY = (int) (from.y - to.y);
				// Zero distance keeps the previous target orientation, since no angle can be
				// taken.
				if (0 != deltaX || deltaY != 0) {
					// 2048 angle units per full turn
					entity.targetOrientation = ((int) (Math.atan2(deltaX, deltaY) * 325.94932345220167) & 2047) * 192889551;
				}
			} else if (entity.clearTargetWhenFaced) {
				entity.targetIndex = 2101797351;
				entity.clearTargetWhenFaced = false;
			}
		}

		// Facing tiles and fixed orientations apply only while the entity has no steps queued or
		// has stalled ticks.
		if (0 == -3955027 * entity.stepCount || entity.stalledTicks * 1053384727 > 0) {
			int orientation = -1;
			if (-1 != entity.faceTileX * 915871279 && -1 != entity.faceTileY * 811066719) {
				// Tile coordinates are made relative to the base tile and passed through
				// toChunkCenter so they can be subtracted from worldX and worldY.
				int targetX = PackedString.toChunkCenter(entity.faceTileX * 915871279 - -1670285575 * GameApplet.cacheHolder.baseTileX, 1709089067);
				int targetY = PackedString.toChunkCenter(entity.faceTileY * 811066719 - 1186505997 * GameApplet.cacheHolder.baseTileY, 1574849555);
				int deltaX = entity.worldX * 1044338629 - targetX;
				int deltaY = entity.worldY * -44433783 - targetY;
				if (deltaX != 0 || deltaY != 0) {
					orientation = (int) (Math.atan2(deltaX, deltaY) * 325.94932345220167) & 2047;
				}
			} else if (entity.faceOrientation * 494164555 != -1) {
				orientation = entity.faceOrientation * 494164555;
			}

			if (-1 != orientation) {
				entity.targetOrientation = orientation * 192889551;
				if (entity.turnInstantly) {
					entity.orientation = entity.targetOrientation * 22657973;
				}
			}

			// Runs whether or not an orientation was found, so a pending facing is consumed once.
			entity.clearPendingFacing(-1711623629);
		}

		// Difference wrapped into 0..2047; for example, target 100 and orientation 2000 give 148,
		// which is under 1024, so direction becomes 1.
		int turn = entity.targetOrientation * 1943045167 - entity.orientation * 1109153491 & 2047;
		if (0 != turn) {
			byte direction = -1;
			byte step = 1;
			entity.turnTicks -= 623494135;
			if (turn > 1024) {
				direction = -1;
			} else {
				direction = 1;
			}

			entity.orientation += direction * (692684441 * entity.turnSpeed) * 532574555;
			boolean turning = true;
			// Snaps when the remaining turn is within one step either way, so orientation never
			// overshoots; with turnSpeed 32, a turn of 2030 snaps.
			if (turn < entity.turnSpeed * 692684441 || turn > 2048 - entity.turnSpeed * 692684441) {
				entity.orientation = 22657973 * entity.targetOrientation;
				turning = false;
			}

			if (entity.turnSpeed * 692684441 > 0) {
				// Turn animations replace the movement sequence only while it equals the stand
				// sequence and the turn counter exceeds 25 or the turn is unfinished; a side
				// sequence of -1 falls back to walkSequence.
				if (entity.standSequence * 408666501 == entity.movementSequence * 1390751545 && (entity.turnTicks * 1920209465 > 25 || turning)) {
					if (direction == -1 && -1 != entity.turnLeftSequence * 1781032555) {
						entity.movementSequence = entity.turnLeftSequence * 968023747;
					} else if (direction == 1 && -1 != entity.turnRightSequence * 1665125451) {
						entity.movementSequence = entity.turnRightSequence * 635278243;
					} else {
						entity.movementSequence = -1060448763 * entity.walkSequence;
					}
				}
			}

			// Wraps orientation back into 0..2047 after the step.
			entity.orientation = (entity.orientation * 1109153491 & 2047) * 532574555;
		} else {
			if (entity.clearTargetWhenFaced) {
				entity.targetIndex = 2101797351;
				entity.clearTargetWhenFaced = false;
			}

			// Resets the turn counter once the facing matches.
			entity.turnTicks = 0;
		}

	}
}
