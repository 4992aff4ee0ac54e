/*
 * Replacement for FilePicker (droidninja.filepicker, not served): only the members the app calls.
 * Collects the picker's settings and starts its document list (FilePickerActivity) for a result.
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import droidninja.filepicker.models.sort.SortingTypes;

public class FilePickerBuilder {
    private int maxCount = 9;
    private String title = "";
    private boolean docSupport = true;
    private boolean selectAll;
    private SortingTypes sorting = SortingTypes.none;
    private int orientation = -1;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        this.title = title;
        return this;
    }

    public FilePickerBuilder enableDocSupport(boolean docSupport) {
        this.docSupport = docSupport;
        return this;
    }

    public FilePickerBuilder enableSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        return this;
    }

    public FilePickerBuilder sortDocumentsBy(SortingTypes sorting) {
        this.sorting = sorting;
        return this;
    }

    public FilePickerBuilder withOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public void pickFile(Activity activity) {
        // Here a false docSupport makes pickFile start nothing, whereas in the library that flag
        // only controls the documents option in the photo picker.
        if (!docSupport) return;
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerConst.EXTRA_MAX, maxCount);
        intent.putExtra(FilePickerConst.EXTRA_TITLE, title);
        intent.putExtra(FilePickerConst.EXTRA_SORT, sorting == SortingTypes.name);
        intent.putExtra(FilePickerConst.EXTRA_SELECT_ALL, selectAll);
        intent.putExtra("orientation", orientation);
        activity.startActivityForResult(intent, FilePickerConst.REQUEST_CODE_DOC);
    }
}
