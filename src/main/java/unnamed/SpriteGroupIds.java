package unnamed;

/**
 * The sprite-group ids the start-up loader reads its sprites from, read from the sprite-id
 * archive (group 0, file 0: one unsigned short per id, in field order). Each id is stored
 * encoded with the factor its reader uses. The animation archive is held here too.
 */
public class SpriteGroupIds {
	static Registry animations;

	int mainSpriteId;
	int overlaySpriteId;
	int tintedSpritesId;
	int iconSpritesId;
	int markerSpritesId;
	int symbolSpritesId;
	int badgeSpritesId;
	int glyphSpritesId;
	int emblemSpritesId;
	int frameSpritesId;
	int panelSpritesId;

	/** The guard is not used. */
	void load(Registry archive, int guard) {
		ByteStream buffer = new ByteStream(archive.readFile(0, 0, (byte) 0));
		mainSpriteId = buffer.readUShort((byte) 0) * client.enc(1995491485);
		overlaySpriteId = buffer.readUShort((byte) 0) * client.enc(-874753849);
		tintedSpritesId = buffer.readUShort((byte) 0) * client.enc(-1285545511);
		iconSpritesId = buffer.readUShort((byte) 0) * client.enc(1636138719);
		markerSpritesId = buffer.readUShort((byte) 0) * client.enc(673540619);
		symbolSpritesId = buffer.readUShort((byte) 0) * client.enc(-819112465);
		badgeSpritesId = buffer.readUShort((byte) 0) * client.enc(-1424382797);
		glyphSpritesId = buffer.readUShort((byte) 0) * client.enc(612064461);
		emblemSpritesId = buffer.readUShort((byte) 0) * client.enc(-1264433171);
		frameSpritesId = buffer.readUShort((byte) 0) * client.enc(-386319745);
		panelSpritesId = buffer.readUShort((byte) 0) * client.enc(-2093006963);
	}
}
