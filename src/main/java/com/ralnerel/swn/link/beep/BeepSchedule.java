package com.ralnerel.swn.link.beep;

import com.ralnerel.swn.link.item.NotifItem;

/**
 * The switch of a timed or system event (the hourly beep, a battery alert): the stored rule
 * (NotifItem) whose target is the event's name. Switching it on plays the rule.
 */
public class BeepSchedule {

    final NotifItem rule;
    boolean silent = false;

    /** rule: the stored rule of the event, or null when it has none. */
    public BeepSchedule(NotifItem rule) {
        this.rule = rule;
    }

    /** A silent event is switched on without playing anything. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** On: the rule plays its sound (or speech) now, like a trigger. */
    public void setActive(boolean active) {
        if (active && !silent && rule != null) {
            rule.playWithText("");
        }
    }
}
