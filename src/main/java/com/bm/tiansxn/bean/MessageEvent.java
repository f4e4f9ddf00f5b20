/*
 * Carries no fields or methods, so two instances differ only by identity.
 */
package com.bm.tiansxn.bean;

public class MessageEvent {
}
