/*
 * Names the two directions of a trade, buy or sell.
 */
package com.netease.evvilix.model;

/**
 * 买卖方向
 */
public enum BuySaleType {
    BUY,
    SELL
}
