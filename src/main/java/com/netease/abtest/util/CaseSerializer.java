/*
 * Converts between lists of CaseItem and a JSON array of objects with integer caseId and flag
 * fields, through one eagerly created shared instance. JSON errors surface as null results rather
 * than exceptions.
 */
package com.netease.abtest.util;

import com.netease.abtest.model.CaseItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案列表与JSON数组（[{"caseId":74,"flag":2}]）互转
 */
public class CaseSerializer {
    private static CaseSerializer instance = new CaseSerializer();

    public static CaseSerializer getInstance() {
        return instance;
    }

    /**
     * Returns null when the list cannot be written.
     */
    public String serializeToString(List<CaseItem> list) {
        try {
            JSONArray array = new JSONArray();
            for (CaseItem item : list) {
                JSONObject json = new JSONObject();
                json.put("caseId", item.getCaseId());
                json.put("flag", item.getFlag());
                array.put(json);
            }
            return array.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns null when the text is not such an array.
     */
    public List<CaseItem> deserialize(String json) {
        try {
            // One bad piece fails the whole list: text that is not an array, an element that is
            // not an object, or a missing or non-numeric caseId or flag returns null rather than a
            // partial list.
            JSONArray array = new JSONArray(json);
            // An empty array gives an empty list, not null.
            List<CaseItem> list = new ArrayList<CaseItem>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                CaseItem item = new CaseItem();
                item.setCaseId(object.getInt("caseId"));
                item.setFlag(object.getInt("flag"));
                list.add(item);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
