/*
 * Declares an empty class with no fields or behavior.
 */
package com.netease.evvilix.model;

public class NPMBankAccount {
}
