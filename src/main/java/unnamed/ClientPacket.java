package unnamed;

/**
 * The outgoing packet types ColorPalette.sendActionPacket sends for a chosen menu entry, by what
 * they do. Each is the PacketType whose fixed length equals the bytes its case writes (for
 * example 3 for an entity or NPC option: a short index and a key-flag byte).
 */
public class ClientPacket {

	// 3 bytes: index, key flag.
	static final PacketType ENTITY_OP1 = PacketType.ITEM_9;
	static final PacketType ENTITY_OP2 = PacketType.ITEM_5;
	static final PacketType ENTITY_OP3 = PacketType.ITEM_23;
	static final PacketType ENTITY_OP4 = PacketType.ITEM_31;
	static final PacketType ENTITY_OP5 = PacketType.ITEM_85;
	static final PacketType ENTITY_OP6 = PacketType.ITEM_39;
	static final PacketType ENTITY_OP7 = PacketType.ITEM_37;
	static final PacketType ENTITY_OP8 = PacketType.ITEM_42;
	static final PacketType NPC_OP1 = PacketType.ITEM_66;
	static final PacketType NPC_OP2 = PacketType.ITEM_65;
	static final PacketType NPC_OP3 = PacketType.ITEM_64;
	static final PacketType NPC_OP4 = PacketType.ITEM_49;
	static final PacketType NPC_OP5 = PacketType.ITEM_81;

	// 7 bytes: id, x, y, key flag.
	static final PacketType OBJECT_OP1 = PacketType.ITEM_2;
	static final PacketType OBJECT_OP2 = PacketType.ITEM_29;
	static final PacketType OBJECT_OP3 = PacketType.ITEM_27;
	static final PacketType OBJECT_OP4 = PacketType.ITEM_40;
	static final PacketType OBJECT_OP5 = PacketType.ITEM_44;
	static final PacketType GROUND_ITEM_OP1 = PacketType.ITEM_55;
	static final PacketType GROUND_ITEM_OP2 = PacketType.ITEM_47;
	static final PacketType GROUND_ITEM_OP3 = PacketType.ITEM_26;
	static final PacketType GROUND_ITEM_OP4 = PacketType.ITEM_75;
	static final PacketType GROUND_ITEM_OP5 = PacketType.ITEM_78;

	// 11 bytes: the selected item or spell and an NPC or player index.
	static final PacketType ITEM_ON_NPC = PacketType.ITEM_57;
	static final PacketType ITEM_ON_ENTITY = PacketType.ITEM_6;
	static final PacketType SPELL_ON_NPC = PacketType.ITEM_25;
	static final PacketType SPELL_ON_ENTITY = PacketType.ITEM_0;

	// 15 bytes: the selected item or spell and an object or ground item with its position.
	static final PacketType ITEM_ON_OBJECT = PacketType.ITEM_88;
	static final PacketType ITEM_ON_GROUND_ITEM = PacketType.ITEM_71;
	static final PacketType SPELL_ON_OBJECT = PacketType.ITEM_77;
	static final PacketType SPELL_ON_GROUND_ITEM = PacketType.ITEM_86;

	// 16 bytes: spell on a widget.
	static final PacketType SPELL_ON_WIDGET = PacketType.ITEM_59;
	// 6 bytes: ground item id and position.
	static final PacketType EXAMINE_GROUND_ITEM = PacketType.ITEM_61;
	// 2 bytes: the id examined.
	static final PacketType EXAMINE_OBJECT = PacketType.ITEM_17;
	static final PacketType EXAMINE_NPC = PacketType.ITEM_67;
	// 1 byte: the target index.
	static final PacketType TARGET_CLICK = PacketType.ITEM_45;
	// 4 bytes: the widget id.
	static final PacketType WIDGET_CLICK = PacketType.ITEM_36;
}
