/*
 * Replacement for SmartTable's MapTableData (not served): rows given as Maps, one column per key of the
 * first row, titled with the key, in the map's order.
 */
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapTableData extends TableData<Object> {

    private MapTableData(String tableName, List<Object> t, List<Column> columns) {
        super(tableName, t, columns);
    }

    public static MapTableData create(String tableName, List<Object> mapList) {
        List<Column> columns = new ArrayList<>();
        if (mapList != null && !mapList.isEmpty() && mapList.get(0) instanceof Map) {
            for (Object key : ((Map) mapList.get(0)).keySet()) {
                String name = String.valueOf(key);
                columns.add(new Column<>(name, name));
            }
        }
        return new MapTableData(tableName, mapList, columns);
    }
}
