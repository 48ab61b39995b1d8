package unnamed;

/**
 * One animation frame: for some groups of its skeleton (config, a Checksum) the values that move
 * them (Renderable.transformGroup: the pivot, a translation, a rotation, a scale or an alpha
 * change, by the group's type). Frames come from the frames archive, a group per frame set
 * (ModelLoader), a file per frame.
 *
 * No decoder of the frame file is in the code, so its layout is this client's own; the stand-in
 * server serves it:
 * <pre>
 *   u16 skeleton id (a file of the skeleton archive; ModelLoader reads these two bytes too)
 *   u8 count of the groups the frame moves
 *   count x u8 group index, in ascending order
 *   count x (s16 x, s16 y, s16 z) the values for those groups, in the same order
 * </pre>
 */
public class FrameData {
    /** The skeleton the group indices refer to. */
    final Checksum config;
    int count;
    int[] sourceIndices;
    int[] mainValues;
    int[] secondaryValues;
    int[] tertiaryValues;
    /** Whether the frame moves a group of type 5 (face alpha). */
    boolean hasType5;

    FrameData(byte[] data, Checksum config) {
        this.config = config;
        ByteStream stream = new ByteStream(data);
        stream.readUShort((byte) 1);
        count = stream.readUByte((byte) -1);
        sourceIndices = new int[count];
        mainValues = new int[count];
        secondaryValues = new int[count];
        tertiaryValues = new int[count];
        for (int i = 0; i < count; i++) {
            sourceIndices[i] = stream.readUByte((byte) -1);
            if (config.values[sourceIndices[i]] == 5) {
                hasType5 = true;
            }
        }
        for (int i = 0; i < count; i++) {
            mainValues[i] = stream.readShortSigned(-1863322819);
            secondaryValues[i] = stream.readShortSigned(-1863322819);
            tertiaryValues[i] = stream.readShortSigned(-1863322819);
        }
    }
}
