/*
 * Reacts to selection and reset events on a CacheEntry2 by queueing an outgoing packet. Both
 * listener methods read the freeObjects array that ActorComparator.runScript stores on the entry's
 * BufferPool for opcode 1437, and they send nothing while it is null. The static drawMinimap
 * shares no state with the listener and writes projected view values into ViewMatrix and several
 * other classes.
 */
package unnamed;

final class ItemListener implements ChangeListener {
    static final int FLAG_COUNT = 4;
    static final String SEPARATOR = ",";
    final CacheEntry2 item;

    ItemListener(CacheEntry2 item) {
        this.item = item;
    }

    @Override
    public void onSelect(int value) {
        try {
        // The selected value is ignored. The packet carries the entry and its freeObjects array
        // and is appended at the end of the session list, so packets queue in event order.
        if (this.item.getBufferPool((byte) 102).freeObjects != null) {
            PacketFactory pkt = new PacketFactory();
            pkt.setConnectionState(this.item, (short) 3767);
            pkt.setValuesWithCount(this.item.getBufferPool((byte) -107).freeObjects, 906034656);
            NodeList session = ModelDefinition2.getSession((byte) -26);
            session.addLast(pkt);
        }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ek.ay(" + ')');
        }
    }

    @Override
    public void onReset() {
        // Does the same as onSelect apart from the constants passed and the absence of
        // ErrorWrapper wrapping.
        if (this.item.getBufferPool((byte) 94).freeObjects != null) {
            PacketFactory pkt = new PacketFactory();
            pkt.setConnectionState(this.item, (short) -10701);
            pkt.setValuesWithCount(this.item.getBufferPool((byte) -17).freeObjects, 927416766);
            NodeList session = ModelDefinition2.getSession((byte) -92);
            session.addLast(pkt);
        }
    }

    // Projects the near and far points, rotates them and stores their centre and extents once.
    static final void drawMinimap(int cx, int cy, int sin, int cos, byte unused) {
        try {
        // Returns at once while ViewMatrix.applied is true, and the end of this method sets it, so
        // the work runs once for each time that flag is cleared.
        if (ViewMatrix.applied) {
            return;
        }
        int camX = cx;
        int camY = cy;
        int length = sin;
        int zoom = cos;
        int near = 50;
        int far = Viewport.getFarDistance();
        int nearX = (817069503 * ViewMatrix.originX - Rasterizer.getCenterX()) * near / Rasterizer.getZoom();
        int nearZ = (ViewMatrix.originZ * 1688319745 - Rasterizer.getCenterY()) * near / Rasterizer.getZoom();
        int farX = (817069503 * ViewMatrix.originX - Rasterizer.getCenterX()) * far / Rasterizer.getZoom();
        int farZ = (ViewMatrix.originZ * 1688319745 - Rasterizer.getCenterY()) * far / Rasterizer.getZoom();
        int nearY = SocialManager.fixedPointDot(nearZ, near, camY, camX, 584905582);
        int nearDepth = PriorityLevel2.interpolate(nearZ, near, camY, camX, (byte) -91);
        int farY = SocialManager.fixedPointDot(farZ, far, camY, camX, 1397267662);
        int farDepth = PriorityLevel2.interpolate(farZ, far, camY, camX, (byte) -42);
        // The rotation uses 16-bit fixed point: with zoom 65536 and length 0 a point is unchanged,
        // so nearRotX equals nearX.
        int nearRotX = zoom * nearX - length * nearDepth >> 16;
        int nearRotZ = nearDepth * zoom + nearX * length >> 16;
        int farRotX = farX * zoom - length * farDepth >> 16;
        int farRotZ = farDepth * zoom + farX * length >> 16;
        // Centres are midpoints and deltas are half-differences, with integer division: rotated
        // near X 100 and far X 300 give centre 200 and delta 100. The three absolute deltas go to
        // RegionLoader, TimeComparator and ActorComparator.
        ViewMatrix.centerX = (farRotX + nearRotX) / 2 * -1726744337;
        ViewMatrix.centerY = (farY + nearY) / 2 * -505173425;
        CounterEffect.instanceCount = (nearRotZ + farRotZ) / 2 * -1768886263;
        ViewMatrix.deltaX = (farRotX - nearRotX) / 2 * -1605919007;
        ValueAdapter.instanceCounter = (farY - nearY) / 2 * 1860821225;
        CollisionMap2.instanceCount = (farRotZ - nearRotZ) / 2 * -232036835;
        RegionLoader.absDeltaX = Math.abs(1552819489 * ViewMatrix.deltaX) * -1182118295;
        TimeComparator.sortCounter = Math.abs(-1791953063 * ValueAdapter.instanceCounter) * 2119677629;
        ActorComparator.sortCounter = Math.abs(CollisionMap2.instanceCount * -300118987) * -848821799;
        ViewMatrix.sharedState.setVector(farRotX - nearRotX, farY - nearY, farRotZ - nearRotZ, 1745726480);
        ViewMatrix.sharedState.apply(1106726003);
        ViewMatrix.applied = true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ek.aa(" + ')');
        }
    }
}
