/*
 * Plain serializable record of one editor item's type, id, text and position.
 */
package com.nj.wellsign.young.wellsignsdk.floatingeditor;

import java.io.Serializable;

public class EditorItem implements Serializable {

    int itemType ;
    int itemId;
    String itemText;
    int itemPosition;
}
