/*
 * Fades out the volume of one widget's scheduler a step at a time. The constructor picks the
 * target by index from ListenerSceneManager.actionQueue when global is true, otherwise from
 * activeSlots. Each of run, step, advance, tick and process does one fade step: it sets
 * target.locked, lowers target.opacity by an amount derived from target.flags and fadeTicks,
 * clamps at zero, pushes the truncated opacity to the scheduler as volume and returns false. Once
 * opacity is no longer positive or isPlaying reports false, a call clears locked and returns true.
 * The static flagOverlaps marks root widgets that intersect a rectangle for redraw, and
 * loadObjectDef loads and caches object definitions.
 */
package unnamed;

public class FadeOutTask extends MidiTask {

    public static final int DEFAULT_FADE = 0x19;
    static final int MAX_FADE = 0x2d;

    /**
     * Stays null when the index is negative or past the end of the chosen list; every step method
     * then returns true without touching any widget.
     */
    Widget target;
    /**
     * Held as the constructor argument times a fixed constant, and every read multiplies it by
     * another constant, so any new code must read it through the same product.
     */
    int fadeTicks;

    public FadeOutTask(MidiTask parent, int index, boolean global, int fadeTicks) {
        super(parent);
        try {
            this.target = null;
            this.fadeTicks = 0;
            this.taskName = "FadeOutTask";

            // A negative index returns before fadeTicks is set, so both fields keep their cleared
            // values.
            if (index < 0) {
                return;
            }

            // An index past the end of the chosen list leaves target null, but unlike a negative
            // index it still goes on to set fadeTicks.
            if (global && index < ListenerSceneManager.actionQueue.size()) {
                this.target = (Widget) ListenerSceneManager.actionQueue.get(index);
            } else if (!global && index < ListenerSceneManager.activeSlots.size()) {
                this.target = (Widget) ListenerSceneManager.activeSlots.get(index);
            }

            this.fadeTicks = fadeTicks * (1_018_869_741);
        } catch (RuntimeException runtime) {
            // Any RuntimeException, such as a ClassCastException when the chosen entry is not a
            // Widget, is passed to ErrorWrapper.wrap with this site tag and rethrown.
            throw ErrorWrapper.wrap(runtime, "rc.<init>(" + ')');
        }
    }

    @Override
    public boolean run(int guard) {
        try {
            if (null != target) {
                // guard must exceed 1228964320 whenever target is set, or IllegalStateException is
                // thrown and the outer catch wraps it. With a null target no check runs. The later
                // checks test the same unchanged value, so this first one decides the outcome.
                if (guard > (1228964320)) {
                } else {
                    throw new IllegalStateException();
                }
                if (null != target.scheduler) {
                    // locked is set before the fade step and is cleared only on the path that
                    // returns true, so it stays set across calls for as long as the fade goes on.
                    target.locked = true;
                    try {
                        if (target.opacity > 0.0F) {
                            if (guard > (1228964320)) {
                            } else {
                                throw new IllegalStateException();
                            }
                            if (target.scheduler.isPlaying(-711836182)) {
                                if (guard > (1228964320)) {
                                } else {
                                    throw new IllegalStateException();
                                }
                                // The step is the scaled flags divided by the scaled fadeTicks.
                                // For example, with values 100 and 25 the step is 4.0, so opacity
                                // 10 falls to 6, then 2, then -2, which is clamped to 0. That
                                // takes three calls, and a fourth call sees 0 and returns true.
                                // When the scaled fadeTicks is 0, the step is that zero product
                                // instead of a float division by zero.
                                float step = 0 == fadeTicks * 989740517 ? 989740517 * fadeTicks : (float) (target.flags * 904938547) / (fadeTicks * 989740517);
                                // A zero step, whether from the zero-divisor case or from a small
                                // quotient that rounds to 0, subtracts the whole scaled flags
                                // value instead.
                                target.opacity -= step == 0.0F ? target.flags * 904938547 : step;
                                if (target.opacity < 0.0F) {
                                    if (guard > (1228964320)) {
                                    } else {
                                        throw new IllegalStateException();
                                    }
                                    target.opacity = 0.0F;
                                }
                                // The cast drops the fraction, so opacity 6.7 sets volume 6.
                                target.scheduler.setVolume((int) target.opacity, 489146078);
                                return false;
                            }
                        }
                    } catch (Exception e) {
                        // The exception path returns true without clearing locked.
                        fail(e.getMessage(), 894088549);
                        return true;
                    }
                    target.locked = false;
                    return true;
                } else {
                    // With a target but no scheduler, the guard is still checked, and the call
                    // then returns true without touching locked.
                    if (guard > (1228964320)) {
                    } else {
                        throw new IllegalStateException();
                    }
                }
            }
            return true;
        } catch (RuntimeException runtime) {
            throw ErrorWrapper.wrap(runtime, "rc.ay(" + ')');
        }
    }

