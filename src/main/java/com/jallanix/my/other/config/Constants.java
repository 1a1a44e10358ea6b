/*
 * Two shared string keys, inherited by every class that implements this interface.
 */
package com.jallanix.my.other.config;

public interface Constants {
     String key_host = "keyHost";
     String key_host_his = "keyHostHis";
}
