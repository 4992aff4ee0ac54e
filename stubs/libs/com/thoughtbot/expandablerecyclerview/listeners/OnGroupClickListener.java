/*
 * Replacement for thoughtbot's OnGroupClickListener (see ExpandableGroup): a tap on the header at a
 * flat position; answers whether the group is now open.
 */
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    boolean onGroupClick(int flatPos);
}
