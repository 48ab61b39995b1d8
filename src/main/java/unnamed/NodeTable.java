/*
 * Decodes a fixed count of VectorMath nodes from a ByteStream, links each to its parent node by
 * array index, then hands them out by position or streams them into a CurveLoader. The constructor
 * reads one unsigned byte as a shared seed and builds every node from the stream in order. Only
 * after that does it link parents, so a node may name a parent that comes later in the array.
 * Lookups return null past the end, and the write methods pass each node with its position and the
 * loader's size, optionally filtered by a boolean mask. The array getters return the node array
 * itself, not a copy.
 */
package unnamed;

public class NodeTable {
    public static PointSplatRenderer sharedPool;
    VectorMath[] nodes;
    int nodeSeed;
    public static final int MAX_NODES = 1024;
    static final boolean DEBUG_ENABLED = false;

    void linkNodesForward() {
        VectorMath[] nodeArray = this.nodes;
        for (int index = 0; index < nodeArray.length; index++) {
            VectorMath node = nodeArray[index];
            if (426911859 * node.jointCount >= 0) {
                // The scaled jointCount is the parent's index in this array; a negative value
                // leaves parent untouched for a root node, and an index at or past the array
                // length throws ArrayIndexOutOfBoundsException.
                node.parent = this.nodes[426911859 * node.jointCount];
            }
        }
    }

    void linkNodesChecked(int guard) {
        try {
            VectorMath[] nodeArray = this.nodes;
            for (int index = 0; index < nodeArray.length; index++) {
                // The guard must not equal this constant; the constructor passes a different
                // value, so linking there runs through to the end.
                if (guard == 1116609203) {
                    throw new IllegalStateException();
                }
                VectorMath node = nodeArray[index];
                if (426911859 * node.jointCount >= 0) {
                    if (guard == 1116609203) {
                        throw new IllegalStateException();
                    }
                    node.parent = this.nodes[426911859 * node.jointCount];
                }
            }
            return;
        } catch (RuntimeException e) {
            // Any runtime failure, including a bad parent index, is rethrown through ErrorWrapper
            // tagged with this method's label.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hn.ay(").append(')').toString());
        }
    }

