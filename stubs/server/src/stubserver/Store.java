/*
 * Part of the server replacement (stubs/server): the in-memory state, seeded from seed.json.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Store {
    final JSONObject data;

    Store(JSONObject seed) {
        data = seed;
    }

    /** A list of the seed (created empty when absent). */
    JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The first item of a list whose field equals the value, or null. */
    JSONObject find(String list, String field, String value) {
        for (Object o : list(list)) {
            JSONObject item = (JSONObject) o;
            if (value != null && value.equals(item.getString(field))) return item;
        }
        return null;
    }
}
