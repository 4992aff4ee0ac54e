/*
 * Holds a layout resource id and the ids of the views inside it that a floating editor uses for
 * its text field and its confirm and cancel buttons, plus optional title, content and toolbar
 * views. The fields are package-private, so only code in this package reads them, and the object
 * can be written with Java serialization.
 */
package com.nj.wellsign.young.wellsignsdk.floatingeditor;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.io.Serializable;

public class EditorLayoutConfig implements Serializable {
    int layoutId  ;
    int editTextId;
    int confirmButtonId;
    int cancelButtonId;
    int titleViewId;
    int contentViewId;
    int toolbarViewId;

    /**
     * Leaves titleViewId, contentViewId and toolbarViewId at their default of 0.
     */
    public EditorLayoutConfig(@LayoutRes int layoutId, @IdRes int editTextId, @IdRes int confirmButtonId, @IdRes int cancelButtonId) {
        this.layoutId = layoutId;
        this.editTextId = editTextId;
        this.confirmButtonId = confirmButtonId;
        this.cancelButtonId = cancelButtonId;
    }

    /**
     * Also sets the title, content and toolbar ids, but without the resource annotations, so lint
     * does not check these arguments.
     */
    public EditorLayoutConfig(int layoutId, int editTextId, int confirmButtonId, int cancelButtonId, int titleViewId, int contentViewId, int toolbarViewId) {
        this.layoutId = layoutId;
        this.editTextId = editTextId;
        this.confirmButtonId = confirmButtonId;
        this.cancelButtonId = cancelButtonId;
        this.titleViewId = titleViewId;
        this.contentViewId = contentViewId;
        this.toolbarViewId = toolbarViewId;
    }
}
