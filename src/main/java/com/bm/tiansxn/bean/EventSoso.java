/*
 * Carries one key string, given to the constructor and read back through getKey.
 */
package com.bm.tiansxn.bean;

public class EventSoso {

    public EventSoso(String key) {
        this.key = key;
    }

    String key;

    public String getKey() {
        return key;
    }

}
