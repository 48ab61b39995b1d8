package unnamed;

/**
 * The minimap widget (content type 1338): the minimap image (ImageStore.buffer, built
 * by Registry.renderMinimap; tile (x, y) of the scene covers the 4 x 4 pixels at 48 + 4x,
 * 48 + 4 (103 - y)) turned with the camera about the local player, cut to the widget's shape, with
 * the map icons collected by renderMinimap, dots for NPCs and other players, the walk destination
 * flag and a dot for the player.
 */
public class MinimapRenderer {
    /** Source colours of the first player recolour table (AppearanceState). */
    static short[] originalColors;

    /**
     * Fill the player recolour tables from the config archive's group "player_colours", file "".
     * A player's colour slot i recolours originalColors[i] to AppearanceState.frameTables[i][k]
     * and CounterEffect.shortTable[i] to QueryExecutor.lookupTable[i][k], k being the slot's
     * chosen colour. The code states none of the values, so they come from this file (this
     * client's own layout, served by the stand-in server):
     * <pre>
     *   u8 slot count
     *   per slot: u16 source colour, u8 count, count x u16 colours      (first table)
     *   per slot: u16 source colour, u8 count, count x u16 colours      (second table)
     * </pre>
     * Without the file there are five slots with no colours, so nothing is recoloured.
     */
    static void loadColourTables(Archive config, int guard) {
        byte[] data = config.hasFileByNamesChecked("player_colours", "", (short) 0) ? config.readFileByNames("player_colours", "", 0) : null;
        ByteStream stream = data == null ? null : new ByteStream(data);
        int slots = stream == null ? 5 : stream.readUByte((byte) -1);
        originalColors = new short[slots];
        AppearanceState.frameTables = new short[slots][];
        CounterEffect.shortTable = new short[slots];
        QueryExecutor.lookupTable = new short[slots][];
        for (int table = 0; table < 2; table++) {
            short[] sources = table == 0 ? originalColors : CounterEffect.shortTable;
            short[][] colours = table == 0 ? AppearanceState.frameTables : QueryExecutor.lookupTable;
            for (int slot = 0; slot < slots; slot++) {
                if (stream == null) {
                    colours[slot] = new short[0];
                    continue;
                }
                sources[slot] = (short) stream.readUShort((byte) 1);
                colours[slot] = new short[stream.readUByte((byte) -1)];
                for (int i = 0; i < colours[slot].length; i++) {
                    colours[slot][i] = (short) stream.readUShort((byte) 1);
                }
            }
        }
    }

    MinimapRenderer() {
    }

