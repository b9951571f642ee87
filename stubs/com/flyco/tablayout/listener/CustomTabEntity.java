/** Stand-in for FlycoTabLayout (com.flyco.tablayout), not served by any registry: only the members this app calls. */
package com.flyco.tablayout.listener;

/** One tab: its title. */
public interface CustomTabEntity {
    String getTabTitle();
}
