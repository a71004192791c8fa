package com.netease.evvilix.util;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.json.JsonSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 合作方过滤. The app knows its local partners; the server's extend ini may narrow them per
 * channel with {"channel":["partnerId", ...]} (AppPreference.getExtendIniSupportPartners). A
 * channel the server doesn't name keeps every local partner.
 */
public class PartnerFilterUtil {

    private static final List<String> LOCAL_PARTNERS = Arrays.asList("njs", "pmec", "sge", "hht");

    public static List<String> getLocalSupportPartners() {
        return new ArrayList<String>(LOCAL_PARTNERS);
    }

    /**
     * The partners the server lists for this channel; null when it lists none (or the setting
     * can't be read).
     */
    @SuppressWarnings("unchecked")
    public static List<String> getRemoteSupportPartners() {
        String json = AppPreference.getInstance().getExtendIniSupportPartners();
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            Map<String, List<String>> map = JsonSerializer.getInstance().deserialize(json, Map.class);
            return map == null ? null : map.get(NPMRepository.getChannel());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Local partners the server allows, in local order.
     */
    public static List<String> getSupportPartners() {
        List<String> remote = getRemoteSupportPartners();
        List<String> result = getLocalSupportPartners();
        if (remote != null) {
            result.retainAll(remote);
        }
        return result;
    }

    /**
     * Local partners the server doesn't allow; their products and accounts are hidden.
     */
    public static List<String> getFilterOutPartners() {
        List<String> result = getLocalSupportPartners();
        result.removeAll(getSupportPartners());
        return result;
    }
}
