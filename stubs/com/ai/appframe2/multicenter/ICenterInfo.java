// Stand-in for the outside framework's center/district of the current work.
package com.ai.appframe2.multicenter;

public interface ICenterInfo {
    String getCenter();

    String getRegion();
}
