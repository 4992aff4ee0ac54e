/*
 * Replacement for FilePicker (droidninja.filepicker, not served): only the members the app calls.
 */
package droidninja.filepicker;

public final class FilePickerConst {
    public static final int REQUEST_CODE_DOC = 234;
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";

    static final String EXTRA_MAX = "max";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SORT = "sort";
    static final String EXTRA_SELECT_ALL = "selectAll";

    private FilePickerConst() {
    }
}
