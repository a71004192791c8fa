package com.common.ntesfeedback.document;

/**
 * 自动回复接口（AutoReplyResponse）返回的自动回复信息
 */
public class AutoReplyInfo {
}
