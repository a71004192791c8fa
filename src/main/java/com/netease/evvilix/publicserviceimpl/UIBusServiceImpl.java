/*
 * Routes URIs to registered UIRouter handlers, with a config step that maps scheme and host pairs
 * to plugins that may need installing, updating or starting first. Construction starts an
 * asynchronous config load and registers a default router at priority -1000. openUri normalises
 * strings and looks up a plugin status and fallback in the config. It then either shows plugin
 * prompts or hands off to routeUri, which tries routers from highest to lowest priority. register
 * keeps that order using the separate priority map.
 */
package com.netease.evvilix.publicserviceimpl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicservice.UIRouter;
import com.netease.evvilix.util.AlertMessage;
import com.netease.evvilix.util.PluginUtils;
import com.netease.silver.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class UIBusServiceImpl implements UIBusService {

	/**
	 * Copy-on-write, so routeUri and verifyUri can iterate while routers are added or removed. The
	 * list is ordered from highest to lowest priority.
	 */
	List<UIRouter> routers = new CopyOnWriteArrayList<UIRouter>();
	HashMap<UIRouter, Integer> routerPriorities = new HashMap<UIRouter, Integer>();
	/**
	 * Volatile because the loader thread publishes it. It stays null until loading finishes, and
	 * until then openUri skips the plugin lookup and verifyUri relies on routers alone.
	 */
	volatile UIConfigModel uiConfig;

    Context context;
    
	public UIBusServiceImpl(Context context) {
        this.context = context;
		loadConfig();
    register(new UIRouterImpl(), -1000);
	}

	private void loadConfig(){
		// The load runs on a new thread, so the constructor returns before uiConfig is set.
		new Thread(new Runnable(){
			@Override
			public void run() {
				synchronized (UIBusServiceImpl.this) {
					try {
						File f = new File(context.getFilesDir(), "uiconfig.data");
						UIConfigModel configF = null;
						if (f.exists()){
							FileInputStream fis = new FileInputStream(f);
							String json = Tools.readJsonFile(fis);
                            fis.close();
							configF = JsonSerializer.getInstance().deserialize(json, UIConfigModel.class);
                            if (configF != null) {
                                uiConfig = configF;
                            }
						}

						InputStream is = context.getAssets().open("uibusconfig.json");
						String json = Tools.readJsonFile(is);
						byte[] data = json.getBytes("utf-8");
                            is.close();
						UIConfigModel config = JsonSerializer.getInstance().deserialize(json, UIConfigModel.class);
                            // The bundled asset wins and is written over the saved file when no
                            // saved copy parsed or the asset's ver is strictly higher. For
                            // example, saved ver 3 with asset ver 5 rewrites the file, while asset
                            // ver 3 keeps the saved copy.
                            if (config != null && (configF == null || config.ver > configF.ver)) {
							FileOutputStream fos = new FileOutputStream(f);
							fos.write(data);
                                fos.close();
							uiConfig = config;
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	@Override
	public boolean openUri(String uri, Bundle params) {
		 uri = uri.trim();
		 
		 if (!TextUtils.isEmpty(uri)) {
            int at = uri.indexOf("://");
            if (at < 0 && !(uri.startsWith("tel:") || uri.startsWith("smsto:") || uri.startsWith("file:")))
            	uri = "http://" + uri;
            Uri u = Uri.parse(uri);
            return openUri(u, params);
        }
		 // An empty or blank string counts as handled and returns true.
		 return true;
		 
	}

	@Override
	public boolean openUri(Uri uri, Bundle params) {
        if(uri == null){
            return true;
        }

        String scheme = uri.getScheme();
        if(scheme == null){
            return false;
        }
        String host = uri.getHost();

        String pluginName = "插件";
        int status = 0;
        String fallback = null;
        String pluginId = null;
        // Only the first config entry that matches is used. An entry matches when its scheme
        // equals the URI's and its hosts map is null (any host) or contains the host. That map's
        // value for the host becomes the fallback URL.
        if(uiConfig != null && uiConfig.routers != null){
            for (UIConfigModel.UIRouterModel r : uiConfig.routers) {
                if (scheme.equals(r.scheme)) {
                    if(r.hosts == null || r.hosts.containsKey(host)) {
                        if(r.hosts != null)
                            fallback = r.hosts.get(host);
						status = PluginUtils.getPluginStatus(r.pluginId);
                        pluginId = r.pluginId;
                        pluginName = r.pluginName;
                        break;
                    }
                }
            }
        }

        // Status 0, or no matching entry, goes straight to routing. Passing
        // isCheckPluginStatus=false starts the plugin and routes without any prompt.
        if(pluginId != null && status != 0){
            boolean isCheckPluginStatus = true;
            if(params != null) {
                isCheckPluginStatus = params.getBoolean("isCheckPluginStatus", true);
            }
            if (isCheckPluginStatus) {
                return handlePluginStatus(pluginName, status, pluginId, fallback, uri, params);
            }else {
                PluginUtils.startPlugin(pluginId, false);
                return routeUri(uri, params, fallback);
            }
        }

        return routeUri(uri, params, fallback);
    }

    private boolean handlePluginStatus(String pluginName, int status, String name, String fallback, Uri uri, Bundle params) {
        // Status 1 starts the plugin and routes. Status 2 and 3 show install or update dialogs
        // with the plugin size, and only the update dialog gets the URI. Status 4 shows a message.
        // Statuses 2 to 4 return true without routing, and any other value returns false.
        if (status == 1){
            PluginUtils.startPlugin(name, false);
            return routeUri(uri, params, fallback);
        }else if (status == 2) {
            //提示安装对话框
            String size = PluginUtils.getPluginSize(name);
            PluginUtils.showDialog(name, context.getString(R.string.install_warning), String.format(context.getString(R.string.install_warning_content), pluginName, size), size, false, null);
            return true;
        }else if (status == 3) {
            String size = PluginUtils.getPluginSize(name);
            PluginUtils.showDialog(name, context.getString(R.string.update_warning),String.format(context.getString(R.string.update_warning_content), pluginName, size), size, true, uri);
            return true;
        }else if (status == 4) {
            AlertMessage.show(context, String.format(context.getString(R.string.installing_warning), pluginName));
            return true;
        }
        return false;
    }

    private boolean routeUri(Uri uri, Bundle params, String fallback) {
        // The first router that both verifies and opens the URI wins. An exception from one router
        // just moves on to the next.
        for (UIRouter r : routers) {
            try {
                if (r.verifyUri(uri) && r.openUri(uri, params))
                    return true;
            } catch (Exception e) {
            }
        }

        // The fallback is used only if it starts with http in any letter case. It goes back
        // through openUri(String), so it is matched against the config again.
        if (!TextUtils.isEmpty(fallback) && fallback.toLowerCase(Locale.US).startsWith("http")) {
            try {
                return openUri(fallback, params);
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
	public void register(UIRouter router) {
		register(router, 0);
	}

	@Override
	public void unregister(UIRouter router) {
		for (int i = 0; i < routers.size(); i++) {
			// Matches by identity and removes only the first occurrence.
			if (router == routers.get(i)){
				routers.remove(i);
				routerPriorities.remove(router);
				break;
			}
		}
	}

	@Override
	public void register(UIRouter router, int priority) {
		// 跳过chart插件的路由
		if (!"com.netease.ntespmchart.plugin.ChartUIRouter".equals(router.getClass().getCanonicalName())){
			// Finds the first router whose priority is at most the new one, or has none, so
			// routers with equal priority put the newest first. With priorities [10, 0, -1000],
			// registering at 0 inserts at index 1, giving [10, new, 0, -1000].
			int p = 0;
			for (UIRouter r : routers) {
				Integer rp = routerPriorities.get(r);
				if (rp == null || rp <= priority) {
					break;
				}
				p++;
			}
			routers.add(p, router);
			routerPriorities.put(router, priority);
		}
	}

	@Override
	public boolean verifyUri(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Reads the volatile field once so the whole check uses one snapshot. A config match
        // returns true without asking any router.
        UIConfigModel config = uiConfig;
        if(config != null && config.routers != null && scheme != null){
            for (UIConfigModel.UIRouterModel r : config.routers) {
                if (scheme.equals(r.scheme)) {
                    if(r.hosts == null || r.hosts.containsKey(host))
                        return true;
                }
            }
        }

		for (UIRouter r : routers){
			if (r.verifyUri(uri))
				return true;
		}
		return false;
	}

}
