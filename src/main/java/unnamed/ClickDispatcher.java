package unnamed;

/** Right-click menu entries for an NPC under the mouse (MenuActions.addClickOptions). */
public class ClickDispatcher {

	/**
	 * Adds the NPC's entries: "use" with the selected item (opcode 7), the selected spell when it
	 * may target NPCs (opcode 8), or else its examine entry (1003) and the NPC's own options, slot 4
	 * first (opcodes 13 down to 9). A menu of 400 entries or more takes no more.
	 */
	static final void dispatchNpc(Npc npc, int id, int sceneX, int sceneY, int viewIndex, int guard) {
		ObjectDefinition type = npc.type;
		if (null != type && null != type.variantIds) {
			type = type.getVariant((byte) 77);
		}

		if (null == type || -851609407 * client.menu.entryCount >= 400) {
			return;
		}

		String label = LayoutManager.colorTag(16776960, (byte) 0) + type.name;
		if (1 == client.itemSelectionState * -1064135721) {
			ClientUtil2.addWorldRequest(Constants2.useLabel, client.selectedName + " " + WidgetHolder.separator + " " + label, 7, id, sceneX, sceneY, -1, false, viewIndex, 0);
		} else if (client.targeting) {
			if (2 == (1925365391 * WidgetHolder.targetFlags & 2)) {
				ClientUtil2.addWorldRequest(client.targetAction, client.targetName + " " + WidgetHolder.separator + " " + label, 8, id, sceneX, sceneY, -1, false, viewIndex, 0);
			}
		} else {
			// Examine first, then the options from slot 4 down: slot 0 (the default action) is the
			// last entry, the menu's top one, which a left click runs.
			ClientUtil2.addWorldRequest(Constants2.ACTION_DEFAULT, label, 1003, id, sceneX, sceneY, -1, false, viewIndex, 0);
			String[] actions = type.actions;
			if (null != actions) {
				for (int slot = Math.min(4, actions.length - 1); slot >= 0; --slot) {
					if (null != actions[slot]) {
						ClientUtil2.addWorldRequest(actions[slot], label, 9 + slot, id, sceneX, sceneY, -1, false, viewIndex, 0);
					}
				}
			}
		}
	}
}
