package com.common.ntesfeedback.publicserviceImpl;

import com.common.ntesfeedback.publicservice.FeedbackService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * 反馈插件的启动类：插件启动时在 BundleContext 中按类名注册 FeedbackService
 */
public class FeedbackActivator implements BundleActivator {

    @Override
    public void start(BundleContext context) {
        context.registerService(FeedbackService.class.getName(), new FeedbackServiceImpl(), null);
    }
}
