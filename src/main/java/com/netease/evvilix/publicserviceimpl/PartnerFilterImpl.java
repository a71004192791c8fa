/*
 * Exposes four partner code lists (local support, support, filter out, remote support) through
 * NPMPartnerFilterService by forwarding each call unchanged to the matching static
 * PartnerFilterUtil method, keeping no state of its own.
 */
package com.netease.evvilix.publicserviceimpl;

import com.netease.evvilix.publicservice.NPMPartnerFilterService;
import com.netease.evvilix.util.PartnerFilterUtil;

import java.util.List;

public class PartnerFilterImpl implements NPMPartnerFilterService{
	@Override
    public List<String> getLocalSupportPartners() {
        return PartnerFilterUtil.getLocalSupportPartners();
    }

	@Override
    public List<String> getSupportPartners(){
        return PartnerFilterUtil.getSupportPartners();
    }

	@Override
    public List<String> getFilterOutPartners() {
        return PartnerFilterUtil.getFilterOutPartners();
    }

	@Override
    public List<String> getRemoteSupportPartners() {
        return PartnerFilterUtil.getRemoteSupportPartners();
    }
}