    static void draw(CacheEntry2 widget, int x, int y, int rootIndex, int guard) {
        RangeList shape = widget.computeShape(ScriptContext2.instanceCache, false, 1023612239);
        Frame image = ImageStore.buffer;
        if (shape != null && image != null && PlayerState.sharedState != null) {
            int width = 1573085963 * shape.columnCount;
            int height = -1656732957 * shape.rowCount;
            int angle = -975398401 * client.cameraYaw & 2047;
            int sin = TrigTable.SIN_TABLE[angle];
            int cos = TrigTable.COS_TABLE[angle];
            // The player's position in minimap pixels: 32 scene units to a pixel.
            int playerX = 1044338629 * PlayerState.sharedState.worldX;
            int playerY = -44433783 * PlayerState.sharedState.worldY;
            int centreX = 48 + playerX / 32;
            int centreY = 48 + 104 * 4 - playerY / 32;
            for (int row = 0; row < shape.starts.length && row < height; row++) {
                int py = y + row;
                if (py < Canvas2.clipTop || py >= Canvas2.clipBottom) continue;
                int dy = row - height / 2;
                int from = Math.max(x + shape.starts[row], Canvas2.clipLeft);
                int to = Math.min(x + shape.starts[row] + shape.widths[row], Canvas2.clipRight);
                int index = py * Canvas2.width + from;
                for (int px = from; px < to; px++, index++) {
                    int dx = px - x - width / 2;
                    int sourceX = centreX + (dx * cos + dy * sin >> 16);
                    int sourceY = centreY + (dy * cos - dx * sin >> 16);
                    if (sourceX >= 0 && sourceY >= 0 && sourceX < image.width && sourceY < image.height) {
                        Canvas2.pixels[index] = image.pixels[sourceY * image.width + sourceX];
                    } else {
                        Canvas2.pixels[index] = 0;
                    }
                }
            }
            for (int i = 0; i < client.minimapIconCount * 1472706269; i++) {
                Frame icon = (Frame) client.minimapIcons[i];
                if (icon == null) continue;
                int iconX = 4 * client.minimapIconX[i] + 2 - playerX / 32;
                int iconY = 4 * client.minimapIconY[i] + 2 - playerY / 32;
                drawMarker(x, y, iconX, iconY, icon, shape, (byte) 1);
            }
            // A dot for every NPC (frame 0) and other player (frame 1) from the map dot sprites
            // (ClientUtils.regions), then the flag on the walk destination (ResourceLoader
            // .glyphSprites frame 0; beyond the map's reach an arrow at its edge).
            TileScene scene = GameApplet.cacheHolder;
            for (int i = 0; i < 1239693991 * scene.npcCount; i++) {
                Npc npc = scene.npcs[scene.npcIndices[i]];
                if (npc != null && npc.hasType((byte) 3)) {
                    drawMarker(x, y, 1044338629 * npc.worldX / 32 - playerX / 32, -44433783 * npc.worldY / 32 - playerY / 32, ClientUtils.regions[0], shape, (byte) 1);
                }
            }
            for (int i = 0; i < client.playerList.activeCount * -424710833; i++) {
                ActorState player = scene.players[client.playerList.activeIds[i]];
                if (player != null && player != PlayerState.sharedState && player.hasType((byte) 3)) {
                    drawMarker(x, y, 1044338629 * player.worldX / 32 - playerX / 32, -44433783 * player.worldY / 32 - playerY / 32, ClientUtils.regions[1], shape, (byte) 1);
                }
            }
            if (-494910763 * client.destinationX != 0) {
                LazyNodeRef.drawMinimapMarker(x, y, 4 * (-494910763 * client.destinationX) + 2 - playerX / 32, 4 * (920071481 * client.destinationY) + 2 - playerY / 32, ResourceLoader.glyphSprites[0], shape, 0);
            }
            Canvas2.fillRect(x + width / 2 - 1, y + height / 2 - 1, 3, 3, 16777215);
        }
        if (rootIndex >= 0) {
            client.rootWidgetDrawn[rootIndex] = true;
        }
    }

    /**
     * Draw frame centred on the point (dx, dy) minimap pixels from the player (y north), turned
     * with the camera, when that point lies inside area, the widget's shape drawn at (x, y).
     */
    static void drawMarker(int x, int y, int dx, int dy, Frame frame, RangeList area, byte guard) {
        int angle = -975398401 * client.cameraYaw & 2047;
        int sin = TrigTable.SIN_TABLE[angle];
        int cos = TrigTable.COS_TABLE[angle];
        int rotatedX = sin * dy + cos * dx >> 16;
        int rotatedY = cos * dy - sin * dx >> 16;
        int column = 1573085963 * area.columnCount / 2 + rotatedX;
        int row = -1656732957 * area.rowCount / 2 - rotatedY;
        if (area.isInSpan(column, row)) {
            frame.draw(x + column - frame.width / 2, y + row - frame.height / 2);
        }
    }

    /** Add a sub-option under the menu entry menuId. */
    static void addSubMenuEntry(int menuId, String action, String target, int opcode, int option, int first, int second, int third,
            int onComplete, int guard) {
        if (menuId < 0) return;
        client.menu.addSubItem(menuId, action, target, opcode, option, first, second, third, onComplete);
    }
}