    @Override
    public boolean step() {
        if (null != target && null != target.scheduler) {
            target.locked = true;
            try {
                if (target.opacity > 0.0F && target.scheduler.isPlaying(134921114)) {
                    float step = 0 == fadeTicks * 989740517 ? 989740517 * fadeTicks : (float) (target.flags * 904938547) / (fadeTicks * 989740517);
                    target.opacity -= step == 0.0F ? target.flags * 904938547 : step;
                    if (target.opacity < 0.0F) {
                        target.opacity = 0.0F;
                    }
                    target.scheduler.setVolume((int) target.opacity, -969480659);
                    return false;
                }
            } catch (Exception e) {
                fail(e.getMessage(), 995442779);
                return true;
            }
            target.locked = false;
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean advance() {
        if (null != target && null != target.scheduler) {
            target.locked = true;
            try {
                if (target.opacity > 0.0F && target.scheduler.isPlaying(-322138230)) {
                    float step = 0 == fadeTicks * 989740517 ? 989740517 * fadeTicks : (float) (target.flags * 904938547) / (fadeTicks * 989740517);
                    target.opacity -= step == 0.0F ? target.flags * 904938547 : step;
                    if (target.opacity < 0.0F) {
                        target.opacity = 0.0F;
                    }
                    target.scheduler.setVolume((int) target.opacity, -2121049510);
                    return false;
                }
            } catch (Exception e) {
                fail(e.getMessage(), -1590190825);
                return true;
            }
            target.locked = false;
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean tick() {
        if (null != target && null != target.scheduler) {
            target.locked = true;
            try {
                if (target.opacity > 0.0F && target.scheduler.isPlaying(-312505637)) {
                    float step = 0 == fadeTicks * 989740517 ? 989740517 * fadeTicks : (float) (target.flags * 904938547) / (fadeTicks * 989740517);
                    target.opacity -= step == 0.0F ? target.flags * 904938547 : step;
                    if (target.opacity < 0.0F) {
                        target.opacity = 0.0F;
                    }
                    target.scheduler.setVolume((int) target.opacity, -1567835084);
                    return false;
                }
            } catch (Exception e) {
                fail(e.getMessage(), -2013040335);
                return true;
            }
            target.locked = false;
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean process() {
        if (null != target && null != target.scheduler) {
            target.locked = true;
            try {
                if (target.opacity > 0.0F && target.scheduler.isPlaying(-217222081)) {
                    float step = 0 == fadeTicks * -618278926 ? 989740517 * fadeTicks : (float) (target.flags * 904938547) / (fadeTicks * 989740517);
                    target.opacity -= step == 0.0F ? target.flags * 904938547 : step;
                    if (target.opacity < 0.0F) {
                        target.opacity = 0.0F;
                    }
                    target.scheduler.setVolume((int) target.opacity, 2136280343);
                    return false;
                }
            } catch (Exception e) {
                fail(e.getMessage(), -1971406655);
                return true;
            }
            target.locked = false;
            return true;
        } else {
            return true;
        }
    }

    /**
     * Flags every entry whose rectangle overlaps the region. Edges are exclusive. With region_x 10
     * and width 5 the region covers x 10 to 14: an entry starting at x 15 is not flagged, and
     * neither is one at xStart 5 with width 5, because it ends at 10. Flags are only set here,
     * never cleared. guard must equal 842608515.
     */
    public static final void flagOverlaps(int region_x, int region_y, int width, int height, int guard) {
        try {
            // The loop bound is rootWidgetCount times a fixed constant. When there are no entries,
            // the body never runs, so even a wrong guard returns quietly with nothing flagged.
            for (int index = 0; index < -1206320977 * client.rootWidgetCount; index++) {
                if (guard == (842608515)) {
                } else {
                    throw new IllegalStateException();
                }
                // The four overlap tests are nested, so the later array reads and guard checks run
                // only for entries that pass the earlier tests.
                if (client.rootWidgetX[index] + client.rootWidgetWidth[index] > region_x) {
                    if (guard == (842608515)) {
                    } else {
                        throw new IllegalStateException();
                    }
                    if (client.rootWidgetX[index] < region_x + width && client.rootWidgetHeight[index] + client.rootWidgetY[index] > region_y) {
                        if (guard == (842608515)) {
                        } else {
                            throw new IllegalStateException();
                        }
                        if (client.rootWidgetY[index] < region_y + height) {
                            if (guard == (842608515)) {
                            } else {
                                throw new IllegalStateException();
                            }
                            client.rootWidgetNeedsRedraw[index] = true;
                        }
                    }
                }
            }
        } catch (RuntimeException runtime) {
            // Errors such as an index beyond the root widget arrays reach ErrorWrapper.wrap with
            // this site tag.
            throw ErrorWrapper.wrap(runtime, "rc.kf(" + ')');
        }
    }

    /**
     * Returns the cached definition when present. Otherwise it reads entry id from group 9 of the
     * archive. When that entry has no data, a default definition is still prepared, cached and
     * returned, so later lookups of that id hit the cache. When data exists, guard must be
     * negative.
     */
    public static ObjectDefinition loadObjectDef(int id, byte guard) {
        try {
            ObjectDefinition def = (ObjectDefinition) ObjectDefinition.definitionCache.getNodeA(id);
            if (def != null) {
                return def;
            } else {
                // Reads entry id from group 9; a null result means the default definition built
                // below is what gets cached.
                byte[] data = ObjectDefinition.archive.readFile(9, id, (byte) 0);
                def = new ObjectDefinition();
                // The id is stored multiplied by a fixed constant, matching how the field is held
                // elsewhere.
                def.id = 180466907 * id;
                if (data != null) {
                    if (guard < 0) {
                    } else {
                        throw new IllegalStateException();
                    }
                    def.decodeStream(new ByteStream(data), -864949448);
                }
                // prepare runs on both the decoded and the default path before caching, so every
                // cached definition has been prepared.
                def.prepare((byte) 0);
                // Note the argument order: the node comes first, then the key.
                ObjectDefinition.definitionCache.putNodeA(def, id);
                return def;
            }
        } catch (RuntimeException runtime) {
            throw ErrorWrapper.wrap(runtime, "rc.ah(" + ')');
        }
    }
}
