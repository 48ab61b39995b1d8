/*
 * Makes one pass over ListenerSceneManager.activeSlots. For each non-null widget not yet marked
 * hovered that has a scheduler, it cancels the scheduler's sounds, sets its volume to 0 and starts
 * a sequence from the widget's layout when one is set. It then drops the widget's layout, data and
 * archive references and marks it hovered, so later passes skip it. Each of the five step-style
 * methods does this, then sets finished and returns true. An exception while handling one widget
 * logs it, calls fail and returns true at once, leaving finished unset and later widgets
 * unvisited.
 */
package unnamed;

import java.util.ArrayList;

public class StartSongTask extends MidiTask {

    static final String DISPLAY_NAME_KEY = "JX_DISPLAY_NAME";

    public StartSongTask(MidiTask parent) {
        super(parent);
        this.taskName = "StartSongTask";
    }

    @Override
    public boolean run(int guard) {
        try {
            for (Widget widget : (ArrayList<Widget>) ListenerSceneManager.activeSlots) {
                if (widget != null && !widget.hovered) {
                    // guard must exceed 1228964320 once any unhandled widget is met, and the check
                    // sits outside the inner try, so a failure is wrapped by the outer catch. With
                    // no such widgets, no check runs and finished is still set.
                    if (guard > (1228964320)) {
                    } else {
                        throw new IllegalStateException();
                    }
                    if (null != widget.scheduler) {
                        try {
                            // The layout is handed to startSequence while the field still holds
                            // it, and the fields are cleared only after that. Clearing first would
                            // hand startSequence a null.
                            widget.scheduler.cancelAllSounds(1485904141);
                            widget.scheduler.setVolume(0, -1635640696);
                            if (widget.layout != null) {
                                if (guard > (1228964320)) {
                                } else {
                                    throw new IllegalStateException();
                                }
                                // The widget's visible flag is passed as the second argument to
                                // startSequence.
                                widget.scheduler.startSequence(widget.layout, widget.visible, -1658894017);
                            }
                            widget.layout = null;
                            widget.data = null;
                            widget.archive = null;
                            // hovered marks the widget as handled, so later passes of this task do
                            // not start it again.
                            widget.hovered = true;
                        } catch (Exception e) {
                            ErrorLogger.log(null, e, 1141340851);
                            fail(e.getMessage(), -897872321);
                            return true;
                        }
                    } else {
                        // A widget without a scheduler is left unmarked, so a later pass will
                        // visit it again.
                        if (guard > (1228964320)) {
                        } else {
                            throw new IllegalStateException();
                        }
                    }
                }
            }
            // Set only after the loop completes without an exception.
            finished = true;
        } catch (RuntimeException runtime) {
            throw ErrorWrapper.wrap(runtime, "rd.ay(" + ')');
        }
        return true;
    }

    @Override
    public boolean advance() {
        for (Widget widget : (ArrayList<Widget>) ListenerSceneManager.activeSlots) {
            if (widget != null && !widget.hovered) {
                if (null != widget.scheduler) {
                    try {
                        widget.scheduler.cancelAllSounds(140783446);
                        widget.scheduler.setVolume(0, -1700159135);
                        if (widget.layout != null) {
                            widget.scheduler.startSequence(widget.layout, widget.visible, -1682510824);
                        }
                        widget.layout = null;
                        widget.data = null;
                        widget.archive = null;
                        widget.hovered = true;
                    } catch (Exception exception) {
                        ErrorLogger.log(null, exception, 1877514438);
                        fail(exception.getMessage(), -141634648);
                        return true;
                    }
                }
            }
        }
        finished = true;
        return true;
    }

    @Override
    public boolean process() {
        for (Widget widget : (ArrayList<Widget>) ListenerSceneManager.activeSlots) {
            if (widget != null && !widget.hovered) {
                if (null != widget.scheduler) {
                    try {
                        widget.scheduler.cancelAllSounds(410182380);
                        widget.scheduler.setVolume(0, 2004836246);
                        if (widget.layout != null) {
                            widget.scheduler.startSequence(widget.layout, widget.visible, -1828268470);
                        }
                        widget.layout = null;
                        widget.data = null;
                        widget.archive = null;
                        widget.hovered = true;
                    } catch (Exception exception) {
                        ErrorLogger.log(null, exception, 674489967);
                        fail(exception.getMessage(), 106181552);
                        return true;
                    }
                }
            }
        }
        finished = true;
        return true;
    }

    @Override
    public boolean tick() {
        for (Widget candidate : (ArrayList<Widget>) ListenerSceneManager.activeSlots) {
            if (candidate != null && !candidate.hovered) {
                if (null != candidate.scheduler) {
                    try {
                        candidate.scheduler.cancelAllSounds(-371801994);
                        candidate.scheduler.setVolume(0, -499630438);
                        if (candidate.layout != null) {
                            candidate.scheduler.startSequence(candidate.layout, candidate.visible, -1579920842);
                        }
                        candidate.layout = null;
                        candidate.data = null;
                        candidate.archive = null;
                        candidate.hovered = true;
                    } catch (Exception e) {
                        ErrorLogger.log(null, e, 815211856);
                        fail(e.getMessage(), -1316434525);
                        return true;
                    }
                }
            }
        }
        finished = true;
        return true;
    }

    @Override
    public boolean step() {
        for (Widget widget : (ArrayList<Widget>) ListenerSceneManager.activeSlots) {
            if (widget != null && !widget.hovered) {
                if (null != widget.scheduler) {
                    try {
                        widget.scheduler.cancelAllSounds(221895263);
                        widget.scheduler.setVolume(0, 360100237);
                        if (widget.layout != null) {
                            widget.scheduler.startSequence(widget.layout, widget.visible, -1470785716);
                        }
                        widget.layout = null;
                        widget.data = null;
                        widget.archive = null;
                        widget.hovered = true;
                    } catch (Exception e) {
                        ErrorLogger.log(null, e, -573512536);
                        fail(e.getMessage(), -1162974);
                        return true;
                    }
                }
            }
        }
        finished = true;
        return true;
    }
}