    public int getSizeChecked(int guard) {
        try {
            return nodes.length;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hn.ah(").append(')').toString());
        }
    }

    VectorMath getNodeChecked(int index, int guard) {
        try {
            // Only the upper bound is checked: an index past the end yields null or, when guard is
            // at least -329846092, an IllegalStateException, while a negative index fails on the
            // array access and is wrapped below.
            if (index >= getSizeChecked(722628059)) {
                if (guard >= -329846092) {
                    throw new IllegalStateException();
                }
                return null;
            }
            return nodes[index];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hn.az(").append(')').toString());
        }
    }

    public int getSize() {
        return nodes.length;
    }

    void writeAllNodes(CurveLoader loader, int slot, byte guard) {
        try {
            // The null mask makes every node get written; the guard passed stays above the
            // -965749145 threshold, so the check in the callee never fires.
            writeFilteredNodes(loader, slot, null, false, -651875951);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hn.ad(").append(')').toString());
        }
    }

    void writeFilteredNodes(CurveLoader loader, int slot, boolean[] mask, boolean expected, int guard) {
        try {
            // total is taken once from the loader before any write, so every write call for this
            // batch receives the same count.
            int total = loader.size(-535067039);
            int position = 0;
            VectorMath[] list = getNodeArrayRaw((byte) -29);
            for (int n = 0; n < list.length; n++) {
                if (guard <= -965749145) {
                    throw new IllegalStateException();
                }
                VectorMath node = list[n];
                if (mask != null) {
                    if (guard <= -965749145) {
                        throw new IllegalStateException();
                    }
                    // position advances for skipped nodes too, so the mask is read by node index
                    // and each write gets the node's own index; with mask {true,false,true} and
                    // expected true, nodes 0 and 2 are written with positions 0 and 2. A mask
                    // shorter than the node array throws once the loop passes its end.
                    if (mask[position] == expected) {
                        loader.write(slot, node, position, total, -2052020098);
                    }
                } else {
                    loader.write(slot, node, position, total, -2052020098);
                }
                position++;
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hn.an(").append(')').toString());
        }
    }

    void linkNodesBackward() {
        VectorMath[] nodeArray = this.nodes;
        for (int index = 0; index < nodeArray.length; index++) {
            VectorMath node = nodeArray[index];
            if (426911859 * node.jointCount >= 0) {
                node.parent = this.nodes[426911859 * node.jointCount];
            }
        }
    }

    VectorMath[] getNodeArray() {
        return nodes;
    }

    void linkNodesAlt() {
        VectorMath[] nodeArray = this.nodes;
        for (int index = 0; index < nodeArray.length; index++) {
            VectorMath node = nodeArray[index];
            if (426911859 * node.jointCount >= 0) {
                node.parent = this.nodes[426911859 * node.jointCount];
            }
        }
    }

    void linkNodesCopy() {
        VectorMath[] nodeArray = this.nodes;
        for (int index = 0; index < nodeArray.length; index++) {
            VectorMath node = nodeArray[index];
            if (426911859 * node.jointCount >= 0) {
                node.parent = this.nodes[426911859 * node.jointCount];
            }
        }
    }

    void linkNodesPlain() {
        VectorMath[] nodeArray = this.nodes;
        for (int index = 0; index < nodeArray.length; index++) {
            VectorMath node = nodeArray[index];
            if (426911859 * node.jointCount >= 0) {
                node.parent = this.nodes[426911859 * node.jointCount];
            }
        }
    }

    VectorMath getNodeAt(int index) {
        // A negative index is not caught here and throws directly from the array access,
        // unwrapped.
        if (index >= getSizeChecked(1154807073)) {
            return null;
        }
        return nodes[index];
    }

    public int getLength() {
        return nodes.length;
    }

    void writeNodes(CurveLoader loader, int slot) {
        writeFilteredNodes(loader, slot, null, false, -523797195);
    }

    void writeMatchingNodes(CurveLoader loader, int slot, boolean[] mask, boolean expected) {
        int total = loader.size(-1201288663);
        int position = 0;
        VectorMath[] list = getNodeArrayRaw((byte) 30);
        for (int n = 0; n < list.length; n++) {
            VectorMath node = list[n];
            // Same filtering as writeFilteredNodes without the guard checks: a null mask writes
            // all nodes, otherwise only those whose mask entry equals expected.
            if (mask == null || mask[position] == expected) {
                loader.write(slot, node, position, total, -966791569);
            }
            position++;
        }
    }

    public int getCount() {
        return nodes.length;
    }

    public int getTotal() {
        return nodes.length;
    }

    VectorMath findNode(int index) {
        if (index >= getSizeChecked(-1885652384)) {
            return null;
        }
        return nodes[index];
    }

    void writeNodesDefault(CurveLoader loader, int slot) {
        writeFilteredNodes(loader, slot, null, false, 1374954626);
    }

    VectorMath getNodeSafe(int index) {
        if (index >= getSizeChecked(1759061766)) {
            return null;
        }
        return nodes[index];
    }

    VectorMath[] getNodeArrayRaw(byte guard) {
        try {
            return nodes;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hn.ao(").append(')').toString());
        }
    }

    VectorMath getNodeOrNull(int index) {
        if (index >= getSizeChecked(-897044859)) {
            return null;
        }
        return nodes[index];
    }

    public int getCapacity() {
        return nodes.length;
    }

    void writeSelectedNodes(CurveLoader loader, int slot, boolean[] mask, boolean expected) {
        int total = loader.size(-1509868200);
        int position = 0;
        VectorMath[] list = getNodeArrayRaw((byte) 19);
        for (int n = 0; n < list.length; n++) {
            VectorMath node = list[n];
            if (mask == null || mask[position] == expected) {
                loader.write(slot, node, position, total, -1008750839);
            }
            position++;
        }
    }

    NodeTable(ByteStream stream, int count) {
        try {
            nodes = new VectorMath[count];
            // The seed is read before any node, so the stream must hold one unsigned byte followed
            // by count encoded nodes; every node is built with the same value derived from it.
            nodeSeed = stream.readUByte((byte) -28) * -1426110903;
            for (int index = 0; index < nodes.length; index++) {
                VectorMath node = new VectorMath(nodeSeed * -2110551047, stream, false);
                nodes[index] = node;
            }
            // Resolve each node's parent index to the node itself
            linkNodesChecked(-1788165079);
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("hn.<init>(").append(')').toString());
        }
    }
}
