/*
 * Holds the four edges of a rectangle. Each edge is stored multiplied by a constant in the
 * constructor and multiplied by a second constant in every getter that reads it. Several getters
 * return the same edge and differ only in name, ignored arguments or whether a RuntimeException is
 * wrapped by ErrorWrapper. processAction is a static helper that shares no state with the
 * rectangle.
 */
package unnamed;

public class BoundingBox {
    static final int defaultPadding = 52;
    int left;
    int top;
    int bottom;
    int right;

    /**
     * The argument order is left, top, right, bottom. Each field is written with its own constant,
     * and any direct assignment elsewhere must apply that same constant for the getters to return
     * the edge passed in.
     */
    BoundingBox(int left, int top, int right, int bottom) {
        try {
            this.left = 2009898225 * left;
            this.top = top * 1365249719;
            this.right = -906616203 * right;
            this.bottom = -1925997435 * bottom;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ei.<init>(" + ')');
        }
    }

    /**
     * getRight, getRightChecked and getRightAlt all return the same value; the byte or int
     * arguments of the Checked variants are ignored.
     */
    int getRight() {
        return -2071388707 * this.right;
    }

    int getTop(byte a) {
        try { return this.top * -1917571321; } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "ei.ah(" + ')'); }
    }

    int getRightChecked(byte a) {
        try { return this.right * -2071388707; } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "ei.az(" + ')'); }
    }

    int getBottom(byte a) {
        try { return this.bottom * 670825549; } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "ei.ao(" + ')'); }
    }

    int getLeft() {
        return -1735207919 * this.left;
    }

    int getLeftCopy() {
        return this.left * -1735207919;
    }

    int getLeftAlt() {
        return this.left * -1735207919;
    }

    int getTopAlt() {
        return this.top * -1917571321;
    }

    int getTopCopy() {
        return this.top * -1917571321;
    }

    int getRightAlt() {
        return this.right * -2071388707;
    }

    int getLeftChecked(int a) {
        try { return this.left * -1735207919; } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "ei.ay(" + ')'); }
    }

    int getBottomAlt() {
        return this.bottom * 670825549;
    }

    int getBottomCopy() {
        return 670825549 * this.bottom;
    }

    int getBottomSafe() {
        return this.bottom * 670825549;
    }

    /**
     * prepareAction runs before every code, including codes with no case. Code 1 puts the login
     * screen back to its start (SocketStream.resetLogin). Code 2 sets widget id 24 and then the
     * session info. The guard argument is not used.
     */
    static final void processAction(int actionCode, int guard) {
        try {
            client.prepareAction((byte) 8);
            switch (actionCode) {
                case 1:
                    SocketStream.resetLogin(false, (byte) -121);
                    break;
                case 2:
                    Widgets.setCurrentId(24, (byte) 52);
                    Codec.setSessionInfo(
                        Constants2.sessionFirst, Constants2.sessionSecond, Constants2.sessionThird, (byte) 1);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ei.hg(" + ')');
        }
    }
}
