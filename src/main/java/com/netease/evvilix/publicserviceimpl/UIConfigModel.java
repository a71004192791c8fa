/*
 * Holds a UI routing config, made of a version number and a list of router entries, each with a
 * plugin id, plugin name, scheme and host map, and builds it from JSON text through
 * parserFromJson. Parsing requires a top-level ver and a routers array; within each entry every
 * field is optional and stays null when absent. Any JSONException makes the whole parse return
 * null rather than a partial model. Each getter and setter, including those of the nested
 * UIRouterModel, first lets the static $ledeIncementalChange hook answer when it is set and
 * isNeedPatch returns true.
 */
package com.netease.evvilix.publicserviceimpl;

import com.sydator.common.LedeIncementalChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIConfigModel {
	static LedeIncementalChange $ledeIncementalChange;

	public int getVer() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1386348135, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1386348135)).intValue();
        }

        return ver;
    }

    public void setVer(int ver) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -61430757, new Object[]{ver})) {
            $ledeIncementalChange.accessDispatch(this, -61430757, ver);
            return;
        }

        this.ver = ver;
    }

    public List<com.netease.evvilix.publicserviceimpl.UIConfigModel.UIRouterModel> getRouters() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1462943668, new Object[0])) {
            return (List<com.netease.evvilix.publicserviceimpl.UIConfigModel.UIRouterModel>) $ledeIncementalChange.accessDispatch(this, -1462943668);
        }

        return routers;
    }

    public void setRouters(List<com.netease.evvilix.publicserviceimpl.UIConfigModel.UIRouterModel> routers) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1403841280, new Object[]{routers})) {
            $ledeIncementalChange.accessDispatch(this, 1403841280, routers);
            return;
        }

        this.routers = routers;
    }

	/**
	 * One router entry; its fields stay null until set, and parserFromJson sets only those present
	 * in the JSON.
	 */
	public static class UIRouterModel
	{
		/**
		 * A separate static field from the outer class's hook, so the two are set independently.
		 */
		static LedeIncementalChange $ledeIncementalChange;

		String pluginId;

		String pluginName;

		String scheme;

		HashMap<String, String> hosts;

		public String getPluginName() {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -49109211, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, -49109211);
            }

            return pluginName;
        }

		public void setPluginName(String pluginName) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 472630513, new Object[]{pluginName})) {
                $ledeIncementalChange.accessDispatch(this, 472630513, pluginName);
                return;
            }

            this.pluginName = pluginName;
        }

		public String getPluginId() {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -1219897259, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, -1219897259);
            }

            return pluginId;
        }

		public void setPluginId(String pluginId) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -1127314239, new Object[]{pluginId})) {
                $ledeIncementalChange.accessDispatch(this, -1127314239, pluginId);
                return;
            }

            this.pluginId = pluginId;
        }

		public String getScheme() {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 2121389374, new Object[0])) {
                return (String) $ledeIncementalChange.accessDispatch(this, 2121389374);
            }

            return scheme;
        }

		public void setScheme(String scheme) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -277692424, new Object[]{scheme})) {
                $ledeIncementalChange.accessDispatch(this, -277692424, scheme);
                return;
            }

            this.scheme = scheme;
        }

		public HashMap<String, String> getHosts() {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 622706303, new Object[0])) {
                return (HashMap<String, String>) $ledeIncementalChange.accessDispatch(this, 622706303);
            }

            // Returns the stored map itself, so changes the caller makes to it show up in this
            // entry.
            return hosts;
        }

		public void setHosts(HashMap<String, String> hosts) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -840921309, new Object[]{hosts})) {
                $ledeIncementalChange.accessDispatch(this, -840921309, hosts);
                return;
            }

            this.hosts = hosts;
        }
	}

	/**
	 * Stays 0 until set; parserFromJson sets it before reading the routers.
	 */
	int ver;

	/**
	 * Null on a new model; parserFromJson assigns its list before reading the routers array.
	 */
	List<UIRouterModel> routers;

	public static UIConfigModel parserFromJson(String strJson)
	{
		if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 261802495, new Object[]{strJson})) {
            return (UIConfigModel) $ledeIncementalChange.accessDispatch(null, 261802495, strJson);
        }

		UIConfigModel model = new UIConfigModel();
		List<UIRouterModel> routers = new ArrayList<UIRouterModel>();
		try
		{
			JSONObject jObj = new JSONObject(strJson);
			model.setVer(jObj.getInt("ver"));
			// The list is attached before it is filled, so entries added in the loop appear in the
			// model through the same reference.
			model.setRouters(routers);
			// A missing routers key throws here, just as a missing ver already threw above, and
			// either one ends the whole parse.
			JSONArray jArray = jObj.getJSONArray("routers");
			for (int i =0;i< jArray.length(); i++)
			{
				JSONObject temp = jArray.getJSONObject(i);
				UIRouterModel tempModel = new UIRouterModel();
				// Optional keys are tested with has, so an absent one leaves the field null
				// instead of throwing.
				if (temp.has("scheme")) tempModel.setScheme(temp.getString("scheme"));
				if (temp.has("pluginId")) tempModel.setPluginId(temp.getString("pluginId"));
				if (temp.has("pluginName")) tempModel.setPluginName(temp.getString("pluginName"));
				if (temp.has("hosts")) {
					HashMap<String, String> map = new HashMap<String, String>();
					JSONObject objHost = temp.getJSONObject("hosts");
					// Each key of the hosts object becomes a map entry; for example, hosts {a: x,
					// b: y} gives a map with a to x and b to y.
					Iterator keys = objHost.keys();
					while (keys.hasNext()) {
						String key = (String)keys.next();
						map.put(key,objHost.getString(key));
					}
					tempModel.setHosts(map);
				}
				routers.add(tempModel);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// A failure at any point discards the model, even with some routers already parsed, so
			// callers must check for null.
			model =null;
		}
		return model;
	}



}
