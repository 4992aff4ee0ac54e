/*
 * Stands in for SearchableDialog (ir.mirrajabi.searchdialog, not served): told which item of the
 * (filtered) list was tapped; position is its place in the list as shown.
 */
package ir.mirrajabi.searchdialog.core;

public interface SearchResultListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
