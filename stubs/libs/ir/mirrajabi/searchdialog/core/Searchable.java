/*
 * Stands in for SearchableDialog (ir.mirrajabi.searchdialog, not served): an item the search
 * dialog lists and filters by its title. Only the members the app calls.
 */
package ir.mirrajabi.searchdialog.core;

public interface Searchable {
    String getTitle();
}
