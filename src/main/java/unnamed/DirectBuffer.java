/*
 * Keeps the bytes in a direct ByteBuffer sized exactly to the input. Each of the four writing
 * methods allocates a new buffer and copies the array in, and both reading methods copy the whole
 * capacity out into a new array.
 */
package unnamed;

import java.nio.ByteBuffer;

public class DirectBuffer extends Buffer {

    ByteBuffer buffer;

    @Override
    public void loadBytes(byte[] bytes, int guard) {
        buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.position(0);
        buffer.put(bytes);
    }

    @Override
    byte[] readBytes(byte guard) {
        byte[] result = new byte[buffer.capacity()];
        // Position is reset first because put left it at the end; a get from there would find no
        // bytes remaining and throw BufferUnderflowException.
        buffer.position(0);
        buffer.get(result);
        return result;
    }

    @Override
    public void replaceBytes(byte[] buffer) {
        this.buffer = ByteBuffer.allocateDirect(buffer.length);
        this.buffer.position(0);
        this.buffer.put(buffer);
    }

    @Override
    byte[] copyBytes() {
        byte[] arr = new byte[buffer.capacity()];
        buffer.position(0);
        buffer.get(arr);
        return arr;
    }

    @Override
    public void storeBytes(byte[] bufferBytes) {
        buffer = ByteBuffer.allocateDirect(bufferBytes.length);
        buffer.position(0);
        buffer.put(bufferBytes);
    }

    public DirectBuffer() {
    }

    /**
     * entry picks both the group to load and the entries element passed on. The other ints are
     * forwarded unchanged, with -1 inserted before index.
     */
    static final void queueWidgetAction(int entry, int index, int second, int operator, int third, int first, int fourth, byte guard) {

        // The mouse pass (ActorState.handleWidgetMouse) runs only once the group is loaded;
        // otherwise nothing happens.
        if (!ScriptContext2.instanceCache.loadGroup(entry, -87937638)) {
            return;
        }

        ActorState.handleWidgetMouse(ScriptContext2.instanceCache.entries[entry], -1, index, second, operator, third, first, fourth, 2088854136);
    }

    @Override
    public void fillBytes(byte[] array) {
        buffer = ByteBuffer.allocateDirect(array.length);
        buffer.position(0);
        buffer.put(array);
    }
}
