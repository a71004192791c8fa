/*
 * Declares four lists of partner ids: supported locally, supported remotely, supported, and
 * filtered out.
 */
package com.netease.evvilix.publicservice;

import java.util.List;

/**
 * 支持的合作方过滤
 */
public interface NPMPartnerFilterService {

    List<String> getLocalSupportPartners();

    List<String> getSupportPartners();

    List<String> getFilterOutPartners();

    List<String> getRemoteSupportPartners();
}
