/*
 * Replacement for FilePicker (droidninja.filepicker, not served): only the members the app calls.
 * How the documents are ordered.
 */
package droidninja.filepicker.models.sort;

public enum SortingTypes {
    name, none
}
